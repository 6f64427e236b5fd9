/*
 * Back-style click handler for OtherUserInfoActivity that closes the screen. It ignores the tap
 * while contentLayout is visible, so the activity stays open under that layer.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.finish();
    }

    public FinishActivityClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
