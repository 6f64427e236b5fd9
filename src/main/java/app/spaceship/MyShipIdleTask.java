package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.TimerTask;

public final class MyShipIdleTask extends TimerTask {
    public final MySpaceShipActivity mySpaceShipActivity;

    public MyShipIdleTask(MySpaceShipActivity mySpaceShipActivity) {
        this.mySpaceShipActivity = mySpaceShipActivity;
    }

    @Override
    public final void run() {
        if (!CALCApplication.inBackground) {
            // Once mytouchCount reaches 60, ship and stone info stop reloading. Nothing loads while
            // the app is in the background either.
            if (this.mySpaceShipActivity.mytouchCount >= 60) {
                return;
            }
            this.mySpaceShipActivity.loadShipInfo();
            this.mySpaceShipActivity.loadStoneInfo();
        }
    }
}
