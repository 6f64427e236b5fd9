/*
 * Generates one multiple-choice number-sequence question per call, in which one of four terms is
 * replaced by "()" and must be found. Action 0 builds a constant-step sequence, rising from 1..18
 * or falling from 40..99. Action 1 builds a sequence whose step grows by a fixed amount each term,
 * with all shown terms between 1 and 19. Every branch keeps the hidden term as the answer, renders
 * the stem through QuestionHelper and sets distractors one and two away from it, nudged upward
 * when they would not be positive. The question is stored in the singleton's field for its kind
 * and returned.
 */
package app.puzzle;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.NumericalLawBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import helper.QuestionHelper;
import quiz.CalcUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class StepSequenceGenerator {
    /**
     * Created lazily by getInstance; volatile so the double-checked locking publishes a fully
     * built object to other threads.
     */
    public static volatile StepSequenceGenerator instance;
    /**
     * Last action-0 question, replaced on each such call.
     */
    public QuesBean differenceQues;
    /**
     * Last action-1 question, replaced on each such call.
     */
    public QuesBean sumQues;

    /**
     * A second null check under the lock keeps two racing threads from each creating an instance.
     */
    public static StepSequenceGenerator getInstance() {
        if (instance == null) {
            synchronized (StepSequenceGenerator.class) {
                if (instance == null) { instance = new StepSequenceGenerator(); }
            }
        }
        return instance;
    }

    /**
     * Returns a new question for action 0 or 1 and null for anything else.
     */
    public final QuesBean createQuestion(int action){
        switch (action){
            case 0:
                Random random = new Random();
                QuesBean ques;
                int x;
                int y;
                int z;
                String result_a;
                JSONObject a1=new JSONObject();
                ArrayList<Object> list = new ArrayList<>();
                if(random.nextInt(2)==0){
                    // Start 1..18, step 1..9: the fourth term is at most 45, so four terms are
                    // always stored before x reaches 100; start 2, step 4 gives 2, 6, 10, 14.
                    x=random.nextInt(18)+1;
                    list.add(x);
                    y=random.nextInt(9)+1;
                    // Steps past the fourth term only end the loop and are discarded.
                    while(x<100){
                        x+=y;
                        if(list.size()<4){
                            list.add(x);
                        }
                    }
                    int xx = random.nextInt(list.size());//0~3  当前数字索引

                    result_a = list.get(xx)+"";//记录当前索引数值作为正确答案

                    list.set(xx,"()");
                    try {
                        // Removing the list brackets gives text such as "2, (), 10, 14".
                        a1.put("result",list.toString().substring(1,list.toString().length()-1));
                        Log.d("json",a1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(a1.toString(), NumericalLawBean.class);
                    ques = new QuesBean();
                    String stem = QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                    // A return of 0 makes the first distractor answer plus one; any other value
                    // tries answer minus one.
                    int shuf = QuestionHelper.fillQuestion(ques, stem, result_a, random, 2);
                    if(shuf==0){
                        QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                    }else{
                        // Minus one is refused when it would reach zero or less, so answer 1 gets
                        // 2.
                        if(Integer.parseInt(result_a)-1<=0){
                            QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                        }else{
                            QuestionHelper.setErrorWithOffset(result_a, -1, ques);
                        }
                    }
                    // Second distractor two away in a random direction, forced upward when answer
                    // minus two is not positive.
                    if(random.nextInt(2)==0){
                        QuestionHelper.setError2WithOffset(result_a, 2, ques);
                    }else{
                        if(Integer.parseInt(result_a)-2<=0){
                            QuestionHelper.setError2WithOffset(result_a, 2, ques);
                        }else{
                            QuestionHelper.setError2WithOffset(result_a, -2, ques);
                        }
                    }
                }else{
                    // Start 40..99 minus three steps of at most 9 leaves every answer at least 13,
                    // so the zero guards below never change direction here.
                    x=random.nextInt(60)+40;
                    y=random.nextInt(9)+1;
                    list.add(x);
                    // Counting below zero only terminates the loop.
                    while(x>0){
                        x-=y;
                        if(list.size()<4){
                            list.add(x);
                        }
                    }
                    int xx = random.nextInt(list.size());
                    result_a = list.get(xx)+"";
                    list.set(xx,"()");
                    try {
                        a1.put("result",list.toString().substring(1,list.toString().length()-1));
                        Log.d("json",a1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(a1.toString(), NumericalLawBean.class);
                    ques = new QuesBean();
                    String stem = QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                    int shuf = QuestionHelper.fillQuestion(ques, stem, result_a, random, 2);
                    if(shuf==0){
                        QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                    }else{
                        if(Integer.parseInt(result_a)-1<=0){
                            QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                        }else{
                            QuestionHelper.setErrorWithOffset(result_a, -1, ques);
                        }
                    }
                    if(random.nextInt(2)==0){
                        QuestionHelper.setError2WithOffset(result_a, 2, ques);
                    }else{
                        if(Integer.parseInt(result_a)-2<=0){
                            QuestionHelper.setError2WithOffset(result_a, 2, ques);
                        }else{
                            QuestionHelper.setError2WithOffset(result_a, -2, ques);
                        }
                    }
                }
                // Shared label for both directions; it says adjacent terms differ by the same
                // amount.
                differenceQues=ques;
                differenceQues.setType("前后两项的差相同");
                return differenceQues;
            case 1:
                random = new Random();
                JSONObject b=new JSONObject();
                ArrayList<Object> blist = new ArrayList<>();
                if(random.nextInt(2)==0){
                    // Start 1..3, first step 1..2, growth 1..2; even the largest case 3, 5, 9, 15
                    // stays under 20 after three steps, so four terms are always stored, and the
                    // smallest case is 1, 2, 4, 7.
                    x=random.nextInt(3)+1;
                    y=random.nextInt(2)+1;
                    z=random.nextInt(2)+1;
                    blist.add(x);
                    // 步长每次增加 z
                    while(x<20){
                        // The step grows after it is applied, so the first gap is y and each later
                        // gap is z larger; x=2, y=1, z=2 gives 2, 3, 6, 11.
                        x+=y;
                        y+=z;
                        // Iterations after the fourth term only drive x to 20 so the loop ends.
                        if(blist.size()<4){
                            blist.add(x);
                        }
                    }
                    int xx = random.nextInt(blist.size());//0~3  当前数字索引

                    String result_b = blist.get(xx)+"";//记录当前索引数值作为正确答案

                    // The hidden term can be any of the four, including the starting value.
                    blist.set(xx,"()");
                    try {
                        b.put("result",blist.toString().substring(1,blist.toString().length()-1));
                        Log.d("json",b.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(b.toString(), NumericalLawBean.class);
                    ques = new QuesBean();
                    String stem = QuestionHelper.buildQuestionText(blist, 1, blist.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                    // The returned int decides whether the first distractor goes up or down by
                    // one.
                    int shuf = QuestionHelper.fillQuestion(ques, stem, result_b, random, 2);
                    if(shuf==0){
                        QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                    }else{
                        // Answers here can be as small as 1, so this guard can force the
                        // distractor upward.
                        if(Integer.parseInt(result_b)-1<=0){
                            QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                        }else{
                            QuestionHelper.setErrorWithOffset(result_b, -1, ques);
                        }
                    }
                    // The second distractor's direction comes from a separate coin flip,
                    // independent of the first.
                    if(random.nextInt(2)==0){
                        QuestionHelper.setError2WithOffset(result_b, 2, ques);
                    }else{
                        if(Integer.parseInt(result_b)-2<=0){
                            QuestionHelper.setError2WithOffset(result_b, 2, ques);
                        }else{
                            QuestionHelper.setError2WithOffset(result_b, -2, ques);
                        }
                    }
                }else{
                    // Start 17..19 with the same step and growth ranges; the steepest case 17, 15,
                    // 11, 5 still leaves four positive terms, so every answer is at least 5.
                    x=random.nextInt(3)+17;
                    y=random.nextInt(2)+1;
                    z=random.nextInt(2)+1;
                    blist.add(x);
                    // Because the step only grows, x is bound to fall to zero or below and end the
                    // loop.
                    while(x>0){
                        x-=y;
                        y+=z;
                        // Only the start and the next three values are kept.
                        if(blist.size()<4){
                            blist.add(x);
                        }
                    }
                    int xx = random.nextInt(blist.size());
                    String result_b = blist.get(xx)+"";
                    blist.set(xx,"()");
                    try {
                        b.put("result",blist.toString().substring(1,blist.toString().length()-1));
                        Log.d("json",b.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(b.toString(), NumericalLawBean.class);
                    ques = new QuesBean();
                    String stem = QuestionHelper.buildQuestionText(blist, 1, blist.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                    int shuf = QuestionHelper.fillQuestion(ques, stem, result_b, random, 2);
                    if(shuf==0){
                        QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                    }else{
                        // With every answer at least 5, this guard never fires in this branch.
                        if(Integer.parseInt(result_b)-1<=0){
                            QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                        }else{
                            QuestionHelper.setErrorWithOffset(result_b, -1, ques);
                        }
                    }
                    if(random.nextInt(2)==0){
                        QuestionHelper.setError2WithOffset(result_b, 2, ques);
                    }else{
                        // Answer minus two is at least 3 here, so the downward option is always
                        // taken when chosen.
                        if(Integer.parseInt(result_b)-2<=0){
                            QuestionHelper.setError2WithOffset(result_b, 2, ques);
                        }else{
                            QuestionHelper.setError2WithOffset(result_b, -2, ques);
                        }
                    }
                }
                // Both growing-step directions share this label, meaning an addition and
                // subtraction pattern within 20.
                sumQues=ques;
                sumQues.setType("20以内加减法规律");
                return sumQues;
            // Other actions return null without touching either stored question.
            default:
                return null;
        }
    }
}
