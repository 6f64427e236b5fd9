/*
 * Closes the ship select screen's popup on tap and sets the activity's popup field to null. Taps
 * inside the 500 rapid-tap guard are ignored. If popup is already null, dismiss throws, the
 * exception is swallowed and nothing changes.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipSelectActivity;

import app.prefs.AppUtils;

public final class SelectDialogDismissClickListener implements View.OnClickListener {
    public final SpaceShipSelectActivity selectActivity;

    public SelectDialogDismissClickListener(SpaceShipSelectActivity spaceShipSelectActivity) {
        this.selectActivity = spaceShipSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(500)) {
            try {
                this.selectActivity.popup.dismiss();
                this.selectActivity.popup = null;
            } catch (Exception unused) {
            }
        }
    }
}
