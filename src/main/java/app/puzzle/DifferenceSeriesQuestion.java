/*
 * Builds one fill-in-the-blank number-series question whose successive differences are consecutive
 * integers, either rising or falling. createQuestion generates four terms, blanks one at random,
 * and wraps the series in a JSON "result" string that is parsed into a NumericalLawBean. It then
 * passes the question text and the hidden answer to QuestionHelper to fill a QuesBean, and
 * attaches two numeric distractors. The finished bean is kept in lastQuestion, which every caller
 * of the lazily created singleton shares.
 */
package app.puzzle;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.NumericalLawBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import helper.QuestionHelper;
import quiz.CalcUtils;

public final class DifferenceSeriesQuestion {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile DifferenceSeriesQuestion instance;
    /**
     * Checks once without the lock and again inside it, so concurrent first calls still create
     * only one instance.
     */
    public static DifferenceSeriesQuestion getInstance() {
        if (instance == null) {
            synchronized (DifferenceSeriesQuestion.class) {
                if (instance == null) {
                    instance = new DifferenceSeriesQuestion();
                }
            }
        }
        return instance;
    }
    /**
     * Replaced by each call to createQuestion(0); any other index returns null and leaves the
     * previous value, or null, in place.
     */
    public QuesBean lastQuestion;
    public QuesBean createQuestion(int index) {
        NumericalLawBean numericalLawBean;
        switch (index) {
            default:
                return null;
            case 0:
                Random ra = new Random();
                JSONObject json = new JSONObject();
                // Coin flip: 0 builds an increasing series and 1 builds a decreasing one.
                int four = ra.nextInt(2);
                String s ;
                ArrayList<Object> result1 = new ArrayList<>();
                if(four == 0) {
                    // Start is 1..5 and the first difference is 1..5, with each later difference
                    // one larger. Example: start 2 and step 3 give 2, 5, 9, 14, with differences
                    // 3, 4, 5. The largest possible fourth term is 5+5+6+7 = 23, so four terms are
                    // always collected before the 100 bound is reached.
                    int for1 =ra.nextInt(5)+1;
                    result1.add(for1);
                    int c1 = ra.nextInt(5)+1 ;
                    // Stepping continues past the fourth term only until a term reaches 100, which
                    // is what ends the loop; terms after the fourth are computed but not stored.
                    while (true) {
                        int for2 = for1 + c1 ;
                        if(for2 < 100){
                            c1++;
                        if(result1.size()<4){
                            result1.add(for2);
                        }
                        for1 = for2;
                    }else break;
                    }
                    // Any of the four positions can be blanked; s keeps the removed number as the
                    // answer, and its slot becomes the literal "()" placeholder.
                    int pos = ra.nextInt(result1.size()) ;
                    s = result1.get(pos).toString();
                    result1.set(pos,"()") ;
                    try {
                        // ArrayList.toString yields "[2, (), 9, 14]"; the substring drops the
                        // outer brackets, giving "2, (), 9, 14".
                        json.put("result",result1.toString().substring(1,result1.toString().length()-1)) ;
                        Log.d("json",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json.toString(),NumericalLawBean.class);
                    QuesBean quesBean1 = new QuesBean() ;
                    StringBuilder stringBuilder = new StringBuilder();
                    // The return value of fillQuestion picks the direction of the first
                    // distractor. A return of 0 uses an offset of +1; otherwise the offset is -1,
                    // unless answer-1 would be zero or less, in which case it is +1 (answer 1
                    // gives 2).
                    if(QuestionHelper.fillQuestion(quesBean1,QuestionHelper.buildQuestionText(result1,1,result1.toString(),1,stringBuilder,"括号中应填入下面哪个数字"),s, ra,2)==0){
                        QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
                    }else {
                        //减去之后是0或负数
                        if (Integer.parseInt(s) - 1 <= 0) {
                            QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
                        } else {
                            QuestionHelper.setErrorWithOffset(s,-1,quesBean1) ;
                        }
                    }
                    //第二个干扰项
                    if (ra.nextInt(2) == 0) {
                        QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
                    } else {
                        //减去之后是0或负数
                        if (Integer.parseInt(s) - 2 <= 0) {
                            QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
                        } else {
                            QuestionHelper.setError2WithOffset(s,-2,quesBean1) ;
                        }
                    }
                    this.lastQuestion = quesBean1;
                } else {
                    // Descending case: start is 31..99 and the first step is 1..5. The first three
                    // steps total at most 5+6+7 = 18, so the fourth term is at least 13 and all
                    // four terms are positive. Example: 40 with step 2 gives 40, 38, 35, 31.
                    int for1 = ra.nextInt(69)+31;
                    int c1 = ra.nextInt(5)+1 ;
                    result1.add(for1);
                    // Runs until a term drops to zero or below, which guarantees the loop ends;
                    // only the first four terms are stored.
                    while (true) {
                        int for2 = for1 - c1 ;
                        if(for2 > 0){
                            c1++;
                            if (result1.size() < 4) {
                                result1.add(for2);
                            }
                            for1 = for2;
                        }else break;
                    }
                    int pos = ra.nextInt(result1.size()) ;
                    s = result1.get(pos).toString();
                    result1.set(pos,"()") ;
                    try {
                        json.put("result",result1.toString().substring(1,result1.toString().length()-1)) ;
                        Log.d("json",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json.toString(),NumericalLawBean.class);
                    QuesBean quesBean1 = new QuesBean();
                    StringBuilder ken = new StringBuilder() ;
                    if(QuestionHelper.fillQuestion(quesBean1,QuestionHelper.buildQuestionText(result1,1,result1.toString(),1,ken,"括号中应填入下面哪个数字"),s, ra,2)==0){
                        QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
                    }else {
                        //减去之后是0或负数
                        if (Integer.parseInt(s) - 1 <= 0) {
                            QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
                        } else {
                            QuestionHelper.setErrorWithOffset(s,-1,quesBean1) ;
                        }
                    }
                    //第二个干扰项
                    if (ra.nextInt(2) == 0) {
                        QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
                    } else {
                        //减去之后是0或负数
                        if (Integer.parseInt(s) - 2 <= 0) {
                            QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
                        } else {
                            QuestionHelper.setError2WithOffset(s,-2,quesBean1) ;
                        }
                    }
                    this.lastQuestion = quesBean1;
                }
                // Both branches assign lastQuestion before this point, so setType always has a
                // non-null target here.
                lastQuestion.setType("前后两项的差，为连续的数") ;
                break ;
                }
        return lastQuestion;
    }

}
