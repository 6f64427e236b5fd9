/*
 * Builds primary-level operator fill-in items: carrying one-digit addition, borrowing teen
 * subtraction, tens plus ones, and a two-level expression with parentheses. createTwoQuestion
 * makes the carry and borrow items, and createQuestion either reuses it or builds the other types
 * inline, then copies the display string and symbols into a QuesBean. Most draws go through
 * randomInclusive, which excludes its lower bound, while the parentheses type uses randomInRange.
 * The StringResultListener callbacks do nothing.
 */
package quiz;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

public final class SumDifferenceGenerator implements StringResultListener {
    /**
     * Volatile for the double-checked lazy creation in getInstance.
     */
    public static volatile SumDifferenceGenerator instance;
    public static SumDifferenceGenerator getInstance() {
        if (instance == null) {
            synchronized (SumDifferenceGenerator.class) {
                if (instance == null) {
                    instance = new SumDifferenceGenerator();
                }
            }
        }
        return instance;
    }
    // ==============================================
    // 进位加法与退位减法
    // ==============================================
    public TwoQuesBean createTwoQuestion(int twoOpType) {
        TwoQuesBean questionBean = new TwoQuesBean();
            // Type 1 builds a carry addition; every other value, including the 2 passed by
            // createQuestion, builds a borrow subtraction.
            switch (twoOpType) {
                case 1:
                    // 类型1: 一位数加一位数（进位）
                    questionBean.setElement1(randomInclusive(1, 9));
                    questionBean.setSymbol1("+");
                    // 生成b使和为两位数（a进位十位）
                    questionBean.setElement2(randomInclusive(10 - questionBean.getElement1(), 9));
                    questionBean.setResult2("+");
                    String decStatement1 = questionBean.getElement1() + " ○ "
                            + questionBean.getElement2() + " = " + (questionBean.getElement1() + questionBean.getElement2());
                    questionBean.setShowStr(decStatement1);
                    questionBean.setWrongResult("×");
                    questionBean.setWrongResult2("-");
                    break;
                default:
                    // 类型2: 十几减一位数（退位）
                    questionBean.setElement2(randomInclusive(1, 9));
                    questionBean.setSymbol1("-");
                    // 被减数个位小于减数
                    questionBean.setElement1(10 + randomInclusive(0, questionBean.getElement2() - 1));
                    questionBean.setResult2("-");
                    String decStatement2 = questionBean.getElement1() + " ○ "
                            + questionBean.getElement2() + " = " + (questionBean.getElement1() - questionBean.getElement2());
                    questionBean.setShowStr(decStatement2);
                    questionBean.setWrongResult("×");
                    questionBean.setWrongResult2("+");
                    break;
            }
        return questionBean;
    }

    // 带边界检查的随机数
    public int randomInRange(int min, int max) {
        // Returns min for an empty or inverted range without drawing.
        if (min >= max) return min;
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    // 带边界检查的随机数 [min+1, max]
    public int randomInclusive(int min, int max) {
        // The empty-range case returns min itself, the one value a normal draw never produces.
        if (min >= max) return min;
        Random r = new Random();
        int maxV = max-min;
        // nextInt(max - min) is 0..max-min-1, and the loop adds min + 1, so results run from min+1
        // to max; randomInclusive(1, 9) yields 2..9.
        int rt = r.nextInt(maxV);
        while (true) {
            rt = rt + min + 1;
            // Every call in this file passes a min of at least 0, so the sum is at least 1 and the
            // first pass returns.
            if (rt != -1) {
                return rt;
            }
            rt = androidx.activity.result.AppHelpers.randomBelow(maxV); // 随机重选索引
        }
    }

    // 生成题目
    public QuesBean createQuestion(int questionType) {
        // Types outside 0..3 return a QuesBean with no fields set.
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        // 整数型混合加减法
        switch (questionType) {
            case 0:
                // 一位数加一位数
                twoQuesBean = createTwoQuestion(1);
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 1:
                // 十几减一位数
                twoQuesBean = createTwoQuestion(2);
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 2:
                // 两位数加一位数
                twoQuesBean = new TwoQuesBean();
                // left2 is a multiple of 10 in 20..90 and right2 is 2..9, so the sum never
                // carries, for example 30 ○ 4 = 34.
                int left2 = randomInclusive(1, 9)*10;
                int right2 = randomInclusive(1, 9);
                twoQuesBean.setSymbol1("+");
                twoQuesBean.setElement1(left2);
                twoQuesBean.setElement2(right2);
                twoQuesBean.setResult2("+");
                twoQuesBean.setWrongResult("×");
                twoQuesBean.setWrongResult2("-");
                String showStr = twoQuesBean.getElement1()+ " ○ " + twoQuesBean.getElement2() + " = " +(left2+right2);
                twoQuesBean.setShowStr(showStr);
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 3:
                // 两个两位数加减混合
                twoQuesBean = new TwoQuesBean();
                // 生成右边符号
                String rightSymbol3 = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                // 生成左边符号
                String topSymbol3 = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                // topSymbol3 is the hidden operator inside the parentheses and decides the
                // options; rightSymbol3 is the visible outer operator.
                int left3 ;
                int right3 ;
                int result3;
                if (topSymbol3.equals("+")) {
                    left3 = randomInRange(1, 18);
                    // At left3 18 the bound 19 - 18 collapses to 1, giving result3 19.
                    right3 = randomInRange(1, 19-left3);
                    result3 = left3+right3;
                    twoQuesBean.setResult2(topSymbol3);
                    twoQuesBean.setWrongResult("÷");
                    twoQuesBean.setWrongResult2("-");
                } else {
                    left3 = randomInRange(2, 19);
                    // At left3 2 the range (1, 1) gives right3 1.
                    right3 = randomInRange(1, left3 - 1);
                    result3 = left3 - right3;

                    twoQuesBean.setResult2(topSymbol3);
                    // When left3 ÷ right3 equals the difference, ÷ would also be correct, so ×
                    // replaces it; 4 and 2 give 4 - 2 = 4 ÷ 2 = 2, and the wrong options become ×
                    // and +.
                    twoQuesBean.setWrongResult(left3 % right3 == 0 && left3 / right3 == result3 ? "×" : "÷");
                    twoQuesBean.setWrongResult2("+");
                }

                if (rightSymbol3.equals("+")) {
                    // Outer + adds a draw bounded by 20 - result3.
                    int rightNum3 = randomInRange(1, 20-result3);
                    String showStr3 = rightNum3 + rightSymbol3 + "("+left3 + " ○ " + right3  + ")"+ " = " +(result3+rightNum3);
                    twoQuesBean.setShowStr(showStr3);
                } else {
                    // Lower bound result3 + 1; at result3 19 the range collapses to 20 and the
                    // answer is 1.
                    int rightNum3 = randomInRange(result3+1, 20);
                    // rightSymbol3 has no spaces, so inner - with 4 and 2 and rightNum3 9 prints
                    // 9-(4 ○ 2) = 7.
                    String showStr3 = rightNum3 + rightSymbol3 + "("+left3 + " ○ " + right3  + ")"+ " = " +(rightNum3-result3);
                    twoQuesBean.setShowStr(showStr3);
                }

                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
        }
        return quesBean;
    }

    /**
     * Both listener callbacks have empty bodies.
     */
    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onFailure(String message) {

    }
}
