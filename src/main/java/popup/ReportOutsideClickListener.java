/*
 * Dismisses PrivateLetterActivity's report popup on a click, after the shared rapid-tap check. It
 * is the same step the cancel and confirm listeners take, but with no toast and no request.
 */
package popup;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

import app.prefs.AppUtils;

/**
 * A tap around the report popup's content closes the popup.
 */
public final class ReportOutsideClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;

    public ReportOutsideClickListener(PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        this.activity.dismissReservePopup();
    }
}
