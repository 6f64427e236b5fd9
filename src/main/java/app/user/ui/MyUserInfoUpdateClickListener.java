/*
 * Click handler that only calls MyUserInfoActivity.dismissAvatarPopup(). It has no rapid-tap
 * check, so every tap reaches it.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class MyUserInfoUpdateClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        activity.dismissAvatarPopup();
    }
    
    public MyUserInfoUpdateClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
