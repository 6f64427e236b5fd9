package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

/**********
 * 五年级下判断题：0 最大公因数，1 最小公倍数，2 同分母分数加法
 **********/
public final class JudgmentQuesGen9 {
    public static volatile JudgmentQuesGen9 instance;
    public Random random = new Random();

    public static JudgmentQuesGen9 getInstance() {
        if (instance == null) {
            synchronized (JudgmentQuesGen9.class) {
                if (instance == null) {
                    instance = new JudgmentQuesGen9();
                }
            }
        }
        return instance;
    }

    /**
     * The two numbers are f × m1 and f × m2 with m1, m2 coprime, so f is their greatest common
     * factor and f × m1 × m2 their least common multiple. The false forms show the common slips:
     * a smaller common factor, the plain product, and adding the denominators. Any other level
     * returns an empty QuesBean.
     */
    public QuesBean createQuestion(int level) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean ques = new TwoQuesBean();
        boolean isRight = random.nextBoolean();
        int f = between(2, 9);
        int m1 = between(2, 9);
        int m2 = between(2, 9);
        while (m2 == m1 || gcd(m1, m2) != 1) {
            m2 = between(2, 9);
        }
        String text;
        switch (level) {
            case 0:
                text = f * m1 + "和" + f * m2 + "的最大公因数是" + (isRight ? f : 1);
                break;
            case 1:
                text = f * m1 + "和" + f * m2 + "的最小公倍数是" + (isRight ? f * m1 * m2 : f * m1 * f * m2);
                break;
            case 2:
                int n = between(3, 12);
                int a = between(1, n - 2);
                int b = between(1, n - 1 - a);
                text = a + "/" + n + " + " + b + "/" + n + " = " + (a + b) + "/" + (isRight ? n : n + n);
                break;
            default:
                return quesBean;
        }
        QuestionHelper.fillTwoQues(ques, text, isRight ? "对" : "错", isRight ? "错" : "对");
        QuestionHelper.copyToQuesBean(ques, quesBean);
        return quesBean;
    }

    public int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** A number in [min, max]. */
    public int between(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
