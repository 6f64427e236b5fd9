/*
 * Calls openShipSelect on the info activity for every click. Unlike the other info buttons, it has
 * no rapid-tap guard.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public class InfoActionClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;

    public InfoActionClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openShipSelect();
    }
}
