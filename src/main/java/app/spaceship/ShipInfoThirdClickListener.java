/*
 * Opens ship selection from the ship info screen through openShipSelect. There is no rapid-tap
 * guard, so a quick double tap calls it twice.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipInfoThirdClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity shipInfoActivity;

    public ShipInfoThirdClickListener(SpaceShipInfoActivity spaceShipInfoActivity) {
        this.shipInfoActivity = spaceShipInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.shipInfoActivity.openShipSelect();
    }
}
