package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class ShipInfoFirstClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity shipInfoActivity;

    public ShipInfoFirstClickListener(SpaceShipInfoActivity spaceShipInfoActivity) {
        this.shipInfoActivity = spaceShipInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Taps caught by the rapid-tap guard (200) are dropped, so a quick double tap does not
        // open slot popup 3 twice.
        if (!AppUtils.isRapidTap(200)) {
            this.shipInfoActivity.showSlotPopup(3);
        }
    }
}
