/*
 * Click handler that holds the info activity and, on a tap, calls its dismissDialog, leaving the
 * ready flag and the popup text as they are.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

/**
 * Closes the add-fuel popup without sending anything.
 */
public class FuelDismissClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;

    public FuelDismissClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
