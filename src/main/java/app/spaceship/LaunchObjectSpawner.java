/*
 * Adds one stone built by createStone(false) to the launch activity's stones list, which
 * LaunchMoveTask moves, unless the leaving flag is set.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public class LaunchObjectSpawner implements Runnable {
    private final SpaceShipLaunchActivity activity;

    public LaunchObjectSpawner(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.leaving) {
            ImageHolder holder = this.activity.createStone(false);
            this.activity.stones.add(holder);
        }
    }
}
