/*
 * Generates one multiple-choice number-sequence question per call, in which a term of a short
 * integer sequence is replaced by "()" and must be recovered. createQuestion picks the puzzle kind
 * from its action argument. Action 0 builds a four-term constant-step sequence, rising or falling
 * at random. Action 1 hides one entry of a fixed nine-number list made of triples whose middle
 * equals the sum of its neighbours. Each branch renders the stem through QuestionHelper, keeps the
 * hidden value as the answer and sets two distractors from it, then stores the question in the
 * field for its kind on the shared singleton.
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

public final class SimpleSequenceGenerator {
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there hands other
     * threads a fully constructed object.
     */
    public static volatile SimpleSequenceGenerator instance;
    /**
     * Last question built by action 0, overwritten on every such call and also returned to the
     * caller.
     */
    public QuesBean differenceQues;
    /**
     * Last question built by action 1, overwritten on every such call.
     */
    public QuesBean sumQues;

    /**
     * The unlocked first check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static SimpleSequenceGenerator getInstance() {
        if (instance == null) {
            synchronized (SimpleSequenceGenerator.class) {
                if (instance == null) { instance = new SimpleSequenceGenerator(); }
            }
        }
        return instance;
    }

    /**
     * Builds a new question for action 0 or 1 and returns null for any other value, so callers
     * must handle null.
     */
    public final QuesBean createQuestion(int action){
        switch (action){
            case 0:
                Random random = new Random();
                QuesBean ques;
                int x;
                int y;
                String result_a;
                JSONObject a=new JSONObject();
                ArrayList<Object> list = new ArrayList<>();
                // Coin flip between a rising and a falling sequence.
                if(random.nextInt(2)==0){
                    // Start 1..18 and step 1..9, so the fourth term is at most 18+27=45, below
                    // 100, and four terms are always stored; start 5, step 3 gives 5, 8, 11, 14.
                    x=random.nextInt(18)+1;
                    list.add(x);
                    y=random.nextInt(9)+1;
                    // The loop runs on until x reaches 100 only to end; values after the fourth
                    // term are dropped.
                    while(x<100){
                        x+=y;
                        if(list.size()<4){
                            list.add(x);
                        }
                    }
                    int xx = random.nextInt(list.size());//0~3  当前数字索引

                    result_a = list.get(xx)+"";//记录当前索引数值作为正确答案

                    // The marker replaces the answer in place, so the sequence keeps its order,
                    // e.g. 5, (), 11, 14.
                    list.set(xx,"()");
                    try {
                        // Cutting the first and last characters strips the brackets of
                        // ArrayList.toString, giving text such as "5, (), 11, 14".
                        a.put("result",list.toString().substring(1,list.toString().length()-1));
                        Log.d("json",a.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(a.toString(), NumericalLawBean.class);
                    ques = new QuesBean();
                    // The trailing prompt asks which of the numbers below belongs in the
                    // parentheses.
                    String stem = QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                    // The returned int picks the first distractor's direction: 0 means answer plus
                    // one, anything else answer minus one.
                    int shuf = QuestionHelper.fillQuestion(ques, stem, result_a, random, 2);
                    if(shuf==0){
                        QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                    }else{
                        // Switches to +1 when minus one would give zero or less, so answer 1 gets
                        // distractor 2, not 0.
                        if(Integer.parseInt(result_a)-1<=0){
                            QuestionHelper.setErrorWithOffset(result_a, 1, ques);
                        }else{
                            QuestionHelper.setErrorWithOffset(result_a, -1, ques);
                        }
                    }
                    // The second distractor sits two away, its direction set by a fresh coin flip
                    // and again forced upward when answer minus two is not positive; answer 2 can
                    // thus get distractors 1 and 4.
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
                    // Start 40..99 and step 1..9, so the fourth term is at least 40-27=13; every
                    // answer here is at least 13 and the zero guards below never switch direction.
                    x=random.nextInt(60)+40;
                    y=random.nextInt(9)+1;
                    list.add(x);
                    // Counts down past zero only to end the loop; just the first four terms are
                    // kept.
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
                        a.put("result",list.toString().substring(1,list.toString().length()-1));
                        Log.d("json",a.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean result = (NumericalLawBean) CalcUtils.fromJson(a.toString(), NumericalLawBean.class);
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
                // Both directions meet here; the label means the difference between adjacent terms
                // is the same.
                differenceQues=ques;
                differenceQues.setType("前后两项的差相同");
                return differenceQues;
            case 1:
                random = new Random();
                JSONObject b=new JSONObject();
                ArrayList<Object> blist = new ArrayList<>();
                // Nine fixed numbers forming triples 1 3 2, 3 7 4 and 5 11 6, each middle value
                // being the sum of its neighbours; only the hidden position varies.
                blist.add(1);
                blist.add(3);
                blist.add(2);
                blist.add(3);
                blist.add(7);
                blist.add(4);
                blist.add(5);
                blist.add(11);
                blist.add(6);
                // Any of the nine positions 0..8 can be hidden, including outer members of a
                // triple.
                int xx = random.nextInt(blist.size());
                String result_b = blist.get(xx)+"";
                blist.set(xx,"()");
                try {
                    b.put("result",blist.toString().substring(1,blist.toString().length()-1));
                    Log.d("json",b.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ques = new QuesBean();
                String stem = QuestionHelper.buildQuestionText(blist, 1, blist.toString(), 1, new StringBuilder(), "括号中应填入下面哪个数字");
                int shuf = QuestionHelper.fillQuestion(ques, stem, result_b, random, 2);
                if(shuf==0){
                    QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                }else{
                    // Hiding the 1 sends both distractors upward, to 2 and 3, whatever the shuffle
                    // result and coin flip.
                    if(Integer.parseInt(result_b)-1<=0){
                        QuestionHelper.setErrorWithOffset(result_b, 1, ques);
                    }else{
                        QuestionHelper.setErrorWithOffset(result_b, -1, ques);
                    }
                }
                if(random.nextInt(2)==0){
                    QuestionHelper.setError2WithOffset(result_b, 2, ques);
                }else{
                    if(Integer.parseInt(result_b)-2<=0){
                        QuestionHelper.setError2WithOffset(result_b, 2, ques);
                    }else{
                        QuestionHelper.setError2WithOffset(result_b, -2, ques);
                    }
                }
                sumQues=ques;
                sumQues.setType("中间项等于前后两项之和");
                return sumQues;
            // Unknown actions give no question and leave both fields unchanged.
            default:
                return null;
        }
    }
}
