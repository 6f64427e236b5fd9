/*
 * Declares a single query, isActive, which implementers answer with a boolean.
 */
package app.view.wrap;

public interface ViewHost {
    boolean isActive();
}
