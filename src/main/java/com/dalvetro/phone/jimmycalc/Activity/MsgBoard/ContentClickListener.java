/*
 * Click handler for a row's content text. It keeps the adapter and the position captured at bind
 * time, and passes each tap to openPrivateLetter for that position.
 */
package com.dalvetro.phone.jimmycalc.Activity.MsgBoard;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener {
    public final MessageBoardActivity.MessageAdapter adapter;
    public final int position;

    public ContentClickListener(MessageBoardActivity.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openPrivateLetter(position);
    }
}
