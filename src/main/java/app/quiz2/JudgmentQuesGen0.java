package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

/**********
 * 一年级上判断题：0 九以内加减，1 十以内比大小，2 十五以内连加，3 九以内连加连减，4 二十以内连减
 **********/
public final class JudgmentQuesGen0 {
    public static volatile JudgmentQuesGen0 instance;
    public Random random = new Random();

    public static JudgmentQuesGen0 getInstance() {
        if (instance == null) {
            synchronized (JudgmentQuesGen0.class) {
                if (instance == null) {
                    instance = new JudgmentQuesGen0();
                }
            }
        }
        return instance;
    }

    /**
     * The statement holds or not at random; when it does not, the number shown is 1 or 2 off.
     * Any other level returns an empty QuesBean.
     */
    public QuesBean createQuestion(int level) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean ques = new TwoQuesBean();
        boolean isRight = random.nextBoolean();
        String text;
        int a, b, c;
        switch (level) {
            case 0: // 9以内加减法，含0
                a = between(0, 9);
                b = between(0, 9 - a);
                if (random.nextBoolean()) {
                    text = a + " + " + b + " = " + shown(a + b, isRight);
                } else {
                    text = (a + b) + " - " + b + " = " + shown(a, isRight);
                }
                break;
            case 1: // 10以内比大小
                a = between(1, 9);
                b = between(1, 10 - a);
                // "<" against sum+1 and ">" against sum-1 hold; against the sum itself neither does.
                if (random.nextBoolean()) {
                    text = a + " + " + b + " < " + (isRight ? a + b + 1 : a + b);
                } else {
                    text = a + " + " + b + " > " + (isRight ? a + b - 1 : a + b);
                }
                break;
            case 2: // 15以内连加
                a = between(1, 7);
                b = between(1, 14 - a);
                c = between(1, 15 - a - b);
                text = a + " + " + b + " + " + c + " = " + shown(a + b + c, isRight);
                break;
            case 3: // 9以内连加连减
                a = between(1, 8);
                b = between(1, 9 - a);
                c = between(1, a + b);
                text = a + " + " + b + " - " + c + " = " + shown(a + b - c, isRight);
                break;
            case 4: // 20以内连减
                a = between(10, 20);
                b = between(1, a - 2);
                c = between(1, a - b);
                text = a + " - " + b + " - " + c + " = " + shown(a - b - c, isRight);
                break;
            default:
                return quesBean;
        }
        QuestionHelper.fillTwoQues(ques, text, isRight ? "对" : "错", isRight ? "错" : "对");
        QuestionHelper.copyToQuesBean(ques, quesBean);
        return quesBean;
    }

    /** The value itself, or one 1 or 2 away from it (never below 0). */
    public int shown(int value, boolean isRight) {
        if (isRight) return value;
        int off = between(1, 2);
        return value - off >= 0 && random.nextBoolean() ? value - off : value + off;
    }

    /** A number in [min, max]. */
    public int between(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
