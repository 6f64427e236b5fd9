/*
 * Closes the activity's popup window on click and clears the reference, ignoring clicks that
 * AppUtils.isRapidTap(500) flags.
 */
package app.train.listener;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainLostActivity;

/**
 * 关闭弹窗的点击监听器。
 */
public final class TrainLostDismissClickListener implements View.OnClickListener {

    public final TrainLostActivity activity;

    public TrainLostDismissClickListener(TrainLostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        try {
            // If popupWindow is already null, dismiss throws and the catch swallows the exception,
            // so further clicks after closing do nothing.
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        } catch (Exception ignored) {
        }
    }
}
