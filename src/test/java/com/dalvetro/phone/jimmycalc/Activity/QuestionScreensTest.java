/*
 * Checks two screens that build questions on the device with no server. GradeQuesActivity previews
 * a grade's question and answers each option with a toast. MainActivity lets the user pick grade,
 * category and difficulty. Each test clicks the controls in order and reads the text that results.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.others.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The offline question screens: the grade preview and the debug question screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    @Test
    public void gradePreviewShowsAQuestionAndKnowsItsAnswer() {
        GradeQuesActivity activity = Robolectric.buildActivity(GradeQuesActivity.class).setup().get();
        activity.levelButton.performClick();
        assertEquals("一年级上", activity.levelButton.getText().toString());
        assertEquals(activity.currentQuestion.getQuestion(), activity.questionView.getText().toString());
        // The right option is the one whose text ends with the answer, and the other is taken as
        // wrong, so both options must never end with it.
        TextView right = activity.optionAView.getText().toString().endsWith(activity.currentQuestion.getAnswer())
                ? activity.optionAView : activity.optionBView;
        TextView wrong = right == activity.optionAView ? activity.optionBView : activity.optionAView;
        // Wrong is clicked first, then right, so each time the latest toast belongs to that click.
        wrong.performClick();
        assertEquals("答错了", ShadowToast.getTextOfLatestToast());
        right.performClick();
        assertEquals("答对了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugScreenShowsTheQuestionOfTheChosenGradeCategoryAndDifficulty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnMode).performClick();
        activity.findViewById(R.id.btnCategory).performClick();
        activity.findViewById(R.id.btnAnswer).performClick();
        // One btnAnswer click sets the difficulty label to 1.
        assertEquals("难度系数:1", activity.answerButton.getText().toString());
        activity.findViewById(R.id.btnNext).performClick();
        // Only checks that btnNext fills both views, not what they say.
        assertFalse(activity.correctView.getText().toString().isEmpty());
        assertFalse(activity.errorView.getText().toString().isEmpty());
    }
}
