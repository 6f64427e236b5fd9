/*
 * Builds true-or-false mixed-arithmetic questions for five grades: chained two-digit addition,
 * chained subtraction, a bracketed sum or difference with an outer number,
 * multiply-then-add-or-subtract, and comparing a product with a bound. Each case draws numbers
 * with randomInRange and randomBoolean, stores the operands and operators in a TwoQuesBean, and
 * builds the display text. It sets result2 to the judgement that fits the shown statement and
 * wrongResult2 to the opposite, then hands the bean and the returned QuesBean to
 * QuestionHelper.copyToQuesBean. The instance is shared through getInstance, and any other grade
 * returns the fresh QuesBean unfilled.
 */
package app.quiz2;

import helper.QuestionHelper;

import com.google.gson.internal.ObjectConstructor;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.ArrayDeque;
import java.util.Random;

/**********
 * 混合运算判断题工厂类
 **********/
public final class MixedQuestionFactory implements ObjectConstructor {

    /**
     * Shared, lazily created instance; volatile so the double-checked locking in getInstance
     * publishes a fully built object.
     */
    public static volatile MixedQuestionFactory instance;

    /**
     * Re-checks inside the lock so concurrent first calls still create a single instance.
     */
    public static MixedQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (MixedQuestionFactory.class) {
                if (instance == null) {
                    instance = new MixedQuestionFactory();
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
        QuesBean quesBean = new QuesBean();
        switch (grade) {
            // 两位数连加（三个加数）
            case 0: {
                TwoQuesBean twoQuesBean;
                twoQuesBean = new TwoQuesBean();
                boolean isRight = randomBoolean();
                twoQuesBean.setSymbol2(" + ");
                // 第一个加数
                int element1 = randomInRange(10, 79);
                twoQuesBean.setElement1(element1);
                // 第二个加数
                int element2 = randomInRange(10, 90 - twoQuesBean.getElement1());
                twoQuesBean.setElement2(element2);
                int result = twoQuesBean.getElement1() + twoQuesBean.getElement2();
                twoQuesBean.setShowStr(twoQuesBean.getElement1() + " + " + twoQuesBean.getElement2());
                if (twoQuesBean.getSymbol2().equals("-")) {
                    int element4 = randomInRange(10, twoQuesBean.getElement1() - 1);
                    twoQuesBean.setElement2(element4);
                    result = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                    twoQuesBean.setShowStr(twoQuesBean.getElement1() + " - " + twoQuesBean.getElement2());
                }
                twoQuesBean.setSymbol1(" + ");
                // 第三个加数
                int element3 = randomInRange(1, 90 - result);
                twoQuesBean.setElement3(element3);
                result += twoQuesBean.getElement3();
                if (isRight) {
                    twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " + " + twoQuesBean.getElement3() + " = " + result);
                    twoQuesBean.setResult2("对");
                    twoQuesBean.setWrongResult2("错");
                } else {
                    // randomInRange(result + 2, result + 10) yields result + 3 to result + 10, so
                    // the false total is always above the true one and never equal to it.
                    int wrong = randomInRange((result + 2), result + 10);
                    twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " + " + twoQuesBean.getElement3() + " =  " + wrong);
                    twoQuesBean.setResult2("错");
                    twoQuesBean.setWrongResult2("对");
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 两位数连减
            case 1: {
                TwoQuesBean twoQuesBean = new TwoQuesBean();
                boolean isRight = randomBoolean();
                twoQuesBean.setSymbol1(" - ");
                // 减数
                int element2 = randomInRange(10, 89);
                twoQuesBean.setElement2(element2);
                // 被减数
                int element1 = randomInRange(twoQuesBean.getElement2(), 90);
                twoQuesBean.setElement1(element1);
                int result = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                twoQuesBean.setShowStr(twoQuesBean.getElement1() + " - " + twoQuesBean.getElement2());
                twoQuesBean.setSymbol2(" - ");
                // 第二个减数
                int element3 = randomInRange(1, result);
                twoQuesBean.setElement3(element3);
                result -= element3;
                if (isRight) {
                    twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " - " + element3 + " = " + result);
                    twoQuesBean.setResult2("对");
                    twoQuesBean.setWrongResult2("错");
                } else {
                    // Same offset of 3 to 10 above the true value as in the addition grade.
                    int wrong = randomInRange((result + 2), result + 10);
                    twoQuesBean.setShowStr(twoQuesBean.getShowStr() + " - " + element3 + " =  " + wrong);
                    twoQuesBean.setResult2("错");
                    twoQuesBean.setWrongResult2("对");
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 带括号的加减混合运算
            case 2: {
                TwoQuesBean twoQuesBean;
                twoQuesBean = new TwoQuesBean();
                // Marks the bean as holding a bracketed expression; the flag is stored as the
                // string true.
                twoQuesBean.setContainsBrackets("true");
                // symbol2 is the operator inside the brackets and symbol1, drawn later, is the one
                // before them. The text is built bracket part first, and the outer number is
                // prefixed afterwards.
                boolean isOperatorPlus = randomBoolean();
                if (isOperatorPlus) {
                    twoQuesBean.setSymbol2(" + ");
                } else {
                    twoQuesBean.setSymbol2(" - ");
                }
                boolean isRight = randomBoolean();
                // 括号内第一个数
                int element2 = randomInRange(10, 89);
                twoQuesBean.setElement2(element2);
                // 括号内第二个数
                int element3 = randomInRange(1, 90 - twoQuesBean.getElement2());
                twoQuesBean.setElement3(element3);
                int result = twoQuesBean.getElement2() + twoQuesBean.getElement3();
                twoQuesBean.setShowStr(" ( " + twoQuesBean.getElement2() + " + " + twoQuesBean.getElement3() + " ) ");
                if (twoQuesBean.getSymbol2().trim().equals("-")) {
                    // For subtraction the second number is replaced by 11 up to the first, so the
                    // bracketed difference ranges from 0 to the first number minus 11. Example: (
                    // 40 - 25 ) gives 15.
                    int element4 = randomInRange(10, twoQuesBean.getElement2());
                    twoQuesBean.setElement3(element4);
                    result = twoQuesBean.getElement2() - twoQuesBean.getElement3();
                    twoQuesBean.setShowStr(" ( " + twoQuesBean.getElement2() + " - " + twoQuesBean.getElement3() + " ) ");
                }
                boolean isPlus = randomBoolean();
                if(isPlus) {
                    twoQuesBean.setSymbol1("+");
                }else {
                    twoQuesBean.setSymbol1("-");
                }
                if(twoQuesBean.getSymbol1().equals("+")) {
                    if(isRight) {
                        // The outer number is 11 up to 90 minus the bracket value, or 10 when that
                        // room is 10 or less, and the shown total is exact.
                        int element5 = randomInRange(10, 90 - result);
                        twoQuesBean.setElement1(element5);
                        result = twoQuesBean.getElement1() + result;
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " + " + twoQuesBean.getShowStr() + " =  " + result);
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                    }else {
                        int element5 = randomInRange(10, 90 - result);
                        twoQuesBean.setElement1(element5);
                        // result is set one below the true total. randomInRange(result, result -
                        // 2) then hits its min >= max case and returns result, so this false
                        // statement always shows the true total minus 1. Example: 20 + ( 30 + 15 )
                        // is 65 and is shown as 64.
                        result = twoQuesBean.getElement1() + result - 1;
                        int wrong = randomInRange((result), result - 2);
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " + " + twoQuesBean.getShowStr() + " =  " + wrong);
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                    }
                }else {
                    if(isRight) {
                        // Draws bracket value + 2 to + 5, so the outer number exceeds the bracket
                        // value and the true difference is 2 to 5.
                        int element5 = randomInRange(result + 1, result + 5);
                        twoQuesBean.setElement1(element5);
                        result = twoQuesBean.getElement1() - result;
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " - " + twoQuesBean.getShowStr() + " =  " + result);
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                    }else {
                        int element5 = randomInRange(result, 90);
                        twoQuesBean.setElement1(element5);
                        // The outer number is bracket value + 1 to 90, or equal to it when the
                        // bracket value is 90. result is the true difference plus 1, and
                        // randomInRange(result, result + 4) adds 1 to 4 more, so the shown value
                        // is 2 to 5 above the truth. Example: 50 - ( 20 + 10 ) is 20 and is shown
                        // as 22 to 25.
                        result = twoQuesBean.getElement1() - result + 1;
                        int wrong = randomInRange((result), result + 4);
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " - " + twoQuesBean.getShowStr() + " =  " + wrong);
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                    }
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 乘加乘减
            case 3: {
                TwoQuesBean bean1 = new TwoQuesBean();
                bean1.setSymbol1("×");
                boolean isRight = randomBoolean();
                // 第一个数
                int element1 = randomInRange(1, 9);
                // 第二个数
                int element2 = randomInRange(1, 9);
                // randomInRange(1, 9) returns 2 to 9, so the product is 4 to 81.
                bean1.setElement1(element1);
                bean1.setElement2(element2);
                int result = bean1.getElement1() * bean1.getElement2();
                bean1.setShowStr(bean1.getElement1() + " × " + bean1.getElement2());
                boolean isPlus = randomBoolean();
                if (isPlus) {
                    bean1.setSymbol2("+");
                } else {
                    bean1.setSymbol2("-");
                }
                if (bean1.getSymbol2().equals("+")) {
                    if (isRight) {
                        // 加数
                        int element3 = randomInRange(1, 9);
                        bean1.setElement3(element3);
                        result += element3;
                        bean1.setShowStr(bean1.getShowStr() + " + " + element3 + " =  " + result);
                        bean1.setResult2("对");
                        bean1.setWrongResult2("错");
                    } else {
                        // 加数
                        int element3 = randomInRange(1, 9);
                        bean1.setElement3(element3);
                        result += element3;
                        // The shown value is the true total plus 2 or 3, from randomInRange(result
                        // + 1, result + 3).
                        int wrong = randomInRange(result + 1, result + 3);
                        bean1.setShowStr(bean1.getShowStr() + " + " + element3 + " =  " + wrong);
                        bean1.setResult2("错");
                        bean1.setWrongResult2("对");
                    }
                } else {
                    if (isRight) {
                        // 减数
                        int element3 = result - 2;
                        bean1.setElement3(element3);
                        result -= element3;
                        bean1.setShowStr(bean1.getShowStr() + " - " + element3 + " =  " + result);
                        bean1.setResult2("对");
                        bean1.setWrongResult2("错");
                    } else {
                        // 减数
                        int element3 = result - 2;
                        bean1.setElement3(element3);
                        result -= element3;
                        // With result at 2, this draws 4 to 7 for the false answer.
                        int wrong = randomInRange(result + 1, result + 5);
                        bean1.setShowStr(bean1.getShowStr() + " - " + element3 + " =  " + wrong);
                        bean1.setResult2("错");
                        bean1.setWrongResult2("对");
                    }
                }
                QuestionHelper.copyToQuesBean(bean1, quesBean);
                break;
            }
            // 乘法比较大小
            case 4: {
                TwoQuesBean twoQuesBean = new TwoQuesBean();
                boolean isRight = randomBoolean();
                twoQuesBean.setElement2(randomInRange(1, 9));
                int element2 = twoQuesBean.getElement2();
                twoQuesBean.setSymbol1("*");
                twoQuesBean.setElement1(randomInRange(1, 9));
                twoQuesBean.getElement1();
                if (isRight) {
                    // The bound is the product plus 1, so "<" holds in the true branch and ">"
                    // fails in the false one. Example: 3 × 5 gives 3 × 5 < 16 or 3 × 5 > 16.
                    int bound = twoQuesBean.getElement1() * element2 + 1;
                    twoQuesBean.setShowStr(twoQuesBean.getElement1() + " × " + element2 + " < " + bound);
                    twoQuesBean.setResult2("对");
                    twoQuesBean.setWrongResult2("错");
                } else {
                    int bound = twoQuesBean.getElement1() * element2 + 1;
                    twoQuesBean.setShowStr(twoQuesBean.getElement1() + " × " + element2 + " > " + bound);
                    twoQuesBean.setResult2("错");
                    twoQuesBean.setWrongResult2("对");
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
        }
        return quesBean;
    }

    /**
     * @param min 最小值
     * @param max 最大值
     * @return 指定范围内的随机整数
     */
    public int randomInRange(int min, int max) {
        // Returns min when min >= max. Otherwise nextInt(max - min) is 0 to max - min - 1, and
        // adding min + 1 gives min + 1 to max, so min itself is not returned in that case.
        // Example: (10, 79) gives 11 to 79.
        return min >= max ? min : new Random().nextInt(max - min) + min + 1;
    }

    /**
     * @return 随机布尔值
     */
    public boolean randomBoolean() {
        // Builds a new Random per call and returns true on a draw of 0 from {0, 1}.
        return new Random().nextInt(2) == 0;
    }

    @Override
    public Object construct() {
        // Gson ObjectConstructor hook that returns a new empty ArrayDeque on each call; the
        // question code does not use it.
        return new ArrayDeque<>();
    }
}
