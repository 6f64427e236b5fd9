/*
 * Click handler for the like icon on the current user's cheer-phrase items. It passes the bound
 * position and the adapter's current list to SquareActivity.openUserSpace.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;

public final class SquareItemClickListener implements View.OnClickListener {
    public final SquareAdapter adapter;
    public final int position;

    public SquareItemClickListener(SquareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SquareAdapter.OnImageItemClickListener listener = adapter.itemClickListener;
        // Ignores taps while no listener is registered. A registered listener must be a
        // SquareActivity for the cast to succeed.
        if (listener != null) {
            int index = this.position;
            List<SquareBean.WordsListDTO> data = adapter.words;
            ((SquareActivity) listener).openUserSpace(index, data);
        }
    }
}
