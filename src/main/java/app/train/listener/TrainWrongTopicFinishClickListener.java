/*
 * Closes TrainWrongTopicActivity by calling finish on every click, with no rapid-tap check, unlike
 * most listeners alongside it.
 */
package app.train.listener;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainWrongTopicActivity;

public final class TrainWrongTopicFinishClickListener implements View.OnClickListener {

    public final TrainWrongTopicActivity activity;

    public TrainWrongTopicFinishClickListener(TrainWrongTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
