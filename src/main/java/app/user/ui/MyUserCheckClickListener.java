/*
 * Click handler that dismisses MyUserInfoActivity's dialog popup. It drops the tap when
 * AppUtils.isRapidTap(300) returns true, a larger threshold than the 200 used by the popup
 * openers.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import app.prefs.AppUtils;

public final class MyUserCheckClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        activity.dismissDialogPopup();
    }
    
    public MyUserCheckClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
