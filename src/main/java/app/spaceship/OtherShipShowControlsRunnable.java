/*
 * Shows the four status views on the other-ship screen again. When the progress bar is INVISIBLE
 * (4), it and the level, distance and star views become VISIBLE (0). Any other state, including
 * GONE, is left unchanged.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public final class OtherShipShowControlsRunnable implements Runnable {
    public final OtherSpaceShipActivity otherShipActivity;

    public OtherShipShowControlsRunnable(OtherSpaceShipActivity otherShipActivity) {
        this.otherShipActivity = otherShipActivity;
    }

    @Override
    public final void run() {
        if (this.otherShipActivity.progressBar.getVisibility() == 4) {
            this.otherShipActivity.progressBar.setVisibility(0);
            this.otherShipActivity.levelView.setVisibility(0);
            this.otherShipActivity.distanceView.setVisibility(0);
            this.otherShipActivity.starIcon.setVisibility(0);
        }
    }
}
