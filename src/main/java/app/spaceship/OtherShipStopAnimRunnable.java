package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

// Stops the ship animation
public final class OtherShipStopAnimRunnable implements Runnable {
    public final OtherSpaceShipActivity activity;

    public OtherShipStopAnimRunnable(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the running animation first, then shows the grounded effect; must run on the UI
        // thread.
        activity.shipView.clearAnimation();
        activity.shipView.playExplosion();
    }
}
