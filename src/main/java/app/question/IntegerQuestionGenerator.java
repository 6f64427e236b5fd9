/*
 * Builds comparison questions that multiply or divide a one-digit integer and a one-decimal
 * number. createQuestion draws operands with randomDigit and computes the true answer. In about
 * one case in three it shows that answer; otherwise it shows a value off by 0.1, or off by 1 for
 * an integer quotient, and marks the matching symbol correct. Each question uses "=", ">" and "<"
 * once each across correctStr and the two error strings. getInstance returns the shared lazily
 * created instance.
 */
package app.question;

import app.prefs.RandomUtils;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * 整数与小数乘除法比较题
 */
public final class IntegerQuestionGenerator {
    /**
     * The US symbols keep the separator a dot, so formatted text parses with Float.valueOf. The
     * pattern rounds to one decimal place.
     */
    public DecimalFormat format = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
    private DecimalFormat format2 = new DecimalFormat("#0.00");
    public Random random = new Random();
    public static volatile IntegerQuestionGenerator instance;
    public int retryCount = 0;

    public static IntegerQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (IntegerQuestionGenerator.class) {
                if (instance == null) {
                    instance = new IntegerQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 创建比较题
     */
    public final QuesBean createQuestion(int type) {
        // Types 0 and 1 are the product in either order, type 2 divides the product by the
        // integer, and type 3 divides it by the decimal. Any other type returns this bean with no
        // setter called.
        QuesBean questionBean = new QuesBean();
        String thisStr = "";
        String correctStr = "=";
        String errorStr = ">";
        String errorStr2 = "<";
        float result;
        switch (type) {
            case 0:
                int integerElement = randomDigit();
                // The decimal operand is built from two digits in 2..9, e.g. "4.7", so it ranges
                // from 2.2 to 9.9 and never ends in 0.
                float decimalElement = Float.valueOf(this.format.format(Float.valueOf(randomDigit() + "." + randomDigit())));
                // An integer times a one-decimal number has at most one decimal place, so
                // formatting to one decimal only removes float noise. For example, 3 × 4.7 yields
                // a float just under 14.1 and is shown as "14.1".
                result = integerElement * decimalElement;
                thisStr = integerElement + " x " + decimalElement + " ○ ";
                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        thisStr = thisStr + this.format.format(result);
                        break;
                    case 1:
                        // Subtracting 0.1 shows a value below the product, so the left side is
                        // larger and ">" is correct.
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format((result - 0.1)));
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        // Adding 0.1 shows a value above the product, so "<" is correct and ">"
                        // becomes the second error.
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format(( result + 0.1)));
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                        break;
                    default:
                        errorStr = "";
                        errorStr2 = "";
                        correctStr = "";
                }
                questionBean.setShowStr(thisStr);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
                break;
            case 1:
                integerElement = randomDigit();
                decimalElement = Float.valueOf(this.format.format(Float.valueOf(randomDigit() + "." + randomDigit())));
                // Same as type 0, but with the factors shown in reverse order.
                thisStr = decimalElement + " x " + integerElement + " ○ ";
                result =( decimalElement * integerElement);
                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        thisStr = thisStr + this.format.format(result);
                        break;
                    case 1:
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format((result - 0.1)));
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format(( result + 0.1)));
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                        break;
                    default:
                        errorStr = "";
                        errorStr2 = "";
                        correctStr = "";
                }
                questionBean.setShowStr(thisStr);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
                break;
            case 2:
                integerElement = randomDigit();
                decimalElement = Float.valueOf(this.format.format(Float.valueOf(randomDigit() + "." + randomDigit())));
                // The dividend is the product rounded to one decimal and parsed back, so dividing
                // it by integerElement gives exactly decimalElement. For example, 4 and 2.5 give
                // 10.0 ÷ 4, with 2.5 as the answer.
                thisStr = Float.valueOf(RandomUtils.getInstance().stripTrailingZeros(this.format.format((integerElement * decimalElement)))) + " ÷ " + integerElement + " ○ ";
                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        thisStr = thisStr + decimalElement;
                        break;
                    case 1:
                        // Showing the quotient minus 0.1 makes the left side larger, so ">" is
                        // correct.
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format((decimalElement - 0.1f)));
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        thisStr = thisStr + RandomUtils.getInstance().stripTrailingZeros(this.format.format(( decimalElement + 0.1f)));
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                        break;
                    default:
                        errorStr = "";
                        errorStr2 = "";
                        correctStr = "";
                }
                questionBean.setShowStr(thisStr);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
                break;
            case 3:
                decimalElement = Float.valueOf(this.format.format(Float.valueOf(randomDigit() + "." + randomDigit())));
                integerElement = randomDigit();
                // Dividing the product by the decimal operand gives integerElement as the answer,
                // e.g. 3 × 4.7 = 14.1, so the question is 14.1 ÷ 4.7 ○ 3.
                thisStr = Float.valueOf(this.format.format((integerElement * decimalElement))) + " ÷ " + decimalElement + " ○ ";
                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        thisStr = thisStr + integerElement;
                        break;
                    case 1:
                        // The wrong values move the integer answer by 1, so with integerElement in
                        // 2..9 the shown value ranges from 1 to 10.
                        thisStr = thisStr + (integerElement - 1);
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        thisStr = thisStr + (integerElement + 1);
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                        break;
                    default:
                        errorStr = "";
                        errorStr2 = "";
                        correctStr = "";
                }

                questionBean.setShowStr(thisStr);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
        }

        return questionBean;
    }


    public final int randomDigit() {
        // nextInt(8) gives 0..7, so the digit is 2..9. retryCount is reset on each call.
        this.retryCount = 0;
        int randomInt = new Random().nextInt(8) + 1 + 1;
        // 取到 -1 时重新取值，超过 5 次返回 1
        while (randomInt == -1) {
            if (++this.retryCount > 5) {
                return 1;
            }
            randomInt = new Random().nextInt(8) + 1 + 1;
        }

        return randomInt;
    }

}
