/*
 * Advances the selected grade-term index on each tap, wrapping from 11 back to 0, writes the
 * matching label to the mode button, and resets the difficulty choice and its button text.
 */
package app.prefs;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Utils.others.MainActivity;

public final class GradeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public GradeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Difficulty depends on grade and category, so it is cleared here and StartClickListener
        // picks it again from level 1.
        activity.difficultyIndex = -1;
        activity.answerButton.setText("难度系数:?");
        // From -1 the first tap selects 0. Indexes cover six grades with two terms each, so even
        // values are a first term and odd values a second; for example, 7 is grade four, second
        // term.
        activity.gradeIndex += 1;
        if (activity.gradeIndex >= 12) {
            activity.gradeIndex = 0;
        }
        switch (activity.gradeIndex) {
            case 0:
                activity.modeButton.setText("一年级上");
                break;
            case 1:
                activity.modeButton.setText("一年级下");
                break;
            case 2:
                activity.modeButton.setText("二年级上");
                break;
            case 3:
                activity.modeButton.setText("二年级下");
                break;
            case 4:
                activity.modeButton.setText("三年级上");
                break;
            case 5:
                activity.modeButton.setText("三年级下");
                break;
            case 6:
                activity.modeButton.setText("四年级上");
                break;
            case 7:
                activity.modeButton.setText("四年级下");
                break;
            case 8:
                activity.modeButton.setText("五年级上");
                break;
            case 9:
                activity.modeButton.setText("五年级下");
                break;
            case 10:
                activity.modeButton.setText("六年级上");
                break;
            case 11:
                activity.modeButton.setText("六年级下");
                break;
        }
    }

}
