/*
 * Start-button listener for TrainStoneActivity that calls dismissDescWindow unless
 * AppUtils.isRapidTap(200) flags the click.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainStoneActivity;

/**
 * 点击后调用 dismissDescWindow()。
 */
public final class TrainStoneStartClickListener implements View.OnClickListener {

    public final TrainStoneActivity activity;

    public TrainStoneStartClickListener(TrainStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        // This listener keeps no state of its own; the whole effect of the click comes from
        // dismissDescWindow.
        activity.dismissDescWindow();
    }
}
