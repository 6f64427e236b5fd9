/*
 * Shows an "already liked" toast on click, except while the activity's contentLayout is visible.
 */
package app.user.ui;

import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class OtherUserInfoAlreadyLikedClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoAlreadyLikedClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Same gate as the other profile listeners: clicks do nothing while contentLayout is
        // shown.
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;
        Toast.makeText(this.activity, "您已经点过赞了", Toast.LENGTH_SHORT).show();
    }
}
