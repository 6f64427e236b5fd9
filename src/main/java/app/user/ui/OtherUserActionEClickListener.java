/*
 * Click handler that shows OtherUserInfoActivity's "e" popup after two guards. It returns early
 * while contentLayout is visible, and only after that check does AppUtils.isRapidTap(200) get a
 * chance to drop a quick repeat.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import app.prefs.AppUtils;

/**
 * 为他人展示E点击监听器
 */
public final class OtherUserActionEClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showPopup("e");
    }
    
    public OtherUserActionEClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
