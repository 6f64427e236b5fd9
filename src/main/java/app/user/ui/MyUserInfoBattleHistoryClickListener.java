/*
 * Opens the battle record screen for the signed-in user on click, passing the stored User_ID as
 * the userid extra.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class MyUserInfoBattleHistoryClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoBattleHistoryClickListener(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent it = new Intent(this.activity, BattleRecordActivity.class);
        // Read at click time with an empty default, so a change of stored user after construction
        // is picked up.
        it.putExtra("userid", UserPrefs.getInstance().getPref("User_ID", ""));
        this.activity.startActivity(it);
    }
}
