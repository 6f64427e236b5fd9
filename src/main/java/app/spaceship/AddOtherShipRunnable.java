/*
 * Builds one more star through activity.createStar(false) and appends it to activity.starList, the
 * list OtherShipMoveTask moves on each run. It does nothing once the activity is marked destroyed.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

// Creates another star and adds it to the list
public final class AddOtherShipRunnable implements Runnable {
    public final OtherSpaceShipActivity activity;

    public AddOtherShipRunnable(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.destroyed) return;
        ImageHolder star = activity.createStar(false);
        activity.starList.add(star);
    }
}
