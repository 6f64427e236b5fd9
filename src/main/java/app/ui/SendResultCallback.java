/*
 * Result handler for sending a chat message: success posts a SendTextEvent on the default EventBus
 * and closes the screen, failure re-enables the send button.
 */
package app.ui;

import android.widget.ImageView;

import app.net.StringResultListener;
import org.greenrobot.eventbus.EventBus;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;
import com.dalvetro.phone.jimmycalc.Bean.SendTextEvent;

public final class SendResultCallback implements StringResultListener {
    public final ChatSpeechActivity activity;
    public final ImageView sendButton;

    public SendResultCallback(ChatSpeechActivity chatSpeechActivity, ImageView imageView) {
        this.activity = chatSpeechActivity;
        this.sendButton = imageView;
    }

    public void onSuccess(String str) {
        EventBus.getDefault().post(new SendTextEvent());
        this.activity.finish();
    }

    public void onFailure(String str) {
        // Re-enabling lets the user try again; the failure text is not shown.
        this.sendButton.setEnabled(true);
    }
}
