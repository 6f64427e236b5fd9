/*
 * Click handler for the deleteIcon view on other users' roam-phrase items. It passes the bound
 * position and the adapter's current list to SquareActivity.challengeUser.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;

public final class SquareItemReplyClickListener implements View.OnClickListener {
    public final SquareAdapter adapter;
    public final int position;

    public SquareItemReplyClickListener(SquareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SquareAdapter.OnImageItemClickListener listener = adapter.itemClickListener;
        // Taps before registration are ignored. The registered listener must be a SquareActivity,
        // or the cast throws.
        if (listener != null) {
            int index = this.position;
            List<SquareBean.WordsListDTO> data = adapter.words;
            ((SquareActivity) listener).challengeUser(index, data);
        }
    }
}
