/*
 * Lazily created singleton that builds fill-in-the-operator questions: either a lone division, or
 * a division followed by addition or subtraction. createQuestion draws operands through
 * randomInRange and nextBoolean, writes the display text and the correct and wrong symbols into a
 * TwoQuesBean, then copies them into the returned QuesBean. Its subject callbacks do nothing.
 */
package quiz;

import com.dalvetro.phone.jimmycalc.Bean.PZSubjectBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import app.net.SubjectListener;

import java.util.Random;

public final class CalcQuesGenerator implements SubjectListener {

    public static volatile CalcQuesGenerator instance;

    public static CalcQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (CalcQuesGenerator.class) {
                if (instance == null) {
                    instance = new CalcQuesGenerator();
                }
            }
        }
        return instance;
    }

    public int randomInRange(int lo, int hi) {
        // When lo is not below hi it returns lo without drawing, so a collapsed range such as (1,
        // 0) still yields a value. Otherwise it delegates to AppHelpers.randomFrom with a fresh
        // Random.
        return lo >= hi ? lo : androidx.activity.result.AppHelpers.randomFrom(hi, lo, new Random(), lo, 1);
    }

    public boolean nextBoolean() {
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }

    /**
     * type:  0 division, the operator is left blank
     *        1 division followed by addition or subtraction, the second operator is left blank
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        if (type == 0) {
            TwoQuesBean q = new TwoQuesBean();
            int divisor = randomInRange(1, 9);
            int quotient = randomInRange(1, 9);
            // The dividend is fixed before the swap, so the division stays exact whichever factor
            // is shown as the divisor.
            int dividend = divisor * quotient;
            if (!nextBoolean()) {
                int tmp = quotient;
                quotient = divisor;
                divisor = tmp;
            }

            q.setShowStr(androidx.activity.result.AppHelpers.concat(dividend, " ○ ", divisor, " = ", quotient));
            q.setResult2("÷");
            q.setWrongResult("×");
            // 4 ○ 2 = 2 also holds with minus, so "+" stands in for it there.
            q.setWrongResult2(dividend - divisor == quotient ? "+" : "-");

            bean.setShowStr(q.getShowStr());
            bean.setCorrectStr(String.valueOf(q.getResult2()));
            bean.setErrorStr(String.valueOf(q.getWrongResult2()));
            bean.setErrorStr2(String.valueOf(q.getWrongResult()));

        } else if (type == 1) {
            TwoQuesBean q = new TwoQuesBean();
            String sign = nextBoolean() ? "+" : "-";

            int divisor = randomInRange(10, 20);
            int factor = randomInRange(1, 9);
            int dividend = divisor * factor;
            if (!nextBoolean()) {
                // Replacing divisor with factor still divides dividend exactly: 12 and 3 give 36,
                // shown as 36 ÷ 12 with quotient 3 or 36 ÷ 3 with quotient 12.
                divisor = factor;
            }
            int quotient = dividend / divisor;

            if (sign.equals("+")) {
                int addend = randomInRange(1, 9);
                q.setShowStr(androidx.activity.result.AppHelpers.builder(dividend, " ÷ ", divisor, " ○ ", addend).append(" = ")
                        .append(quotient + addend).toString());
                // Each sign gets the opposite sign and one other operator as its two wrong
                // options.
                q.setResult2(sign);
                q.setWrongResult("÷");
                q.setWrongResult2("-");
            } else {
                // When quotient is 1 or 2 the range collapses and subtrahend is 1, so a quotient
                // of 1 gives a result of 0.
                int subtrahend = randomInRange(1, quotient - 1);
                q.setShowStr(androidx.activity.result.AppHelpers.builder(dividend, " ÷ ", divisor, " ○ ", subtrahend).append(" = ")
                        .append(quotient - subtrahend).toString());
                q.setResult2(sign);
                q.setWrongResult("×");
                q.setWrongResult2("+");
            }

            bean.setShowStr(q.getShowStr());
            bean.setCorrectStr(String.valueOf(q.getResult2()));
            bean.setErrorStr(String.valueOf(q.getWrongResult2()));
            bean.setErrorStr2(String.valueOf(q.getWrongResult()));
        }
        return bean;
    }

    @Override
    public void onSubjectReceived(PZSubjectBean pzSubjectBean) {

    }

    @Override
    public void onNoSubject() {

    }
}
