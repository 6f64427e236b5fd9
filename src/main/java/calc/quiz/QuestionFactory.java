/*
 * Generates fraction and percent multiplication or division questions, each with one correct
 * answer and two distractors. createQuestion branches on code 0 to 4, draws operands through
 * randomInt, builds the strings in a TwoQuesBean and copies them onto the returned QuesBean; other
 * codes return it with nothing set. Fraction answers are left unreduced. getInstance lazily
 * creates one shared instance, and the ViewCallbacks methods do nothing.
 */
package calc.quiz;

import android.util.Log;
import android.view.View;

import ui.ViewCallbacks;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

public class QuestionFactory implements ViewCallbacks {

    public static volatile QuestionFactory instance;
    /**
     * Double-checked locking on the volatile field creates at most one instance across threads.
     */
    public static QuestionFactory getInstance() {
        if (instance == null) {
            synchronized (QuestionFactory.class) {
                if (instance == null) {
                    instance = new QuestionFactory();
                }
            }
        }
        return instance;
    }

    public QuesBean createQuestion(int code) {
        QuesBean questionBean = new QuesBean();
        if (code == 0) {
            TwoQuesBean quesBean = new TwoQuesBean();
            // The denominator is 3..9 and the numerator 2..denominator - 1, since randomInt
            // returns a + 1..b; e.g. 2/5 × 3 gives 6/5, ErrorStr 4/5 and ErrorStr2 8/5.
            int randomInt = randomInt(2, 9);
            int pow = (int) randomInt(1, randomInt - 1);
            int sumInt1 = randomInt(1, 9);
            int i2 = pow * sumInt1;//分子
            quesBean.setShowStr(pow + "/" + randomInt + " × " + sumInt1 + " =  ?");
            quesBean.setResult2(i2 + "/" + randomInt);
            quesBean.setWrongResult((i2 + 2) + "/" + randomInt);
            quesBean.setWrongResult2((i2 - 2) + "/" + randomInt);

            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));

        } else if (code == 1) {
            //分数 × 分数
            TwoQuesBean quesBean = new TwoQuesBean();
            int fenmu1 = (int) randomInt(2, 9);
            int fenzi1 = (int) randomInt(1, fenmu1 - 1);
            int fenmu2 = (int) randomInt(2, 9);
            int fenzi2 = (int) randomInt(1, fenmu2 - 1);

            // Multiplies numerators and denominators without reducing: 2/3 × 3/4 gives 6/12,
            // ErrorStr 8/12 and ErrorStr2 4/12.
            int fenzi = fenzi1 * fenzi2;//分子
            int fenmu = fenmu1 * fenmu2;//分母
            quesBean.setShowStr(fenzi1 + "/" + fenmu1 + " × " + fenzi2 + "/" + fenmu2 + " =  ?");
            Log.d("TAG", "createQuesGardeOne: " + fenzi);
            quesBean.setResult2(fenzi + "/" + fenmu);
            quesBean.setWrongResult((fenzi - 2) + "/" + fenmu);
            quesBean.setWrongResult2((fenzi + 2) + "/" + fenmu);

            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));
        } else if (code == 2) {
            //分数 ÷ 整数
            TwoQuesBean quesBean = new TwoQuesBean();
            int fenmu1 = (int) randomInt(2, 9);
            int fenzi1 = (int) randomInt(1, fenmu1 - 1);
            int fenzi2 = (int) randomInt(1, 9);
            // Dividing by the whole number multiplies the denominator; the divisor is 2..9.
            int fenmu = fenzi2 * fenmu1;
            // 2/5 ÷ 3 gives 2/15. ErrorStr is 2/13 and ErrorStr2 is 2/17.
            quesBean.setShowStr(fenzi1 + "/" + fenmu1 + " ÷ " + fenzi2 + " =  ?");
            quesBean.setResult2(fenzi1 + "/" + fenmu);
            quesBean.setWrongResult(fenzi1 + "/" + (fenmu + 2));
            quesBean.setWrongResult2((fenzi1) + "/" + (fenmu - 2));

            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));

        } else if (code == 3) {
            //分数 ÷ 分数
            TwoQuesBean quesBean = new TwoQuesBean();
            int fenmu1 = (int) randomInt(2, 9);
            int fenzi1 = (int) randomInt(1, fenmu1 - 1);
            int fenmu2 = (int) randomInt(2, 9);
            int fenzi2 = (int) randomInt(1, fenmu2 - 1);

            // Multiplies by the reciprocal: 2/3 ÷ 3/4 gives 8/9, ErrorStr 10/9 and ErrorStr2 6/9.
            int fenzi = fenzi1 * fenmu2;//分子
            int fenmu = fenmu1 * fenzi2;//分母
            quesBean.setShowStr(fenzi1 + "/" + fenmu1 + " ÷ " + fenzi2 + "/" + fenmu2 + " =  ?");
            Log.d("TAG", "createQuesGardeOne: " + fenzi);
            quesBean.setResult2(fenzi + "/" + fenmu);
            quesBean.setWrongResult((fenzi - 2) + "/" + fenmu);
            quesBean.setWrongResult2((fenzi + 2) + "/" + fenmu);

            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));
        } else if (code == 4) {
            //两位*几作百分数
            TwoQuesBean quesBean = new TwoQuesBean();
            // two1 is a multiple of ten from 20 to 90, and per1 is 2..9, shown as a percent from
            // 20% to 90%.
            int two1 = (int) randomInt(1, 9) * 10;
            int per1 = (int) randomInt(1, 9);

            //结果
            int i = (int) (per1 * 0.1 * two1);
            // Example: 40 × 30% gives i = (int)(3 × 0.1 × 40) = 12, with ErrorStr 14 and ErrorStr2
            // 10.
            quesBean.setShowStr(two1 + " × " + per1 * 10 + "% =  ?");
            Log.d("TAG", "createQuesGardeOne: " + i);
            quesBean.setResult2("" + i);
            int i1 = i - 2;
            quesBean.setWrongResult("" + i1);
            quesBean.setWrongResult2("" + (i + 2));

            questionBean.setShowStr(quesBean.getShowStr());
            questionBean.setCorrectStr(String.valueOf(quesBean.getResult2()));
            questionBean.setErrorStr(String.valueOf(quesBean.getWrongResult2()));
            questionBean.setErrorStr2(String.valueOf(quesBean.getWrongResult()));

        }
        return questionBean;
    }



    /**
     * Returns a value from a + 1 through b inclusive, or a when a >= b, drawing from a new Random
     * on each call.
     */
    public int randomInt(int a, int b) {

        if (a >= b) return a;
        Random random = new Random();
        int i = random.nextInt(b - a) + a + 1;
        return i;

    }

    /**
     * Both ViewCallbacks methods are empty, so resets and clicks have no effect on this factory.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onClick(View v) {

    }
}
