/*
 * Opens the stone detail for key "e" on the ship info screen. Taps inside the 200 rapid-tap guard
 * are dropped, so one tap opens the detail once.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class ShipInfoEarthClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity shipInfoActivity;

    public ShipInfoEarthClickListener(SpaceShipInfoActivity spaceShipInfoActivity) {
        this.shipInfoActivity = spaceShipInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(200)) {
            this.shipInfoActivity.showStoneDetail("e");
        }
    }
}
