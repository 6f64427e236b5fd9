/*
 * Click listener for TrainStoneActivity that calls dismissDescWindow unless
 * AppUtils.isRapidTap(200) flags the click.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainStoneActivity;

/**
 * 点击后调用 dismissDescWindow()。
 */
public final class TrainStoneNextClickListener implements View.OnClickListener {

    public final TrainStoneActivity activity;

    public TrainStoneNextClickListener(TrainStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A flagged click returns before touching the activity, so dismissDescWindow is not
        // reached.
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.dismissDescWindow();
    }
}
