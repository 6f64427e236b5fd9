/*
 * Runnable that redraws the emoji picker's preview by calling updatePreview on the activity held
 * by the given EmojiItemClickListener. The activity is read from the listener when run executes,
 * not when the task is built.
 */
package app.ui;

import com.dalvetro.phone.jimmycalc.Activity.square.EmojiItemClickListener;
import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

public final class SquareRefreshTask implements Runnable {
    public final EmojiItemClickListener listener;

    public SquareRefreshTask(EmojiItemClickListener emojiItemClickListener) {
        this.listener = emojiItemClickListener;
    }

    public void run() {
        JBWChatEmojPActivity jBWChatEmojPActivity =  this.listener.activity;
        jBWChatEmojPActivity.updatePreview();
    }
}
