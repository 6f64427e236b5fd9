/*
 * Opens the ship selection on SpaceShipInfoActivity on every tap; unlike the other ship info
 * listeners here, it has no rapid-tap check.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class SpaceShipInfoClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public SpaceShipInfoClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openShipSelect();
    }
}
