/*
 * Cycles the question category on each tap, wrapping past the end of the activity's typeList,
 * shows the new name on the category button, and clears the chosen difficulty so it must be picked
 * again.
 */
package app.prefs;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Utils.others.MainActivity;

public final class CategoryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public CategoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.difficultyIndex = -1;
        activity.answerButton.setText("难度系数:?");
        activity.typeIndex += 1;
        if (activity.typeIndex >= activity.typeList.size()) {
            activity.typeIndex = 0;
        }
        activity.categoryButton.setText(activity.typeList.get(activity.typeIndex));
    }
}
