/*
 * Finishes the ship info activity on click and ignores a tap that comes within 200 ms of the
 * previous one, so a double tap acts once.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public class InfoCloseClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;

    public InfoCloseClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(200)) {
            this.activity.finish();
        }
    }
}
