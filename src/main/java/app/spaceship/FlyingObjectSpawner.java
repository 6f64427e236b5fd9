/*
 * Adds one star built by createStar(false) to the activity's stars list, which SpaceShipMoveTask
 * moves, unless desTroyed is set.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

public class FlyingObjectSpawner implements Runnable {
    private final MySpaceShipActivity activity;

    public FlyingObjectSpawner(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.desTroyed) {
            ImageHolder holder = this.activity.createStar(false);
            this.activity.stars.add(holder);
        }
    }
}
