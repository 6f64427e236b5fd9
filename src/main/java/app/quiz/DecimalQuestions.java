/*
 * Generates one-decimal addition and subtraction questions and whole-number multiplication
 * questions, each asking for the smallest or largest value a blank can take in an inequality.
 * createQuestion picks operands through randomDecimalBetween and randomInt and writes the bound
 * 0.1 or 1 past the exact result, so the hidden operand is the boundary answer. It then fills a
 * QuesBean with the text, that answer and two wrong choices. Decimals are carried as separate
 * whole and tenths digits, turned into floats through strings, and rounded to one place by the
 * shared US-symbol format.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public final class DecimalQuestions {
    public static volatile DecimalQuestions instance;
    // 保留一位小数
    public DecimalFormat format = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));

    public static DecimalQuestions getInstance() {
        if (instance == null) {
            synchronized (DecimalQuestions.class) {
                if (instance == null) {
                    instance = new DecimalQuestions();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by randomBoolean and the wrong-choice switches; randomInt builds its own Random on
     * each call.
     */
    public Random random = new Random();

    public int retryCount = 0;

    // 在给定的范围内，生成一个随机小数
    public Decimal randomDecimalBetween(Decimal start, Decimal end) {
        Decimal decimal = new Decimal();
        int i, j;

        // The whole part is drawn from just above start's whole part up to end's, so start's own
        // whole part is used only when the two are equal; the first tenths digit is always
        // replaced below.
        i = randomInt(start.integerPart, end.integerPart);
        j = randomInt(0, 9);

        // Same whole part: only the tenths vary, from just above start's tenths up to end's.
        if (start.integerPart == end.integerPart) {
            i = start.integerPart;
            j = randomInt(start.decimalPart, end.decimalPart);
        } else {
            // At end's whole part the tenths are capped at end's tenths so the result cannot pass
            // end; below it any tenths digit from 1 to 9 is allowed.
            if (i == end.integerPart) {
                j = randomInt(0, end.decimalPart);
            } else {
                j = randomInt(0, 9);
            }
        }

        decimal.integerPart = i;
        decimal.decimalPart = j;
        return decimal;
    }

    /**
     * Type 0 gives a decimal addition or subtraction, type 1 a whole-number multiplication, and
     * any other type returns an unfilled bean.
     */
    public QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        if (type == 0) {
            Decimal d1 = new Decimal();
            d1.integerPart = 0;
            d1.decimalPart = 1;

            Decimal d2 = new Decimal();
            d2.integerPart = 8;
            d2.decimalPart = 9;

            // 在0.1-8.9之间，取两个值
            Decimal v1, v2;

            // With bounds 0.1 and 8.9, each value has whole part 1 to 8 and tenths 1 to 9, so it
            // lies between 1.1 and 8.9.
            v1 = randomDecimalBetween(d1, d2);

            v2 = randomDecimalBetween(d1, d2);

            String question, answer, tip1, tip2;
            if (randomBoolean()) {
                // 小数加法
                float sum = Float.parseFloat(format.format(
                        Float.parseFloat(v1.integerPart + "." + v1.decimalPart)
                                + Float.parseFloat(v2.integerPart + "." + v2.decimalPart)));
                // Example: 2.3 and 4.5 give 6.8, so the text becomes 2.3 + ( ) < 6.9 or 2.3 + ( )
                // > 6.7, and the answer is 4.5.
                question = v1.integerPart + "." + v1.decimalPart + " + ";

                Float.parseFloat(v1.integerPart + "." + v1.decimalPart);
                float value = Float.parseFloat(v2.integerPart + "." + v2.decimalPart);
                answer = String.valueOf(value);
                if (randomBoolean()) {
                    // 结果取大
                    question += " ( ) < " + format.format(sum + 0.1f) + "\n最大值可取多少?";
                    // Three spreads of wrong choices, each 0.1 or 0.2 from the answer: both above,
                    // one on each side, or both below.
                    int s = random.nextInt(3);
                    switch (s) {
                        case 0:
                        default:
                            tip1 = format.format(value + 0.1f);
                            tip2 = format.format(value + 0.2f);
                            break;

                        case 1:
                            tip1 = format.format(value - 0.1f);
                            tip2 = format.format(value + 0.1f);
                            break;

                        case 2:
                            tip1 = format.format(value - 0.1f);
                            tip2 = format.format(value - 0.2f);
                            break;
                    }

                } else {
                    // 结果取小
                    question += " ( ) > " + format.format(sum - 0.1f) + "\n最小值可取多少?";
                    double d;
                    // randomInt(1, 4) yields 2 to 4 and randomInt(5, 9) yields 6 to 9, so the
                    // wrong choices lie 0.2 to 0.4 and 0.6 to 0.9 above the answer and cannot
                    // coincide.
                    d = (value + randomInt(1, 4) / 10.0);
                    tip1 = format.format(d);
                    d = (value + randomInt(5, 9) / 10.0);
                    tip2 = format.format(d);
                }

            } else {
                // 小数减法
                while (Float.parseFloat(v1.integerPart + "." + v1.decimalPart)
                        <= Float.parseFloat(v2.integerPart + "." + v2.decimalPart)) {
                    v1 = randomDecimalBetween(d1, d2);
                    v2 = randomDecimalBetween(d1, d2);
                }
                // d2 becomes the upper bound only after the loop, which still drew against 8.9; v2
                // is then redrawn no higher than v1, so the difference is never negative.
                d2.integerPart = v1.integerPart;
                d2.decimalPart = v1.decimalPart;
                v2 = randomDecimalBetween(d1, d2);

                float sum = Float.parseFloat(format.format(
                        Float.parseFloat(v1.integerPart + "." + v1.decimalPart)
                                - Float.parseFloat(v2.integerPart + "." + v2.decimalPart)));
                question = v1.integerPart + "." + v1.decimalPart + " - ";

                Float.parseFloat(v1.integerPart + "." + v1.decimalPart);
                float value = Float.parseFloat(v2.integerPart + "." + v2.decimalPart);
                answer = String.valueOf(value);
                // Subtracting a larger blank lowers the result, so a < bound asks for the smallest
                // blank and a > bound for the largest.
                if (randomBoolean()) {
                    // 结果取小
                    question += " ( ) < " + format.format(sum + 0.1f) + "\n最小值可取多少?";
                    int s = random.nextInt(3);
                    switch (s) {
                        case 0:
                        default:
                            tip1 = format.format(value + 0.1f);
                            tip2 = format.format(value + 0.2f);
                            // A wrong choice above the answer sends both choices to value-0.1 and
                            // value-0.2, so cases 0 and 1 end with both below the answer.
                            if (Float.parseFloat(answer) < Float.parseFloat(tip1) || Float.parseFloat(answer) < Float.parseFloat(tip2)) {
                                tip1 = format.format(value - 0.1f);
                                tip2 = format.format(value - 0.2f);
                            }
                            break;

                        case 1:
                            tip1 = format.format(value - 0.1f);
                            tip2 = format.format(value + 0.1f);
                            if (Float.parseFloat(answer) < Float.parseFloat(tip1) || Float.parseFloat(answer) < Float.parseFloat(tip2)) {
                                tip1 = format.format(value - 0.1f);
                                tip2 = format.format(value - 0.2f);
                            }
                            break;

                        case 2:
                            tip1 = format.format(value - 0.1f);
                            tip2 = format.format(value - 0.2f);
                            break;
                    }

                } else {
                    // 结果取大
                    question += " ( ) > " + format.format(sum - 0.1f) + "\n最大值可取多少?";
                    double d;
                    d = (value + randomInt(1, 4) / 10.0);
                    tip1 = format.format(d);
                    d = (value + randomInt(5, 9) / 10.0);
                    tip2 = format.format(d);
                }
            }

            quesBean.showStr = question;
            quesBean.correctStr = answer;
            quesBean.errorStr = tip1;
            quesBean.errorStr2 = tip2;
        } else if (type == 1) {
            // 整数乘法
            int multiplicand = randomInt(1, 9);
            // randomInt(1, 9) yields 2 to 9 for both factors.
            int multiplier = randomInt(1, 9);
            int product = multiplicand * multiplier;
            String question, answer, tip1 = "", tip2;
            // A bound of product+1 or product-1 leaves the multiplier as the largest or smallest
            // whole answer: 4 x ( ) < 25 gives 6, since 4 x 7 is 28.
            if (randomBoolean()) {
                question = multiplicand + " x ( ) < " + (product + 1) + "\n最大可取多少?";
            } else {
                question = multiplicand + " x ( ) > " + (product - 1) + "\n最小可取多少?";
            }
            answer = String.valueOf(multiplier);
            if (multiplier == 1) {
                tip1 = "2";
                tip2 = "3";
            } else {
                int s = random.nextInt(2);
                switch (s) {
                    case 0:
                        tip1 = String.valueOf(multiplier + 1);
                        tip2 = String.valueOf(multiplier + 2);
                        break;

                    case 1:
                        tip1 = String.valueOf(multiplier + 1);
                        tip2 = String.valueOf(multiplier - 1);
                        break;

                    default:
                        tip2 = "";
                        break;
                }
            }

            quesBean.showStr = question;
            quesBean.correctStr = answer;
            quesBean.errorStr = tip1;
            quesBean.errorStr2 = tip2;
        }
        return quesBean;
    }


    // 随机生成 (min, max] 范围内的整数
    public int randomInt(int min, int max) {
        // 排除值为 -1，retryCount 记录随机结果等于排除值的次数
        retryCount = 0;
        // With min >= max there is no range and min comes back; otherwise the result runs from
        // min+1 to max, so randomInt(1, 4) gives 2, 3 or 4.
        if (min >= max) {
            return min;
        }

        Random random = new Random();
        int factor = random.nextInt(max - min);
        while (factor + min + 1 == -1) {
            if (++retryCount > 5) {
                return min;
            }
            factor = new Random().nextInt(max - min);
        }
        return factor + min + 1;
    }

    // 随机生成一个布尔值
    public boolean randomBoolean() {
        // Uses the shared random field, so it draws from the same sequence as the distractor
        // switches.
        return random.nextInt(2) == 0;
    }

    /**
     * Inner class, so each Decimal belongs to an enclosing DecimalQuestions; it holds a whole part
     * and a single tenths digit, both 1 until set.
     */
    public final class Decimal {
        public int integerPart, decimalPart;

        public Decimal() {
            integerPart = decimalPart = 1;
        }

    }
}
