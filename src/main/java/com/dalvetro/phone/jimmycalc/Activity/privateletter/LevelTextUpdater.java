package com.dalvetro.phone.jimmycalc.Activity.privateletter;

/**
 * Sets the level text ("LV.n") on the adapter's MessageViewHolder.
 * Posted by PrivateLetterAdapter.showLevel with the matching level index.
 */
public final class LevelTextUpdater implements Runnable {
    public final PrivateLetterAdapter.MessageViewHolder viewHolder;
    public final int level;

    public LevelTextUpdater(PrivateLetterAdapter.MessageViewHolder viewHolder, int level) {
        this.viewHolder = viewHolder;
        this.level = level;
    }

    @Override
    public final void run() {
        // level is a zero-based gradeInfo index, so index 0 shows "LV.1".
        this.viewHolder.levelTextView.setText("LV." + (this.level + 1));
    }
}
