/*
 * Click listener that closes the chat speech screen by calling finish on the activity it was built
 * with.
 */
package app.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class FinishClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public FinishClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
