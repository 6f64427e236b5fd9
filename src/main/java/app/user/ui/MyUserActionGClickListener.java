/*
 * Click handler that calls MyUserInfoActivity.showPopup("g"). It drops the tap whenever
 * AppUtils.isRapidTap(200) returns true, so repeated quick taps cannot stack popups.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import app.prefs.AppUtils;

/**
 * 展示G点击监听器
 */
public final class MyUserActionGClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.showPopup("g");
    }
    
    public MyUserActionGClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
