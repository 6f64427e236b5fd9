/*
 * Click handler that closes any open voice popup. It then shows the record popup when the user has
 * coins, or else opens a payment screen.
 */
package ui.msgboard;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

public final class PayOrDismissClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;

    public PayOrDismissClickListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any exception from dismissing or starting a screen is swallowed, so a failure leaves the
        // user on the current screen with no message.
        try {
            PopupWindow popup = activity.voicePopup;
            if (popup != null) {
                popup.dismiss();
                activity.voicePopup = null;
            }
            // A coinCount of 0 or below leads to payment: WxPayActivity when
            // CALCApplication.isWechatInstalled returns true, PayActivity otherwise.
            if (activity.coinCount > 0) {
                activity.showRecordPopup();
            } else {
                if (CALCApplication.isWechatInstalled(activity)) {
                    Intent intent = new Intent(activity, WxPayActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PayActivity.class);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // 忽略
        }
    }
}
