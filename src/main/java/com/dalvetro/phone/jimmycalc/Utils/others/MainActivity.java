/*
 * Drives the quiz screen: it builds the grade and category lists, wires the buttons and selection
 * listeners, and fetches a question from QuestionBank2 when the next button is pressed. The
 * question text goes into a WebBmpTextView and the correct and wrong answers into three TextViews.
 * The three selection indices start at -1 and must all be set before a fetch. The review button
 * opens GradeQuesActivity.
 */
package com.dalvetro.phone.jimmycalc.Utils.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.GradeQuesActivity;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;

import app.log.LogUtil;
import app.prefs.CategoryClickListener;
import app.prefs.DelegatingClickListener;
import app.prefs.GradeClickListener;
import app.prefs.StartClickListener;
import app.quiz3.Question;
import app.quiz3.QuestionBank;
import app.quiz3.QuestionBank2;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView answerButton, modeButton, categoryButton;
    public WebBmpTextView resultView;
    public TextView correctView, errorView, errorView2;
    public ArrayList<String> gradeList = new ArrayList<>();
    public ArrayList<String> typeList = new ArrayList<>();
    /**
     * -1 means not chosen yet. typeIndex indexes typeList, and the label itself, not the index, is
     * passed to QuestionBank2.
     */
    public int gradeIndex = -1, typeIndex = -1, difficultyIndex = -1;

    public int pendingCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Grades are the strings "0" to "11", twelve entries.
        for (int i = 0; i < 12; i++) {
            gradeList.add(String.valueOf(i));
        }
        // There are eight category labels, and their order fixes which label each typeIndex
        // selects.
        typeList.add("九章算术");
        typeList.add("最大最小");
        typeList.add("神机判断");
        typeList.add("运算符号");
        typeList.add("数字规律");
        typeList.add("图形算数");
        typeList.add("单位换算");
        typeList.add("比大小");
        // The review and next buttons are wired through DelegatingClickListener with codes 0 and
        // 1; onClick below tells the same two buttons apart by view id.
        findViewById(R.id.btnReview).setOnClickListener(new DelegatingClickListener(this, 0));
        modeButton = findViewById(R.id.btnMode);
        categoryButton = findViewById(R.id.btnCategory);
        answerButton = findViewById(R.id.btnAnswer);
        findViewById(R.id.btnNext).setOnClickListener(new DelegatingClickListener(this, 1));
        resultView = findViewById(R.id.tvQuesShow);
        correctView = findViewById(R.id.tvCorrectAnswer);
        errorView = findViewById(R.id.tvErrorAnswer);
        errorView2 = findViewById(R.id.tvErrorAnswer2);

        modeButton.setOnClickListener(new GradeClickListener(this));
        categoryButton.setOnClickListener(new CategoryClickListener(this));
        answerButton.setOnClickListener(new StartClickListener(this));
        // Builds a grade-0 quiz from QuestionBank only to log each question's category and text at
        // debug level; the list is not kept.
        ArrayList<Question> questions = QuestionBank.getInstance().createGradeQuiz(0);
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            LogUtil.logDebug("题目类别:" + question.getCategory() + "   题目:" + question.getQuestion());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnReview) {
            startActivity(new Intent(this, GradeQuesActivity.class));
        } else if (id == R.id.btnNext) {
            // If any index is still -1, a short toast is shown and the fetch is skipped, so
            // QuestionBank2 is never asked with an unset value.
            if (gradeIndex == -1 || typeIndex == -1 || difficultyIndex == -1) {
                Toast.makeText(getApplicationContext(), "先选择年级/题目类型/难度系数", Toast.LENGTH_SHORT).show();
            } else {
                QuesBean quesBean = QuestionBank2.getInstance().getQuestion(gradeIndex, typeList.get(typeIndex), difficultyIndex);
                resultView.showText(this, quesBean.getShowStr());
                correctView.setText(quesBean.getCorrectStr());
                errorView.setText(quesBean.getErrorStr());
                errorView2.setText(quesBean.getErrorStr2());
            }
        }
    }
}
