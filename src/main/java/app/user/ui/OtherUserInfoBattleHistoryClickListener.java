/*
 * Opens the battle record screen for the viewed user, passing the activity's fromId as userid,
 * unless contentLayout is visible.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class OtherUserInfoBattleHistoryClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoBattleHistoryClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // While contentLayout is visible, the click is dropped.
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;

        Intent it = new Intent(this.activity, BattleRecordActivity.class);
        // Passes the viewed user's id, unlike the own-profile listener, which passes the stored
        // User_ID.
        it.putExtra("userid", this.activity.fromId);
        this.activity.startActivity(it);
    }
}
