/*
 * Builds one multiple-choice arithmetic question per call. createQuestion picks a recipe by its
 * integer argument. It draws operands through randomInt and randomBool, assembles the display text
 * and answer in a two- or three-operand working bean, then copies the text, the correct answer and
 * two distractors into a QuesBean as strings. Operands are worked backwards from the intended
 * answer, so division comes out exact or with a known remainder and subtraction does not go below
 * zero. getInstance hands out one shared generator, and construct lets the class serve as a Gson
 * ObjectConstructor that yields a fresh TreeMap.
 */
package calc.quiz;

import android.util.Log;

import com.google.gson.internal.ObjectConstructor;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.ThreeEelementsQuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoElementsQuesBean;

import java.util.Random;
import java.util.TreeMap;

/**
 * Holds no instance fields, so every createQuestion call starts from new beans and never depends
 * on earlier calls.
 */
public final class AdvancedQuesGenerator implements ObjectConstructor
{
    /**
     * The shared instance, created lazily by getInstance; volatile makes the fully built object
     * visible to threads that read it without taking the lock.
     */
    public static volatile AdvancedQuesGenerator instance;

    public static AdvancedQuesGenerator getInstance()
    {
        // The first check skips locking once the instance exists, so later calls cost only a
        // volatile read.
        if (instance == null)
        {
            synchronized (AdvancedQuesGenerator.class)
            {
                // The check is repeated under the lock because two threads may both have seen null
                // above; without it each would create its own generator.
                if (instance == null)
                {
                    instance = new AdvancedQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Randomly returns true or false.
     *
     * @return True or false randomly.
     */
    public static boolean randomBool()
    {
        // Yields true only when the helper returns 0, so each branch in createQuestion that tests
        // it is a coin flip between two operators or scalings.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }


    /**
     * A number with no matching case falls through the switch and returns the new QuesBean without
     * any setter having been called on it.
     */
    public QuesBean createQuestion(int quesGardeNum)
    {
        QuesBean quesBean = new QuesBean();
        // Left unassigned here; each case creates its own bean before using it, which Java's
        // definite-assignment rule requires.
        TwoElementsQuesBean twoElementsQuesBean; // 在这里进行参数定义常用的
        ThreeEelementsQuesBean threeEelementsQuesBean; // 在这里进行参数定义常用的
        switch (quesGardeNum)
        {          
            case 0: // 口算 单片口算 除法
                twoElementsQuesBean = new TwoElementsQuesBean();
                // The two factors become the dividend and a divisor, so the division is exact by
                // construction.
                int rightElement1 = randomInt(1, 9);
                int rightElement2 = randomInt(1, 9);
                twoElementsQuesBean.setElement1(rightElement1 * rightElement2);
                // The coin flip decides which factor is the divisor, making the other factor the
                // answer; with 6 and 4 the question is either 24 ÷ 6 or 24 ÷ 4.
                if (randomBool()) {
                    twoElementsQuesBean.setElement2(rightElement1);
                } else {
                    twoElementsQuesBean.setElement2(rightElement2);
                }
                int rightAns1 = twoElementsQuesBean.getElement2();
                // Integer division loses nothing here because the dividend was built as a product
                // of the divisor.
                rightAns1 = twoElementsQuesBean.getElement1() / rightAns1;

                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " ÷ " + twoElementsQuesBean.getElement2() + " = ?");
                Log.d("TAG", "createQuesGardeOne: " + rightAns1);
                twoElementsQuesBean.setResult(rightAns1);
                // A small answer uses +10 instead of -2 so that no distractor is zero or negative;
                // answer 5 gives 3 and 7, answer 2 gives 12 and 4.
                if (rightAns1 > 2) {
                    twoElementsQuesBean.setWrongResult(rightAns1 - 2);
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2);
                } else {
                    twoElementsQuesBean.setWrongResult(rightAns1 + 10);
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2);
                }

                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                break;

            case 1: // 口算  单片口算 除法
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                // symbol1 records the operator in ASCII, while the display text uses the ÷ sign.
                threeEelementsQuesBean.setSymbol1("/");
                rightElement1 = randomInt(1, 9);
                rightElement2 = randomInt(1, 9);
                threeEelementsQuesBean.setElement1(rightElement1 * rightElement2);
                if (randomBool()) {
                    threeEelementsQuesBean.setElement2(rightElement1);
                } else {
                    threeEelementsQuesBean.setElement2(rightElement2);
                }
                rightAns1 = threeEelementsQuesBean.getElement1();
                // Exact for the same reason as in case 0, since element1 is the product of the two
                // drawn factors.
                rightAns1 = rightAns1 / threeEelementsQuesBean.getElement2();
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " ÷ " + threeEelementsQuesBean.getElement2());
                if (randomBool()) {
                    threeEelementsQuesBean.setSymbol2("+");
                } else {
                    threeEelementsQuesBean.setSymbol2("-");
                }
                int result1;
                if (threeEelementsQuesBean.getSymbol2().equals("+")) {
                    threeEelementsQuesBean.setElement3(randomInt(1, 9));
                    result1 = rightAns1 + threeEelementsQuesBean.getElement3();
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " + " + threeEelementsQuesBean.getElement3() + " = ?");
                } else {
                    // The subtracted number is capped one below the quotient, which keeps the
                    // result at 1 or more when the quotient is at least 2; with a quotient of 1,
                    // randomInt(1, 0) returns 1 and the result is 0. Example: 42 ÷ 7 = 6, then 6
                    // minus a draw from 1 to 5.
                    threeEelementsQuesBean.setElement3(randomInt(1, rightAns1-1));
                    result1 = rightAns1 - threeEelementsQuesBean.getElement3();
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " - " + threeEelementsQuesBean.getElement3() + " = ?");
                }
                threeEelementsQuesBean.setResult(result1);

                // A result of 2 or less gets +1 and +2 as distractors, so a result of 1 offers 2
                // and 3.
                if (result1 > 2) {
                    threeEelementsQuesBean.setWrongResult(result1 - 2);
                    threeEelementsQuesBean.setWrongResult2(result1 + 2);
                } else {
                    threeEelementsQuesBean.setWrongResult(result1 + 1);
                    threeEelementsQuesBean.setWrongResult2(result1 + 2);
                }
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;

            case 2: // 口算  单片口算 括号除法
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                // The divisor is drawn first and the quotient next, and the bracket is then built
                // to equal their product, so the final division is exact.
                threeEelementsQuesBean.setElement3(randomInt(1, 9)); // 生成除数
                int result2 = randomInt(1, 9);
                int rightAns = threeEelementsQuesBean.getElement3() * result2;
                if (randomBool()) {
                    threeEelementsQuesBean.setSymbol1("+");
                } else {
                    threeEelementsQuesBean.setSymbol1("-");
                }
                if (threeEelementsQuesBean.getSymbol1().equals("+")) {
                    // Splits the dividend into two addends. When the dividend is 1, randomInt
                    // returns 1 and the second addend is 0.
                    threeEelementsQuesBean.setElement1(randomInt(1, rightAns-1));
                    threeEelementsQuesBean.setElement2(rightAns - threeEelementsQuesBean.getElement1());
                    // Recomputing from the stored elements gives back the same dividend, so
                    // rightAns is unchanged by these two lines.
                    rightAns = threeEelementsQuesBean.getElement1();
                    rightAns = rightAns + threeEelementsQuesBean.getElement2();
                    threeEelementsQuesBean.setShowStr("(" + threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getElement2() + ")");
                } else {
                    // The minuend is drawn above the dividend, up to 99, and the subtrahend is
                    // whatever gap remains. Example: divisor 4 and quotient 3 give 12, shown as (5
                    // + 7) ÷ 4 or (40 - 28) ÷ 4.
                    threeEelementsQuesBean.setElement1(randomInt(rightAns+1, 99));
                    threeEelementsQuesBean.setElement2(threeEelementsQuesBean.getElement1() - rightAns);
                    rightAns = threeEelementsQuesBean.getElement1();
                    rightAns = rightAns - threeEelementsQuesBean.getElement2();
                    threeEelementsQuesBean.setShowStr("(" + threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getElement2() + ")");
                }
                threeEelementsQuesBean.setSymbol2("/");
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " ÷ " + threeEelementsQuesBean.getElement3() + " = ?");
                // The answer is the quotient drawn earlier; it is not recomputed from the bracket.
                threeEelementsQuesBean.setResult(result2);
                if (result2 > 2) { // 如果正确答案大于2
                    threeEelementsQuesBean.setWrongResult(result2 - 2);
                    threeEelementsQuesBean.setWrongResult2(result2 + 2);
                } else { // 如果正确答案小于等于2
                    // For answers of 2 or less the first distractor moves up by 4 instead of down
                    // by 2, so it cannot reach zero or below.
                    threeEelementsQuesBean.setWrongResult(result2 + 4);
                    threeEelementsQuesBean.setWrongResult2(result2 + 2);
                }
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;

