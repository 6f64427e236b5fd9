/*
 * Dismisses TrainingActivity's mPop popup, clears the field, then finishes the activity. Clicks
 * that AppUtils.isRapidTap(200) flags are ignored.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;

/**
 * 关闭 dialog 并退出 Activity。
 */
public final class TrainingDismissExitClickListener implements View.OnClickListener {

    public final TrainingActivity activity;

    public TrainingDismissExitClickListener(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }

        try {
            activity.mPop.dismiss();
            activity.mPop = null;
        } catch (Exception ignored) {
        }

        // Placed outside the try, so the activity finishes even when mPop was null or dismiss
        // threw.
        activity.finish();
    }
}
