/*
 * Builds one multiple-choice question that compares a whole number times a one-decimal number with
 * a bound, with one factor left blank. generateDecimalQuestion draws three small operands through
 * randomOperand and builds the decimal from two of them, rounding it through the shared format. It
 * then picks which factor to hide, two wrong choices and the direction of the inequality, and
 * hands the four strings to AppHelpers.fill. One instance is shared through getInstance, and calls
 * reuse its format, random and retryCount fields.
 */
package app.quiz;

import androidx.activity.result.AppHelpers;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public final class DecimalQuizGenerator {
    public static volatile DecimalQuizGenerator instance = null;
    /**
     * Locale.US fixes the decimal separator to a dot, so Float.valueOf can parse this format's
     * output back whatever the device locale; with a comma separator that parse would throw
     * NumberFormatException.
     */
    public DecimalFormat format = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
    /**
     * Counts redraws inside one randomOperand call; each call resets it, and every caller of the
     * singleton shares it.
     */
    public int retryCount = 0;
    public Random random = new Random();

    public DecimalQuizGenerator() {
        // Two-decimal format that is created but never kept
        new DecimalFormat("#0.00");
    }

    /**
     * Double-checked locking: the volatile read lets later callers skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static DecimalQuizGenerator getInstance() {
        if (instance == null) {
            synchronized (DecimalQuizGenerator.class) {
                if (instance == null) {
                    instance = new DecimalQuizGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * The operand is two more than AppHelpers.randomBelow(8), so an output of 0 to 7 gives 2 to 9.
     * The value 1 comes only from the fallback after more than five redraws, and it is the case
     * the distractor code treats separately.
     */
    public final int randomOperand() {
        this.retryCount = 0;
        int nextInt = AppHelpers.randomBelow(8);
        while (true) {
            int operand = nextInt + 1 + 1;
            if (operand != -1) {
                return operand;
            }
            this.retryCount++;
            if (this.retryCount > 5) {
                return 1;
            }
            nextInt = AppHelpers.randomBelow(8);
        }
    }

    // Builds a "whole number x decimal" inequality question with one blank.
    public final QuesBean generateDecimalQuestion(int type) {
        String showStr;
        String correctStr;
        String errorStr2;
        QuesBean quesBean = new QuesBean();
        String errorStr = "";
        switch (type) {
            case 0:
                int multiplier = randomOperand();
                int integerPart = randomOperand();
                int decimalPart = randomOperand();
                // Joins two operands into text, then parses, formats to one decimal and parses
                // again: 3 and 4 give "3.4", so decimalValue is 3.4f.
                float decimalValue = Float.valueOf(this.format.format(Float.valueOf(integerPart + "." + decimalPart)));
                // Picks which factor becomes the blank: the multiplier in this branch, the decimal
                // in the else branch.
                if (AppHelpers.randomBelowMod(2, 2) == 0) {
                    showStr = AppHelpers.builder(" ( )  x ").append(String.valueOf(decimalValue)).toString();
                    correctStr = String.valueOf(multiplier);
                    // With a correct answer of 1, multiplier - 1 would be 0, so the fixed choices
                    // 2 and 3 are used.
                    if (multiplier == 1) {
                        errorStr = "2";
                        errorStr2 = "3";
                    } else {
                        // The wrong choices are either one on each side of the answer or the next
                        // two above it; multiplier 4 gives 5 and 3, or 5 and 6.
                        int nextInt = this.random.nextInt(2);
                        if (nextInt == 0) {
                            errorStr = String.valueOf(multiplier + 1);
                            errorStr2 = String.valueOf(multiplier - 1);
                        } else if (nextInt == 1) {
                            errorStr = String.valueOf(multiplier + 1);
                            errorStr2 = String.valueOf(multiplier + 2);
                        } else {
                            errorStr2 = "";
                        }
                    }
                } else {
                    showStr = String.valueOf(multiplier) + " x  ( ) ";
                    correctStr = String.valueOf(decimalValue);
                    if (((double) decimalValue) == 0.1d) {
                        errorStr = "0.2";
                        errorStr2 = "0.3";
                    } else {
                        // Same scheme in tenths, formatted to one decimal: 3.4 gives 3.5 and 3.3,
                        // or 3.5 and 3.6.
                        int nextInt2 = this.random.nextInt(2);
                        if (nextInt2 == 0) {
                            errorStr = this.format.format(((double) decimalValue) + 0.1d);
                            errorStr2 = this.format.format(((double) decimalValue) - 0.1d);
                        } else if (nextInt2 == 1) {
                            errorStr = this.format.format(0.1d + ((double) decimalValue));
                            errorStr2 = this.format.format(((double) decimalValue) + 0.2d);
                        } else {
                            errorStr2 = "";
                        }
                    }
                }
                // The bound is the exact product moved by 0.1, so the correct answer is the
                // extreme value that still satisfies it. For 2 x 3.4 = 6.8 the > form shows 6.7,
                // and 2 is the smallest multiplier above it because 1 x 3.4 is only 3.4. The two
                // forms append different suffix strings.
                float product = multiplier * decimalValue;
                if (AppHelpers.randomBelowMod(2, 2) == 0) {
                    showStr = AppHelpers.builder(showStr, " > ").append(String.valueOf(this.format.format(product - 0.1F)))
                            .append("\n\u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f").toString();
                } else {
                    showStr = AppHelpers.builder(showStr, " < ").append(String.valueOf(this.format.format(product + 0.1F)))
                            .append("\n\u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f").toString();
                }
                AppHelpers.fill(quesBean, showStr, correctStr, errorStr, errorStr2);
                return quesBean;
            // Other types return the new QuesBean without passing it to AppHelpers.fill.
            default:
                return quesBean;
        }
    }
}
