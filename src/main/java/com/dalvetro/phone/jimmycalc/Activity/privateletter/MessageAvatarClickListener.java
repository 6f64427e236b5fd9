/*
 * Keeps the adapter and the position captured at bind time. On click it reads the adapter's
 * current listener and messages list, so a null listener makes the click a no-op and the list
 * passed is the one held at click time.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.view.View;

/**
 * Forwards a click on a type 4 message's button to the activity's openSpaceShip.
 */
public final class MessageAvatarClickListener implements View.OnClickListener {
    public final PrivateLetterAdapter adapter;
    public final int index;

    public MessageAvatarClickListener(PrivateLetterAdapter adapter, int index) {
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
