/*
 * Builds percent multiple-choice questions and maps score text to a tier resource id.
 * createQuestion draws operands with randomInt, puts the question, answer and two distractors into
 * a TwoQuesBean, then copies them onto the returned QuesBean; only code 0 fills it in. getInstance
 * lazily creates one shared instance.
 */
package calc.quiz;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

public final class PercentQuestionFactory {
    public static volatile PercentQuestionFactory instance;
    /**
     * Null, empty or unparseable text counts as score 0, which iconForScore maps to 0.
     */
    public static int iconForScoreText(String score){
        int s=0;
        if(score==null||"".equals(score)){
            s=0;
        }else{
            try {
                s= Integer.parseInt(score);
            }catch (Exception e){
                s=0;
            }
        }

        return iconForScore(s);
    }
    //Resource id for the score's tier, 0 below 2000.
    public static int iconForScore(int score){
        if((score>1999)&(score<=4999)){
            return 2131230967;
        }else if((score>4999)&(score<=9999)){
            return 2131230966;
        }else if(score>9999){
            return 2131230965;
        }
        return 0;
    }
    
    /**
     * Double-checked locking on the volatile field creates at most one instance across threads.
     */
    public static PercentQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (PercentQuestionFactory.class) {
                if (instance == null) {
                    instance = new PercentQuestionFactory();
                }
            }
        }
        return instance;
    }

    public QuesBean createQuestion(int code) {
        QuesBean questionBean = new QuesBean();
        if (code == 0) {
            //三位数 × (百分数 ± 百分数)
            TwoQuesBean quesBean = new TwoQuesBean();
            // randomInt(1, 9) yields 2..9, so two1 is a multiple of ten from 220 to 990.
            int two1 = randomInt(1, 9) * 100 + (int) randomInt(1, 9) * 10;
            String pSign = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
            
            int per2 = 0;
            int per1 = 0;
            int per3 = 0;
            // For +, per1 is 2..8 and per2 is at most 9 - per1, so per3 stays at or below 9; for
            // -, per1 is 3..9 and per2 is 2..per1 - 1, so per3 stays positive.
            if (pSign.equals("+")) {
                per1 = randomInt(1, 8);
                per2 = randomInt(1, 9 - per1);
                per3 = per1 + per2;
            } else {
                per1 = randomInt(2, 9);
                per2 = randomInt(1, per1 - 1);
                per3 = per1 - per2;
            }
            
            //结果
            int i = (int) (per3 * 0.1 * two1);
            // Example: 450 × (30%+20%) gives per3 5 and i = (int)(5 × 0.1 × 450) = 225.
            quesBean.setShowStr(two1 + " × (" + per1 + "0%" + pSign + per2 + "0%) =  ?");
            Log.d("TAG", "i3: " + per3);
            Log.d("TAG", "createQuesGardeOne: " + i);
            quesBean.setResult2("" + (int) i);
            quesBean.setWrongResult("" + (int) (i + 2));
            quesBean.setWrongResult2("" + (int) (i - 2));
            
            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            // ErrorStr takes the answer minus 2 and ErrorStr2 the answer plus 2, so 225 gives 223
            // and 227.
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));
            
        }
        return questionBean;
    }
    
    
    /**
     * Returns a value from a + 1 through b inclusive, or a when a >= b, so randomInt(1, 2) is
     * always 2.
     */
    public int randomInt(int a, int b) {
        
        if (a >= b) return a;
        Random random = new Random();
        int i = random.nextInt(b - a) + a + 1;
        return i;
        
    }
}
