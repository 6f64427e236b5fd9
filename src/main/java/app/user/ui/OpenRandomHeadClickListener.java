/*
 * Click handler that starts RandomHeadActivity from MyUserInfoActivity with an explicit Intent. It
 * adds no extras and does not ask for a result, so nothing returns to this screen through the
 * intent.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

/**
 * 打开随机头像点击监听器
 */
public final class OpenRandomHeadClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RandomHeadActivity.class);
        activity.startActivity(intent);
    }
    
    public OpenRandomHeadClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
