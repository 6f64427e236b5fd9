/*
 * Forwards each click to GradeQuesActivity.onClick with the clicked view. Every position value
 * falls to the default branch, so clicks built with different positions are handled the same way.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.GradeQuesActivity;

public final class GradeQuesClickListener implements View.OnClickListener {
    private final int position;
    private final GradeQuesActivity activity;

    public GradeQuesClickListener(GradeQuesActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (position) {
            default:
                // The activity receives the view, not the position.
                activity.onClick(v);
                return;
        }
    }
}
