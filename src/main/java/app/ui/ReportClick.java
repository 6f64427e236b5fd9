/*
 * Submits a complaint about one square message: it closes the popup, then sends the message's user
 * id and word text through MathApi.complainChatMsg. ReportCallback turns the outcome into a toast,
 * a fixed success text or the failure string as given.
 */
package app.ui;

import android.view.View;

import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;
import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

public final class ReportClick implements View.OnClickListener {
    public final SquareActivity activity;
    public final SquareBean.WordsListDTO wordsListDTO;

    public static final class ReportCallback implements StringResultListener {
        public void onSuccess(String str) {
            AppUtils.showToast("投诉成功！");
        }

        public void onFailure( String str) {
            AppUtils.showToast( str);
        }
    }

    public ReportClick(SquareActivity squareActivity, SquareBean.WordsListDTO wordsListDTO) {
        this.activity = squareActivity;
        this.wordsListDTO = wordsListDTO;
    }

    public void onClick(View view) {
        // Taps flagged by isRapidTap(300) are ignored, so a quick double press does not file the
        // complaint twice.
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        this.activity.dismissPopup();
        MathApi.getInstance().complainChatMsg(this.wordsListDTO.getUserid(), this.wordsListDTO.getWord(), new ReportCallback());
    }
}
