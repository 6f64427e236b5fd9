/*
 * On click, starts the battle record screen with the viewed user's fromId as the userid extra,
 * provided contentLayout is not visible.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class OtherUserInfoBattleRecordClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoBattleRecordClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // No screen opens while contentLayout is on screen.
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;

        Intent it = new Intent(this.activity, BattleRecordActivity.class);
        // fromId is read at click time from the activity, not captured at construction.
        it.putExtra("userid", this.activity.fromId);
        this.activity.startActivity(it);
    }
}
