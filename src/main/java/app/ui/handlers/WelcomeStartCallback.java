package app.ui.handlers;

import app.permission.PermissionCallback;

import com.dalvetro.phone.jimmycalc.Activity.WelcomeActivity;

/**
 * Permission callback for WelcomeActivity: each result posts a runnable to the
 * UI thread and starts a background thread.
 */
public final class WelcomeStartCallback implements PermissionCallback {

    final WelcomeActivity activity;

    public WelcomeStartCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.runOnUiThread(new SpaceFlightEnterToastRunnable());
        new Thread(new WelcomeLoadRunnable(this)).start();
    }

    @Override
    public void onDenied() {
        activity.runOnUiThread(new SpaceFlightEnterHintRunnable());
        new Thread(new WelcomeLoadRunnable(this)).start();
    }
}
