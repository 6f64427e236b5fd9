/*
 * Opens the grade settings screen on click unless AppUtils reports a rapid repeat tap.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class MyUserInfoGradeClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoGradeClickListener(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Returns early when isRapidTap(800) flags the tap, which keeps a quick double tap from
        // launching the screen twice.
        if (AppUtils.isRapidTap(800))
            return;
        Intent it = new Intent(this.activity, GradeSetActivity.class);
        this.activity.startActivity(it);
    }
}
