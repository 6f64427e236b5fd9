/*
 * Applies a prepared RelativeLayout.LayoutParams to the launch activity's spaceShipView. As a
 * Runnable it can be posted to the UI thread, where view changes must run.
 */
package app.spaceship;

import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public class ImageLayoutUpdater implements Runnable {
    private final SpaceShipLaunchActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;

    public ImageLayoutUpdater(SpaceShipLaunchActivity activity, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        this.activity.spaceShipView.setLayoutParams(this.layoutParams);
    }
}
