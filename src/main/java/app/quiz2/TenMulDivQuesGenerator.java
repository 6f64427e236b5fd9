/*
 * Creates true-or-false drills built on multiples of ten. These are a tens number times a
 * two-digit number, division of a tens product, and comparison of such a quotient with a bound.
 * Each case flips a coin for whether its statement holds and composes the text from random
 * operands. It stores the correct and wrong labels (对, 错) in a TwoQuesBean, then copies them into
 * the returned QuesBean. False equations alter one number with randomExcluding.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

public final class TenMulDivQuesGenerator {
    /**
     * Lazily created shared instance, published through volatile double-checked locking in
     * getInstance.
     */
    public static volatile TenMulDivQuesGenerator instance = null;

    public static TenMulDivQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (TenMulDivQuesGenerator.class) {
                if (instance == null) {
                    instance = new TenMulDivQuesGenerator();
                }
            }
        }
        return instance;
    }


    /**
     * @param type 生成题目，类型 0 : 整十数乘两位数结果, 1 : 整十数除法结果, 2 : 整十数除法比较大小
     */
    public QuesBean createQues(int type) {
        int x = 0, y = 0, z = 0;
        QuesBean quesBean = null;
        quesBean = new QuesBean();
        TwoQuesBean ques = null;

        switch (type) {
            case 0:
                ques = new TwoQuesBean();
                String answer;
                if (randomBool()) {
                    answer = "对";
                } else {
                    answer = "错";
                }
                // x is one of 10, 20, ..., 90, and with y in 10..99 the product runs from 100 to
                // 8910.
                x = randomInt(1, 9) * 10;
                y = randomInt(10, 99);
                z = x * y;
                if (answer.equals("对")) {
                    ques.setResult2(answer);
                    ques.setWrongResult2("错");
                } else {
                    // For example, 30 × 45 = 1350 may show 1349, 1351 or 1352.
                    z = randomExcluding(z - 2, z + 2, z);
                    ques.setResult2(answer);
                    ques.setWrongResult2("对");
                }
                ques.setShowStr(x + " × " + y + " = " + z);
                quesBean.setShowStr(ques.getShowStr());
                quesBean.setCorrectStr(String.valueOf(ques.getResult2()));
                quesBean.setErrorStr(String.valueOf(ques.getWrongResult2()));
                return quesBean;
            case 1:
                ques = new TwoQuesBean();
                String answer2;
                if (randomBool()) {
                    answer2 = "对";
                } else {
                    answer2 = "错";
                }
                x = randomInt(1, 9) * 10;
                y = randomInt(1, 9);
                z = x * y;
                // After the swap, either the tens number or the single digit is the divisor, as in
                // 240 ÷ 8 = 30 or 240 ÷ 30 = 8.
                if (randomBool()) {
                    int t = x;
                    x = y;
                    y = t;
                }
                if (answer2.equals("对")) {
                    ques.setResult2(answer2);
                    ques.setWrongResult2("错");
                } else {
                    // Only the shown quotient changes, to x - 1, x + 1 or x + 2; z and y stay
                    // exact.
                    x = randomExcluding(x - 2, x + 2, x);
                    ques.setResult2(answer2);
                    ques.setWrongResult2("对");
                }
                ques.setShowStr(z + " ÷ " + y + " = " + x);
                quesBean.setShowStr(ques.getShowStr());
                quesBean.setCorrectStr(String.valueOf(ques.getResult2()));
                quesBean.setErrorStr(String.valueOf(ques.getWrongResult2()));
                return quesBean;
            case 2:
                ques = new TwoQuesBean();
                String answer3;
                if (randomBool()) {
                    answer3 = "对";
                } else {
                    answer3 = "错";
                }
                x = randomInt(1, 9) * 10;
                y = randomInt(1, 9);
                z = x * y;
                if (randomBool()) {
                    int t = x;
                    x = y;
                    y = t;
                }
                if (answer3.equals("对")) {
                    // The bound is the true quotient x plus 1..9, so < is always true and > always
                    // false, matching the labels.
                    QuestionHelper.fillTwoQues(ques, z + " ÷ " + y + " < " + (randomInt(1, 9) + x), "对", "错");
                } else {
                    QuestionHelper.fillTwoQues(ques, z + " ÷ " + y + " > " + (randomInt(1, 9) + x), answer3, "对");
                }
                QuestionHelper.copyToQuesBean(ques, quesBean);
                return quesBean;
        }

        // Reached only for a type other than 0, 1 or 2; the bean has no fields set here.
        return quesBean;
    }

    /**
     * 生成不等于某数的随机数
     */
    public int randomExcluding(int beginInclude, int endExclude, int exclude) {
        if (beginInclude >= endExclude) {
            return beginInclude;
        }

        Random random = new Random();
        int k = endExclude - beginInclude;
        // Draws from beginInclude + 1 through endExclude; with the ±2 bounds used above, that is x
        // - 1 to x + 2.
        int i = random.nextInt(k) + beginInclude + 1;

        while (i == exclude) {
            i = new Random().nextInt(k) + beginInclude + 1;
        }

        return i;
    }

    /**
     * 生成随机数[begin,endInclude]
     */
    public int randomInt(int begin, int endInclude) {
        if (begin >= endInclude) {
            return begin;
        }
        // Returns begin for a range of one value or none; otherwise the draw is uniform over
        // begin..endInclude.
        return new Random().nextInt(endInclude + 1 - begin) + begin;
    }

    /**
     * 生成随机的布尔值
     */
    public boolean randomBool() {
        // Each call uses a fresh Random, and nextInt(2) == 0 is true about half the time.
        return new Random().nextInt(2) == 0;
    }
}
