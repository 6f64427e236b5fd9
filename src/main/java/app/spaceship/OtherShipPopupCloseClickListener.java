/*
 * Closes the other-ship screen's pop window on tap, outside an 800 rapid-tap guard. It dismisses
 * the window only if it is showing, then sets pop to null in either case, so a window that is
 * assigned but hidden is also released. A null pop does nothing, and exceptions are swallowed.
 */
package app.spaceship;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import app.prefs.AppUtils;

public final class OtherShipPopupCloseClickListener implements View.OnClickListener {
    public final OtherSpaceShipActivity otherShipActivity;

    public OtherShipPopupCloseClickListener(OtherSpaceShipActivity otherSpaceShipActivity) {
        this.otherShipActivity = otherSpaceShipActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(800)) {
            try {
                PopupWindow infoPopup = this.otherShipActivity.pop;
                if (infoPopup != null) {
                    if (infoPopup.isShowing()) {
                        this.otherShipActivity.pop.dismiss();
                    }
                    this.otherShipActivity.pop = null;
                }
            } catch (Exception unused) {
            }
        }
    }
}
