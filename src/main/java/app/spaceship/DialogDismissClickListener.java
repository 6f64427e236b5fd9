/*
 * Closes the activity's popupWindow6 on click and ignores any tap that comes within 500 ms of the
 * previous one.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import app.prefs.AppUtils;

public class DialogDismissClickListener implements View.OnClickListener {
    private final OtherSpaceShipActivity activity;

    public DialogDismissClickListener(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(500)) {
            try {
                this.activity.popupWindow6.dismiss();
                // Clearing the field marks the popup as gone; a second call then throws on null,
                // and the catch swallows it.
                this.activity.popupWindow6 = null;
            } catch (Exception e) {
            }
        }
    }
}
