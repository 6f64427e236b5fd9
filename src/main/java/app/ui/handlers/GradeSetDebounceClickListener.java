/*
 * Closes the grade tip popup on click. Taps that AppUtils.isRapidTap(800) reports as rapid are
 * ignored.
 */
package app.ui.handlers;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;

public final class GradeSetDebounceClickListener implements View.OnClickListener {
    private final GradeSetActivity activity;

    public GradeSetDebounceClickListener(GradeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(800)) return;
        activity.dismissTipPopup();
    }
}
