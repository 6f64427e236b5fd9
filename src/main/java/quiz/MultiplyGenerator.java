/*
 * Builds harder operator fill-in items: two-digit addition or subtraction, a two-step chain, digit
 * multiplication, and a product followed by addition or subtraction. createQuestion fills a
 * TwoQuesBean with the display string and symbols, then copies them into the returned QuesBean,
 * with wrongResult2 becoming errorStr and wrongResult becoming errorStr2. Draws go through
 * randomInRange, randomFactor and randomSign. The class also serves as a Glide ResourceTranscoder
 * whose transcode returns its input unchanged.
 */
package quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.Random;

public final class MultiplyGenerator implements ResourceTranscoder {
    /**
     * Lazily created by getInstance; this object is separate from the eagerly built INSTANCE,
     * which getInstance never returns.
     */
    public static volatile MultiplyGenerator instance;

    public static MultiplyGenerator getInstance() {
        if (instance == null) {
            synchronized (MultiplyGenerator.class) {
                // Second check under the lock stops two threads that both saw null from each
                // storing a new object.
                if (instance == null) {
                    instance = new MultiplyGenerator();
                }
            }
        }
        return instance;
    }

    // ==============================================
    // 核心工具方法
    // ==============================================

    public static final MultiplyGenerator INSTANCE = new MultiplyGenerator();

    // 随机因数生成，结果不为 2
    public int randomFactor() {
        // The factor is the draw plus 2 (one from index++, one from index + 1), so a draw of 3
        // gives factor 5.
        int index = androidx.activity.result.AppHelpers.randomBelow(8);
        while (true) {
            index++;
            int factor = index + 1;
            // Only a factor of 2 triggers a redraw, so 2 never appears as a type 2 operand.
            if (factor != 2) {
                return factor;
            }
            index = androidx.activity.result.AppHelpers.randomBelow(8);
        }
    }

