/*
 * Forwards every click to MyUserInfoActivity.dismissAvatarPopup; the clicked view is ignored, so
 * one instance can serve several views.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class MyUserActionClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    public MyUserActionClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissAvatarPopup();
    }
}
