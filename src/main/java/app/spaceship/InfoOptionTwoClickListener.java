/*
 * Opens the info activity's slot popup for slot 2 on click and ignores taps within 200 ms of the
 * previous one. The matching listener opens slot 1.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public class InfoOptionTwoClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;

    public InfoOptionTwoClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(200)) {
            this.activity.showSlotPopup(2);
        }
    }
}
