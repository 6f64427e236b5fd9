/*
 * Runnable that starts SpaceShipLaunchActivity from the welcome activity and then finishes the
 * welcome screen, so back navigation does not return to it. WelcomeCallback posts it with a 300 ms
 * delay.
 */
package app.ui.handlers;

import android.content.Intent;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Activity.WelcomeActivity;

/** Opens the spaceship launch screen and closes the welcome screen. */
public final class SpaceShipLaunchRunnable implements Runnable {

    public final WelcomeActivity activity;

    public SpaceShipLaunchRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, SpaceShipLaunchActivity.class));
        activity.finish();
    }
}