    // 带边界检查的随机数
    public int randomInRange(int min, int max) {
        // Returns min without drawing for an empty or inverted range; for example
        // randomInRange(10, 10) gives 10.
        if (min >= max) return min;
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    // 随机符号生成 (true 为 +)
    public boolean randomSign() {
        // Callers treat true as +; the same helper coin also forces or allows the signs in type 1.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }

    public QuesBean createQuestion(int questionType) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        // Types other than 0..3 fall through the switch and return a QuesBean with no fields set.
        switch (questionType) {
            case 0:
                // 两位数加减法
                twoQuesBean = new TwoQuesBean();
                String symbol0 = randomSign() ? "+" : "-";
                int left0;
                int right0;
                int result0;
                if (symbol0.equals("+")) {
                    // Both addends take the bounds (10, 99); - is the first wrong option and × the
                    // second.
                    left0 = randomInRange(10, 99);
                    right0 = randomInRange(10, 99);
                    result0 = left0 + right0;
                    twoQuesBean.setWrongResult2("-");
                    twoQuesBean.setWrongResult("×");
                } else {
                    // 减法：保证差为正
                    left0 = randomInRange(11, 99);
                    // left0 starts at 11 so right0's range (10, left0 - 1) is never inverted; at
                    // left0 11 it collapses to 10 and the item is 11 ○ 10 = 1.
                    right0 = randomInRange(10, left0 - 1);
                    result0 = left0 - right0;
                    twoQuesBean.setWrongResult2("+");
                    twoQuesBean.setWrongResult("×");
                }
                twoQuesBean.setShowStr(left0 + " ○ " + right0 + " = " + result0);
                twoQuesBean.setResult2(symbol0); // 正确符号
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 1:
                // 两位数加减混合
                twoQuesBean = new TwoQuesBean();
                randomSign();
                int rightNum1 = randomInRange(10, 99);

                // 生成左边符号，99 时只能做减法
                String rightSymbol1 = (rightNum1 == 99 || !randomSign()) ? " - " : " + ";
                int right1;
                int result1;
                // The comparison must use the spaced " + ", because the same spaced string is
                // inserted directly between the numbers in the display text.
                if (rightSymbol1.equals(" + ")) {
                    // Upper bound 99 - rightNum1 explains the forced - at 99: there the bound
                    // would be 0, randomInRange(1, 0) would return 1 and the first step would
                    // reach 100.
                    right1 = randomInRange(1, 99 - rightNum1);
                    result1 = rightNum1 + right1;
                } else {
                    // Upper bound rightNum1 - 1; at rightNum1 10 the draw spans (1, 9).
                    right1 = randomInRange(1, rightNum1 - 1);
                    result1 = rightNum1 - right1;
                }

                // 生成右边符号，99 时只能做减法，10 时只能做加法
                String rightSymbol2 = (result1 == 99 || result1 != 10 && !randomSign()) ? "-" : "+";
                // && binds tighter than ||, so - is forced at result1 99, + is forced at result1
                // 10, and otherwise the randomSign coin decides.
                if (rightSymbol2.equals("+")) {
                    int right2 = randomInRange(1, 99 - result1);
                    // Example: 40 + 20 gives result1 60, then + with right2 5 shows 40 + 20 ○ 5 =
                    // 65.
                    twoQuesBean.setShowStr(rightNum1 + rightSymbol1 + right1 + " ○ " + right2 + " = " + (result1 + right2));
                    twoQuesBean.setResult2(rightSymbol2);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("-");
                } else {
                    // The second subtrahend is bounded by result1 - 1.
                    int right2 = randomInRange(1, result1 - 1); // 保证差为正
                    twoQuesBean.setShowStr(rightNum1 + rightSymbol1 + right1 + " ○ " + right2 + " = " + (result1 - right2));
                    twoQuesBean.setResult2(rightSymbol2);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("+");
                }

                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 2:
                // 一位数乘法
                twoQuesBean = new TwoQuesBean();
                // Both factors come from randomFactor, so neither is 2; 3 and 4 give 3 ○ 4 = 12
                // with answer ×.
                int a2 = randomFactor();
                int b2 = randomFactor();
                int product2 = a2 * b2;
                // 存储题干
                String statement2 = a2 + " ○ " + b2 + " = " + product2;
                twoQuesBean.setShowStr(statement2);
                twoQuesBean.setResult2("×"); // 正确符号
                twoQuesBean.setWrongResult("+"); // 错误符号
                twoQuesBean.setWrongResult2("-"); // 错误符号
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 3:
                // 一位数乘法加减混合
                twoQuesBean = new TwoQuesBean();
                // 生成右边加法/减法
                String rightSymbol3 = randomSign() ? "+" : "-";

                // 生成左边乘法（一位数×一位数）
                int leftMultiplicand3 = randomInRange(1, 9);
                // The left product uses randomInRange(1, 9), so these factors are not filtered for
                // 2 the way randomFactor's are.
                int leftMultiplier3 = randomInRange(1, 9);
                int leftProduct3 = leftMultiplicand3 * leftMultiplier3;

                int rightNum3;
                if (rightSymbol3.equals("+")) {
                    // Addition adds a number bounded by (1, 9) to the product.
                    rightNum3 = randomInRange(1, 9); // 一位数
                } else {
                    // 减法：保证结果不为负
                    rightNum3 = randomInRange(1, leftProduct3 - 1);
                    // 差与商相等时重抽，避免错误选项 ÷ 也成立
                    while (rightNum3 * (leftProduct3 - rightNum3) == leftProduct3) {
                        // Redraws while rightNum3 × (product - rightNum3) equals the product,
                        // meaning product ÷ rightNum3 would equal the difference and the wrong
                        // option ÷ would also be right; product 4 with rightNum3 2 is rejected
                        // since 4 - 2 = 4 ÷ 2.
                        rightNum3 = randomInRange(1, leftProduct3 - 1);
                    }
                }
                // result3 always holds product + rightNum3; the minus branch subtracts 2 ×
                // rightNum3 from it to show product - rightNum3.
                int result3 = leftProduct3 + rightNum3;

                // 存储题干

                if (rightSymbol3.equals("+")) {
                    // Example: 3 × 4 ○ 5 = 17 with answer +.
                    String statement3 = leftMultiplicand3 + " × " + leftMultiplier3 + " ○ " + rightNum3 + " = " + result3;
                    twoQuesBean.setShowStr(statement3);
                    twoQuesBean.setResult2(rightSymbol3); // 正确符号
                    twoQuesBean.setWrongResult("÷"); // 错误符号
                    twoQuesBean.setWrongResult2("-"); // 错误符号
                } else {
                    // Example: 3 × 4 with rightNum3 5 gives result3 17, and 17 - 10 shows 3 × 4 ○
                    // 5 = 7 with answer -. For product 1 the range (1, 0) collapses to 1 and the
                    // item is 1 × 1 ○ 1 = 0.
                    String statement3 = leftMultiplicand3 + " × " + leftMultiplier3 + " ○ " + rightNum3 + " = " + (result3-rightNum3*2);
                    twoQuesBean.setShowStr(statement3);
                    twoQuesBean.setResult2(rightSymbol3); // 正确符号
                    twoQuesBean.setWrongResult("÷"); // 错误符号
                    twoQuesBean.setWrongResult2("+"); // 错误符号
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
     * Returns the given resource as is; the options are never read.
     */
    @Override
    public Resource transcode(Resource list, Options l) {
        return list;

    }
}