            case 3: // 口算  单片口算  有余数除法
                twoElementsQuesBean = new TwoElementsQuesBean();
                // Divisor and quotient are drawn first; their product is the largest multiple of
                // the divisor not above the dividend.
                twoElementsQuesBean.setElement2(randomInt(1, 9));
                int quotient = randomInt(1, 9);
                rightAns = twoElementsQuesBean.getElement2() * quotient;
                rightAns1 = twoElementsQuesBean.getElement2();
                // A dividend from product+1 to product+divisor-1 keeps the remainder between 1 and
                // divisor-1. Example: divisor 7 and quotient 4 give 28, the dividend falls in 29
                // to 34, and 31 shows "31 ÷ 7 = 4...?" with answer 3.
                twoElementsQuesBean.setElement1(randomInt(
                        rightAns+1, rightAns + rightAns1 - 1));
                rightAns1 = twoElementsQuesBean.getElement1() - rightAns;
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() +
                        " ÷ " + twoElementsQuesBean.getElement2() + " = " +
                        quotient + "...?");
                twoElementsQuesBean.setResult(rightAns1);
                if (rightAns1 > 2) {
                    twoElementsQuesBean.setWrongResult(rightAns1 - 2);
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2);
                } else {
                    twoElementsQuesBean.setWrongResult(rightAns1 + 4);
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2);
                }
                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                break;

            case 4: // 口算 单片口算 多位数加减
                twoElementsQuesBean = new TwoElementsQuesBean();
                // 减法中被减数只放大100倍时，减数也只能放大100倍
                boolean thousandsAllowed = true;
                if (randomBool()) {  // 随机确定是加法还是减法
                    twoElementsQuesBean.setSymbol1("+"); // 加法
                    
                    // The second digit is capped so the two leading digits sum to at most 9; when
                    // the first digit is 9, randomInt(1, 0) returns 1.
                    rightElement1 = randomInt(1, 9);
                    rightElement2 = randomInt(1, 9 - rightElement1);
                    
                    // Each operand is scaled to thousands or hundreds on its own, so 3 and 4 can
                    // become 3000 + 400 = 3400.
                    if (randomBool()) {  // 随机选择放大1000倍或100倍
                        rightElement1 = rightElement1 * 1000;
                    } else {
                        rightElement1 = rightElement1 * 100;
                    }
                    if (randomBool()) {  // 随机选择放大1000倍或100倍
                        rightElement2 = rightElement2 * 1000;
                    } else {
                        rightElement2 = rightElement2 * 100;
                    }
                    rightAns1 = rightElement1 + rightElement2;
                } else {  // 如果是减法
                    twoElementsQuesBean.setSymbol1(" - "); // 减法
                    
                    rightElement1 = randomInt(1, 9);
                    // The second digit is drawn below the first; when the first digit is 1,
                    // randomInt returns 1 and both digits match.
                    rightElement2 = randomInt(1, rightElement1 - 1);
                    if (randomBool()) {  // 随机选择放大1000倍或100倍
                        rightElement1 = rightElement1 * 1000;
                    } else {
                        rightElement1 = rightElement1 * 100;
                        // Without this, a minuend of 500 could meet a subtrahend of 3000 and the
                        // difference would go negative.
                        thousandsAllowed = false;
                    }
                    // randomBool is evaluated before the flag, so the coin flip still happens when
                    // thousands are blocked. Example: 7 and 3 give 7000 - 3000, 7000 - 300 or 700
                    // - 300.
                    if (randomBool() && thousandsAllowed) {  // 随机选择放大1000倍或100倍
                        rightElement2 = rightElement2 * 1000;
                    } else {
                        rightElement2 = rightElement2 * 100;
                    }
                    rightAns1 = rightElement1 - rightElement2;
                }
                // The distractors are fixed at ±100 because every operand is a multiple of 100, so
                // they look like plausible answers.
                twoElementsQuesBean.setWrongResult(rightAns1 + 100);
                twoElementsQuesBean.setWrongResult2(rightAns1 - 100);
                // 设置正确答案
                twoElementsQuesBean.setResult(rightAns1);
                // 设置问题文本
                twoElementsQuesBean.setShowStr(rightElement1 + " " + twoElementsQuesBean.getSymbol1() + " " + rightElement2 + " = ?");
                // 设置问题文本、正确答案以及错误答案
                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                break;
        }
        return quesBean;
    }

    /**
     * Generates a random integer between two bounds.
     *
     * @param min The lower bound.
     * @param max The upper bound.
     * @return A random integer between min and max, or min when min is not below max.
     */
    public int randomInt(int min, int max) {
        // A degenerate range returns min, and several cases depend on this, such as randomInt(1,
        // 0) when a digit bound shrinks to zero.
        if (min >= max)
        {
            return min;
        }

        // A new Random is passed on each call; the bounds go to the helper with max before min.
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    /**
     * Creates a new empty TreeMap.
     *
     * @return A new TreeMap.
     */
    @Override
    public Object construct()
    {
        // Each call returns a new, empty TreeMap.
        return new TreeMap<>();
    }
}
