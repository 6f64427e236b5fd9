/*
 * Single-method callback that signals a task has completed, passing no result.
 */
package app.event;

public interface TaskListener {
    void onTaskDone();
}
