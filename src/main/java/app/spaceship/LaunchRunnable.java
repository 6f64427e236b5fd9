package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

/**
 * Posts a LaunchRefreshRunnable to the UI thread, so it can be run from a timer or worker thread.
 */
public final class LaunchRunnable implements Runnable {

    public final SpaceShipLaunchActivity activity;

    public LaunchRunnable(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LaunchRefreshRunnable(activity));
    }
}
