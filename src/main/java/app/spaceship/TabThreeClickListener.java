/*
 * Opens slot popup 3 on SpaceShipInfoActivity when tapped, unless AppUtils.isRapidTap(200) returns
 * true for that tap.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class TabThreeClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public TabThreeClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showSlotPopup(3);
    }
}
