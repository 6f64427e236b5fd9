/*
 * Click handler that starts SetNicknameActivity from MyUserInfoActivity. The explicit Intent
 * carries no extras, and startActivity rather than a result request is used, so this listener gets
 * no reply.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

/**
 * 打开设置昵称点击监听器
 */
public final class OpenSetNicknameClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SetNicknameActivity.class);
        activity.startActivity(intent);
    }
    
    public OpenSetNicknameClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
