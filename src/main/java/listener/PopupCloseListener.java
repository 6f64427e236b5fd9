package listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerStoneActivity;

import app.prefs.AppUtils;

/**
 * The stone description popup's background and close button: both close the popup.
 */
public final class PopupCloseListener implements View.OnClickListener {

    public final AnswerStoneActivity activity;

    public PopupCloseListener(AnswerStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.dismissPopup();
    }
}
