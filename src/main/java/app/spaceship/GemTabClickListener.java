/*
 * On tap, unless AppUtils.isRapidTap(200) returns true, opens the stone detail view on
 * SpaceShipInfoActivity with the key "g".
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class GemTabClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public GemTabClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showStoneDetail("g");
    }
}
