/*
 * Handles the start-button tap. After checking that a category and grade are chosen, it loads the
 * question bank, takes the question count of the first entry matching both, and steps the
 * activity's difficulty level through that count. The level is shown one-based on the answer
 * button.
 */
package app.prefs;

import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Utils.others.MainActivity;

import app.log.LogUtil;
import app.quiz3.GameConfig;
import app.quiz3.QuestionBank2;

public final class StartClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.typeIndex == -1) {
            Toast.makeText(activity.getApplicationContext(), "请先选择题目类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.gradeIndex == -1) {
            Toast.makeText(activity.getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
            return;
        }

        QuestionBank2 bank2 = QuestionBank2.getInstance();

        int gradeNum = activity.gradeIndex;
        String typeStr = activity.typeList.get(activity.typeIndex);
        bank2.loadQuestions();
        int levelCount = 0;
        // Only the first matching entry counts; with no match levelCount stays 0 and the tap ends
        // with a toast.
        for (int i = 0; i < bank2.questions.size(); i++) {
            GameConfig info = bank2.questions.get(i);
            if (info.grade == gradeNum && typeStr.equals(info.categoryName)) {
                levelCount = info.questionCount;
                LogUtil.logDebug("gradeNum:" + gradeNum + " category:" + typeStr + " info:" + info.gradeName);
                break;
            }
        }

        // pendingCount is kept on the activity so later taps wrap against the same level count.
        activity.pendingCount = levelCount;
        LogUtil.logDebug("当前levelCount:" + activity.pendingCount);

        if (activity.pendingCount <= 0) {
            Toast.makeText(activity.getApplicationContext(), "当前难度系数下没有题目", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cycle through the difficulty levels available for this grade and category
        if (activity.difficultyIndex == -1) {
            activity.difficultyIndex = 0;

        } else {
            activity.difficultyIndex += 1;
            if (activity.difficultyIndex > activity.pendingCount - 1) {
                activity.difficultyIndex = 0;
            }
        }

        activity.answerButton.setText("难度系数:" + String.valueOf(activity.difficultyIndex + 1));
    }

}
