/*
 * Cancel handler for the voice paywall popup: dismisses SetNicknameVipEditActivity.popupWindow and
 * nulls it, with no charge and no voice input.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

/**
 * 语音识别付费弹窗的取消按钮，仅负责关闭窗口。
 */
public final class VoicePopupCancelListener implements View.OnClickListener {
    public final SetNicknameVipEditActivity activity;

    public VoicePopupCancelListener(SetNicknameVipEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popup = this.activity.popupWindow;
        // The null check plus clearing the field make a second cancel, or a later confirm, skip a
        // popup that is already closed.
        if (popup != null) {
            try {
                popup.dismiss();
                this.activity.popupWindow = null;
            } catch (Exception e) {
            }

        }
    }
}
