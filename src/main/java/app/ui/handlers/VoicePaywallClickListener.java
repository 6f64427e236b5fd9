/*
 * Confirm handler for the paywall popup built by VoiceRecordTouchListener. It first closes and
 * clears SetNicknameVipEditActivity.popupWindow, then branches on initialCoin. A zero or negative
 * balance opens WxPayActivity when CALCApplication reports WeChat installed, or PayActivity
 * otherwise; a positive balance calls showVoiceInputPopup.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

/**
 * 语音识别付费弹窗的确认按钮：余额不足时跳转微信/应用内支付，否则启动语音输入。
 */
public final class VoicePaywallClickListener implements View.OnClickListener {
    public final SetNicknameVipEditActivity activity;

    public VoicePaywallClickListener(SetNicknameVipEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popup;
        // Any exception, including one from starting an activity, is swallowed, and the click then
        // has no further effect.
        try {
            // The popup is cleared before branching, so it does not stay open behind a payment
            // page or the voice popup.
            popup = this.activity.popupWindow;
            if (popup != null) {
                popup.dismiss();
                this.activity.popupWindow = null;
            }

            // For example, a balance of 0 opens a pay page, while 1 starts voice input.
            if (this.activity.initialCoin <= 0L) {
                Intent intent;
                if (CALCApplication.isWechatInstalled(this.activity)) {
                    intent = new Intent(this.activity, WxPayActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    intent = new Intent(this.activity, PayActivity.class);
                    this.activity.startActivity(intent);
                }
            } else {
                this.activity.showVoiceInputPopup();
            }
        } catch (Exception e) {
        }

    }
}
