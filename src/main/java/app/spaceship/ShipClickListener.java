package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

/**
 * A tap on the ship opens the ship info screen.
 */
public final class ShipClickListener implements View.OnClickListener {
    public final MySpaceShipActivity activity;

    public ShipClickListener(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openShipInfo();
    }
}
