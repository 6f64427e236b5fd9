/*
 * Timer task for another player's ship screen that counts ticks while the viewed ship flies. Each
 * tick with a non-null bean whose fly is not "0" adds one to touchCount. Above 10 it posts
 * OtherShipHideControlsRunnable, and otherwise OtherShipShowControlsRunnable, both on the UI
 * thread. Example: ticks 1 to 10 keep the controls shown and tick 11 starts hiding them. A reset
 * of touchCount to 0 shows them again on the next tick.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import java.util.TimerTask;

public final class OtherShipFlightTask extends TimerTask {
    public final OtherSpaceShipActivity otherShipActivity;

    public OtherShipFlightTask(OtherSpaceShipActivity otherShipActivity) {
        this.otherShipActivity = otherShipActivity;
    }

    @Override
    public final void run() {
        SpaceShipBean bean = this.otherShipActivity.shipBean;
        if (bean != null) {
            if (bean.getFly().equals("0")) {
                return;
            }
            OtherSpaceShipActivity otherShipActivity;
            otherShipActivity = this.otherShipActivity;
            otherShipActivity.touchCount = otherShipActivity.touchCount + 1;
            // Controls are hidden after more than 10 ticks without interaction
            if (this.otherShipActivity.touchCount > 10) {
                otherShipActivity = this.otherShipActivity;
                otherShipActivity.runOnUiThread(new OtherShipHideControlsRunnable(otherShipActivity));
            } else {
                otherShipActivity = this.otherShipActivity;
                otherShipActivity.runOnUiThread(new OtherShipShowControlsRunnable(otherShipActivity));
            }
        }
    }
}
