package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

public final class MyShipStopAnimationRunnable implements Runnable {
    public final MySpaceShipActivity mySpaceShipActivity;

    public MyShipStopAnimationRunnable(MySpaceShipActivity mySpaceShipActivity) {
        this.mySpaceShipActivity = mySpaceShipActivity;
    }

    @Override
    public final void run() {
        // The view animation is cleared before the grounded effect is shown. This must run on
        // the UI thread.
        this.mySpaceShipActivity.shipView.clearAnimation();
        this.mySpaceShipActivity.shipView.playExplosion();
    }
}
