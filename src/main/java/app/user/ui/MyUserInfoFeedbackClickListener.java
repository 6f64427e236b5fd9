/*
 * Starts the feedback screen from the own-profile activity on click.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

/**
 * 反馈点击监听器，打开反馈页面
 */
public final class MyUserInfoFeedbackClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoFeedbackClickListener(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // No extras are attached to this intent.
        Intent it = new Intent(this.activity, FeedbackActivity.class);
        this.activity.startActivity(it);
    }
}
