/*
 * Confirm handler for the chat cost popup: it dismisses and clears popupWindow_freerate,
 * increments the stored chat_speech count, then calls sendChat. The count it raises is what
 * ChatSendClick compares with 3 to decide whether the popup appears.
 */
package app.ui;

import android.view.View;

import app.net.params.PrefsUtil;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class ChatSpeechConfirmClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;
    public final String key;

    public ChatSpeechConfirmClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
        this.key = "chat_speech";
    }

    public void onClick(View view) {
        // An exception from dismissing, storing or sending is swallowed, so the click does not
        // crash the activity.
        try {
            if (this.activity.popupWindow_freerate != null) {
                this.activity.popupWindow_freerate.dismiss();
                this.activity.popupWindow_freerate = null;
            }
            // 按 key 分支，目前只处理 chat_speech
            if (this.key.hashCode() == 2118418345 && this.key.equals("chat_speech")) {
                PrefsUtil.putInt("chat_speech", PrefsUtil.getInt("chat_speech", 0) + 1);
                ChatSpeechActivity chatSpeechActivity =  this.activity;
                ChatSpeechActivity.sendChat(chatSpeechActivity, chatSpeechActivity.sendBtn);
            }
        } catch (Exception unused) {
        }
    }
}
