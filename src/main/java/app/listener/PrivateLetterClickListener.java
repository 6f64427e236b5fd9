package app.listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

/**
 * Forwards a tap on one of the private-letter screen's buttons to the screen's onClick, which tells
 * the buttons apart by view id.
 */
public final class PrivateLetterClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;
    public final int which;

    public PrivateLetterClickListener(PrivateLetterActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        this.activity.onClick(view);
    }
}
