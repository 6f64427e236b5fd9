/*
 * Captures the adapter and the position bound for the row. When clicked, it passes that position
 * and the adapter's messages list, as held at click time, to the activity; a null adapter listener
 * turns the click into a no-op.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.view.View;

/**
 * Forwards a click on a type 3 message's button to the activity's startChallengeFromList.
 */
public final class MessageProfileClickListener implements View.OnClickListener {
    public final PrivateLetterAdapter adapter;
    public final int index;

    public MessageProfileClickListener(PrivateLetterAdapter adapter, int index) {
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
