/*
 * Click handler that closes and clears the activity's menu popup, ignoring a click whenever
 * AppUtils.isRapidTap(500) reports true.
 */
package ui.msgboard;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

import app.prefs.AppUtils;

public final class DebouncedDismissClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;

    public DebouncedDismissClickListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 防抖
        if (AppUtils.isRapidTap(500)) return;
        try {
            // If menuPopup is already null, dismiss throws NullPointerException, which is
            // swallowed, so a repeat tap changes nothing.
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        } catch (Exception e) {
        }
    }
}
