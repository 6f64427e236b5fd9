/*
 * Builds fraction inequalities with one blank in an addition or subtraction of fractions that
 * share a denominator, and asks for the smallest or largest fraction the blank can take.
 * createQuestion draws the denominator and numerators through randomExcluding and computes the
 * result numerator. It moves that numerator by one to form the bound and picks two wrong fractions
 * over the same denominator before filling a QuesBean. Fractions are never reduced:
 * Fraction.toString and the inline bound text print 0 and n/n as "0" and "1" and anything else as
 * numerator/denominator, so sums can show as improper fractions.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.log.LogUtil;

import java.text.DecimalFormat;
import java.util.Random;

public final class FractionQuestions {
    public static volatile FractionQuestions instance;

    /**
     * Shared by randomBoolean and the switches choosing a wrong-choice pattern; randomExcluding
     * builds its own Random per call.
     */
    public Random random;

    public int retryCount;

    public FractionQuestions() {
        new DecimalFormat("#0.0");
        new DecimalFormat("#0.00");
        random = new Random();
        retryCount = 0;
    }

    public static FractionQuestions getInstance() {
        if (instance == null) {
            synchronized (FractionQuestions.class) {
                if (instance == null) {
                    instance = new FractionQuestions();
                }
            }
        }
        return instance;
    }

    /**
     * Only type 0 builds a question; r1 is the first addend or the minuend, and b the second
     * addend or the subtrahend.
     */
    public QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        if (type == 0) {
            // 分数加减混合
            // 分母取7-9，分子取4到分母之间
            Fraction b, tmp1, tmp2, r1;

            r1 = new Fraction();
            // randomExcluding(6, 9, -1) gives 7 to 9 and the numerators run from 4 up to the
            // denominator, so r1 and b lie between 4/7 and 9/9.
            r1.denominator = randomExcluding(6, 9, -1);
            r1.numerator = randomExcluding(3, r1.denominator, -1);

            b = new Fraction();
            b.denominator = r1.denominator;
            b.numerator = randomExcluding(3, r1.denominator, -1);

            // numerator is the exact sum of r1 and b over the shared denominator and may exceed
            // it; each branch below moves it down or up by one to build the bound.
            int denominator = r1.denominator;
            int numerator = r1.numerator + b.numerator;
            tmp1 = new Fraction();
            tmp1.denominator = r1.denominator;

            tmp2 = new Fraction();
            tmp2.denominator = r1.denominator;

            String question, answer, tip1, tip2;

            if (randomBoolean()) {
                // 加法
                // 空在前 或 空在后
                String cmp;
                if (randomBoolean()) {
                    // 空在前
                    question = " ( ) " + "+" + b.toString();
                    // Example: 5/7 and 4/7 give 9/7; with > the text reads ( ) + 4/7 > 8/7, and
                    // 5/7 is the smallest seventh that works.
                    answer = r1.toString();
                    if (randomBoolean()) {
                        // >
                        cmp = " > ";
                        numerator--;
                        question += cmp + (numerator == 0 ? "0" : numerator == denominator ? "1" : numerator + "/" + denominator) + "\n最小值可取多少？";
                        // 生成两个数的关系
                        tmp1.numerator = r1.numerator + 1;
                        tmp2.numerator = r1.numerator + 2;
                        tip1 = tmp1.toString();
                        tip2 = tmp2.toString();

                    } else {
                        // <
                        cmp = " < ";
                        numerator++;
                        question += cmp + (numerator == 0 ? "0" : numerator == denominator ? "1" : numerator + "/" + denominator) + "\n最大值可取多少？";

                        int type1;
                        type1 = random.nextInt(2);
                        switch (type1) {
                            case 0:
                                // 都小
                                LogUtil.logWithTag("比大小9", "都取小");
                                // k1 is 2 to r1.numerator-1 and the second draw excludes it; if
                                // that draw hits the retry limit it returns 1, which still differs
                                // from k1, so the two wrong choices always differ and both stay
                                // below the answer.
                                int k1 = randomExcluding(1, r1.numerator - 1, -1);
                                tmp1.numerator = r1.numerator - k1;
                                tmp2.numerator = r1.numerator - randomExcluding(1, r1.numerator - 1, k1);
                                break;

                            case 1:
                                // 一大一小
                                LogUtil.logWithTag("比大小9", "一大一小");
                                tmp1.numerator = r1.numerator - randomExcluding(1, r1.numerator - 1, -1);
                                // One choice below the answer and one 2 to r1.numerator units
                                // above it.
                                tmp2.numerator = r1.numerator + randomExcluding(1, r1.numerator, -1);
                                break;

                            default:
                                break;
                        }

                        tip1 = tmp1.toString();
                        tip2 = tmp2.toString();
                    }

                } else {
                    // 空在后
                    question = r1.toString() + "+" + " ( )";
                    // The hidden operand is now b, so every wrong choice below is built around
                    // b.numerator.
                    answer = b.toString();
                    int type1;
                    if (randomBoolean()) {
                        // >
                        cmp = " > ";
                        numerator--;
                        question += cmp + (numerator == 0 ? "0" : numerator == denominator ? "1" : numerator + "/" + denominator) + "\n最小值可取多少？";

                        type1 = random.nextInt(2);
                        switch (type1) {
                            case 0:
                                // k is 2 to b.numerator, so the lower choice can reach 0 and print
                                // as "0"; the upper choice adds an amount drawn to differ from k.
                                int k = randomExcluding(1, b.numerator, -1);
                                tmp1.numerator = b.numerator - k;
                                tmp2.numerator = b.numerator + randomExcluding(1, b.numerator, k);
                                break;

                            case 1:
                                int k1 = randomExcluding(1, b.numerator, -1);
                                tmp1.numerator = b.numerator - k1;
                                // randomExcluding(1, 2, -1) always returns 2, because its range
                                // holds only that value.
                                tmp2.numerator = b.numerator + randomExcluding(1, 2, -1);
                                break;

                            default:
                                break;
                        }
                        tip1 = tmp1.toString();
                        tip2 = tmp2.toString();

                    } else {
                        // <
                        cmp = " < ";
                        numerator++;
                        question += cmp + (numerator == 0 ? "0" : numerator == denominator ? "1" : numerator + "/" + denominator) + "\n最大值可取多少？";
                        type1 = random.nextInt(2);
                        switch (type1) {
                            case 0:
                                // 都小
                                LogUtil.logWithTag("比大小9", "都取小");
                                // Same pattern as the blank-first < case, built from b instead of
                                // r1.
                                int k1 = randomExcluding(1, b.numerator - 1, -1);
                                tmp1.numerator = b.numerator - k1;
                                tmp2.numerator = b.numerator - randomExcluding(1, b.numerator - 1, k1);
                                break;

                            case 1:
                                // 一大一小
                                LogUtil.logWithTag("比大小9", "一大一小");
                                tmp1.numerator = b.numerator - randomExcluding(1, b.numerator - 1, -1);
                                tmp2.numerator = b.numerator + randomExcluding(1, b.numerator, -1);
                                break;

                            default:
                                break;
                        }
                        tip1 = tmp1.toString();
                        tip2 = tmp2.toString();
                    }
                }

            } else {
                // 减法，空在前
                b.numerator = randomExcluding(1, r1.numerator - 2, -1);
                // b.numerator is 2 to r1.numerator-2, so c = r1 - b is at least 2 and the lowered
                // bound c-1 never prints as "0".
                int c = r1.numerator - b.numerator;
                question = " ( ) " + "- " + b.toString();
                answer = r1.toString();
                String cmp;
                if (randomBoolean()) {
                    // >
                    cmp = " > ";
                    c--;
                    question += cmp + (c == 0 ? "0" : c == denominator ? "1" : c + "/" + denominator) + "\n最小值可取多少？";

                    int type1;
                    type1 = random.nextInt(2);
                    switch (type1) {
                        case 0:
                            // 都大
                            int k = randomExcluding(1, 2, -1);
                            tmp1.numerator = r1.numerator + k;
                            tmp2.numerator = r1.numerator + randomExcluding(3, 4, -1);
                            break;

                        case 1:
                            // 一大一小
                            tmp1.numerator = r1.numerator - randomExcluding(1, r1.numerator - 1, -1);
                            tmp2.numerator = r1.numerator + randomExcluding(1, 2, -1);
                            break;

                        default:
                            break;
                    }
                    tip1 = tmp1.toString();
                    tip2 = tmp2.toString();

                } else {
                    // <
                    c++;
                    cmp = " < ";
                    question += cmp + (c == 0 ? "0" : c == denominator ? "1" : c + "/" + denominator) + "\n最大值可取多少？";

                    int type1;
                    type1 = random.nextInt(2);
                    switch (type1) {
                        case 0:
                            // 都大
                            int k = randomExcluding(1, 2, -1);
                            tmp1.numerator = r1.numerator + k;
                            tmp2.numerator = r1.numerator + randomExcluding(3, 4, -1);
                            break;

                        case 1:
                            // 一大一小
                            int x = randomExcluding(1, r1.numerator - 1, -1);
                            tmp1.numerator = r1.numerator - x;
                            tmp2.numerator = r1.numerator + randomExcluding(1, 2, -1);
                            break;

                        default:
                            break;
                    }
                    tip1 = tmp1.toString();
                    tip2 = tmp2.toString();
                }
            }

            quesBean.showStr = question;
            quesBean.correctStr = answer;
            quesBean.errorStr = tip1;
            quesBean.errorStr2 = tip2;
            return quesBean;

        }

        // Reached for any type other than 0, returning the bean unfilled.
        return quesBean;
    }


    // 在 (min, max] 内随机取整数，排除 faciMin
    public int randomExcluding(int min, int max, int faciMin) {
        // retryCount 记录随机结果等于排除值的次数
        retryCount = 0;
        // With no room between min and max, min is returned unchanged.
        if (min >= max) {
            return min;
        }

        Random random = new Random();
        // factor runs from min to max-1 and the result is factor+1, so randomExcluding(3, 7, -1)
        // gives 4 to 7.
        int factor = random.nextInt(max - min) + min;
        while (factor + 1 == faciMin) {
            if (++retryCount > 5) {
                // After more than five draws equal to faciMin it gives up and returns 1 rather
                // than a value from the range.
                return 1;
            }
            factor = new Random().nextInt(max - min) + min;
        }

        return factor + 1;
    }

    // 随机生成一个布尔值
    public boolean randomBoolean() {
        // Uses the shared random field, so branch choices come from one sequence.
        return random.nextInt(2) == 0;
    }

    /**
     * Inner class whose numerator 1 and denominator 2 stand until set; createQuestion sets the
     * denominator right after each construction.
     */
    public final class Fraction {
        public int numerator = 1, denominator = 2;

        @Override
        public final String toString() {
            // A zero numerator and a whole fraction are printed as "0" and "1"; nothing is
            // reduced, so 6/8 stays 6/8.
            if (numerator == 0) {
                return "0";
            }
            if (numerator == denominator) {
                return "1";
            }
            return numerator + "/" + denominator;
        }
    }
}
