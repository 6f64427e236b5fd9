/*
 * Timer tick that reloads another user's ship and stone data by calling loadShipInfo with
 * fromUserId and then loadStoneInfo.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.TimerTask;

public final class OtherShipTickTask extends TimerTask {
    public final OtherSpaceShipActivity activity;

    @Override
    public void run() {
        if (CALCApplication.inBackground) return;
        // The tick does nothing while the app is in the background, or once touchCount reaches 60
        // or more.
        if (this.activity.touchCount >= 60) return;
        this.activity.loadShipInfo(this.activity.fromUserId);
        this.activity.loadStoneInfo();
    }

    public OtherShipTickTask(OtherSpaceShipActivity outer) {
        this.activity = outer;
    }
}
