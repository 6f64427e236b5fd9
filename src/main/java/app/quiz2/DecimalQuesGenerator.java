/*
 * Creates true-or-false drills that multiply a whole number by a one-decimal factor such as 3.4.
 * createQues builds the factor from two random digits and rounds the exact product to one decimal
 * through decimalFormat and Double.parseDouble. It writes the statement and the correct and wrong
 * labels (对, 错) into a TwoQuesBean, then copies them into a QuesBean. Type 0 uses a one-digit
 * multiplier and type 1 a two-digit one; other types return a bean with no fields set here.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import helper.QuestionHelper;

public final class DecimalQuesGenerator {

    // 固定使用 "." 作为小数点，保证格式化结果可以被 Double.parseDouble 解析
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Lazily created shared instance, published through volatile double-checked locking in
     * getInstance.
     */
    public static volatile DecimalQuesGenerator instance = null;

    public static DecimalQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (DecimalQuesGenerator.class) {
                if (instance == null) {
                    instance = new DecimalQuesGenerator();
                }
            }
        }
        return instance;
    }

    public DecimalQuesGenerator() {
        new DecimalFormat("#0.00");
    }

    /**
     * @param type 生成题目，类型 0 : 一位数乘小数, 1 : 两位数乘小数
     */
    public final QuesBean createQues(int type) {
        double dd = 0;
        double d = 0, y = 0;
        int x = 0, z = 0;
        QuesBean bean = new QuesBean();

        TwoQuesBean quesBean = null;

        switch (type) {
            case 0:
                String answer;
                quesBean = new TwoQuesBean();
                if (new Random().nextInt(2) == 0) {
                    answer = "对";
                } else {
                    answer = "错";
                }
                z = randomInt(1, 9);
                x = randomInt(1, 9);
                dd = randomInt(1, 9);
                // d is x plus dd tenths; for example, x = 3 and dd = 4 give 3.4.
                d = x + dd * 0.1;
                // Formats to one decimal and parses back, so the shown product is rounded. For
                // example, 7 × 3.4 shows 23.8.
                y = Double.parseDouble(decimalFormat.format(z * d));
                if (answer.equals("对")) {
                    quesBean.setResult2(answer);
                    quesBean.setWrongResult2("错");
                    quesBean.setShowStr(z + " × " + d + " = " + y);
                } else {
                    quesBean.setResult2(answer);
                    quesBean.setWrongResult2("对");
                    // The false form adds exactly 1.0 to the rounded product.
                    quesBean.setShowStr(z + " × " + d + " = " + (y + 1.0));
                }

                QuestionHelper.copyToQuesBean(quesBean, bean);
                return bean;


            case 1:
                quesBean = new TwoQuesBean();
                String answer2;
                if (new Random().nextInt(2) == 0) {
                    answer2 = "对";
                } else {
                    answer2 = "错";
                }
                x = randomInt(10, 99);
                y = randomInt(1, 9);
                z = randomInt(1, 9);
                // y first holds the whole part of the factor and z its tenths digit; y is reused
                // below for the rounded product.
                d = y + z * 0.1;

                y = Double.parseDouble(decimalFormat.format(x * d));
                if (answer2.equals("对")) {
                    quesBean.setShowStr(x + " × " + d + " = " + y);
                    quesBean.setResult2(answer2);
                    quesBean.setWrongResult2("错");

                } else {
                    // Wrong right-hand side: the rounded product plus 1..9.
                    double g = y + randomInt(1, 9);
                    // 换一个不等于原乘数的乘数
                    int begin = x - 2;
                    int end = x + 2;
                    // Always true here, since end - begin is 4.
                    if (begin < end) {
                        Random random = new Random();
                        int k = end - begin;
                        // Candidates are x - 1, x + 1 and x + 2. The loop also rejects any i whose
                        // product, compared in tenths, equals g, so the shown equation is not
                        // accidentally true. For x = 12, d = 2.5 and g = 33.0, none of 27.5, 32.5
                        // or 35.0 matches.
                        int i = random.nextInt(k) + begin + 1;
                        while (i == x || Math.round(i * d * 10) == Math.round(g * 10)) {
                            i = new Random().nextInt(k) + begin + 1;
                        }
                        begin = i;
                    }
                    quesBean.setResult2(answer2);
                    quesBean.setWrongResult2("对");
                    quesBean.setShowStr(begin + " × " + d + " = " + g);
                }

                QuestionHelper.copyToQuesBean(quesBean, bean);
                return bean;


        }
        return bean;
    }

    /**
     * 生成随机数[begin,endInclude]
     */
    public final int randomInt(int begin, int endInclude) {
        // Returns begin for a range of one value or none; otherwise the draw is uniform over
        // begin..endInclude.
        if (begin >= endInclude) {
            return begin;
        }
        return new Random().nextInt(endInclude + 1 - begin) + begin;
    }
}
