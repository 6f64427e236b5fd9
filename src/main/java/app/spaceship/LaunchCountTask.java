/*
 * Timer tick that counts idle ticks on the launch screen while the ship is flying. Each tick with
 * a flying ship raises idleTicks by one. Up to the sixth tick it calls showHiddenUi. From the
 * seventh tick on it posts LaunchHideViewsRunnable to the UI thread instead.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import java.util.TimerTask;

public final class LaunchCountTask extends TimerTask {
    public final SpaceShipLaunchActivity activity;

    public LaunchCountTask(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no ship, or a grounded ship whose fly is "0", the tick does not count at all.
        if (this.activity.ship == null) {
            return;
        }

        SpaceShipBean bean = this.activity.ship;
        if (bean.getFly().equals("0")) {
            return;
        }

        ++this.activity.idleTicks;
        // Starting from 0, ticks 1 to 6 call showHiddenUi and tick 7 posts the hide. idleTicks is
        // not reset here, so every later tick posts the hide again.
        if (this.activity.idleTicks > 6) {
            this.activity.runOnUiThread(new LaunchHideViewsRunnable(this.activity));
            return;
        }
        // This call is made from the timer thread, not through runOnUiThread.
        this.activity.showHiddenUi();
    }
}
