/*
 * Builds random comparison questions across four templates: two sums or differences, a product
 * against a nearby number, two products, or a tens product with an added or subtracted term.
 * createQuestion computes the left side's value, writes the question with a ○ slot and a right
 * side, and then sets the three signs so that sign holds the true relation. AppHelpers.fill copies
 * the text and signs into the bean. getInstance shares one generator, and randomInRange and
 * flipCoin make every numeric choice.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import helper.QuestionHelper;
import app.format.ExpressionFormatter;
import androidx.activity.result.AppHelpers;

import java.util.Random;

public final class SumDiffQuesGenerator {
    public static volatile SumDiffQuesGenerator instance;
    public int retryCount = 0;
    public Random random = new Random();

    public static SumDiffQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (SumDiffQuesGenerator.class) {
                if (instance == null) {
                    instance = new SumDiffQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Types 0 to 3 fill the bean; any other type returns it unfilled.
     */
    public final QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        String sign = "=";
        String sign2 = ">";
        String sign3 = "<";
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        // num6 is a tens value from 20 to 90 and num7 is 2..9, so the product is
                        // 40..810.
                        int num6 = randomInRange(1, 9) * 10;
                        int num7 = randomInRange(1, 9);
                        String question13 = ExpressionFormatter.join(num6, " x ", num7);
                        int product = num6 * num7;
                        // The subtrahend is 2..product - 2, so a difference such as 20 x 2 - 38 =
                        // 2 never drops below 2.
                        int subtrahend = randomInRange(1, product - 2);
                        int ans11;
                        String expression;
                        if (flipCoin()) {
                            int addend = randomInRange(1, 19);
                            ans11 = product + addend;
                            expression = question13 + " + " + addend;
                        } else {
                            ans11 = product - subtrahend;
                            expression = question13 + " - " + subtrahend;
                        }
                        String fullQuestion;
                        if (random.nextInt(3) % 3 == 0) {
                            fullQuestion = expression + " \u25cb " + ans11;
                        } else if (flipCoin()) {
                            fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(ans11 - 1))
                                    .toString();
                            sign2 = "=";
                            sign = ">";
                        } else {
                            fullQuestion = AppHelpers.builder(expression, " \u25cb ").append(String.valueOf(ans11 + 1))
                                    .toString();
                            sign2 = "=";
                            sign = "<";
                            sign3 = ">";
                        }
                        AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
                    }
                } else {
                    // num2 and num3 reach 20, so the two compared products may be as large as 180;
                    // ties keep "=".
                    int num1 = randomInRange(1, 9);
                    int num2 = randomInRange(1, 20);
                    int num3 = randomInRange(1, 20);
                    int num4 = randomInRange(1, 9);
                    String question11 = QuestionHelper.concat(ExpressionFormatter.join(num1, " x ", num2), " \u25cb ",
                            ExpressionFormatter.join(num3, " x ", num4));
                    int left = num1 * num2;
                    int right = num3 * num4;
                    if (left != right) {
                        sign2 = "=";
                        if (left > right) {
                            sign = ">";
                        } else {
                            sign = "<";
                            sign3 = ">";
                        }
                    }
                    AppHelpers.fill(quesBean, question11, sign, sign2, sign3);
                }
            } else {
                int num1 = randomInRange(2, 9);
                int num2 = randomInRange(2, 20);
                String question4 = AppHelpers.concat(num1, " x ", num2, " \u25cb ");
                String fullQuestion;
                if (random.nextInt(3) % 3 == 0) {
                    fullQuestion = AppHelpers.builder(question4).append(num1 * num2).toString();
                } else if (flipCoin()) {
                    StringBuilder builder = AppHelpers.builder(question4);
                    // Decrementing num2 before multiplying shows the product minus num1. For 4 x 7
                    // the text ends in 28, 24 or 29.
                    num2--;
                    fullQuestion = builder.append(String.valueOf(num2 * num1)).toString();
                    sign2 = "=";
                    sign = ">";
                } else {
                    fullQuestion = AppHelpers.builder(question4).append(String.valueOf(num1 * num2 + 1)).toString();
                    sign2 = "=";
                    sign = "<";
                    sign3 = ">";
                }
                AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
            }
        } else {
            randomInRange(1, 19);
            int num1;
            String question5;
            int leftResult;
            if (flipCoin()) {
                // num1 is 2..99. num2 is 2..99 - num1, so the sum stays at most 99 (40 + 59). The
                // exception is num1 = 99, where the empty range returns 1 and the sum is 100.
                num1 = randomInRange(1, 99);
                int num2 = randomInRange(1, 99 - num1);
                question5 = AppHelpers.concat(num1, " + ", num2, " \u25cb ");
                leftResult = num2 + num1;
            } else {
                num1 = randomInRange(5, 99);
                // num1 is at least 6, so num2 is 2..num1 - 3 and the difference is at least 3; for
                // example, 10 - 7 = 3.
                int num2 = randomInRange(1, num1 - 3);
                question5 = AppHelpers.concat(num1, " - ", num2, " \u25cb ");
                leftResult = num1 - num2;
            }
            String fullQuestion;
            // The right side is built with the same rules as the left, so both values fall in the
            // same ranges.
            if (flipCoin()) {
                int num3 = randomInRange(1, 99);
                int num4 = randomInRange(1, 99 - num3);
                fullQuestion = question5 + num3 + " + " + num4;
                int rightResult = num3 + num4;
                if (rightResult != leftResult) {
                    sign2 = "=";
                    // The test is written right against left, so a larger right side means the
                    // left is smaller and sign becomes "<".
                    if (rightResult > leftResult) {
                        sign = "<";
                        sign3 = ">";
                    } else {
                        sign = ">";
                    }
                }
            } else {
                int num3 = randomInRange(5, 99);
                int num4 = randomInRange(1, num3 - 3);
                fullQuestion = question5 + num3 + " - " + num4;
                int rightResult = num3 - num4;
                if (leftResult != rightResult) {
                    sign2 = "=";
                    if (rightResult > leftResult) {
                        sign = "<";
                        sign3 = ">";
                    } else {
                        sign = ">";
                    }
                }
            }
            AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
        }
        return quesBean;
    }

    // Returns a value from min + 1 to max, or min when the range is empty.
    public final int randomInRange(int min, int max) {
        retryCount = 0;
        if (min >= max) {
            return min;
        }
        // The draw plus min + 1 spans min + 1..max. When max <= min, as for 99 - num1 with num1 =
        // 99, the method returns min.
        Random random = new Random();
        int range = max - min;
        int nextInt = random.nextInt(range);
        while (true) {
            int value = nextInt + min + 1;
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
