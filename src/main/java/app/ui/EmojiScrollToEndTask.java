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
            // -1.
            linearLayoutManager.mPendingScrollPosition = this.activity.categoryOrder.size() - 1;
            linearLayoutManager.mPendingScrollPositionOffset = 0;
            LinearLayoutManager.SavedState savedState = linearLayoutManager.mPendingSavedState;
            if (savedState != null) {
                // Clearing the saved anchor stops a restored state from overriding the pending
                // position.
                savedState.mAnchorPosition = -1;
            }
            linearLayoutManager.requestLayout();
        } catch (Exception unused) {
        }
    }
}
