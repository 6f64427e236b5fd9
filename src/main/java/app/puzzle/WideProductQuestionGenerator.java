/*
 * Makes a fill-in-the-blank question from six consecutive terms of the form (k−1)×k and hides one
 * at random. The hidden term becomes the answer of a QuesBean, alongside two wrong choices at
 * small offsets from it. One shared instance comes from getInstance, and every generate call
 * overwrites the ques field.
 */
package app.puzzle;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.Random;

/**
 * 出题管理器
 */
public final class WideProductQuestionGenerator {
    public QuesBean ques;

    /**
     * Set lazily by getInstance; the volatile field plus the second null check inside the lock
     * stop two concurrent first calls from each building an instance.
     */
    public static volatile WideProductQuestionGenerator instance = null;//判斷是否有控制器
    public static WideProductQuestionGenerator getInstance() {
        if (instance==null) {//判斷是否有控制器
            synchronized (WideProductQuestionGenerator.class) {//建立安全線程
                if (instance==null) {//判斷是否有控制器
                    instance =new WideProductQuestionGenerator();//實例化本類
                }
            }
        }
        return instance;
    }


    public final QuesBean generate(int quaType) {
        switch (quaType) {
            case 0:
                Random r0 = new Random();
                ArrayList data0 = new ArrayList<>();
                String value;
                Random keyrand = new Random();
                // key starts in 1..5, so terms run from 0 (key 1) up to 9×10=90 (key 5); e.g. key
                // 3 gives 6, 12, 20, 30, 42, 56.
                int key = keyrand.nextInt(5) + 1;
                for (int i = 0; i < 6; i++) {
                    int index = (key - 1) * key;
                    key = key + 1;
                    data0.add(index);
                }
                int afterr = r0.nextInt(data0.size());
                value = data0.get(afterr).toString();
                data0.set(afterr, "()");
                ques = new QuesBean();
                StringBuilder builder = new StringBuilder();

                int rightSolution = QuestionHelper.fillQuestion(ques,
                        QuestionHelper.buildQuestionText(data0, 1, data0.toString(), 1, builder, "括号中应填入下面哪个数字"),
                        value, r0, 2);
                if (rightSolution == 0) {
                    QuestionHelper.setErrorWithOffset(value, 1, ques);
                }
                else if (Integer.parseInt(value)-1>0) {
                    QuestionHelper.setErrorWithOffset(value, -1, ques);
                }else {
                    QuestionHelper.setErrorWithOffset(value, 1, ques);
                }
                // Second wrong choice: a coin flip picks value+2; otherwise value−2 if still
                // positive, else value+2, so answer 2 yields 4.
                if (r0.nextInt(2)==0) {
                    QuestionHelper.setError2WithOffset(value,2,ques);
                }
                else if (Integer.parseInt(value)-2>0) {
                    QuestionHelper.setError2WithOffset(value,-2,ques);
                }else {
                    QuestionHelper.setError2WithOffset(value,2,ques);
                }
                break;
            default:
                return null;
        }
        ques.setType("项数x（项数+1）");
        return ques;
    }
}
