/*
 * Closes the launch screen's galaxy popup on tap and sets galaxyWindow to null. Taps inside the
 * 500 rapid-tap guard are ignored. If dismiss throws, including when galaxyWindow is null, the
 * exception is swallowed and the field is left unchanged.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import app.prefs.AppUtils;

public final class LaunchPopupDismissClickListener implements View.OnClickListener {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchPopupDismissClickListener(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(500)) {
            try {
                this.launchActivity.galaxyWindow.dismiss();
                this.launchActivity.galaxyWindow = null;
            } catch (Exception unused) {
            }
        }
    }
}
