/*
 * Remembers the adapter and the bound position. On click it fetches the adapter's listener; if
 * that is null nothing happens, otherwise the position and the adapter's messages list as it
 * stands at click time go to the activity.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.view.View;

/**
 * Forwards a click on a type 5 message's button to the activity's openSpaceShip.
 */
public final class MessageRetryClickListener implements View.OnClickListener {
    public final PrivateLetterAdapter adapter;
    public final int index;

    public MessageRetryClickListener(PrivateLetterAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        PrivateLetterAdapter.OnImageItemClickListener l = adapter.listener;
        if (l != null) {
            ((PrivateLetterActivity) l).openSpaceShip(this.index, adapter.messages);
        }
    }
}
