/*
 * Listener whose success and failure methods do nothing, used where a request's reply needs no
 * handling.
 */
package app.net;

public final class EmptyResultCallback implements StringResultListener {
    public EmptyResultCallback() {
    }

    @Override
    public final void onSuccess(String message) {
    }

    @Override
    public final void onFailure(String errorMessage) {
    }
}
