/*
 * Runs a two-choice quiz by grade level. Tapping the level text moves to the next grade in
 * QuestionBank's grades and rebuilds questionQueue with createGradeQuiz. The "next" button and
 * each correct answer drop the head question and refill the queue when it empties.
 * showNextQuestion always shows the queue head and puts the correct answer under A or B at random.
 * checkAnswer strips the same "  A    " or "  B    " prefix before comparing with the answer.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.Random;

import app.ui.handlers.GradeQuesClickListener;
import app.log.LogUtil;
import app.quiz3.Question;
import app.quiz3.QuestionBank;

public class GradeQuesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * -1 means no grade is chosen yet; the next button refuses to act until the level text has
     * been tapped.
     */
    public int currentLevel = -1;
    public String[] levelNames;
    public ArrayList<Question> questionQueue = new ArrayList<>();
    public Question currentQuestion = new Question();
    public TextView levelButton;
    public TextView categoryView;
    public TextView questionView;
    public TextView optionAView;
    public TextView optionBView;
    public Random random = new Random();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_ques);
        levelNames = QuestionBank.getInstance().grades;
        levelButton = findViewById(R.id.quiz_gradequiz_leveltxt);
        levelButton.setOnClickListener(new GradeQuesClickListener(GradeQuesActivity.this, 0));
        categoryView = findViewById(R.id.quiz_gradequiz_category);
        findViewById(R.id.quiz_gradequiz_next).setOnClickListener(new GradeQuesClickListener(GradeQuesActivity.this, 1));
        questionView = findViewById(R.id.quiz_gradequiz_quiz);
        optionAView = findViewById(R.id.quiz_gradequiz_answera);
        optionBView = findViewById(R.id.quiz_gradequiz_answerb);
        optionAView.setOnClickListener(new GradeQuesClickListener(GradeQuesActivity.this, 2));
        optionBView.setOnClickListener(new GradeQuesClickListener(GradeQuesActivity.this, 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quiz_gradequiz_leveltxt:
                // The grade index wraps around; with three grades it goes -1, 0, 1, 2, then back
                // to 0.
                currentLevel++;
                if (currentLevel >= levelNames.length) {
                    currentLevel = 0;
                }
                questionQueue = null;
                questionQueue = QuestionBank.getInstance().createGradeQuiz(currentLevel);
                levelButton.setText(levelNames[currentLevel]);
                showNextQuestion();
                break;

            case R.id.quiz_gradequiz_next:
                if (currentLevel <= -1) {
                    Toast.makeText(getApplicationContext(), "先选择年级", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refilling before remove(0) keeps the removal valid, and refilling after it keeps
                // questionQueue.get(0) in showNextQuestion valid. An empty list from
                // createGradeQuiz would still make remove(0) throw.
                if (questionQueue.size() <= 0) {
                    questionQueue = null;
                    questionQueue = QuestionBank.getInstance().createGradeQuiz(currentLevel);
                }
                questionQueue.remove(0);
                if (questionQueue.size() <= 0) {
                    questionQueue = null;
                    questionQueue = QuestionBank.getInstance().createGradeQuiz(currentLevel);
                }
                showNextQuestion();
                break;

            case R.id.quiz_gradequiz_answera:
                checkAnswer(true);
                break;

            case R.id.quiz_gradequiz_answerb:
                checkAnswer(false);
                break;
        }
    }

    public final void checkAnswer(boolean optionA) {
        // Nothing is checked while either option is empty or the current question text is empty.
        if (optionAView.getText().toString().equals("") || optionBView.getText().toString().equals("")) {
            return;
        }
        if (currentQuestion == null || currentQuestion.getQuestion().equals("")) {
            return;
        }
        String option = "";
        if (optionA) {
            option = optionAView.getText().toString();
            // These prefixes must match the ones written in showNextQuestion exactly, or no choice
            // will ever equal the stored answer.
            option = option.replace("  A    ", "");
        } else {
            option = optionBView.getText().toString();
            option = option.replace("  B    ", "");
        }

        // A correct choice moves to the next question, using the same refill rule as the next
        // button. A wrong choice keeps the current question on screen.
        if (option.equals(currentQuestion.getAnswer())) {
            if (questionQueue.size() <= 0) {
                questionQueue = null;
                questionQueue = QuestionBank.getInstance().createGradeQuiz(currentLevel);
            }
            questionQueue.remove(0);
            if (questionQueue.size() <= 0) {
                questionQueue = null;
                questionQueue = QuestionBank.getInstance().createGradeQuiz(currentLevel);
            }
            showNextQuestion();
            Toast.makeText(getApplicationContext(), "答对了", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "答错了", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showNextQuestion() {
        currentQuestion = questionQueue.get(0);
        LogUtil.logDebug(currentQuestion.logDetail());
        questionView.setText(currentQuestion.getQuestion());
        // The result is 0 or 1: 0 puts the correct answer under A and the wrong one under B, and 1
        // swaps them.
        int optionFlag = random.nextInt(2) % 2;
        switch (optionFlag) {
            case 0:
                optionAView.setText("  A    " + currentQuestion.getAnswer());
                optionBView.setText("  B    " + currentQuestion.getErrorAnswer());
                break;

            case 1:
                optionBView.setText("  B    " + currentQuestion.getAnswer());
                optionAView.setText("  A    " + currentQuestion.getErrorAnswer());
                break;
        }
        categoryView.setText(currentQuestion.getCategory());
    }
}
