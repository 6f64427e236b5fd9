/*
 * Closes TrainStoneActivity's tip window and clears the field, skipping clicks that
 * AppUtils.isRapidTap(500) flags.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainStoneActivity;

public final class TrainStoneDismissClickListener implements View.OnClickListener {

    public final TrainStoneActivity activity;

    public TrainStoneDismissClickListener(TrainStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(500)) return;
        try {
            // A null tipWindow makes dismiss throw; the exception is swallowed, so repeated clicks
            // have no effect.
            activity.tipWindow.dismiss();
            activity.tipWindow = null;
        } catch (Exception ignored) {
        }
    }
}
