/*
 * Attaches the activity's scan animation to shipView and starts it. It touches a view, so it has
 * to run on the UI thread.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

// Starts the ship animation
public final class OtherShipAnimStartRunnable implements Runnable {
    public final OtherSpaceShipActivity activity;

    public OtherShipAnimStartRunnable(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shipView.setAnimation(activity.scan);
        activity.shipView.startAnimation(activity.scan);
    }
}
