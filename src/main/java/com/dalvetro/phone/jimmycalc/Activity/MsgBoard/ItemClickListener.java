/*
 * Click handler for a whole message row. It holds the adapter and the bound position, and sends
 * the click to openPrivateLetter, which applies the adapter's shared 800 ms debounce.
 */
package com.dalvetro.phone.jimmycalc.Activity.MsgBoard;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final MessageBoardActivity.MessageAdapter adapter;
    public final int position;

    public ItemClickListener(MessageBoardActivity.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openPrivateLetter(position);
    }
}
