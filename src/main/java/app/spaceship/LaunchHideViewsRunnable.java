package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

/**
 * Hides the launch screen overlay when the idle count runs out, unless a popup is open.
 */
public final class LaunchHideViewsRunnable implements Runnable {
    public final SpaceShipLaunchActivity activity;

    public LaunchHideViewsRunnable(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any open window resets the count. Hiding then waits seven more ticks after it closes.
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

        // topBar stands for the whole group. If it is already hidden, nothing else is touched.
        if (this.activity.topBar.getVisibility() == View.VISIBLE) {
            this.activity.topBar.setVisibility(View.INVISIBLE);

            this.activity.titleView.setVisibility(View.INVISIBLE);
            this.activity.leftTip.setVisibility(View.INVISIBLE);
            this.activity.rightTip.setVisibility(View.INVISIBLE);
            this.activity.hintView.setVisibility(View.INVISIBLE);
            this.activity.bottomView.setVisibility(View.INVISIBLE);
            this.activity.footerView.setVisibility(View.INVISIBLE);
            this.activity.tipView.setVisibility(View.INVISIBLE);

            this.activity.stoneLayout.setVisibility(View.INVISIBLE);
        }
    }
}
