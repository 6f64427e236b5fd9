/*
 * Reviews one wrongly answered question. The Question arrives as the serializable "show_bean"
 * extra, the three option texts as "tv_a", "tv_b" and "tv_c", and the picked letter as "answer".
 * onCreate rewrites the operators for display and lays out the options by category.
 * highlightAnswer gives the picked option the wrong background and any option equal to the correct
 * answer the right one. For 神机判断, option B is hidden and A and C are relabelled 对 and 错; other
 * categories show all three texts through showOptions.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.others.WebBmpTextView;

import app.train.listener.TrainWrongTopicFinishClickListener;
import app.quiz3.Question;

import java.util.Random;

public class TrainWrongTopicActivity extends BaseActivity {
    private final Random random = new Random();
    public Question question;
    public TextView optionAView;//A
    public TextView optionBView;//B
    public TextView optionCView;//C
    public WebBmpTextView questionView;//题目


    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_wrong_topic);
        //获取传递过来的类对象
        Intent intent = getIntent();
        // The extra must be present, because a null question throws at getQuestion on the next
        // line.
        question = (Question) intent.getSerializableExtra("show_bean");
        String qstText = question.getQuestion();
        //把算式里的*和/换成×和÷显示
        if (qstText.contains("*") || qstText.contains("/")) {
            // For example, "12*3/4" becomes "12×3÷4". The result is written back, so later
            // getQuestion calls return the display form.
            qstText = qstText.replace("*", "×");
            qstText = qstText.replace("/", "÷");
        }
        question.setQuestion(qstText);
        ((TextView) findViewById(R.id.Wrong_Topic_Tv_Type)).setText(question.getType());
        findViewById(R.id.Act_Wrong_Topic_Tv_Cancel).setOnClickListener(new TrainWrongTopicFinishClickListener(this));
        optionAView = findViewById(R.id.Train_Play_Tv_A);
        optionBView = findViewById(R.id.Train_Play_Tv_B);
        optionCView = findViewById(R.id.Train_Play_Tv_C);
        questionView = findViewById(R.id.Train_Play_Tv_Question);
        questionView.showText(getApplicationContext(), question.getQuestion());

        String category=question.getCategory();
        // A null category throws here, because Java cannot switch on a null string.
        switch (category){
            case "神机判断":
                //隐藏掉b
                optionBView.setVisibility(View.INVISIBLE);
                //根据正确答案用不同背景色区分正确的选项
                highlightAnswer();
                // These checks compare the intent extras, not the view text, so relabelling A and
                // C afterwards does not change which option carries the right background.
                if(getIntent().getStringExtra("tv_a").equals(question.getAnswer())){
                    optionAView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
                    optionAView.setTextColor(Color.WHITE);
                }
                if(getIntent().getStringExtra("tv_b").equals(question.getAnswer())){
                    optionBView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
                    optionBView.setTextColor(Color.WHITE);
                }
                if(getIntent().getStringExtra("tv_c").equals(question.getAnswer())){
                    optionCView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
                    optionCView.setTextColor(Color.WHITE);
                }
                //设置a和c的值
                optionAView.setText("对");
                optionCView.setText("错");

                questionView.showText(getApplicationContext(),question.getQuestion());
                break;
            case "听算":
                showOptions();
                questionView.showText(getApplicationContext(), question.getQuestion());
                break;
            case "应用题":
                showOptions();
                questionView.showText(getApplicationContext(), question.getQuestion());
                break;
            default:
                showOptions();
                //设置题目
                if (question.getType() != null)
                    questionView.showText(getApplicationContext(), question.getQuestion());
                break;

        }

    }

    //显示3个回答选项
    public final void showOptions(){
        // B is set visible and the texts are filled in before highlightAnswer colours them.
        optionBView.setVisibility(View.VISIBLE);
        optionAView.setText(getIntent().getStringExtra("tv_a"));
        optionBView.setText(getIntent().getStringExtra("tv_b"));
        optionCView.setText(getIntent().getStringExtra("tv_c"));
        //根据正确答案用不同背景色区分正确的选项
        highlightAnswer();
    }


    //根据正确答案用不同背景色区分正确的选项
    public final void highlightAnswer(){
        //选中的答案设为错误背景
        if(getIntent().getStringExtra("answer").equals("A")){
            // The "answer", "tv_a", "tv_b" and "tv_c" extras must all be non-null, because equals
            // is called on each of them.
            optionAView.setBackgroundResource(R.drawable.ic_game_result_wrongbg);
            optionAView.setTextColor(Color.WHITE);
        }
        if(getIntent().getStringExtra("answer").equals("B")){
            optionBView.setBackgroundResource(R.drawable.ic_game_result_wrongbg);
            optionBView.setTextColor(Color.WHITE);
        }
        if(getIntent().getStringExtra("answer").equals("C")){
            optionCView.setBackgroundResource(R.drawable.ic_game_result_wrongbg);
            optionCView.setTextColor(Color.WHITE);
        }

        //正确答案设为正确背景
        if(getIntent().getStringExtra("tv_a").equals(question.getAnswer())){
            // Right marks are applied after wrong marks, so when the picked option is also
            // correct, the right background wins. For example, answer "B" with tv_b equal to the
            // correct answer leaves B on the right background. If two option texts equal the
            // answer, both are marked.
            optionAView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
            optionAView.setTextColor(Color.WHITE);
        }
        if(getIntent().getStringExtra("tv_b").equals(question.getAnswer())){
            optionBView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
            optionBView.setTextColor(Color.WHITE);
        }
        if(getIntent().getStringExtra("tv_c").equals(question.getAnswer())){
            optionCView.setBackgroundResource(R.drawable.ic_game_result_rightbg);
            optionCView.setTextColor(Color.WHITE);
        }
    }
}
