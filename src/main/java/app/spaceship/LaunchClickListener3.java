/*
 * Click handler on the launch screen that closes the exit popup, ignoring a tap that
 * AppUtils.isRapidTap flags for an 800 ms window.
 */
package app.spaceship;

import android.view.View;

import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchClickListener3 implements View.OnClickListener {
    public final SpaceShipLaunchActivity activity;

    public LaunchClickListener3(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped before anything is touched, so a tap that isRapidTap flags leaves the
        // popup open.
        if (AppUtils.isRapidTap(800)) {
            return;
        }
        this.activity.dismissExitPopup();
    }
}
