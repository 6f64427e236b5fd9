/*
 * Opens slot popup 2 on the ship info screen. Taps that AppUtils.isRapidTap(200) flags are
 * ignored, so one press opens a single popup.
 */
package app.spaceship;

import android.view.View;

import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipInfoTwoClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity activity;

    public ShipInfoTwoClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) return;
        activity.showSlotPopup(2);
    }
}
