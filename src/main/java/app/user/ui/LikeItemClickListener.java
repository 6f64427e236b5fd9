/*
 * Opens the profile of the user behind one row of a like list. On click it drops taps within 800
 * ms of the adapter's last accepted tap and reads the liker's id at the stored position. It then
 * starts the other-user profile, or the own profile when prefEquals matches that id against the
 * User_ID preference. Every listener of one adapter shares that adapter's lastClickTime, so the
 * debounce covers the whole list.
 */
package app.user.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.prefs.UserPrefs;
import helper.QuestionHelper;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class LikeItemClickListener implements View.OnClickListener {
    public final LikeListAdapter adapter;
    public final int position;

    public LikeItemClickListener(LikeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // A tap at t=1000 after one accepted at t=500 is ignored (500 < 800) and does not move
        // lastClickTime; a tap at 1300 passes.
        if ((time - adapter.lastClickTime) < 800) {
            return;
        }
        adapter.lastClickTime = time;

        // position is fixed at bind time, so this reads whatever the adapter's list holds at that
        // index now.
        String fromId = adapter.likes.get(position).getFromid();

        Intent it = new Intent(adapter.context, OtherUserInfoActivity.class);
        if (QuestionHelper.prefEquals("User_ID", "", fromId)) {
            it = new Intent(adapter.context, MyUserInfoActivity.class);
        }
        it.putExtra("earnest", "0");
        Log.d("LLAA", "自己的ID:" + UserPrefs.getInstance().getPref("User_ID", "") + "自己的ID2:" + UserPrefs.getInstance().getPref("User_ID", "") + "fromId:" + fromId);
        it.putExtra("fromId", fromId);
        // CLEAR_TOP is added only when the list sits inside an OtherUserInfoActivity, so an
        // instance of the target already in the task is brought forward with the activities above
        // it closed.
        if (adapter.context instanceof OtherUserInfoActivity)
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(it);

        if (adapter.context instanceof MyUserInfoActivity) {
        } else if (adapter.context instanceof OtherUserInfoActivity) {
        }
    }
}
