/*
 * Keeps a reference to a ChatSpeechActivity on top of DebouncedClickListener and adds no behaviour
 * of its own.
 */
package app.ui;

import app.net.params.DebouncedClickListener;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class ChatSpeechRef extends DebouncedClickListener {
    public final ChatSpeechActivity activity;

    public ChatSpeechRef(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }
}
