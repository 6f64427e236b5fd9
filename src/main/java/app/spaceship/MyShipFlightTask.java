/*
 * Timer task that counts idle ticks on the player's own ship screen while the ship flies and
 * decides whether the controls are shown. Each tick with a non-null bean whose fly is not "0" adds
 * one to mytouchCount. At 7 or more it posts MyShipHideControlsRunnable to the UI thread;
 * otherwise it calls showUiElements directly from the timer thread. A null bean or fly "0" leaves
 * the counter unchanged.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import java.util.TimerTask;

public final class MyShipFlightTask extends TimerTask {
    public final MySpaceShipActivity mySpaceShipActivity;

    public MyShipFlightTask(MySpaceShipActivity mySpaceShipActivity) {
        this.mySpaceShipActivity = mySpaceShipActivity;
    }

    @Override
    public final void run() {
        SpaceShipBean bean = this.mySpaceShipActivity.shipBean;
        if (bean != null) {
            if (bean.getFly().equals("0")) {
                return;
            }
            MySpaceShipActivity mySpaceShipActivity;
            mySpaceShipActivity = this.mySpaceShipActivity;
            mySpaceShipActivity.mytouchCount = mySpaceShipActivity.mytouchCount + 1;
            // Controls are hidden after more than 6 ticks without interaction
            if (this.mySpaceShipActivity.mytouchCount > 6) {
                mySpaceShipActivity = this.mySpaceShipActivity;
                mySpaceShipActivity.runOnUiThread(new MyShipHideControlsRunnable(mySpaceShipActivity));
            } else {
                this.mySpaceShipActivity.showUiElements();
            }
        }
    }
}
