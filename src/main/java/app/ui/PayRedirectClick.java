/*
 * Click handler in the chat cost flow: it first dismisses and clears popupWindow_freerate, then
 * routes by the activity's coinNum. A zero or negative value opens one of two payment activities;
 * a positive value calls showSpeechPopup instead.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

public final class PayRedirectClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public PayRedirectClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        // An exception, for instance from starting an activity, is swallowed so the click cannot
        // crash the screen.
        try {
            // Dismissing before navigating keeps the popup from lingering, and nulling the field
            // tells other handlers it is gone.
            if (this.activity.popupWindow_freerate != null) {
                this.activity.popupWindow_freerate.dismiss();
                this.activity.popupWindow_freerate = null;
            }
            ChatSpeechActivity chatSpeechActivity =  this.activity;
            // With no remaining count, a purchase screen opens, chosen by
            // CALCApplication.isWechatInstalled; otherwise openPayment runs.
            if (chatSpeechActivity.coinNum <= 0) {
                Intent intent;
                if (CALCApplication.isWechatInstalled(chatSpeechActivity)) {
                    intent = new Intent(this.activity, WxPayActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    intent = new Intent(this.activity, PayActivity.class);
                    this.activity.startActivity(intent);
                }
            } else {
                chatSpeechActivity.showSpeechPopup();
            }
        } catch (Exception unused) {
        }
    }
}
