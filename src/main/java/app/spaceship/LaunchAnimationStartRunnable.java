/*
 * Starts the repeating jitter scale animation on the launch screen's ship view. LaunchMoveTask2
 * posts it to the UI thread when shipScaleAnimation exists but has not started yet.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchAnimationStartRunnable implements Runnable {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchAnimationStartRunnable(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void run() {
        this.launchActivity.spaceShipView.setAnimation(this.launchActivity.shipScaleAnimation);
        this.launchActivity.spaceShipView.startAnimation(this.launchActivity.shipScaleAnimation);
    }
}
