/*
 * Hides the own-ship screen's controls once MyShipFlightTask has counted enough idle ticks. While
 * the info popup or the add-fuel popup is open, it resets mytouchCount to 0 instead, so the count
 * starts over and the controls stay up.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

public final class MyShipHideControlsRunnable implements Runnable {
    public final MySpaceShipActivity mySpaceShipActivity;

    public MyShipHideControlsRunnable(MySpaceShipActivity mySpaceShipActivity) {
        this.mySpaceShipActivity = mySpaceShipActivity;
    }

    @Override
    public final void run() {
        if (this.mySpaceShipActivity.infoPopup != null) {
            this.mySpaceShipActivity.mytouchCount = 0;
            return;
        }
        if (this.mySpaceShipActivity.addFuelPopup != null) {
            this.mySpaceShipActivity.mytouchCount = 0;
            return;
        }
        // The progress bar's state stands for the whole group. Only when it is VISIBLE (0) are all
        // seven views set to INVISIBLE (4), which keeps their space in the layout.
        if (this.mySpaceShipActivity.progressBar.getVisibility() == 0) {
            this.mySpaceShipActivity.progressBar.setVisibility(4);
            this.mySpaceShipActivity.closeImage.setVisibility(4);
            this.mySpaceShipActivity.infoText.setVisibility(4);
            this.mySpaceShipActivity.speedText.setVisibility(4);
            this.mySpaceShipActivity.boostImage.setVisibility(4);
            this.mySpaceShipActivity.earnestLayout.setVisibility(4);
            this.mySpaceShipActivity.addFuelLayout.setVisibility(4);
        }
    }
}
