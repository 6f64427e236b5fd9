/*
 * Cancel button of the complaint popup: unless isRapidTap(300) flags the tap, it shows a
 * cancellation toast and calls dismissPopup, with no request sent.
 */
package app.ui;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class ReportCancelClick implements View.OnClickListener {
    public final SquareActivity activity;

    public ReportCancelClick(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        AppUtils.showToast( "取消投诉");
        this.activity.dismissPopup();
    }
}
