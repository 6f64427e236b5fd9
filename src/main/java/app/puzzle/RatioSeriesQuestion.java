/*
 * Generates number-series questions in which the ratio between neighbouring terms runs through
 * consecutive integers. Indexes 0 and 1 both delegate to createRatioQuestion, which builds an
 * increasing series, and store the result in firstBean. Index 2 builds a descending series inline
 * and stores it in secondBean. Each path blanks one random term, parses the JSON-wrapped series
 * into a NumericalLawBean, fills a QuesBean through QuestionHelper, and adds two distractors close
 * to the answer. Other indexes return null.
 */
package app.puzzle;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.NumericalLawBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import helper.QuestionHelper;
import quiz.CalcUtils;

public final class RatioSeriesQuestion {
    public static volatile RatioSeriesQuestion instance;
    /**
     * Lazily creates the shared instance, with a second null check under the lock so concurrent
     * first calls build only one.
     */
    public static RatioSeriesQuestion getInstance() {
        if (instance == null) {
            synchronized (RatioSeriesQuestion.class) {
                if (instance == null) {
                    instance = new RatioSeriesQuestion();
                }
            }
        }
        return instance;
    }
	/**
	 * firstBean holds the latest index 0 or 1 question and secondBean the latest index 2 question;
	 * each is replaced on every matching call.
	 */
	public QuesBean firstBean;
	public QuesBean secondBean ;
    public QuesBean createQuestion(int index) {
        NumericalLawBean numericalLawBean;
        switch (index) {
            case 0:
                // createRatioQuestion does not store its result, so this assignment is what
                // records it in firstBean.
                firstBean = createRatioQuestion();
                firstBean.setType("前后两项的商是连续的数") ;
                return firstBean;

            case 1:
                firstBean = createRatioQuestion();
                firstBean.setType("前后两项的商是连续的数") ;
                return firstBean;
            case 2 :
                Random ra2 = new Random();
                JSONObject json1 = new JSONObject();
                String s1 ;
                ArrayList<Object> result2 = new ArrayList<>();
                // Start is 1..3, and the multiplier is fixed at 2 because nextInt(1) is always 0;
                // the multiplier then rises by one per step. Of the five passes only four append,
                // so the fifth product is computed but dropped. Example: 3 gives 3, 6, 18, 72,
                // 360.
                int for12 =ra2.nextInt(3)+1;
                int c12 = ra2.nextInt(1)+2 ;
                result2.add(for12);
                for (int i = 0; i < 5; i++) {
                    for12 *= c12;
                    c12++;
                    if(result2.size()<5){
                        result2.add(for12);}
                }
                // Reversed, the series falls with ratios 5, 4, 3, 2, for example 360, 72, 18, 6,
                // 3; the largest possible term is 3*2*3*4*5 = 360.
                Collections.reverse(result2);
                int pos1 = ra2.nextInt(result2.size());
                s1 = result2.get(pos1).toString();
                result2.set(pos1,"()") ;
                try {
                    json1.put("result",result2.toString().substring(1,result2.toString().length()-1)) ;
                    Log.d("json",json1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json1.toString(),NumericalLawBean.class);
                QuesBean quesBean3 = new QuesBean() ;
                StringBuilder stringBuilder = new StringBuilder();
                // First distractor: an offset of +1 when fillQuestion returns 0; otherwise -1,
                // unless answer-1 would be zero or less. The second distractor, below, is a random
                // ±2 with the same positive check.
                if(QuestionHelper.fillQuestion(quesBean3,QuestionHelper.buildQuestionText(result2,1,result2.toString(),1,stringBuilder,"括号中应填入下面哪个数字"),s1, ra2,2)==0){
                    QuestionHelper.setErrorWithOffset(s1,1,quesBean3) ;
                }else {
                    //减去之后是0或负数
                    if (Integer.parseInt(s1) - 1 <= 0) {
                        QuestionHelper.setErrorWithOffset(s1,1,quesBean3) ;
                    } else {
                        QuestionHelper.setErrorWithOffset(s1,-1,quesBean3) ;
                    }
                }

                //第二个干扰项
                if (ra2.nextInt(2) == 0) {
                    QuestionHelper.setError2WithOffset(s1,2,quesBean3) ;
                } else {
                    //减去之后是0或负数
                    if (Integer.parseInt(s1) - 2 <= 0) {
                        QuestionHelper.setError2WithOffset(s1,2,quesBean3) ;
                    } else {
                        QuestionHelper.setError2WithOffset(s1,-2,quesBean3) ;
                    }
                }
                secondBean = quesBean3;
                secondBean.setType("前后两项的商是连续的数") ;
                return secondBean;
            default:
                return null;
        }
	}
	/**
	 * Builds and returns a fresh question without storing or labelling it; the caller assigns it
	 * and sets its type.
	 */
	public QuesBean createRatioQuestion() {
		NumericalLawBean numericalLawBean;
        Random ra2 = new Random();
        JSONObject json1 = new JSONObject();
        String s1 ;
        ArrayList<Object> result2 = new ArrayList<>();
        // Start is 1 or 2, the multiplier starts at 2 and grows by one, and there are four steps,
        // so there are always five terms: 1, 2, 6, 24, 120 or 2, 4, 12, 48, 240. For an answer of
        // 1 or 2 the second distractor always comes out as answer+2.
        int for12 =ra2.nextInt(2)+1;
        int c12 = ra2.nextInt(1)+2 ;
        result2.add(for12);
        for (int i = 0; i < 4; i++) {
            for12 *= c12;
            c12 += 1 ;
                result2.add(for12);
        }
        int pos1 = ra2.nextInt(result2.size());
                        s1 = result2.get(pos1).toString();
         result2.set(pos1,"()") ;
                        try {
                            json1.put("result",result2.toString().substring(1,result2.toString().length()-1)) ;
                            Log.d("json",json1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json1.toString(),NumericalLawBean.class);
                        QuesBean quesBean3 = new QuesBean() ;
                        StringBuilder stringBuilder1 = new StringBuilder();
                        if(QuestionHelper.fillQuestion(quesBean3,QuestionHelper.buildQuestionText(result2,1,result2.toString(),1,stringBuilder1,"括号中应填入下面哪个数字"),s1, ra2,2)==0){
                            QuestionHelper.setErrorWithOffset(s1,1,quesBean3) ;
                        }else {
                            //减去之后是0或负数
                            if (Integer.parseInt(s1) - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(s1,1,quesBean3) ;
                            } else {
                                QuestionHelper.setErrorWithOffset(s1,-1,quesBean3) ;
                            }
                        }

                        //第二个干扰项
                        if (ra2.nextInt(2) == 0) {
                            QuestionHelper.setError2WithOffset(s1,2,quesBean3) ;
                        } else {
                            //减去之后是0或负数
                            if (Integer.parseInt(s1) - 2 <= 0) {
                                QuestionHelper.setError2WithOffset(s1,2,quesBean3) ;
                            } else {
                                QuestionHelper.setError2WithOffset(s1,-2,quesBean3) ;
                            }
                        }
                        return quesBean3;	}
}
