package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

public final class EmojiTabSelectListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final JBWChatEmojPActivity activity;

    public EmojiTabSelectListener(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void onItemChildClick(int i) {
        JBWChatEmojPActivity jBWChatEmojPActivity =  this.activity;
        GridLayoutManager gridLayoutManager = jBWChatEmojPActivity.gridManager;
        // Tab index i maps through headerIndexes to that section's header position, placed at the
        // top with offset 0; a pending restored state does not override the jump.
        gridLayoutManager.scrollToPositionWithOffset((Integer) jBWChatEmojPActivity.headerIndexes.get(i), 0);
    }
}
