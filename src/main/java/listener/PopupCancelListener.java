package listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerEndActivity;

import app.prefs.AppUtils;

/**
 * The cost popup's cancel button on the end screen: closes the popup.
 */
public final class PopupCancelListener implements View.OnClickListener {

    public final AnswerEndActivity activity;

    public PopupCancelListener(AnswerEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        // A null costPopup throws inside the try and is ignored.
        try {
            activity.costPopup.dismiss();
            activity.costPopup = null;
        } catch (Exception ignored) {
        }
    }
}
