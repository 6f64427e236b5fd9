/*
 * Builds fill-in-the-blank multiplication inequalities that pair a whole number with a one-decimal
 * number and ask for the smallest or largest value the blank can take. createQuestion draws both
 * operands through randomOperand and hides one of them. It adds two nearby wrong choices and
 * stores the text, answer and choices in a QuesBean.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public final class DecimalProductQuestions {
    /**
     * Written once under the class lock and read without it; volatile lets the unlocked check in
     * getInstance see a fully built object.
     */
    public static volatile DecimalProductQuestions instance;
    // 保留一位小数
    public DecimalFormat format;

    public Random random;

    public int retryCount;

    public DecimalProductQuestions() {
        new DecimalFormat("#0");
        // US symbols keep '.' as the decimal separator, so this format's output can be read back
        // by Float.valueOf whatever the default locale is.
        format = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        new DecimalFormat("#0.00");
        random = new Random();
        retryCount = 0;
    }

    public static DecimalProductQuestions getInstance() {
        if (instance == null) {
            synchronized (DecimalProductQuestions.class) {
                if (instance == null) {
                    instance = new DecimalProductQuestions();
                }
            }
        }
        return instance;
    }

    /**
     * Only type 0 fills the bean; any other type returns it as QuesBean's constructor left it.
     */
    public QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        if (type == 0) {
            String question = "", answer = "", tip1 = "", tip2 = "";
            int int_number = randomOperand();
            // The decimal is built from two operands as text, so its whole part and its tenths
            // digit both fall in 2 to 9: operands 3 and 7 give "3.7".
            float f_number = Float.valueOf(format.format(Float.valueOf(randomOperand() + "." + randomOperand())));
            if (random.nextInt(2) == 0) {
                question = " ( ) " + " x " + f_number;
                answer = String.valueOf(int_number);
                if (int_number == 1) {
                    tip1 = "2";
                    tip2 = "3";
                } else {
                    int s = random.nextInt(2);
                    switch (s) {
                        case 0:
                            tip1 = String.valueOf(int_number + 1);
                            tip2 = String.valueOf(int_number + 2);
                            break;

                        case 1:
                            tip1 = String.valueOf(int_number + 1);
                            tip2 = String.valueOf(int_number - 1);
                            break;

                        default:
                            break;
                    }
                }

            } else {
                // Here the decimal is the blank, and its wrong choices are tenths away,
                // reformatted so float error adds no extra digits.
                question = int_number + " x " + " ( ) ";
                answer = String.valueOf(f_number);
                if (f_number == 0.1) {
                    tip1 = "0.2";
                    tip2 = "0.3";
                } else {
                    int s = random.nextInt(2);
                    switch (s) {
                        case 0:
                            tip1 = format.format(f_number + 0.1);
                            tip2 = format.format(f_number + 0.2);
                            break;

                        case 1:
                            tip1 = format.format(f_number + 0.1);
                            tip2 = format.format(f_number - 0.1);
                            break;

                        default:
                            break;
                    }
                }
            }

            // The bound sits 0.1 from the exact product, so the hidden operand is the boundary
            // answer: 3 and 2.5 give 7.5, the text ( ) x 2.5 > 7.4, and 3 is the smallest whole
            // number that works, since 2 x 2.5 is only 5.
            float sum = int_number * f_number;
            if (random.nextInt(2) == 0) {
                // 结果取小
                question += " > " + format.format(sum - 0.1f) + "\n最小可取多少？";
            } else {
                // 结果取大
                question += " < " + format.format(sum + 0.1f) + "\n最大可取多少？";
            }

            quesBean.showStr = question;
            quesBean.correctStr = answer;
            quesBean.errorStr = tip1;
            quesBean.errorStr2 = tip2;
            return quesBean;
        }
        return quesBean;
    }


    // 随机生成操作数 [2-9]
    public int randomOperand() {
        // 排除值为 -1，retryCount 记录随机结果等于排除值的次数
        retryCount = 0;
        int operand = 1;
        // nextInt(8) gives 0 to 7, and adding operand and 1 shifts that to 2 to 9.
        int factor = new Random().nextInt(8);
        while (factor + operand + 1 == -1) {
            if (++retryCount > 5) {
                return 1;
            }
            factor = new Random().nextInt(8);
        }
        return factor + operand + 1;
    }
}
