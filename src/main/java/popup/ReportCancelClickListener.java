package popup;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

import app.prefs.AppUtils;

/**
 * Cancels the report of a letter: a toast, and the popup closes; nothing is sent.
 */
public final class ReportCancelClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;

    public ReportCancelClickListener(PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        AppUtils.showToast("取消投诉");
        this.activity.dismissReservePopup();
    }
}
