/*
 * Same gating as the "s" tab listener, but asks OtherUserInfoActivity.showPopup for the "u" popup
 * instead.
 */
package app.user.ui;

import android.view.View;

import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class OtherUserUTabClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        // While the content layout is VISIBLE (0), taps are dropped; the clear listener sets it
        // INVISIBLE.
        if (this.activity.contentLayout.getVisibility() == 0) {
            return;
        }
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        this.activity.showPopup("u");
    }

    public OtherUserUTabClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
