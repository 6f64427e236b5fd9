/*
 * Keeps the clear button's visibility in step with the feedback input. After every edit the button
 * is shown if the text is non-empty and set to GONE, taking no layout space, if it is empty. The
 * before-change and on-change callbacks do nothing, because only the final text is needed.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

/** Shows the clear button only while the input has text. */
public final class FeedbackTextWatcher implements TextWatcher {

    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // intentionally blank
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // intentionally blank
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String editTxt = editable.toString();
        if (editTxt == null || "".equals(editTxt)) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
