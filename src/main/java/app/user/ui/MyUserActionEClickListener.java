/*
 * Click handler that opens MyUserInfoActivity's popup with key "e". When AppUtils.isRapidTap(200)
 * reports the tap as too close to an earlier one, the click is dropped.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import app.prefs.AppUtils;

/**
 * 展示E点击监听器
 */
public final class MyUserActionEClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showPopup("e");
    }
    
    public MyUserActionEClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
