package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

/**
 * Shows the flying ship effect (playIdle); posted to the UI thread.
 */
public class LaunchViewUpdater implements Runnable {
    private final SpaceShipLaunchActivity activity;

    public LaunchViewUpdater(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.spaceShipView.playIdle();
    }
}
