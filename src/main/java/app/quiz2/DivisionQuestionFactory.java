/*
 * Builds true-or-false division questions for two grades, handed out through one lazily created
 * shared instance. createQuestion draws two factors with randomAtMost and uses their product as
 * the dividend, so the division is always exact. It then writes either a correct statement or a
 * deliberately false one into a TwoQuesBean, together with the two judgement strings, and passes
 * that bean and the returned QuesBean to QuestionHelper.copyToQuesBean. Grades other than 0 and 1
 * give back the new QuesBean without any of this filling. As a Gson ObjectConstructor it also
 * supplies an empty ArrayList.
 */
package app.quiz2;

import android.util.Log;

import helper.QuestionHelper;

import com.google.gson.internal.ObjectConstructor;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.ArrayList;
import java.util.Random;

/**********
 * 判断题工厂类 除式
 **********/
public final class DivisionQuestionFactory implements ObjectConstructor {

    /**
     * Shared instance, created on first use by getInstance. It is volatile so that a thread that
     * sees it non-null also sees a fully built object under the double-checked locking below.
     */
    public static volatile DivisionQuestionFactory instance;

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * the first call still create only one instance.
     */
    public static DivisionQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (DivisionQuestionFactory.class) {
                if (instance == null) {
                    instance = new DivisionQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一道题目对象
     *
     * @param grade 难度等级
     * @return 新建的题目实例
     */
    public QuesBean createQuestion(int grade) {
        // Returned for every grade; only cases 0 and 1 fill it, so any other grade returns this
        // fresh object as is.
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        switch (grade) {
            // 无余数除法
            case 0: {
                twoQuesBean = new TwoQuesBean();
                // Decides up front whether the shown equation is correct. Later, result2 gets the
                // judgement that fits the statement (对 when true) and wrongResult2 gets the
                // opposite one.
                boolean isRight = randomBoolean();
                // 第一个乘数
                int num1 = randomAtMost(9);
                // 第二个乘数
                int num2 = randomAtMost(9);
                // 被除数(保证整除)
                twoQuesBean.setElement1(num1 * num2);
                // 除数
                if (randomBoolean()) {
                    // Using either factor as the divisor keeps the quotient equal to the other
                    // factor, so the quotient is 2 to 9, as randomAtMost(9) gives. Example: 6 and
                    // 8 give 48 ÷ 6 = 8 or 48 ÷ 8 = 6.
                    twoQuesBean.setElement2(num1);
                } else {
                    twoQuesBean.setElement2(num2);
                }
                int divisor = twoQuesBean.getElement2();
                if (isRight) {
                    int result = twoQuesBean.getElement1() / divisor;
                    twoQuesBean.setShowStr(twoQuesBean.getElement1() + " ÷ " + divisor + " = " + result);
                    Log.d("TAG", "createQuesGardeOne: " + result);
                    twoQuesBean.setResult2("对");
                    twoQuesBean.setWrongResult2("错");
                } else {
                    int result = twoQuesBean.getElement1() / divisor;
                    // The false value is drawn around the real quotient. wrong and max bracket it
                    // by 2 on each side, so the test below always holds and range is always 4.
                    int wrong = result - 2;
                    int max = result + 2;
                    if (wrong < max) {
                        Random random = new Random();
                        int range = max - wrong;
                        int offset = random.nextInt(range);
                        int candidate;
                        // 取一个不等于正确答案的随机值
                        while (true) {
                            // offset is 0 to 3, so candidate runs from result - 1 to result + 2,
                            // and the loop redraws only when it lands on result. Example: 24 ÷ 6 =
                            // 4 leaves 3, 5 or 6 as the shown answer.
                            candidate = offset + wrong + 1;
                            if (candidate != result) {
                                break;
                            }
                            offset = new Random().nextInt(range);
                        }
                        wrong = candidate;
                    }
                    twoQuesBean.setShowStr(twoQuesBean.getElement1() + " ÷ " + divisor + " = " + wrong);
                    Log.d("TAG", "createQuesGardeOne: " + wrong);
                    twoQuesBean.setResult2("错");
                    twoQuesBean.setWrongResult2("对");
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 除加除减（比较大小）
            case 1: {
                twoQuesBean = new TwoQuesBean();
                twoQuesBean.setSymbol1("/");
                boolean isRight = randomBoolean();
                // result1 ends as 对 when the comparison will be true and 错 when it will be false,
                // and it is reused as result2 in all four branches below.
                String result1 = "对";
                if (!isRight) {
                    result1 = "错";
                } else {
                    result1 = "对";
                }
                // 第一个乘数
                int num1 = randomAtMost(9);
                // 第二个乘数
                int num2 = randomAtMost(9);
                // 被除数(保证整除)
                int element2 = num1 * num2;
                // 除数
                int element1 = randomBoolean() ? num1 : num2;
                // The local element2 holds the product and becomes element1, the dividend. The
                // local element1 is the chosen factor and becomes the divisor, so result is the
                // other factor, 2 to 9.
                twoQuesBean.setElement1(element2);
                twoQuesBean.setElement2(element1);
                int result = twoQuesBean.getElement1() / twoQuesBean.getElement2();
                // Only the division part is shown here; the operator, third number and comparison
                // are appended in the branches below.
                twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + "÷" + " " + twoQuesBean.getElement2());
                boolean isPlus = randomBoolean();
                if (isPlus) {
                    twoQuesBean.setSymbol2("+");
                } else {
                    twoQuesBean.setSymbol2("-");
                }
                if (twoQuesBean.getSymbol2().equals("+")) {
                    if (isRight) {
                        // 加数
                        int element3 = randomAtMost(9);
                        twoQuesBean.setElement3(element3);
                        result += element3;
                        // Adding a further 2 to 9 makes the bound larger than the true value of
                        // the expression, so "<" is always true and ">" always false. Example: 36
                        // ÷ 4 + 3 = 12, and a bound of 12 + 5 = 17 shows 36 ÷ 4 + 3 < 17.
                        result = result + randomAtMost(9);
                        twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " + " + element3 + " < " + result);
                        twoQuesBean.setResult2(result1);
                        twoQuesBean.setWrongResult2("错");
                    } else {
                        // 加数
                        int element3 = randomAtMost(9);
                        twoQuesBean.setElement3(element3);
                        result += element3;
                        result = result + randomAtMost(9);
                        // Same bound as the true branch with the sign flipped, so this statement
                        // is always false and result1 is 错 here.
                        twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " + " + element3 + " > " + result);
                        twoQuesBean.setResult2(result1);
                        twoQuesBean.setWrongResult2("对");
                    }
                } else {
                    if (isRight) {
                        // 减数
                        int element3 = randomAtMost(result - 1);
                        twoQuesBean.setElement3(element3);
                        result -= element3;
                        // Same margin of 2 to 9 as in the addition branch. Example: 72 ÷ 8 = 9
                        // with subtrahend 5 gives a difference of 4, and a bound of 4 + 3 shows 72
                        // ÷ 8 - 5 < 7.
                        result = result + randomAtMost(9);
                        twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " - " + element3 + " < " + result);
                        twoQuesBean.setResult2(result1);
                        twoQuesBean.setWrongResult2("错");
                    } else {
                        // 减数
                        int element3 = randomAtMost(result - 1);
                        twoQuesBean.setElement3(element3);
                        result -= element3;
                        result = result + randomAtMost(9);
                        twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " - " + element3 + " > " + result);
                        twoQuesBean.setResult2(result1);
                        twoQuesBean.setWrongResult2("对");
                    }
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
        }
        return quesBean;
    }

    /**
     * @param max 上限
     * @return 指定范围内的随机整数
     */
    public int randomAtMost(int max) {
        // Returns 1 when max is 1 or less. Otherwise nextInt(max - 1) is 0 to max - 2, and the two
        // added ones shift it to 2 to max, so 1 is never returned for max of 2 or more. Example:
        // max 9 gives 2 to 9.
        return 1 >= max ? 1 : new Random().nextInt(max - 1) + 1 + 1;
    }

    /**
     * @return 随机布尔值
     */
    public boolean randomBoolean() {
        // Each call builds a new Random and returns true on a draw of 0 out of {0, 1}.
        return new Random().nextInt(2) == 0;
    }

    @Override
    public Object construct() {
        // Satisfies Gson's ObjectConstructor by returning a new empty ArrayList on each call;
        // createQuestion does not use it.
        return new ArrayList<>();
    }
}
