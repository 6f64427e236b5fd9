/*
 * Stops the launch ship's jitter when the ship is grounded. It clears the view animation and nulls
 * shipScaleAnimation so the next flying tick creates a new one, then plays the explosion effect.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchStopAnimationRunnable implements Runnable {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchStopAnimationRunnable(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void run() {
        this.launchActivity.spaceShipView.clearAnimation();
        this.launchActivity.shipScaleAnimation = null;
        this.launchActivity.spaceShipView.playExplosion();
    }
}
