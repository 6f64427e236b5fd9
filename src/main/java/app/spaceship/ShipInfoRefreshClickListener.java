/*
 * Opens the gem stone list of SpaceShipInfoActivity on click. Unlike the slot listeners, it runs
 * without a rapid-tap check.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipInfoRefreshClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity activity;

    public ShipInfoRefreshClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGemStoneList();
    }
}
