/*
 * Closes the activity's popup through dismissPopup, ignoring taps that isRapidTap(300) flags;
 * unlike ReportCancelClick it shows no toast.
 */
package app.ui;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class SquareRefreshClick implements View.OnClickListener {
    public final SquareActivity activity;

    public SquareRefreshClick(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        this.activity.dismissPopup();
    }
}
