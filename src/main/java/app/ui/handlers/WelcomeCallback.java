/*
 * On a successful response, schedules a single launch of SpaceShipLaunchRunnable 300 ms later,
 * working on the UI thread.
 */
package app.ui.handlers;

import android.os.Handler;

import com.dalvetro.phone.jimmycalc.Activity.WelcomeActivity;

import app.net.StringResultListener;

/** StringResultListener that triggers the single-shot spaceship-launch transition. */
public final class WelcomeCallback implements StringResultListener {

    public final WelcomeActivity activity;

    public WelcomeCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // popupShown makes this single-shot: a second success finds it true and does
                // nothing.
                if (activity.popupShown) return;
                activity.popupShown = true;
                // new Handler() binds to the current thread's looper, which is the main looper
                // here because the code runs inside runOnUiThread.
                new Handler().postDelayed(new SpaceShipLaunchRunnable(activity), 300);
            }
        });
    }

    @Override
    public final void onFailure(String value) {
        // intentionally empty
    }
}
