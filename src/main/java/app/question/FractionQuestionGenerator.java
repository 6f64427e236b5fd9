/*
 * Builds fraction comparison questions. createQuestion forms a sum or difference of two fractions,
 * keeps its value in fraction3, and then shows either that value or one whose numerator is moved
 * by one, setting which of "=", ">" and "<" is correct. Type 0 uses one shared denominator; type 1
 * uses two unit fractions with different denominators and cross-multiplies them. randomInt
 * supplies every bounded integer and can skip one excluded value. getInstance returns the single
 * lazily created instance.
 */
package app.question;

import app.model.Fraction;
import app.fraction.FractionFactory;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 分数加减
 */
public final class FractionQuestionGenerator {
    private DecimalFormat format = new DecimalFormat("#0.0");
    private DecimalFormat format2 = new DecimalFormat("#0.00");
    public Random random = new Random();
    public static volatile FractionQuestionGenerator instance;
    public int retryCount = 0;

    public static FractionQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (FractionQuestionGenerator.class) {
                if (instance == null) {
                    instance = new FractionQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 创建比较题
     */
    public final QuesBean createQuestion(int type) {
        // Types other than 0 and 1 return this bean with no setter called. The defaults are the
        // case where the shown value equals the answer.
        QuesBean questionBean = new QuesBean();
        String thisStr = "";
        String correctStr = "=";
        String errorStr = ">";
        String errorStr2 = "<";
        Fraction fraction1;
        Fraction fraction2;
        Fraction fraction3;
        switch (type) {
            case 0:
                String str;
                fraction1 = new Fraction();
                // randomInt returns values above its minimum, so the denominator is 6..9 and each
                // numerator is 2..denominator, which allows fractions equal to 1.
                fraction1.denominator = this.randomInt(5, 9, -1);
                fraction1.numerator = this.randomInt(1, fraction1.denominator, -1);
                fraction2 = new Fraction();
                fraction2.denominator = fraction1.denominator;
                fraction2.numerator = this.randomInt(1, fraction1.denominator, -1);
                fraction3 = new Fraction();
                fraction3.denominator = fraction1.denominator;
                // fraction3 is the unreduced sum over the shared denominator, so it can exceed 1,
                // e.g. 5/7 + 6/7 = 11/7.
                fraction3.numerator = fraction1.numerator + fraction2.numerator;
                if (new Random().nextInt(2) % 2 != 0) {
                    // The new second numerator lies in 2..n1-1, or is 1 when n1 is 2, so the
                    // difference's numerator is at least 1. For example, 5/7 allows 2..4, and
                    // choosing 3 yields 2/7.
                    fraction2.numerator = this.randomInt(1, fraction1.numerator - 1, -1);
                    fraction3.numerator = fraction1.numerator - fraction2.numerator;
                    str = fraction1.toString() + " - " + fraction2.toString();
                } else {
                    str = fraction1.toString() + " + " + fraction2.toString();
                }

                String str1 = str + " ○ ";
                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        str1 = str1 + fraction3.toString();
                        break;
                    case 1:
                        // Lowering the shown numerator by one makes the left side larger, so ">"
                        // is correct. When the numerator is 1, this shows 0/denominator.
                        str1 = str1 + (fraction3.numerator - 1) + "/" + fraction3.denominator;
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        // Raising the shown numerator by one makes the left side smaller, so "<"
                        // is correct and ">" becomes the second error.
                        str1 = str1 + (fraction3.numerator + 1) + "/" + fraction3.denominator;
                        errorStr = "=";
                        correctStr = "<";
                        errorStr2 = ">";
                        break;
                    default:
                        errorStr = "";
                        errorStr2 = "";
                        correctStr = "";
                }

                questionBean.setShowStr(str1);
                questionBean.setCorrectStr(correctStr);
                questionBean.setErrorStr(errorStr);
                questionBean.setErrorStr2(errorStr2);
                break;
            case 1:
                fraction1 = new Fraction();
                // The first denominator is 3..5 and the second is 7..9. The excluded value is the
                // first denominator, which lies below the second range, so the two denominators
                // always differ.
                fraction1.denominator = this.randomInt(2, 5, -1);
                fraction1.numerator = 1;
                fraction2 = new Fraction();
                fraction2.denominator = this.randomInt(6, 9, fraction1.denominator);
                fraction2.numerator = 1;
                fraction3 = new Fraction();
                boolean firstResult = new Random().nextInt(2) % 2 == 0;
                if (firstResult) {
                    fraction3 = new Fraction();
                    // 1/d1 + 1/d2 is cross-multiplied to (d1 + d2)/(d1·d2).
                    fraction3.numerator = fraction1.numerator * fraction2.denominator + fraction2.numerator * fraction1.denominator;
                    fraction3.denominator = fraction1.denominator * fraction2.denominator;
                    int min = fraction3.numerator > fraction3.denominator ? fraction3.denominator : fraction3.numerator;
                    int i = 2;

                    // 约分：约去公因数后重新从头查找
                    while (i < min) {
                        // For example, 1/4 + 1/8 = 12/32. i = 2 divides both terms to give 6/16, i
                        // restarts at 2 and divides again to give 3/8, and then no i below the
                        // original min of 12 divides both.
                        if (fraction3.numerator % i == 0 && fraction3.denominator % i == 0) {
                            fraction3.numerator = fraction3.numerator / i;
                            fraction3.denominator = fraction3.denominator / i;
                            i = 1;
                        }
                        ++i;
                    }

                    thisStr = fraction1.toString() + " + " + fraction2.toString() + " ○ ";
                } else {
                    // With unit numerators, 1/d1 - 1/d2 is (d2 - d1)/(d1·d2), which is positive
                    // because d2 > d1. The value is not reduced here, e.g. 1/4 - 1/8 = 4/32.
                    fraction3.numerator = fraction2.denominator - fraction1.denominator;
                    fraction3.denominator = fraction1.denominator * fraction2.denominator;
                    thisStr = fraction1.toString() + " - " + fraction2.toString() + " ○ ";
                }

                switch (this.random.nextInt(3) % 3) {
                    case 0:
                        // The displayed value is built through FractionFactory from fraction3's
                        // numerator and denominator rather than printed from fraction3 directly.
                        Fraction fraction4 = FractionFactory.getInstance().create(fraction3.numerator, fraction3.denominator);
                        thisStr = thisStr + fraction4.toString();
                        break;
                    case 1:
                        // The numerator is changed over the common denominator before
                        // FractionFactory builds the shown value. For example, 4/32 becomes 3/32,
                        // which is below the answer, so ">" is correct.
                        fraction3.numerator = fraction3.numerator - 1;
                        fraction4 = FractionFactory.getInstance().create(fraction3.numerator, fraction3.denominator);
                        thisStr = thisStr + fraction4.toString();
                        errorStr = "=";
                        correctStr = ">";
                        break;
                    case 2:
                        fraction3.numerator = fraction3.numerator + 1;
                        fraction4 = FractionFactory.getInstance().create(fraction3.numerator, fraction3.denominator);
                        thisStr = thisStr + fraction4.toString();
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

    public final int randomInt(int min, int max, final int exclude) {
        // Returns a value in min+1..max when min < max, and min otherwise; e.g. randomInt(5, 9,
        // -1) gives 6..9. A draw equal to exclude is redrawn, and after more than five redraws min
        // is returned.
        this.retryCount = 0;
        if (min >= max) {
            return min;
        } else {
            Random random = new Random();
            int range = max - min;
            int randomInt = random.nextInt(range) + min + 1;
            // 取到排除值时重新取值，超过 5 次返回最小值
            while (randomInt == exclude) {
                if (++this.retryCount > 5) {
                    return min;
                }
                randomInt = new Random().nextInt(range) + min + 1;
            }

            return randomInt;
        }
    }


}
