/*
 * Stores the adapter and the row position from bind time. A click looks up the adapter's listener
 * at that moment and does nothing when it is null; otherwise it hands over the position together
 * with the adapter's current messages list.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.view.View;

/**
 * Forwards a click on a type 1 message's button to the activity's startChallengeFromList.
 */
public final class MessageOpenClickListener implements View.OnClickListener {
    public final PrivateLetterAdapter adapter;
    public final int index;

    public MessageOpenClickListener(PrivateLetterAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        PrivateLetterAdapter.OnImageItemClickListener l = adapter.listener;
        if (l != null) {
            ((PrivateLetterActivity) l).startChallengeFromList(this.index, adapter.messages);
        }
    }
}
