/*
 * Lazily created singleton that builds operator-choice questions around multiples of ten and
 * stores the calc list from loaded voice subjects. createQuestion fills a TwoQuesBean with the
 * display text and the correct and wrong symbols, then copies them into the returned QuesBean.
 * Unknown types return it unfilled, and the failure callback does nothing.
 */
package quiz;

import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import app.net.VoiceSubjectListener;
import app.net.params.PrefsUtil;

import java.util.Random;

public final class VoiceQuesGenerator implements VoiceSubjectListener {

    public static volatile VoiceQuesGenerator instance;

    public static VoiceQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (VoiceQuesGenerator.class) {
                if (instance == null) {
                    instance = new VoiceQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns lo without drawing when lo is not below hi; otherwise it delegates to
     * AppHelpers.randomFrom with a fresh Random.
     */
    public int randomInRange(int lo, int hi) {
        return lo >= hi ? lo : androidx.activity.result.AppHelpers.randomFrom(hi, lo, new Random(), lo, 1);
    }

    /**
     * type:  0 multiple of ten times a two-digit number, the operator is left blank
     *        1 division with a multiple of ten, the operator is left blank
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        if (type == 0) {
            TwoQuesBean q = new TwoQuesBean();
            // The draw from randomInRange(1, 9) is scaled by 10, so 3 gives 30, and a question
            // such as 30 ○ 45 = 1350 can result.
            int num1 = randomInRange(1, 9) * 10;
            int num2 = randomInRange(10, 99);
            q.setShowStr(androidx.activity.result.AppHelpers.concat(num1, " ○ ", num2, " = ", num1 * num2));
            q.setResult2("×");
            q.setWrongResult("÷");
            q.setWrongResult2("+");

            bean.setShowStr(q.getShowStr());
            bean.setCorrectStr(String.valueOf(q.getResult2()));
            bean.setErrorStr(String.valueOf(q.getWrongResult2()));
            bean.setErrorStr2(String.valueOf(q.getWrongResult()));

        } else if (type == 1) {
            TwoQuesBean q = new TwoQuesBean();
            int num1 = randomInRange(1, 9) * 10;
            int num2 = randomInRange(1, 9);
            // The product is taken before the optional swap, so 40 and 7 show as 280 ○ 40 = 7 or
            // 280 ○ 7 = 40, and both are exact divisions.
            int mul = num1 * num2;
            if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) != 0) {
                int tmp = num2;
                num2 = num1;
                num1 = tmp;
            }
            q.setShowStr(androidx.activity.result.AppHelpers.concat(mul, " ○ ", num1, " = ", num2));
            q.setResult2("÷");
            q.setWrongResult("×");
            q.setWrongResult2("+");
            bean.setShowStr(q.getShowStr());
            bean.setCorrectStr(String.valueOf(q.getResult2()));
            bean.setErrorStr(String.valueOf(q.getWrongResult2()));
            bean.setErrorStr2(String.valueOf(q.getWrongResult()));
        }
        return bean;
    }

    @Override
    public void onSubjectLoaded(PZVoiceSubjectBean pzSubjectBean) {
        // Saves the received calc list through PrefsUtil under the voice_subject_list key;
        // onSubjectFailed does not touch that key.
        PrefsUtil.putList("voice_subject_list", pzSubjectBean.getCalcList());
    }

    @Override
    public void onSubjectFailed() {

    }
}
