/*
 * Tap handler that closes the extra popup on the ship info screen, with taps debounced by
 * isRapidTap(500).
 */
package app.spaceship;

import android.view.View;

import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipInfoDismissListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public ShipInfoDismissListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        try {
            // If extraPopup is already null, the NullPointerException is caught and the tap has no
            // effect.
            activity.extraPopup.dismiss();
            activity.extraPopup = null;
        } catch (Exception e) { }

    }
}
