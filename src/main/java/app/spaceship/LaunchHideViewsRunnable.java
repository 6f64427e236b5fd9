/*
 * Hides the launch screen's controls on the UI thread once LaunchCountTask reports enough idle
 * ticks. It holds off while galaxyWindow, fuelPopup or leadPopup is open.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchHideViewsRunnable implements Runnable {
    public final SpaceShipLaunchActivity activity;

    public LaunchHideViewsRunnable(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An open window sets idleTicks back to 0, so LaunchCountTask must count past 6 again
        // before it posts another hide.
        if (this.activity.galaxyWindow != null) {
            this.activity.idleTicks = 0;
            return;
        }
        if (this.activity.fuelPopup != null) {
            this.activity.idleTicks = 0;
            return;
        }
        if (this.activity.leadPopup != null) {
            this.activity.idleTicks = 0;
            return;
        }

        // progressBar stands for the whole group. If it is already hidden, nothing else is touched.
        if (this.activity.progressBar.getVisibility() == View.VISIBLE) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);

            // These views are hidden only together with progressBar, so the group always changes
            // as one unit.
            this.activity.closeView.setVisibility(View.INVISIBLE);
            this.activity.statusText.setVisibility(View.INVISIBLE);
            this.activity.starButton.setVisibility(View.INVISIBLE);
            this.activity.hintImage.setVisibility(View.INVISIBLE);
            this.activity.homeButton.setVisibility(View.INVISIBLE);
            this.activity.upgradeLayout.setVisibility(View.INVISIBLE);
            this.activity.infoText.setVisibility(View.INVISIBLE);

            // stoneLayout is hidden in the same pass, so the whole screen goes idle at once.
            this.activity.stoneLayout.setVisibility(View.INVISIBLE);
        }
    }
}
