/*
 * Click handler that hides the feedback screen's clear button once the input box reads empty. It
 * never shows the button again; FeedbackTextWatcher does that.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

/** Hides the clear button when the input is empty. */
public final class FeedbackClearListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackClearListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String editTxt = activity.inputBox.getText().toString();
        if (editTxt == null || "".equals(editTxt)) {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
