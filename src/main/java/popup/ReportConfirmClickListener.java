package popup;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;

import app.net.MathApi;
import app.prefs.AppUtils;
import app.ui.ReportClick;

/**
 * Confirms the report of a received letter: closes the popup and sends the complaint with the
 * sender's id and the letter's text.
 */
public final class ReportConfirmClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;
    public final PrivateLetterBean.MessageListDTO message;

    public ReportConfirmClickListener(PrivateLetterActivity activity, PrivateLetterBean.MessageListDTO message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        this.activity.dismissReservePopup();
        MathApi.getInstance().complainChatMsg(this.message.getFromid(), this.message.getContent(), new ReportClick.ReportCallback());
    }
}
