/*
 * Handles the cancel tap in the challenge popup held by PrivateLetterActivity, closing the popup
 * and dropping the screen's reference to it.
 */
package app.listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

import app.prefs.AppUtils;

/**
 * The challenge popup's cancel: closes the popup, and no challenge is sent.
 */
public final class FreeGameClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;

    public FreeGameClickListener(PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that isRapidTap(500) reports as a rapid repeat are ignored.
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        // If the popup is already null, dismiss throws, the exception is swallowed, and the field
        // stays null.
        try {
            this.activity.challengePopup.dismiss();
            this.activity.challengePopup = null;
        } catch (Exception unused) {
        }
    }
}
