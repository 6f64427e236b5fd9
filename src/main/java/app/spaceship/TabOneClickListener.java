/*
 * Opens slot popup 1 on SpaceShipInfoActivity when tapped, unless AppUtils.isRapidTap(200) returns
 * true; TabThreeClickListener does the same for slot 3.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class TabOneClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public TabOneClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showSlotPopup(1);
    }
}
