/*
 * Restart-in-place listener: ignores clicks that AppUtils.isRapidTap(200) flags, otherwise stops
 * the training with ExitComfig and starts it again through countDown on the same activity.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;

/**
 * 停止并重新开始训练的点击监听器。
 */
public final class TrainingRefreshClickListener implements View.OnClickListener {

    public final TrainingActivity activity;

    public TrainingRefreshClickListener(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A flagged click returns before ExitComfig, so a double tap doesn't stop and restart
        // twice.
        if (AppUtils.isRapidTap(200)) {
            return;
        }

        // Training is stopped first, so countDown begins from a halted session.
        activity.ExitComfig();
        activity.countDown();
    }
}
