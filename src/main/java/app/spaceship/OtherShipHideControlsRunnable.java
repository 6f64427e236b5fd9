/*
 * Hides the progress bar, level, distance and star views on the other-ship screen. They become
 * INVISIBLE (4) only when the progress bar is VISIBLE (0). While popupWindow6 is non-null, hiding
 * is skipped and touchCount is reset to 0 so the idle count starts over.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public final class OtherShipHideControlsRunnable implements Runnable {
    public final OtherSpaceShipActivity otherShipActivity;

    public OtherShipHideControlsRunnable(OtherSpaceShipActivity otherShipActivity) {
        this.otherShipActivity = otherShipActivity;
    }

    @Override
    public final void run() {
        if (this.otherShipActivity.popupWindow6 != null) {
            this.otherShipActivity.touchCount = 0;
            return;
        }
        if (this.otherShipActivity.progressBar.getVisibility() == 0) {
            this.otherShipActivity.progressBar.setVisibility(4);
            this.otherShipActivity.levelView.setVisibility(4);
            this.otherShipActivity.distanceView.setVisibility(4);
            this.otherShipActivity.starIcon.setVisibility(4);
        }
    }
}
