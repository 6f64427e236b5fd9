/*
 * Builds two-operand questions on whole tens: type 0 multiplies a multiple of ten by 20 or 30, and
 * type 1 divides a product by a multiple of ten. Operands and wrong answers come from
 * randomExcluding, which draws from (from, to], avoids one value and uses the retryCount field of
 * the single instance from getInstance. Each branch fills a TwoElementsQuesBean, renders it with
 * buildShowString and copies the text and three answers into a QuesBean as strings.
 */
package calc.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoElementsQuesBean;

import java.util.Random;

/*
 *
 *两个元素的题型：整十数乘法；除以整十数的除法。
 *
*/
public final class TwoElementQuestionFactory {
    public static volatile TwoElementQuestionFactory instance;
    public int retryCount = 0;

    public static TwoElementQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (TwoElementQuestionFactory.class) {
                if (instance == null) {
                    instance = new TwoElementQuestionFactory();
                }
            }
        }
        return instance;
    }

    public final QuesBean getQuestion(int type) {
        QuesBean mQuesBean = new QuesBean();

        switch (type) {
            case 0: {
                //整十数乘法
                TwoElementsQuesBean mTwoElementsQuesBean = new TwoElementsQuesBean();
                mTwoElementsQuesBean.setSymbol1("x\ufe0f");
                // Element1 is 11 to 29 tens (110 to 290) and element2 is 2 or 3 tens; e.g. 150 x
                // 20 = 3000, with wrong answers 3010 and 3000 plus 30 to 90.
                mTwoElementsQuesBean.setElement1(randomExcluding(10, 29, -1) * 10);
                mTwoElementsQuesBean.setElement2(randomExcluding(1, 3, -1) * 10);
                mTwoElementsQuesBean.setResult(mTwoElementsQuesBean.getElement1() * mTwoElementsQuesBean.getElement2());
                mTwoElementsQuesBean.setWrongResult(mTwoElementsQuesBean.getElement1() * mTwoElementsQuesBean.getElement2() + 10);
                mTwoElementsQuesBean.setWrongResult2(mTwoElementsQuesBean.getElement1() * mTwoElementsQuesBean.getElement2() + randomExcluding(2, 9, 1) * 10);
                mTwoElementsQuesBean.setShowStr(buildShowString(mTwoElementsQuesBean));
                mQuesBean.setShowStr(mTwoElementsQuesBean.getShowStr());
                mQuesBean.setCorrectStr(String.valueOf(mTwoElementsQuesBean.getResult()));
                mQuesBean.setErrorStr(String.valueOf(mTwoElementsQuesBean.getWrongResult()));
                mQuesBean.setErrorStr2(String.valueOf(mTwoElementsQuesBean.getWrongResult2()));
                return mQuesBean;
            }
            case 1: {
                //除以整十数
                TwoElementsQuesBean mTwoElementsQuesBean = new TwoElementsQuesBean();
                // The divisor is 30 to 90 and the quotient 3 to 9, and the dividend is their
                // product, so the division is exact; e.g. 350 ÷ 50 = 7.
                mTwoElementsQuesBean.setElement2(randomExcluding(2, 9, -1) * 10);
                mTwoElementsQuesBean.setResult(randomExcluding(2, 9, -1));
                mTwoElementsQuesBean.setElement1(mTwoElementsQuesBean.getElement2() * mTwoElementsQuesBean.getResult());
                mTwoElementsQuesBean.setSymbol1("÷");
                mTwoElementsQuesBean.setWrongResult(randomExcluding(2, 9, mTwoElementsQuesBean.getResult()));
                int seed = 0;
                int aa = mTwoElementsQuesBean.getResult();
                int bb = mTwoElementsQuesBean.getWrongResult();
                //第二个错误答案在3-9中取，避开正确答案和第一个错误答案
                while (true) {
                    int i = androidx.activity.result.AppHelpers.randomBelow(7) + 2 + 1;
                    if (i != aa && i != bb) {
                        seed = i;
                        break;
                    }
                }
                mTwoElementsQuesBean.setWrongResult2(seed);
                mTwoElementsQuesBean.setShowStr(buildShowString(mTwoElementsQuesBean));
                mQuesBean.setShowStr(mTwoElementsQuesBean.getShowStr());
                mQuesBean.setCorrectStr(String.valueOf(mTwoElementsQuesBean.getResult()));
                mQuesBean.setErrorStr(String.valueOf(mTwoElementsQuesBean.getWrongResult()));
                mQuesBean.setErrorStr2(String.valueOf(mTwoElementsQuesBean.getWrongResult2()));
                return mQuesBean;
            }


        }
        // Types other than 0 and 1 get an empty QuesBean instead of null.
        return mQuesBean;
    }

    //在(from, to]中取随机数并避开exclude，重试超过5次返回from
    public final int randomExcluding(int from, int to, int exclude) {
        retryCount = 0;
        if (from >= to) {
            return from;
        } else {
            Random rand = new Random();
            // nextInt(to - from) + from + 1 gives from + 1 through to; e.g. (2, 9, 5) yields 3 to
            // 9 skipping 5, and after more than five draws of 5 it returns 2.
            int seed = rand.nextInt(to - from) + from + 1;
            while (seed == exclude) {
                retryCount = retryCount + 1;
                if (retryCount > 5) {
                    seed = from;
                    break;
                } else {
                    seed = new Random().nextInt(to - from) + from + 1;
                }
            }
            return seed;
        }

    }

    public final String buildShowString(TwoElementsQuesBean mTwoElementsQuesBean) {
        // E.g. "350 ÷ 50 = ?".
        return mTwoElementsQuesBean.getElement1() + " " +
                mTwoElementsQuesBean.getSymbol1() + " " +
                mTwoElementsQuesBean.getElement2() +
                " = ?";
    }
}
