/*
 * Click handler that asks MyUserInfoActivity to show the popup keyed "s". The tap is ignored when
 * AppUtils.isRapidTap(200) returns true, which guards against quick repeated taps.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import app.prefs.AppUtils;

/**
 * 展示S点击监听器
 */
public final class MyUserActionSClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showPopup("s");
    }
    
    public MyUserActionSClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
