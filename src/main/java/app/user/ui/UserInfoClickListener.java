/*
 * Click handler that only closes the info popup of the MyUserInfoActivity it was given. It opens
 * nothing and keeps no state of its own.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

/**
 * 点击时关闭信息弹窗。
 */
public final class UserInfoClickListener implements View.OnClickListener {

    private final MyUserInfoActivity activity;

    public UserInfoClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissInfoPopup();
    }
}
