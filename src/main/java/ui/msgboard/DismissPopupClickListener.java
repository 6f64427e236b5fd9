/*
 * Click handler that closes the activity's voice popup when one is open.
 */
package ui.msgboard;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

public final class DismissPopupClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;

    public DismissPopupClickListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PopupWindow popup = activity.voicePopup;
        if (popup != null) {
            try {
                popup.dismiss();
                // Clearing the field makes later clicks skip the dismiss; if dismiss throws, the
                // field stays set and the error is ignored.
                activity.voicePopup = null;
            } catch (Exception e) {
                // 忽略
            }
        }
    }
}
