/*
 * Calls refreshViews on the ship info screen on every tap. There is no rapid-tap guard, so
 * repeated taps each refresh again.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipInfoSecondClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity shipInfoActivity;

    public ShipInfoSecondClickListener(SpaceShipInfoActivity spaceShipInfoActivity) {
        this.shipInfoActivity = spaceShipInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.shipInfoActivity.refreshViews();
    }
}
