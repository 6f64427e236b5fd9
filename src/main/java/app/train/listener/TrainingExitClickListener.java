/*
 * Exit button listener: after the AppUtils.isRapidTap(200) check, it calls ExitComfig and then
 * finish on TrainingActivity.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;

/**
 * 退出点击监听器：停止训练并 finish()。
 */
public final class TrainingExitClickListener implements View.OnClickListener {

    public final TrainingActivity activity;

    public TrainingExitClickListener(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }

        // ExitComfig runs while the activity is still alive, before finish starts tearing it down.
        activity.ExitComfig();
        activity.finish();
    }
}
