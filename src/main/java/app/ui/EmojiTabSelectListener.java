package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.QuickAdapter;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

public final class EmojiTabSelectListener implements QuickAdapter.OnPageSelectedListener {
    public final JBWChatEmojPActivity activity;

    public EmojiTabSelectListener(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void onPageSelected(int i) {
        JBWChatEmojPActivity jBWChatEmojPActivity =  this.activity;
        GridLayoutManager gridLayoutManager = jBWChatEmojPActivity.gridManager;
        // Tab index i maps through headerIndexes to that section's header position, placed at the
        // top with offset 0.
        gridLayoutManager.mPendingScrollPosition = (Integer) jBWChatEmojPActivity.headerIndexes.get(i);
        gridLayoutManager.mPendingScrollPositionOffset = 0;
        LinearLayoutManager.SavedState savedState = gridLayoutManager.mPendingSavedState;
        if (savedState != null) {
            // Clearing the saved anchor keeps a pending restore from overriding the jump.
            savedState.mAnchorPosition = -1;
        }
        gridLayoutManager.requestLayout();
    }
}
