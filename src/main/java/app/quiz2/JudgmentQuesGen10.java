/*
 * Builds one true-or-false statement about fractions or percentages for the chosen level. It draws
 * operands from the shared Random and writes either the correct result or a slipped one. The text
 * and its 对/错 answer pair go into a QuesBean through QuestionHelper, and isRight is drawn once per
 * call to decide both.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

/**********
 * 六年级上判断题：0 分数乘整数，1 分数除以分数，2 求一个数的百分之几
 **********/
public final class JudgmentQuesGen10 {
    public static volatile JudgmentQuesGen10 instance;
    public Random random = new Random();

    /**
     * Lazily creates the shared instance; the volatile field and the second null check under the
     * class lock keep two threads from both constructing one.
     */
    public static JudgmentQuesGen10 getInstance() {
        if (instance == null) {
            synchronized (JudgmentQuesGen10.class) {
                if (instance == null) {
                    instance = new JudgmentQuesGen10();
                }
            }
        }
        return instance;
    }

    /**
     * Fractions are written unreduced. The false forms show the common slips: multiplying the
     * denominator, multiplying instead of dividing, and a misplaced decimal point. Any other level
     * returns an empty QuesBean.
     */
    public QuesBean createQuestion(int level) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean ques = new TwoQuesBean();
        boolean isRight = random.nextBoolean();
        int b = between(2, 9);
        // a/b is a proper fraction: b runs 2 to 9 and a runs 1 to b-1.
        int a = between(1, b - 1);
        String text;
        switch (level) {
            case 0:
                int n = between(2, 9);
                // Example a=2, b=5, n=3: the true form shows 6/5, the false form 2/15.
                text = a + "/" + b + " × " + n + " = " + (isRight ? a * n + "/" + b : a + "/" + b * n);
                break;
            case 1:
                int d = between(2, 9);
                int c = between(1, d - 1);
                // Example 1/2 ÷ 3/4: the true form shows 4/6, the false form 3/8.
                text = a + "/" + b + " ÷ " + c + "/" + d + " = " + (isRight ? a * d + "/" + b * c : a * c + "/" + b * d);
                break;
            case 2:
                int whole = between(1, 9) * 100;
                int percent = between(1, 9) * 10;
                // whole is a multiple of 100, so this division is exact; 300 × 40% gives 120, and
                // the false form shows 1200.
                int result = whole * percent / 100;
                text = whole + " × " + percent + "% = " + (isRight ? result : result * 10);
                break;
            default:
                return quesBean;
        }
        QuestionHelper.fillTwoQues(ques, text, isRight ? "对" : "错", isRight ? "错" : "对");
        QuestionHelper.copyToQuesBean(ques, quesBean);
        return quesBean;
    }

    /** A number in [min, max]. */
    public int between(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
