/*
 * Click handler for OtherUserInfoActivity that hides the content layout and empties the input
 * text, so the tab listeners' visibility check lets their popups open again.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class ClearSignatureClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        View view2 = this.activity.contentLayout;
        if (view2 != null) {
            // 4 is View.INVISIBLE, which fails the tab listeners' equals-VISIBLE test.
            view2.setVisibility(4);
        }
        this.activity.inputText.setText("");
    }

    public ClearSignatureClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
