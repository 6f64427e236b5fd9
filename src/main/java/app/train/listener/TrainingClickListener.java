/*
 * Forwards each click to TrainingActivity.onClick together with the clicked view.
 */
package app.train.listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;

/**
 * 训练页的点击转发器：所有点击都转发到 activity.onClick()。
 */
public final class TrainingClickListener implements View.OnClickListener {

    public final int index;
    public final TrainingActivity activity;

    public TrainingClickListener(TrainingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // index is stored, but the switch has only a default branch, so every index forwards to
        // activity.onClick in the same way.
        switch (index) {
            default:
                activity.onClick(view);
                return;
        }
    }
}
