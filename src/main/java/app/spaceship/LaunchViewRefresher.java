package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

/**
 * Shows the grounded ship effect (playExplosion); posted to the UI thread.
 */
public class LaunchViewRefresher implements Runnable {
    private final SpaceShipLaunchActivity activity;

    public LaunchViewRefresher(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.spaceShipView.playExplosion();
    }
}
