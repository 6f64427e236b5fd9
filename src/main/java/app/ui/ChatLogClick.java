/*
 * Click handler that logs the current et_content text under tag CSAA, then calls the activity's
 * onClick with et_content as the view rather than the view that was tapped.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class ChatLogClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public ChatLogClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        Log.d("CSAA", "当前聊天框内容: " + this.activity.et_content.getText().toString());
        this.activity.onClick(this.activity.et_content);
    }
}
