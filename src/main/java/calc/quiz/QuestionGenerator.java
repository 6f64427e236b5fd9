/*
 * Builds multiple-choice arithmetic questions on one-decimal numbers: rounding a decimal to a
 * whole number, adding or subtracting two decimals, or combining three decimals with or without
 * brackets. createQuestion picks the form from its type argument. It fills a typed bean with the
 * operands, the correct answer and two distractors, then copies the prompt and the three answers
 * into a QuesBean as strings. All randomness goes through randomIntExcluding, whose lower bound is
 * exclusive and upper bound inclusive. The decimal helpers build each number by joining an integer
 * part and one tenths digit as text and parsing it, and the shared formatter trims computed sums
 * and differences back to tenths. The formatter and retryCount live on a lazily created shared
 * instance, and every randomIntExcluding call overwrites retryCount.
 */
package calc.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.Grade7Level0QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.ThreeFloatValueQuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoFloatValueQuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public final class QuestionGenerator {
    /**
     * Every computed answer passes through this formatter, so float noise from addition or
     * subtraction is cut back to one decimal before it is stored or printed.
     */
    public DecimalFormat formatter;
    /**
     * Counts redraws within the current randomIntExcluding call only; the call resets it to 0
     * first, so afterwards it tells how many draws hit the excluded value.
     */
    public int retryCount;
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    public static volatile QuestionGenerator instance;

    public QuestionGenerator() {
        // Locale.US fixes the dot as the separator, so Float.parseFloat can read the output back
        // under any default locale. With "#" a zero integer part is dropped, so 0.3 formats as
        // ".3", which parseFloat still accepts; rounding is DecimalFormat's default half-even.
        formatter = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
        retryCount = 0;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static QuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (QuestionGenerator.class) {
                if (instance == null) {
                    instance = new QuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Draws from min+1 to max inclusive, so (1, 9, -1) yields 2..9 and (0, 8, -1) yields 1..8. It
     * returns min, a value outside that range, when min >= max or when six draws in a row equal
     * excluded. With min >= 0, an excluded value of -1 never matches, so no redraw happens.
     */
    public int randomIntExcluding(int min, int max, int excluded) {
        retryCount = 0;
        if (min >= max) {
            return min;
        }

        // nextInt(max - min) gives 0..max-min-1, and adding min + 1 shifts that to min+1..max; a
        // fresh Random is created for each draw.
        int value = new Random().nextInt(max - min) + min + 1;
        while (value == excluded) {
            retryCount++;
            // retryCount exceeds 5 only after the first draw and five redraws all equal excluded.
            if (retryCount > 5) {
                return min;
            }
            value = new Random().nextInt(max - min) + min + 1;
        }
        return value;
    }

    public boolean randomBoolean() {
        // nextInt(2) + 2 is 2 or 3, so this is true exactly when 0 was drawn, an even chance.
        return ((new Random().nextInt(2)) + 2) % 2 == 0;
    }

    /**
     * Both digits come from randomIntExcluding(1, 9, -1) and so are 2..9, which puts the value,
     * e.g. 4.7, between 2.2 and 9.9. The loop has no retry cap: it simply redraws both digits
     * until the value differs from both excluded values. With 64 possible values and at most two
     * excluded, each redraw very likely succeeds. Every caller uses it for the second distractor.
     */
    public float randomDecimalExcluding(float excluded1, float excluded2) {
        int integerPart = randomIntExcluding(1, 9, -1);
        int decimalPart = randomIntExcluding(1, 9, -1);
        float value = Float.parseFloat(integerPart + "." + decimalPart);
        // Exact float equality matches any excluded value that was parsed from the same
        // one-decimal text.
        while ((value == excluded1) || (value == excluded2)) {
            integerPart = randomIntExcluding(1, 9, -1);
            decimalPart = randomIntExcluding(1, 9, -1);
            value = Float.parseFloat(integerPart + "." + decimalPart);
        }
        return value;
    }

    /**
     * Picks a one-decimal value by splitting both bounds into integer and tenths digits from their
     * printed form. It therefore relies on the bounds printing with one fractional digit, as
     * formatter output does. Because the lower integer bound is exclusive, (0.1, 9.9) gives
     * integer parts 1..9 with tenths 1..9, that is 1.1 to 9.9.
     */
    public float randomDecimalBetween(float min, float max) {
        // A range of a tenth or less leaves nothing distinct to pick, so min itself is returned.
        if (max - min <= 0.1) {
            return min;
        }

        // The regex "[.]" matches a literal dot; for example 20f prints as "20.0" and splits into
        // 20 and 0.
        String[] minStrParts = String.valueOf(min).split("[.]");
        int minIntegerPart = Integer.parseInt(minStrParts[0]);
        int minDecimalPart = Integer.parseInt(minStrParts[1]);

        String[] maxStrParts = String.valueOf(max).split("[.]");
        int maxIntegerPart = Integer.parseInt(maxStrParts[0]);
        int maxDecimalPart = Integer.parseInt(maxStrParts[1]);

        // The tenths digit drawn here, 1..9, stands when the integer part lies strictly between
        // the bounds' integer parts.
        int integerPart = randomIntExcluding(minIntegerPart, maxIntegerPart, -1);
        int decimalPart = randomIntExcluding(0, 9, -1);
        // When min and max share an integer part, tenths come from (minDec, maxDec], so (3.4, 3.9)
        // gives 3.5..3.9. When only the upper integer part is hit, tenths run 1..maxDec, or are 0
        // when maxDec is 0: (12.3, 20) can give 20.0 but never 20.5.
        if (integerPart == maxIntegerPart && integerPart == minIntegerPart) {
            decimalPart = randomIntExcluding(minDecimalPart, maxDecimalPart, -1);
        } else if (integerPart == maxIntegerPart) {
            decimalPart = randomIntExcluding(0, maxDecimalPart, -1);
        } else if (integerPart == minIntegerPart) {
            decimalPart = randomIntExcluding(minDecimalPart, 9, -1);
        }
        // The joined text, e.g. "7.2", goes through formatter and is parsed again, so the result
        // is the float Float.parseFloat gives for that one-decimal text.
        return Float.parseFloat(String.valueOf(formatter.format(Float.valueOf(integerPart + "." + decimalPart))));
    }

    /**
     * Has no retry cap; every caller uses it to pick the first distractor from 0.1 up to the
     * answer plus 5.
     */
    private float randomDecimalBetweenExcluding(float min, float max, float excluded) {
        float value = randomDecimalBetween(min, max);
        while (value == excluded) {
            value = randomDecimalBetween(min, max);
        }
        return value;
    }

    /**
     * Type 0 builds a rounding question, 1 a two-number sum or difference and 2 a three-number
     * expression. Each case copies its answers with String.valueOf, so they print like "43.2".
     */
    public QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        switch (type) {
        case 0:
            Grade7Level0QuesBean bean710 = new Grade7Level0QuesBean();
            // Tenths 2..9 and integer part 2..8 keep the number between 2.2 and 8.9.
            int decimalPart = randomIntExcluding(1, 9, -1);
            int integerPart = randomIntExcluding(1, 8, -1);
            // Math.round on a float rounds half up: 3.7 gives 4, 3.2 gives 3 and 3.5 gives 4.
            bean710.setResult(Math.round(Float.parseFloat(integerPart + "." + decimalPart)));
            // The first distractor is the other neighbouring whole number: 3.2 rounds down to 3,
            // so 4 is offered, while 3.7 rounds up to 4, so 3 is offered.
            if (Float.parseFloat(integerPart + "." + decimalPart) > (bean710.getResult())) {
                bean710.setWrongResult(bean710.getResult() + 1);
            } else {
                bean710.setWrongResult(bean710.getResult() - 1);
            }
            // wrongResult21 + 1 runs 2..9 and is redrawn until it differs from both the answer and
            // the first distractor, so all three choices are distinct.
            int wrongResult21 = randomIntExcluding(0, 8, -1);
            while ((wrongResult21 + 1) == (bean710.getResult()) || (wrongResult21 + 1) == (bean710
                    .getWrongResult())) {
                wrongResult21 = randomIntExcluding(0, 8, -1);
            }
            bean710.setWrongResult2(wrongResult21 + 1);
            // The prompt shows the decimal and asks, in Chinese, for its approximate value.
            bean710.setShowStr(integerPart + "." + decimalPart + " 近似数是多少？");
            quesBean.setShowStr(bean710.getShowStr());
            quesBean.setCorrectStr(String.valueOf((bean710.getResult())));
            quesBean.setErrorStr(String.valueOf((bean710.getWrongResult())));
            quesBean.setErrorStr2(String.valueOf((bean710.getWrongResult2())));
            break;
        case 1:
            TwoFloatValueQuesBean bean720 = new TwoFloatValueQuesBean();
            // integerPart01 is 1..98 and integerPart02 is 1..99 minus integerPart01, so the two
            // integer parts sum to at most 99.
            int integerPart01 = randomIntExcluding(0, 98, -1);
            int integerPart02 = randomIntExcluding(0, 99 - integerPart01, -1);
            int decimalPart01 = randomIntExcluding(1, 9, -1);
            int decimalPart02 = randomIntExcluding(1, 9, -1);
            if (randomBoolean()) {
                //计算加法
                bean720.setSymbol1("+");
                bean720.setElement1(Float.parseFloat(integerPart01 + "." + decimalPart01));
                bean720.setElement2(Float.parseFloat(integerPart02 + "." + decimalPart02));
                // The raw float sum carries binary noise, so formatter cuts it to tenths before
                // parsing; 12.7 + 30.5 stores 43.2.
                bean720.setResult(Float.parseFloat(formatter.format((bean720.getElement1() + bean720.getElement2()))));
                //取出干扰项
                int integerPartW = randomIntExcluding(1, 99, -1);
                int decimalPartW = randomIntExcluding(1, 9, -1);
                // When the distractor's integer part equals the integer part of the sum, carry
                // included, its tenths avoid the correct tenths; the retry fallback yields 1.
                if (integerPartW == (integerPart01 + integerPart02 + (decimalPart01 + decimalPart02) / 10)) {
                    // With 12.7 + 30.5, (7 + 5) / 10 carries 1 into 12 + 30, giving 43, and (7 +
                    // 5) % 10 leaves tenths 2, so a distractor of 43 draws tenths other than 2.
                    decimalPartW = randomIntExcluding(1, 9, (decimalPart01 + decimalPart02) % 10);
                }
                bean720.setWrongResult(Float.parseFloat(integerPartW + "." + decimalPartW));
                // The second distractor lies between 2.2 and 9.9 and differs from both the answer
                // and the first distractor.
                bean720.setWrongResult2(randomDecimalExcluding(bean720.getResult(), bean720.getWrongResult()));
            } else {
                //计算减法
                bean720.setSymbol1("-");
                int minuendIntegerPart;
                int subtrahendIntegerPart;
                // Comparing the tenths decides whether the subtraction borrows; each branch draws
                // its own integer parts so that the minuend stays above the subtrahend.
                if (decimalPart01 >= decimalPart02) {
                    //被减数的小数部分不小于减数的小数部分
                    minuendIntegerPart = randomIntExcluding(1, 99, -1);
                    // The minuend integer is 2..99 and the subtrahend integer is 2 up to the
                    // minuend's, and with d1 >= d2 no borrow is needed: 45.7 - 12.3 = 33.4.
                    subtrahendIntegerPart = randomIntExcluding(1, minuendIntegerPart, -1);
                    bean720.setElement1(Float.parseFloat(minuendIntegerPart + "." + decimalPart01));
                    bean720.setElement2(Float.parseFloat(subtrahendIntegerPart + "." + decimalPart02));
                    bean720.setResult(Float.parseFloat(formatter.format((bean720.getElement1() - bean720.getElement2()))));
                    //取出干扰项
                    int integerPartW = randomIntExcluding(1, 99, -1);
                    int decimalPartW = randomIntExcluding(1, 9, -1);
                    // If d1 equals d2, the excluded tenths is 0, which the draw never yields
                    // anyway.
                    if (integerPartW == minuendIntegerPart - subtrahendIntegerPart) {
                        decimalPartW = randomIntExcluding(1, 9, decimalPart01 - decimalPart02);
                    }
                    bean720.setWrongResult(Float.parseFloat(integerPartW + "." + decimalPartW));
                    bean720.setWrongResult2(randomDecimalExcluding(bean720.getResult(), bean720.getWrongResult()));
                } else {
                    //被减数的小数部分小于减数的小数部分
                    minuendIntegerPart = randomIntExcluding(1, 99, -1);
                    // The subtrahend integer is 1 up to one below the minuend's because of the
                    // borrow: 45.3 - 12.7 gives integer 45 - 12 - 1 = 32 and tenths 3 + 10 - 7 =
                    // 6.
                    subtrahendIntegerPart = randomIntExcluding(0, minuendIntegerPart - 1, -1);
                    bean720.setElement1(Float.parseFloat(minuendIntegerPart + "." + decimalPart01));
                    bean720.setElement2(Float.parseFloat(subtrahendIntegerPart + "." + decimalPart02));
                    bean720.setResult(Float.parseFloat(formatter.format((bean720.getElement1() - bean720.getElement2()))));
                    //取出干扰项
                    int integerPartW = randomIntExcluding(1, 99, -1);
                    int decimalPartW = randomIntExcluding(1, 9, -1);
                    if (integerPartW == minuendIntegerPart - subtrahendIntegerPart - 1) {
                        decimalPartW = randomIntExcluding(1, 9, decimalPart01 + 10 - decimalPart02);
                    }
                    bean720.setWrongResult(Float.parseFloat(integerPartW + "." + decimalPartW));
                    bean720.setWrongResult2(randomDecimalExcluding(bean720.getResult(), bean720.getWrongResult()));
                }
            }
            // Operands print through Float's string form, e.g. "45.3 - 12.7 = ?".
            bean720.setShowStr(
                    bean720.getElement1() + " " + bean720.getSymbol1() + " " + bean720.getElement2() + " = ?");
            quesBean.setShowStr(bean720.getShowStr());
            quesBean.setCorrectStr(String.valueOf((bean720.getResult())));
            quesBean.setErrorStr(String.valueOf((bean720.getWrongResult())));
            quesBean.setErrorStr2(String.valueOf((bean720.getWrongResult2())));
            break;
        case 2:
            ThreeFloatValueQuesBean bean730 = new ThreeFloatValueQuesBean();
            // Half the time the question is a - (b ± c); otherwise it is a ± b ± c, read left to
            // right.
            if (randomBoolean()) {
                //被减数一定大于括号内的结果
                if (randomBoolean()) {
                    //取出加法因式
                    bean730.setSymbol2("+");
                    // Both addends come from randomDecimalBetween(0.1, 9.9), so each is 1.1..9.9
                    // and their bracketed sum is 2.2..19.8.
                    bean730.setElement2(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f, 9.9f))));
                    bean730.setElement3(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f, 9.9f))));
                    float result2 =
                            Float.parseFloat(formatter.format(bean730.getElement2() + bean730.getElement3()));
                    // The bracket text is held in showStr and read back when the full prompt is
                    // built below, so that step must come after this one.
                    bean730.setShowStr(" ( " + bean730.getElement2() + " + " + bean730.getElement3() + " ) ");
                    //被减数比两个加数之和大
                    bean730.setSymbol1("-");
                    // The minuend is drawn above the bracket value, up to 9.9 or else up to 20; a
                    // bracket value of 12.3 allows 13.1 through 20.0.
                    if (result2 < 9.9) {
                        bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(result2, 9.9f))));
                    } else {
                        bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(result2, 20))));
                    }
                    // With 5.9 in brackets and a minuend of 7.2, the answer is 1.3; it is 0 only
                    // when randomDecimalBetween fell back to the bracket value itself.
                    bean730.setResult(Float.parseFloat(formatter.format(bean730.getElement1() - result2)));
                    // The first distractor lies between 1.1 and the answer plus 5 and never equals
                    // the answer, so it stays close in size.
                    bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                    bean730.setWrongResult2(randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                    bean730.setShowStr(bean730.getElement1() + " -" + bean730.getShowStr() + " = ?");
                } else {
                    bean730.setSymbol2("-");
                    // c is 1.1..9.8 and b is drawn from c up to 9.9, so b is never below c and the
                    // bracketed difference is never negative.
                    bean730.setElement3(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f, 9.8f))));
                    bean730.setElement2(Float.parseFloat(formatter.format(randomDecimalBetween(bean730.getElement3(),
                            9.9f))));
                    float result2 =
                            Float.parseFloat(formatter.format(bean730.getElement2() - bean730.getElement3()));
                    bean730.setShowStr(" ( " + bean730.getElement2() + " - " + bean730.getElement3() + " ) ");
                    //被减数比两数之差大
                    bean730.setSymbol1("-");
                    if (result2 < 9.9) {
                        bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(result2, 9.9f))));
                    } else {
                        bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(result2, 20))));
                    }
                    bean730.setResult(Float.parseFloat(formatter.format(bean730.getElement1() - result2)));
                    bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                    bean730.setWrongResult2(randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                    bean730.setShowStr(bean730.getElement1() + " -" + bean730.getShowStr() + " = ?");
                }
            } else {
                //不带括号的三数加减
                if (randomBoolean()) {
                    bean730.setSymbol1("+");
                    // a is 1.1..9.8 and b is drawn from 0.1 up to a, so b never exceeds a.
                    bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f, 9.8f))));
                    bean730.setElement2(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f,
                            bean730.getElement1()))));
                    float result =
                            Float.parseFloat(formatter.format(bean730.getElement1() + bean730.getElement2()));
                    bean730.setShowStr(bean730.getElement1() + " + " + bean730.getElement2());

                    if (randomBoolean()) {
                        bean730.setSymbol2("+");
                        // No formatter pass is needed here, since randomDecimalBetween already
                        // returns a value parsed from one-decimal text.
                        bean730.setElement3(randomDecimalBetween(0.1f, 9.9f));
                        bean730.setResult(Float.parseFloat(formatter.format(result + bean730.getElement3())));
                        bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                        bean730.setWrongResult2(
                                randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                        bean730.setShowStr(bean730.getShowStr() + " + " + bean730.getElement3() + " = ?");
                    } else {
                        bean730.setSymbol2("-");
                        // c is drawn no higher than the running total; if the difference still
                        // comes out negative, the guard below sets c to the total and the answer
                        // to 0.
                        bean730.setElement3(randomDecimalBetween(0.1f, result));
                        bean730.setResult(Float.parseFloat(formatter.format(result - bean730.getElement3())));
                        if (bean730.getResult() < 0) {
                            bean730.setElement3(Float.parseFloat(formatter.format(result)));
                            bean730.setResult(0);
                        }
                        bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                        bean730.setWrongResult2(
                                randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                        bean730.setShowStr(bean730.getShowStr() + " - " + bean730.getElement3() + " = ?");
                    }
                } else {
                    bean730.setSymbol1("-");
                    // b is 1.1..7.8 and a is drawn from b up to 9.9, so a - b is never negative
                    // before the third number is applied.
                    bean730.setElement2(Float.parseFloat(formatter.format(randomDecimalBetween(0.1f, 7.8f))));
                    bean730.setElement1(Float.parseFloat(formatter.format(randomDecimalBetween(bean730.getElement2(),
                            9.9f))));
                    float result =
                            Float.parseFloat(formatter.format(bean730.getElement1() - bean730.getElement2()));
                    bean730.setShowStr(bean730.getElement1() + " - " + bean730.getElement2());

                    if (randomBoolean()) {
                        bean730.setSymbol2("+");
                        bean730.setElement3(randomDecimalBetween(0.1f, 9.9f));
                        bean730.setResult(Float.parseFloat(formatter.format(result + bean730.getElement3())));
                        bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                        bean730.setWrongResult2(
                                randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                        bean730.setShowStr(bean730.getShowStr() + " + " + bean730.getElement3() + " = ?");
                    } else {
                        bean730.setSymbol2("-");
                        // As in the additive branch, c stays within the running total, and a
                        // negative answer is clamped to 0 by making c equal that total.
                        bean730.setElement3(randomDecimalBetween(0.1f, result));
                        bean730.setResult(Float.parseFloat(formatter.format(result - bean730.getElement3())));
                        if (bean730.getResult() < 0) {
                            bean730.setElement3(Float.parseFloat(formatter.format(result)));
                            bean730.setResult(0);
                        }
                        bean730.setWrongResult(randomDecimalBetweenExcluding(0.1f, bean730.getResult() + 5, bean730.getResult()));
                        bean730.setWrongResult2(
                                randomDecimalExcluding(bean730.getResult(), bean730.getWrongResult()));
                        bean730.setShowStr(bean730.getShowStr() + " - " + bean730.getElement3() + " = ?");
                    }
                }
            }
            // Every branch of this case leaves a complete prompt ending in " = ?" in bean730
            // before it is copied.
            quesBean.setShowStr(bean730.getShowStr());
            quesBean.setCorrectStr(String.valueOf((bean730.getResult())));
            quesBean.setErrorStr(String.valueOf((bean730.getWrongResult())));
            quesBean.setErrorStr2(String.valueOf((bean730.getWrongResult2())));
            break;
        }
        // Any type other than 0, 1 or 2 reaches here with quesBean exactly as constructed.
        return quesBean;
    }
}
