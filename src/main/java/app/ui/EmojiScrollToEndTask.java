package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

public final class EmojiScrollToEndTask implements Runnable {
    public final JBWChatEmojPActivity activity;

    public EmojiScrollToEndTask(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void run() {
        try {
            // 滚动到最后一项，偏移为 0
            LinearLayoutManager linearLayoutManager = this.activity.linearManager;
            // Queues a scroll to the last categoryOrder position at offset 0. An empty list gives
            // -1. A restored state does not override the pending position.
            linearLayoutManager.scrollToPositionWithOffset(this.activity.categoryOrder.size() - 1, 0);
        } catch (Exception unused) {
        }
    }
}
