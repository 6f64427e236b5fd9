/*
 * Generates four kinds of number-series questions, chosen by index. Index 0 gives four consecutive
 * multiples of a small number, 1 a chain of fractions, 2 a series where each term from the third
 * on is the product of the two before it, and 3 that same series reversed. Each case blanks one
 * random term, parses the JSON-wrapped series into a NumericalLawBean, and fills a new QuesBean
 * through QuestionHelper. It then adds two distractors near the answer and stores the bean in a
 * per-kind field before returning it. Any other index returns null.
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

public final class MixedSeriesQuestion {
    public static volatile MixedSeriesQuestion instance;
    /**
     * Double-checked locking on the volatile field means concurrent first calls create a single
     * shared instance.
     */
    public static MixedSeriesQuestion getInstance() {
        if (instance == null) {
            synchronized (MixedSeriesQuestion.class) {
                if (instance == null) {
                    instance = new MixedSeriesQuestion();
                }
            }
        }
        return instance;
    }
	/**
	 * plainBean, productBean, thirdTermBean and fractionBean hold the latest question from index
	 * 0, 3, 2 and 1 respectively. Each is replaced on the next call to its case, and all are
	 * public and shared by every user of the singleton.
	 */
	public QuesBean plainBean;
	public QuesBean productBean;
	public QuesBean thirdTermBean;
	public QuesBean fractionBean;
    public QuesBean createQuestion(int index) {
        NumericalLawBean numericalLawBean;
        switch (index) {
            case 0:
                Random ra = new Random();
                JSONObject json = new JSONObject();
                String s ;
                ArrayList<Object> result1 = new ArrayList<>();
                            // for1 (1..6) never changes in the loop, while c1 starts at 10..15 and
                            // rises by one. The stored terms are therefore for1*c1, for1*(c1+1)
                            // and so on; for example, 3 and 12 give 36, 39, 42, 45. The fourth
                            // term is at most 6*18 = 108.
                            int for1 =ra.nextInt(6)+1;
                        int c1 = ra.nextInt(6)+10 ;
                        // Once four terms are stored the size stays at 4, so the while test always
                        // passes and only the 10000 bound ends the loop. With for1 = 1 that takes
                        // close to ten thousand passes.
                        do {
                            int for2 = for1 * c1 ;
                            if(for2 < 10000){
                                c1++;
                                if(result1.size()<4){
                                result1.add(for2);}
                }else break;
                } while (result1.size()<=10 );
                int pos = ra.nextInt(result1.size()) ;
                s = result1.get(pos).toString();
                // The blanked slot becomes the literal "()", and s keeps the removed number as the
                // answer.
                result1.set(pos,"()") ;
                try {
                    // Stripping the first and last characters of the list's toString removes the
                    // surrounding brackets.
                    json.put("result",result1.toString().substring(1,result1.toString().length()-1)) ;
                    Log.d("json",json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json.toString(),NumericalLawBean.class);
                QuesBean quesBean1 = new QuesBean() ;
                StringBuilder stringBuilder = new StringBuilder();
                // First distractor: an offset of +1 when fillQuestion returns 0; otherwise -1,
                // unless answer-1 would be zero or less, in which case +1.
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
                plainBean = quesBean1;
                plainBean.setType("非表内等比数列") ;
                return plainBean;
            case 1:
                Random ra1 = new Random();
                JSONObject json2 = new JSONObject();
                ArrayList<String> strings = new ArrayList<>();
                // numerator and the step (named denominator) are each 1..9. Each fraction's
                // denominator is the step above its numerator, and both parts rise by the step, so
                // each numerator equals the previous denominator. Example: 2 and 3 give 2/5, 5/8,
                // 8/11, 11/14.
                int numerator = ra1.nextInt(9) + 1;
                int denominator = ra1.nextInt(9) + 1;
                int numerator1 = denominator + numerator;
                // Ten passes run, but only the first four add a fraction; the later passes change
                // nothing.
                for (int i = 0; i < 10; i++) {
                    if (strings.size() < 4) {
                        strings.add(numerator + "/" + numerator1);
                        numerator += denominator;
                        numerator1 += denominator;
                    }
                }
                // pos and s are the variables declared in case 0, because a switch's case
                // declarations share one scope; both are assigned here before use.
                pos = ra1.nextInt(strings.size());
                s = strings.get(pos);
                strings.set(pos, "()");
                try {
                    json2.put("result", strings.toString().substring(1, strings.toString().length() - 1));
                    Log.d("json", json2.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json2.toString(), NumericalLawBean.class);
                QuesBean quesBean2 = new QuesBean();
                StringBuilder ken = new StringBuilder();
                if (QuestionHelper.fillQuestion(quesBean2, QuestionHelper.buildQuestionText(strings, 1, strings.toString(), 1, ken, "括号中应填入下面哪个数字"), s, ra1, 2) == 0) {
                    // Distractors keep the answer's denominator and shift only its numerator: +1
                    // when fillQuestion returns 0, otherwise -1 unless that reaches zero.
                    String[] s1 = s.split("/");
                    int a = Integer.parseInt(s1[0]) + 1;
                    quesBean2.setErrorStr(a + "/" + s1[1]);

                } else {
                    String[] s1 = s.split("/");
                    int a = Integer.parseInt(s1[0]) - 1;
                    String s2 = a + "/" + s1[1];
                    if (s2 == null || a <= 0) {
                        int b = Integer.parseInt(s1[0]) + 1;
                        s2 = b + "/" + s1[1];
                        quesBean2.setErrorStr(s2);
                    }else{
                        quesBean2.setErrorStr(s2);

                    }
                }
                //第二个干扰项
                if (ra1.nextInt(2) == 0) {
                    String[] s1 = s.split("/");
                    int a = Integer.parseInt(s1[0]) + 2 ;
                    String s3 = a+"/"+s1[1];
                    quesBean2.setErrorStr2(s3);
                } else {
                    //减去之后是0或负数
                    String[] s1 = s.split("/");
                    int b = Integer.parseInt(s1[0]) - 2 ;
                    String s3 = b+"/"+s1[1];
                    if(s3 == null||Integer.parseInt(s1[0]) - 2<=0){
                        b = Integer.parseInt(s1[0]) + 2 ;
                        s3 = b+"/"+s1[1];
                        quesBean2.setErrorStr2(s3);
                    }else {
                        quesBean2.setErrorStr2(s3);
                    }
                }
                fractionBean = quesBean2;
                fractionBean.setType("各项分子差相同，分母差相同") ;
                return fractionBean;
            // Index 3 is listed before index 2; the order has no effect because every case
            // returns.
            case 3 :
                Random ra2 = new Random();
                JSONObject json1 = new JSONObject();
                String s1;
                ArrayList<Object> result2 = new ArrayList<>();
                // The first term is 1 or 2, and because nextInt(1) is always 0 the second is
                // always 2. Each new term is the product of the previous two, and the pair then
                // slides forward by one.
                int for12 =ra2.nextInt(2)+1;
                int c12 = ra2.nextInt(1)+2 ;
                    result2.add(for12);
                    result2.add(c12);
                    // With start 1 the stored list is 1, 2, 2, 4, 8; with start 2 it is 2, 2, 4,
                    // 8, 32. Products keep being computed past the fifth term until one reaches
                    // 200 (8*32 = 256), which ends the loop.
                    while (true) {
                        int for2 = for12 * c12 ;
                        if(for2 < 200){
                            if(result2.size()<5){
                                result2.add(for2);}
                            for12 = c12;
                            c12 = for2;
                        }else break;
                    }
                    // Reversing makes each term the product of the two after it, giving 8, 4, 2,
                    // 2, 1 or 32, 8, 4, 2, 2.
                    Collections.reverse(result2);
                // With five terms pos2 is 0..4. The answer can be 1 or 2, where the positive
                // fallbacks below apply; for example, answer 1 always gets distractors 2 and 3.
                int pos2 = ra2.nextInt(result2.size());
                s1 = result2.get(pos2).toString();
                result2.set(pos2,"()") ;
                try {
                    json1.put("result",result2.toString().substring(1,result2.toString().length()-1)) ;
                    Log.d("json",json1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json1.toString(),NumericalLawBean.class);
                QuesBean quesBean3 = new QuesBean() ;
                StringBuilder stringBuilder2 = new StringBuilder();
                if(QuestionHelper.fillQuestion(quesBean3,QuestionHelper.buildQuestionText(result2,1,result2.toString(),1,stringBuilder2,"括号中应填入下面哪个数字"),s1, ra2,2)==0){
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
                productBean = quesBean3;
                productBean.setType("第一项等于后两项之积") ;
                return productBean;
            case 2 :
                Random ra3 = new Random();
                JSONObject json3 = new JSONObject();
                String s2 ;
                ArrayList<Object> result3 = new ArrayList<>();
                // Uses the same seeds and loop as index 3, but the list stays in generation order.
                // Each term from the third on is the product of the two before it: 1, 2, 2, 4, 8
                // or 2, 2, 4, 8, 32.
                int for13 =ra3.nextInt(2)+1;
                int c13 = ra3.nextInt(1)+2 ;
                result3.add(for13);
                result3.add(c13);
                while (true){
                    int for2 = c13 * for13 ;
                    if(for2<200){
                        if(result3.size()<5){
                            result3.add(for2);}
                        for13 = c13 ;
                        c13 = for2 ;
                    }else {break;}
                }
                int pos3 = ra3.nextInt(result3.size());
                s2 = result3.get(pos3).toString();
                result3.set(pos3,"()") ;
                try {
                    json3.put("result",result3.toString().substring(1,result3.toString().length()-1)) ;
                    Log.d("json",json3.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json3.toString(),NumericalLawBean.class);
                QuesBean quesBean4 = new QuesBean() ;
                StringBuilder stringBuilder3 = new StringBuilder();
                if(QuestionHelper.fillQuestion(quesBean4,QuestionHelper.buildQuestionText(result3,1,result3.toString(),1,stringBuilder3,"括号中应填入下面哪个数字"),s2, ra3,2)==0){
                    QuestionHelper.setErrorWithOffset(s2,1,quesBean4) ;
                }else {
                    //减去之后是0或负数
                    if (Integer.parseInt(s2) - 1 <= 0) {
                        QuestionHelper.setErrorWithOffset(s2,1,quesBean4) ;
                    } else {
                        QuestionHelper.setErrorWithOffset(s2,-1,quesBean4) ;
                    }
                }
                //第二个干扰项
                if (ra3.nextInt(2) == 0) {
                    QuestionHelper.setError2WithOffset(s2,2,quesBean4) ;
                } else {
                    //减去之后是0或负数
                    if (Integer.parseInt(s2) - 2 <= 0) {
                        QuestionHelper.setError2WithOffset(s2,2,quesBean4) ;
                    } else {
                        QuestionHelper.setError2WithOffset(s2,-2,quesBean4) ;
                    }
                }
                thirdTermBean = quesBean4;
                thirdTermBean.setType("第三项等于前两项之积") ;
                return thirdTermBean;
            // Any index outside 0..3 returns null and leaves all four fields unchanged.
            default:
                return null;
        }
	}
}
