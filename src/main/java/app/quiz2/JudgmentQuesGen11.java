/*
 * Builds one true-or-false statement that multiplies a number by the sum or difference of two
 * tens-of-percent values, with the sign chosen at random. It shows either the exact result or one
 * 10 off, and the text and its 对/错 pair go into a QuesBean through QuestionHelper.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

/**********
 * 六年级下判断题：0 三位数 × (百分数 ± 百分数)
 **********/
public final class JudgmentQuesGen11 {
    public static volatile JudgmentQuesGen11 instance;
    public Random random = new Random();

    public static JudgmentQuesGen11 getInstance() {
        if (instance == null) {
            synchronized (JudgmentQuesGen11.class) {
                if (instance == null) {
                    instance = new JudgmentQuesGen11();
                }
            }
        }
        return instance;
    }

    /**
     * The number ends in 0, so the result is whole; the false form is 10 off. Any other level
     * returns an empty QuesBean.
     */
    public QuesBean createQuestion(int level) {
        QuesBean quesBean = new QuesBean();
        if (level != 0) {
            return quesBean;
        }
        TwoQuesBean ques = new TwoQuesBean();
        boolean isRight = random.nextBoolean();
        // whole runs from 220 to 990 in steps of 10.
        int whole = between(2, 9) * 100 + between(2, 9) * 10;
        int per1 = between(2, 8);
        int per2;
        int per3;
        String sign;
        // The plus branch caps per2 so per3 is at most 9, and the minus branch keeps per3 at least
        // 1; per1 starting at 2 keeps per1-1 a valid bound.
        if (random.nextBoolean()) {
            sign = "+";
            per2 = between(1, 9 - per1);
            per3 = per1 + per2;
        } else {
            sign = "-";
            per2 = between(1, per1 - 1);
            per3 = per1 - per2;
        }
        // per3 tens of percent is per3/10 of whole. Example 340 × (30%+20%): per3 is 5 and the
        // result is 170, so a false form shows 160 or 180. The smallest possible result is 22, so
        // result-10 stays positive.
        int result = whole * per3 / 10;
        int shown = isRight ? result : (random.nextBoolean() ? result + 10 : result - 10);
        String text = whole + " × (" + per1 + "0%" + sign + per2 + "0%) = " + shown;
        QuestionHelper.fillTwoQues(ques, text, isRight ? "对" : "错", isRight ? "错" : "对");
        QuestionHelper.copyToQuesBean(ques, quesBean);
        return quesBean;
    }

    /** A number in [min, max]. */
    public int between(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
