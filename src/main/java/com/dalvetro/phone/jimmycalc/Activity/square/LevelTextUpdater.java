/*
 * Runnable that SquareAdapter posts while binding to write a holder's level label. The stored
 * level counts from zero, so level 0 displays as LV.1.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import androidx.activity.result.AppHelpers;

public final class LevelTextUpdater implements Runnable {
    public final SquareAdapter.SquareViewHolder holder;
    public final int level;

    public LevelTextUpdater(SquareAdapter.SquareViewHolder holder, int level) {
        this.holder = holder;
        this.level = level;
    }

    @Override
    public final void run() {
        holder.levelText.setText(AppHelpers.builder("LV.").append(this.level + 1).toString());
    }
}
