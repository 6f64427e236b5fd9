/*
 * Timer task that reloads the launch screen's ship info and then its stone info on each tick.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.TimerTask;

public final class LaunchFlightTask extends TimerTask {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchFlightTask(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void run() {
        SpaceShipLaunchActivity launchActivity = this.launchActivity;
        // A tick does nothing once the activity's leaving flag is set or while CALCApplication
        // reports the app in the background.
        if (launchActivity.leaving) {
            return;
        }
        if (CALCApplication.inBackground) {
            return;
        }
        launchActivity.refreshShipInfo();
        this.launchActivity.refreshStoneInfo();
    }
}
