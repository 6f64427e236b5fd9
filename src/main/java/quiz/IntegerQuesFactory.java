/*
 * Builds fraction quiz items where the player picks the operator hidden by ○: same-denominator
 * addition, same-denominator subtraction, or a fraction times a whole number. createQuesByType
 * chooses the kind from a grade code, gets a TwoQuesBean holding the shown text, the right
 * operator and two wrong ones, and copies them into a QuesBean. Numbers come from randomBetween,
 * which makes a fresh Random on each call; getInstance lazily creates one shared instance under
 * double-checked locking.
 */
package quiz;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

public class IntegerQuesFactory {

    public static volatile IntegerQuesFactory instance;
    public static IntegerQuesFactory getInstance() {
        if (instance == null) {
            synchronized (IntegerQuesFactory.class) {
                if (instance == null) {
                    instance = new IntegerQuesFactory();
                }
            }
        }
        return instance;
    }

    public IntegerQuesFactory() {

    }


    /**
     * 一个区间，返回这个区间随机数
     **/

    public int randomBetween(int min, int max) {
        if (min >= max) {
            return min;
        } else {
            // Both ends are inclusive: (2, 9) is 2 + nextInt(8), so 2..9; when min is not below
            // max, min comes back, so a range like (1, 0) yields 1.
            return (min + new Random().nextInt(max - min + 1));
        }
    }

    //一年级
    public TwoQuesBean createGradeOneQues(int operator) {
        // Operator 1 yields an addition item; any other value yields subtraction.
        TwoQuesBean ques = new TwoQuesBean();
        String op;
        if (operator == 1) op = "+";
        else op = "-";
        StringBuilder builder = new StringBuilder();
        if (op.equals("+")) {
            int denominator = randomBetween(2, 9);//分母2-9
            int numerator1 = randomBetween(1, denominator - 1);//分子
            // The range 1..8-numerator1 keeps the sum at most 8, except numerator1 8 (only with
            // denominator 9) collapses it to 1 for a sum of 9; e.g. "3/5 ○ 2/5 =  5/5", unreduced,
            // and sums may reach or pass the denominator.
            int numerator2 = randomBetween(1, 8 - numerator1);
            int result = numerator1 + numerator2;
            builder.append(numerator1).append("/").append(denominator).append(" ○ ").append(numerator2).append("/").append(denominator).append(" =  ").append(result).append("/").append(denominator);
            Log.d("TAG", "createQuesGardeOne: " + result);
            ques.setShowStr(builder.toString());
            ques.setResult2(op);
            // Wrong choices here are × and -.
            ques.setWrongResult("×");
            ques.setWrongResult2("-");

        } else {
            // 同分母分数减法，减数不大于被减数
            int denominator = randomBetween(2, 9);//分母2-9
            int numerator2 = randomBetween(1, denominator - 1);
            // When numerator2 is 1 or 2 the range collapses to 1, so numerator1 may equal
            // numerator2 and the result can be 0 over the denominator.
            int numerator1 = randomBetween(1, numerator2 - 1);
            // Rerolls while the product of the two fractions equals the difference, since × would
            // then also fit: n2·n1/d² = (n2−n1)/d reduces to this test, e.g. d 6, n2 3, n1 2 gives
            // 6 = 1·6, and 3/6 × 2/6 = 1/6 = 3/6 − 2/6.
            while (numerator2 * numerator1 == (numerator2 - numerator1) * denominator) {
                numerator1 = randomBetween(1, numerator2 - 1);
            }
            int result = numerator2 - numerator1;
            // The larger numerator is shown first, so the difference is never negative.
            builder.append(numerator2).append("/").append(denominator).append(" ○ ").append(numerator1).append("/").append(denominator).append(" =  ").append(result).append("/").append(denominator);
            Log.d("TAG", "createQuesGardeOne: " + result);
            ques.setShowStr(builder.toString());
            ques.setResult2(op);
            ques.setWrongResult("×");
            ques.setWrongResult2("+");
        }
        return ques;
    }

    /**
     * Grade 0 gives addition, 1 subtraction, 2 a fraction times a whole number; other grades
     * return an unfilled QuesBean. Each case puts wrongResult2 into errorStr and wrongResult into
     * errorStr2.
     */
    public QuesBean createQuesByType(int grade) {
        QuesBean quesBean = new QuesBean();
        switch (grade) {
            case 0:
                TwoQuesBean newQuesBean = createGradeOneQues(1);
                quesBean.setShowStr(newQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(newQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(newQuesBean.getWrongResult2()));//减号
                quesBean.setErrorStr2(String.valueOf(newQuesBean.getWrongResult()));//乘号
                break;
            case 1:
                TwoQuesBean newQuesBean2 = createGradeOneQues(2);
                quesBean.setShowStr(newQuesBean2.getShowStr());
                quesBean.setCorrectStr(String.valueOf(newQuesBean2.getResult2()));
                quesBean.setErrorStr(String.valueOf(newQuesBean2.getWrongResult2()));//加号
                quesBean.setErrorStr2(String.valueOf(newQuesBean2.getWrongResult()));//乘号
                break;
            case 2:
                //分数乘法
                TwoQuesBean creatChengShuFenShu = new TwoQuesBean();
                int denominator1 = randomBetween(2,5);
                // A proper fraction over 2..5 is multiplied by 2..9. The product keeps the
                // denominator and is not reduced, e.g. 2/5 ○ 3 = 6/5.
                int numerator1 = randomBetween(1,denominator1-1);
                int numerator2 = randomBetween(2,9);

                int result = numerator1 * numerator2;
                StringBuilder builder1 = new StringBuilder();
                builder1.append(numerator1).append("/").append(denominator1).append(" ○ ").append(numerator2).append(" =  ").append(result).append("/").append(denominator1);
                // Logs only the product's numerator under the tag TAG.
                Log.d("TAG", "createQuesGardeOne: "+result);
                creatChengShuFenShu.setShowStr(builder1.toString());
                creatChengShuFenShu.setResult2("×");
                creatChengShuFenShu.setWrongResult("+");
                // Wrong choices for this kind are ÷ and + rather than - and ×.
                creatChengShuFenShu.setWrongResult2("÷");
                quesBean.setShowStr(creatChengShuFenShu.getShowStr());
                quesBean.setCorrectStr(String.valueOf(creatChengShuFenShu.getResult2()));
                quesBean.setErrorStr(String.valueOf(creatChengShuFenShu.getWrongResult2()));//除号
                quesBean.setErrorStr2(String.valueOf(creatChengShuFenShu.getWrongResult()));//加号
                break;
            default:
                break;
        }
        return quesBean;

    }
}
