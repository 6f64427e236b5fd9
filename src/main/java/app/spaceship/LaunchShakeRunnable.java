/*
 * Plays the blue idle effect on the launch screen's ship view. LaunchMoveTask2 posts it when the
 * ship flies with acc "1".
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchShakeRunnable implements Runnable {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchShakeRunnable(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void run() {
        this.launchActivity.spaceShipView.playBlueIdle();
    }
}
