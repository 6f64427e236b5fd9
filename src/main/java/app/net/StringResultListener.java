/*
 * Receives a request's raw reply text on success, or an error message.
 */
package app.net;

public interface StringResultListener {
    void onSuccess(String result);
    void onFailure(String error);
}
