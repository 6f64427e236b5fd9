/*
 * Builds one-decimal "fill in the ○" comparison questions. createQuestion picks operands with
 * randomFloat and computes the exact answer. In about one case in three it shows that answer;
 * otherwise it shows the answer shifted by 0.1 and sets the matching symbol. randomFloat builds
 * each number from an integer part and a tenth digit drawn by randomInt, and randomBoolean chooses
 * between the addition and subtraction branches. Every built question carries "=", ">" and "<"
 * once each, one as correctStr and the other two as the error strings.
 */
package app.question;

import app.prefs.RandomUtils;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.ThreeFloatValueQuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * 一位小数加减法比较题
 */
public final class DecimalQuestionGenerator {
    /**
     * The US symbols keep the decimal separator a dot, so the formatted text parses back with
     * Float.parseFloat. The pattern rounds every value to one decimal place, using DecimalFormat's
     * default HALF_EVEN rounding.
     */
    public DecimalFormat format = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
    public Random random = new Random();
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object.
     */
    public static volatile DecimalQuestionGenerator instance;
    /**
     * Reset to 0 at the start of each randomInt call and counted up by that method's redraw loop.
     */
    public int retryCount = 0;

    public static DecimalQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (DecimalQuestionGenerator.class) {
                if (instance == null) {
                    instance = new DecimalQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 创建比较题
     */
    public final QuesBean createQuestion(int type) {
        // Type 0 builds a two-operand sum or difference and type 1 a three-operand expression. Any
        // other type returns this bean with none of its setters called. The defaults below are the
        // "=" case, where the shown right side equals the answer.
        QuesBean questionBean = new QuesBean();
        String correctStr = "=";
        String errorStr = ">";
        String errorStr2 = "<";
        switch (type) {
            case 0:
                // randomInt returns values above its minimum, so each operand gets an integer part
                // from 2 to 19 and a tenth digit from 1 to 9. When the integer part is 19, the
                // tenth digit is capped at 5.
                float element1 = this.randomFloat(1.5f, 19.5f);
                float element2 = this.randomFloat(1.5f, 19.5f);
                // Formatting to one decimal and parsing back removes float noise from the sum,
                // e.g. 3.4 + 12.7 becomes exactly the float read from "16.1".
                float result = Float.parseFloat(this.format.format(element1 + element2));
                String showStr = element1 + " + " + element2;
                if (this.randomBoolean()) {
                    // Drawing the subtrahend no higher than element1 keeps the difference
                    // non-negative. For element1 = 3.4 the integer part is 1 to 3, and at 3 the
                    // tenth digit is 1 to 4, so element2 lies between 1.1 and 3.4.
                    element2 = this.randomFloat(0.5f, element1);
                    result = Float.parseFloat(this.format.format(element1 - element2));
                    showStr = element1 + " - " + element2;
                }

                showStr = showStr + " ○ ";
                // nextInt(3) yields 0, 1 or 2, so this branch shows the exact answer about one
                // time in three and the symbol stays "=".
                if (this.random.nextInt(3) % 3 == 0) {
                    showStr = showStr + RandomUtils.getInstance().stripTrailingZeros(String.valueOf(result));
                } else if (result > 0 && this.randomBoolean()) {
                    showStr = showStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format(result - 0.1f));
                    errorStr = "=";
                    correctStr = ">";
                } else {
                    // Showing 0.1 more makes the left side smaller, so "<" is correct and ">"
                    // becomes the second error.
                    showStr = showStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format(result + 0.1f));
                    errorStr = "=";
                    correctStr = "<";
                    errorStr2 = ">";
                }

                questionBean.setShowStr(showStr);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
                break;
            case 1:
                // The operands and operators are kept on this bean while the display text is
                // assembled in its showStr. One branch builds a - (b ± c); the other builds (a ±
                // b) ± c.
                ThreeFloatValueQuesBean quesBean = new ThreeFloatValueQuesBean();
                if (this.randomBoolean()) {
                    float needSubtract;
                    if (this.randomBoolean()) {
                        quesBean.setSymbol2("+");
                        // randomFloat(0.1, 9.9) yields 1.1 to 9.9, because the integer part is
                        // drawn from 1 to 9. The bracket sum therefore reaches at most 19.8.
                        quesBean.setElement2(Float.parseFloat(this.format.format(this.randomFloat(0.1f, 9.9f))));
                        quesBean.setElement3(Float.parseFloat(this.format.format(this.randomFloat(0.1f, 9.9f))));
                        needSubtract = Float.parseFloat(this.format.format(quesBean.getElement2() + quesBean.getElement3()));
                        quesBean.setShowStr(" ( " + quesBean.getElement2() + " + " + quesBean.getElement3() + " ) ");
                    } else {
                        quesBean.setSymbol2("-");
                        // c is drawn first so that b can be drawn at or above it, which keeps b -
                        // c non-negative.
                        quesBean.setElement3(Float.parseFloat(this.format.format(this.randomFloat(0.1f, 9.8f))));
                        quesBean.setElement2(Float.parseFloat(this.format.format(this.randomFloat(quesBean.getElement3(), 9.9f))));
                        needSubtract = Float.parseFloat(this.format.format(quesBean.getElement2() - quesBean.getElement3()));
                        quesBean.setShowStr(" ( " + quesBean.getElement2() + " - " + quesBean.getElement3() + " ) ");
                    }

                    quesBean.setSymbol1("-");
                    // When the bracket value reaches 9.9, the upper bound for a rises to 20 so
                    // that a can stay at or above it. For 12.3, a gets an integer part from 13 to
                    // 20, and 20 pairs only with tenth digit 0.
                    if (needSubtract < 9.9D) {
                        quesBean.setElement1(Float.parseFloat(this.format.format(this.randomFloat(needSubtract, 9.9f))));
                    } else {
                        quesBean.setElement1(Float.parseFloat(this.format.format(this.randomFloat(needSubtract, 20))));
                    }

                    // The answer is a minus the bracket value, rounded to one decimal. wrongResult
                    // is drawn from 0.1 up to the answer plus 5.
                    quesBean.setResult(Float.parseFloat(this.format.format(quesBean.getElement1() - needSubtract)));
                    quesBean.setWrongResult(this.randomFloat(0.1f, quesBean.getResult() + 5.0f));
                    if (this.random.nextInt(3) % 3 == 0) {
                        quesBean.setShowStr(quesBean.getElement1() + " -" + quesBean.getShowStr() + " ○ " + quesBean.getResult());
                    } else if (quesBean.getResult() <= 0 || !this.randomBoolean()) {
                        quesBean.setShowStr(quesBean.getElement1() + " -" + quesBean.getShowStr() + " ○ " + this.format.format(quesBean.getResult() + 0.1f));
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                    } else {
                        quesBean.setShowStr(quesBean.getElement1() + " -" + quesBean.getShowStr() + " ○ " + this.format.format(quesBean.getResult() - 0.1f));
                        errorStr = "=";
                        correctStr = ">";
                    }
                } else {
                    float result2;
                    if (this.randomBoolean()) {
                        quesBean.setSymbol1("+");
                        // Each value passes through stripTrailingZeros before it is parsed. For
                        // "+", b is drawn no larger than a.
                        quesBean.setElement1(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(this.randomFloat(0.1f, 9.8f)))));
                        quesBean.setElement2(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(this.randomFloat(0.1f, quesBean.getElement1())))));
                        result2 = Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getElement1() + quesBean.getElement2())));
                        quesBean.setShowStr(quesBean.getElement1() + " + " + quesBean.getElement2());
                    } else {
                        quesBean.setSymbol1("-");
                        // For "-", b is limited to 7.8 and a is drawn from b up to 9.9, so a - b
                        // is non-negative.
                        quesBean.setElement2(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(this.randomFloat(0.1f, 7.8f)))));
                        quesBean.setElement1(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(this.randomFloat(quesBean.getElement2(), 9.9f)))));
                        result2 = Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getElement1() - quesBean.getElement2())));
                        quesBean.setShowStr(quesBean.getElement1() + " - " + quesBean.getElement2());
                    }

                    if (this.randomBoolean()) {
                        quesBean.setSymbol2("+");
                        // randomFloat already returns a one-decimal value, so element3 is stored
                        // without being formatted again.
                        quesBean.setElement3(this.randomFloat(0.1f, 9.9f));
                        quesBean.setResult(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getElement3() + result2))));
                        quesBean.setWrongResult(this.randomFloat(0.1f, quesBean.getResult() + 5.0f));
                        if (this.random.nextInt(3) % 3 == 0) {
                            quesBean.setShowStr(quesBean.getShowStr() + " + " + quesBean.getElement3() + " ○ " + quesBean.getResult());
                        } else if (!this.randomBoolean()) {
                            quesBean.setShowStr(quesBean.getShowStr() + " + " + quesBean.getElement3() + " ○ " + RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getResult() + 0.1f)));
                            errorStr = "=";
                            correctStr = "<";
                            errorStr2 = ">";
                        } else {
                            quesBean.setShowStr(quesBean.getShowStr() + " + " + quesBean.getElement3() + " ○ " + RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getResult() - 0.1f)));
                            errorStr = "=";
                            correctStr = ">";
                        }
                    } else {
                        quesBean.setSymbol2("-");
                        // c is drawn no larger than a ± b. randomFloat returns its minimum of 0.1
                        // when the gap is at most 0.1; for example, when a ± b is 0.1 the answer
                        // is 0.
                        quesBean.setElement3(this.randomFloat(0.1f, result2));
                        quesBean.setResult(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(result2 - quesBean.getElement3()))));
                        // If the difference still comes out negative, c is set equal to a ± b and
                        // the answer is set to 0, so the shown expression and the answer agree.
                        if (quesBean.getResult() < 0) {
                            quesBean.setElement3(Float.parseFloat(RandomUtils.getInstance().stripTrailingZeros(this.format.format(result2))));
                            quesBean.setResult(0.0f);
                        }

                        quesBean.setWrongResult(this.randomFloat(0.1f, quesBean.getResult() + 5.0f));
                        if (this.random.nextInt(3) % 3 == 0) {
                            quesBean.setShowStr(quesBean.getShowStr() + " - " + quesBean.getElement3() + " ○ " + quesBean.getResult());
                        } else if (quesBean.getResult() <= 0 || !this.randomBoolean()) {
                            quesBean.setShowStr(quesBean.getShowStr() + " - " + quesBean.getElement3() + " ○ " + RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getResult() + 0.1f)));
                            errorStr = "=";
                            correctStr = "<";
                            errorStr2 = ">";
                        } else {
                            quesBean.setShowStr(quesBean.getShowStr() + " - " + quesBean.getElement3() + " ○ " + RandomUtils.getInstance().stripTrailingZeros(this.format.format(quesBean.getResult() - 0.1f)));
                            errorStr = "=";
                            correctStr = ">";
                        }
                    }
                }

                // Only the display text and the three symbols reach the returned bean. The
                // operands, the operators and wrongResult stay on quesBean.
                questionBean.setShowStr(quesBean.getShowStr());
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
        }

        return questionBean;
    }

    public final float randomFloat(float min, float max) {
        // A gap of at most 0.1 leaves no room for another tenth value, so min is returned
        // unchanged. This also covers max below min.
        if (max - min <= 0.1) {
            return min;
        } else {
            // The bounds are split at the dot in Float.toString text, and the tenth digit is read
            // from what follows the dot. For example, 1.5 gives 1 and 5, and 20 (printed 20.0)
            // gives 20 and 0.
            String[] minDecimal = String.valueOf(min).split("[.]");
            int minIntValue = Integer.valueOf(minDecimal[0]);
            int minDecimalValue = Integer.valueOf(minDecimal[1]);
            String[] maxDecimal = String.valueOf(max).split("[.]");

            int maxIntValue = Integer.valueOf(maxDecimal[0]);
            int maxDecimalValue = Integer.valueOf(maxDecimal[1]);
            // Because randomInt returns values above its minimum, the integer part lies in
            // minInt+1..maxInt when the two differ, and the default tenth digit lies in 1..9.
            int randomIntValue = this.randomInt(minIntValue, maxIntValue);
            int randomDecimalValue = this.randomInt(0, 9);
            // When both bounds share an integer part, the tenth digit is bounded on both sides,
            // e.g. randomFloat(0.1, 0.5) gives 0.2 to 0.5. At the upper integer part, the tenth
            // digit is capped by max's tenth digit, e.g. 1 to 5 when max is 19.5.
            if (randomIntValue == maxIntValue && randomIntValue == minIntValue) {
                randomDecimalValue = this.randomInt(minDecimalValue, maxDecimalValue);
            } else if (randomIntValue == maxIntValue) {
                randomDecimalValue = this.randomInt(0, maxDecimalValue);
            } else if (randomIntValue == minIntValue) {
                randomDecimalValue = this.randomInt(minDecimalValue, 9);
            }

            // The two parts are joined as text, parsed, and rounded through format again, so the
            // returned float matches its one-decimal text.
            float result = Float.parseFloat(String.valueOf(this.format.format((double) Float.parseFloat(randomIntValue + "." + randomDecimalValue))));

            return result;

        }
    }

    public final int randomInt(int min, int max) {
        // Returns a value in min+1..max when min < max, and min otherwise; e.g. randomInt(0, 9)
        // gives 1 to 9. retryCount is reset here so that each call gets its own five redraws.
        this.retryCount = 0;
        if (min >= max) {
            return min;
        } else {
            Random random = new Random();
            int range = max - min;
            int randomInt = random.nextInt(range) + min + 1;
            // 取到 -1 时重新取值，超过 5 次返回最小值
            while (randomInt == -1) {
                if (++this.retryCount > 5) {
                    return min;
                }
                randomInt = new Random().nextInt(range) + min + 1;
            }

            return randomInt;
        }
    }

    public final boolean randomBoolean() {
        // Uses a new Random on each call. It returns true when nextInt(2) is 0, about half the
        // time.
        return new Random().nextInt(2) % 2 == 0;
    }
}
