/*
 * Launch button handler: unless AppUtils.isRapidTap(300) returns true, it closes the fly popup and
 * then reveals the hidden UI on SpaceShipLaunchActivity.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import app.prefs.AppUtils;

public final class LaunchButtonClickListener implements View.OnClickListener {

    public final SpaceShipLaunchActivity activity;

    public LaunchButtonClickListener(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        activity.dismissFlyPopup();
        activity.showHiddenUi();
    }
}
