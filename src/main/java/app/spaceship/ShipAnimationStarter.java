package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

/**
 * Restarts the pulse on the ship view, reusing the same scaleAnimation instance on every run.
 */
public class ShipAnimationStarter implements Runnable {
    private final MySpaceShipActivity activity;

    public ShipAnimationStarter(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shipView.setAnimation(activity.scaleAnimation);
        activity.shipView.startAnimation(activity.scaleAnimation);
    }
}
