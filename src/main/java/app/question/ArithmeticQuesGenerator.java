/*
 * Builds random comparison questions. createQuestion picks a template by type, draws operands
 * through randomInRange and flipCoin, and computes the value of the left expression. It then
 * writes the text with a ○ slot followed by a number that equals that value, is one less, or is
 * one more, and passes the bean, the text and three relation signs to AppHelpers.fill. One
 * instance is shared through getInstance. Its random field drives the one-in-three choice of
 * showing the exact value.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import helper.QuestionHelper;
import app.format.ExpressionFormatter;
import androidx.activity.result.AppHelpers;

import java.util.Random;

public final class ArithmeticQuesGenerator {
    public static volatile ArithmeticQuesGenerator instance;
    public int retryCount = 0;
    public Random random = new Random();

    /**
     * The second check inside the lock means two threads that both pass the first check still
     * create only one generator.
     */
    public static ArithmeticQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (ArithmeticQuesGenerator.class) {
                if (instance == null) {
                    instance = new ArithmeticQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Types 0, 1 and 2 are filled; any other type returns the new bean without calling
     * AppHelpers.fill. In each filled branch, sign ends as the relation that holds between the
     * left expression and the shown number, and sign2 and sign3 hold the other two.
     */
    public final QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        String sign = "=";
        String sign2 = ">";
        String sign3 = "<";
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    // Making the dividend a multiple of the divisor keeps the division exact. For
                    // example, divisor 4 and multiplier 6 give 24 ÷ 4 with quotient 6, and both
                    // factors are 3..9.
                    int divisor = randomInRange(2, 9);
                    int dividend = randomInRange(2, 9) * divisor;
                    String question = ExpressionFormatter.join(dividend, " \u00f7 ", divisor);
                    int quotient = dividend / divisor;
                    String expression;
                    int result;
                    if (flipCoin()) {
                        int addend = randomInRange(1, 20);
                        expression = question + " + " + addend;
                        result = quotient + addend;
                    } else {
                        // The subtrahend is 2..quotient, so the result can reach 0, as in 6 ÷ 2 -
                        // 3.
                        int subtrahend = randomInRange(1, quotient);
                        expression = question + " - " + subtrahend;
                        result = quotient - subtrahend;
                    }
                    String fullQuestion;
                    // nextInt(3) yields 0..2, so the exact value is shown about one time in three,
                    // and the signs keep their "=" default.
                    if (random.nextInt(3) % 3 == 0) {
                        fullQuestion = expression + " \u25cb " + result;
                    } else if (flipCoin()) {
                        int smaller = result - 1;
                        // When the result is 0, showing one less would give -1, so that case shows
                        // result + 1 and makes "<" the true relation.
                        if (smaller >= 0) {
                            fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(smaller)).toString();
                            sign2 = "=";
                            sign = ">";
                        } else {
                            fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(result + 1))
                                    .toString();
                            sign2 = "=";
                            sign = "<";
                            sign3 = ">";
                        }
                    } else {
                        fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(result + 1)).toString();
                        sign2 = "=";
                        sign = "<";
                        sign3 = ">";
                    }
                    AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
                }
            } else {
                int num1 = randomInRange(2, 9);
                int num2 = randomInRange(2, 9);
                String question1 = ExpressionFormatter.join(num1, " x ", num2);
                int product = num1 * num2;
                // The subtrahend is drawn even when addition is chosen. The product is at least 9,
                // so the subtrahend is 2..product - 2 and the result stays at least 2 (3 x 3 - 7 =
                // 2), which keeps ans1 - 1 non-negative.
                int subtrahend = randomInRange(1, product - 2);
                int ans1;
                String expression;
                if (flipCoin()) {
                    int addend = randomInRange(1, 19);
                    ans1 = product + addend;
                    expression = question1 + " + " + addend;
                } else {
                    ans1 = product - subtrahend;
                    expression = question1 + " - " + subtrahend;
                }
                String fullQuestion;
                if (random.nextInt(3) % 3 == 0) {
                    fullQuestion = expression + " \u25cb " + ans1;
                } else if (flipCoin()) {
                    fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(ans1 - 1)).toString();
                    sign2 = "=";
                    sign = ">";
                } else {
                    fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(ans1 + 1)).toString();
                    sign2 = "=";
                    sign = "<";
                    sign3 = ">";
                }
                AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
            }
        } else {
            // Two products of factors in 3..9 are compared directly; equal products such as 4 x 6
            // and 8 x 3 keep "=".
            int num3 = randomInRange(2, 9);
            int num4 = randomInRange(2, 9);
            int num5 = randomInRange(2, 9);
            int num6 = randomInRange(2, 9);
            String question2 = QuestionHelper.concat(ExpressionFormatter.join(num3, " x ", num4), " \u25cb ",
                    ExpressionFormatter.join(num5, " x ", num6));
            int ans2 = num3 * num4;
            int ans3 = num5 * num6;
            if (ans2 != ans3) {
                sign2 = "=";
                if (ans2 > ans3) {
                    sign = ">";
                } else {
                    sign = "<";
                    sign3 = ">";
                }
            }
            AppHelpers.fill(quesBean, question2, sign, sign2, sign3);
        }
        return quesBean;
    }

    // Returns a value from min + 1 to max, or min when the range is empty.
    public final int randomInRange(int min, int max) {
        retryCount = 0;
        if (min >= max) {
            return min;
        }
        // The first draw uses this local Random, not the field. nextInt(range) gives 0..range - 1,
        // so randomInRange(2, 9) yields 3..9.
        Random random = new Random();
        int range = max - min;
        int nextInt = random.nextInt(range);
        while (true) {
            int value = nextInt + min + 1;
            // The value is -1 only when min is negative, so with the positive bounds used here the
            // first draw is returned. Otherwise the method redraws and falls back to min after
            // five retries.
            if (value != -1) {
                return value;
            }
            if (++retryCount > 5) {
                return min;
            }
            nextInt = AppHelpers.randomBelow(range);
        }
    }

    public final boolean flipCoin() {
        return AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
