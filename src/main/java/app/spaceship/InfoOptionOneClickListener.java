/*
 * Opens the info activity's slot popup for slot 1 on click and ignores taps within 200 ms of the
 * previous one. The matching listener opens slot 2.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public class InfoOptionOneClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;

    public InfoOptionOneClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(200)) {
            this.activity.showSlotPopup(1);
        }
    }
}
