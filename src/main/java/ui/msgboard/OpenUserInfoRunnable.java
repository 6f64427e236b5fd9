/*
 * Acts on a finished lookup result, reaching the activity through the callback's outer listener.
 */
package ui.msgboard;

import android.content.Intent;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.PZSearchBean;

import app.net.params.ViewUtils;

/**
 * 打开查到的用户信息页面；未查到 id 时提示。
 */
public final class OpenUserInfoRunnable implements Runnable {
    public final FriendSearchClickListener.UserLookupCallback owner;
    public final PZSearchBean searchBean;

    public OpenUserInfoRunnable(FriendSearchClickListener.UserLookupCallback owner, PZSearchBean result) {
        this.owner = owner;
        this.searchBean = result;
    }

    @Override
    public final void run() {
        // A user ID of 0 in the result counts as no match.
        if (searchBean.getInfo().getUserid() == 0) {
            ViewUtils.showToast("未查询到当前id");
        } else {
            Intent intent = new Intent(owner.outer.activity, OtherUserInfoActivity.class);
            // The ID is passed as a string extra, e.g. 42 becomes "42", and earnest is always "0"
            // from this path.
            intent.putExtra("fromId", String.valueOf(searchBean.getInfo().getUserid()));
            intent.putExtra("earnest", "0");
            owner.outer.activity.startActivity(intent);
        }
    }
}
