package app.ui.handlers;

/**
 * Runs the welcome activity's load step; started on a background thread by
 * WelcomeStartCallback.
 */
public final class WelcomeLoadRunnable implements Runnable {

    private final WelcomeStartCallback callback;

    public WelcomeLoadRunnable(WelcomeStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.registerAndLoad();
    }
}
