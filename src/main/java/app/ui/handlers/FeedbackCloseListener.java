/*
 * Click handler that closes the feedback activity by calling finish, which returns the user to the
 * screen beneath it.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

/** Closes the feedback screen. */
public final class FeedbackCloseListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
