/*
 * Closes the audio popup after a rapid-tap guard of 500. If audioPopup is already null the dismiss
 * call throws and is swallowed, so extra taps do nothing.
 */
package app.ui;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class SquareDismissClick implements View.OnClickListener {
    public final SquareActivity activity;

    public SquareDismissClick(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    public void onClick(View view) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        try {
            this.activity.audioPopup.dismiss();
            this.activity.audioPopup = null;
        } catch (Exception unused) {
        }
    }
}
