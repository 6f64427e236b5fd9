/*
 * Two-outcome callback with no data passed: one method for success, one for failure.
 */
package app.event;

public interface ResultListener {
    void onSuccess();
    void onFailure();
}
