/*
 * Builds decimal multiplication quiz items in which the player picks the operator hidden by ○: a
 * whole number from 1 to 99 times a one-decimal number, with × correct and - and + as the wrong
 * choices. getInstance lazily creates one shared instance under double-checked locking on the
 * volatile field. A separate constructor sets swipe fractions and direction on a
 * SwipeDismissBehavior it is given and keeps no reference to it.
 */
package quiz;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Random;

public final class DecimalQuesFactory {
    public static volatile DecimalQuesFactory instance;

    /**
     * Throws NullPointerException on a null behavior; alpha fading spans 0.1 to 0.6 of the swipe,
     * and only start-to-end swipes count.
     */
    public DecimalQuesFactory(SwipeDismissBehavior behavior) {
        Objects.requireNonNull(behavior);
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    public static DecimalQuesFactory getInstance() {
        if (instance == null) {
            synchronized (DecimalQuesFactory.class) {
                // Uses the no-argument constructor, so no behavior is configured.
                if (instance == null) instance = new DecimalQuesFactory();
            }
        }
        return instance;
    }

    /**
     * 返回1到bound之间的随机整数，包含1和bound
     **/

    public int randomBelow(int bound) {
        // Any bound of 1 or less, including zero and negatives, yields 1; otherwise 1 +
        // nextInt(bound) gives 1..bound, e.g. bound 9 gives 1 to 9, using a fresh Random each
        // call.
        if (1 >= bound) {
            return 1;
        } else {
            return (1 + new Random().nextInt(bound));
        }
    }


    /**
     * Grades 0 and 1 run the same steps; any other grade returns a QuesBean with nothing set.
     */
    public QuesBean createDecimalQues(int grade) {
//        小数乘法：2位数以内乘1位小数
        QuesBean ques = new QuesBean();
            switch (grade) {
                case 0:
                    TwoQuesBean newQuesBean = new TwoQuesBean();
                    // a is 1..99, b the units digit 1..9 and veryLastNumber the tenths digit 1..9.
                    int a = randomBelow(99);
                    int b = randomBelow(9);
                    int veryLastNumber = randomBelow(9);
                    // When a + bb equals a * bb, "+" would also be right; step a off that value.
                    if (10 * b + veryLastNumber == a * (10 * b + veryLastNumber - 10)) a++;
                    // e.g. b 3 and veryLastNumber 4 give bb of 3 + 4×0.1, about 3.4, as a double.
                    double bb = (double) ((double) b + ((double) veryLastNumber * 0.1));
                    // new BigDecimal(double) takes the product's exact binary value, then rounds
                    // half-up to one decimal place, e.g. a 12 and bb 3.4 give 40.8.
                    double result = new BigDecimal((double)a * bb).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                    // e.g. "12 ○ 3.4 = 40.8", with the operator left for the player to choose.
                    String ss = a + " " + "○" + " " + bb + " = " + result;


                    newQuesBean.setShowStr(ss);
                    newQuesBean.setResult2("×");
                    newQuesBean.setWrongResult("+");
                    newQuesBean.setWrongResult2("-");
                    ques.setShowStr(newQuesBean.getShowStr());
                    ques.setCorrectStr(String.valueOf(newQuesBean.getResult2()));
                    ques.setErrorStr(String.valueOf(newQuesBean.getWrongResult2()));//减号
                    ques.setErrorStr2(String.valueOf(newQuesBean.getWrongResult()));//加号
                    break;
                case 1:

                    TwoQuesBean newQue = new TwoQuesBean();
                    int a2 = randomBelow(99);
                    int b2 = randomBelow(9);
                    int veryLastNumber2 = randomBelow(9);
                    if (10 * b2 + veryLastNumber2 == a2 * (10 * b2 + veryLastNumber2 - 10)) a2++;
                    double bb2 = (double) ((double) b2 + ((double) veryLastNumber2 * 0.1));
                    double result2 = new BigDecimal((double)a2 * bb2).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                    String ss2 = a2 + " " + "○" + " " + bb2 + " = " + result2;


                    newQue.setShowStr(ss2);
                    newQue.setResult2("×");
                    newQue.setWrongResult("+");
                    newQue.setWrongResult2("-");
                    ques.setShowStr(newQue.getShowStr());
                    ques.setCorrectStr(String.valueOf(newQue.getResult2()));
                    ques.setErrorStr(String.valueOf(newQue.getWrongResult2()));//减号
                    ques.setErrorStr2(String.valueOf(newQue.getWrongResult()));//加号
                    break;
                default:
                    break;
            }


        return ques;
}

    public DecimalQuesFactory() {
    }

}
