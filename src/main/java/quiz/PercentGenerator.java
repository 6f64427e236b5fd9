/*
 * Builds one kind of quiz item, a number times a sum or difference of two tens-percentages, where
 * the player picks the missing operator between the percentages. createQuestion fills a
 * TwoQuesBean and copies it into the returned QuesBean, with wrongResult2 becoming errorStr and
 * wrongResult becoming errorStr2. The class also acts as a PermissionInterceptor whose granted and
 * denied callbacks forward the type list, the flag and the callback to QuestionHelper.
 */
package quiz;

import android.app.Activity;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import helper.QuestionHelper;

import java.util.List;
import java.util.Random;

import permission.PermissionCallback;
import permission.PermissionInterceptor;

public final class PercentGenerator implements PermissionInterceptor {
    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly constructed
     * object.
     */
    public static volatile PercentGenerator instance;


    public static PercentGenerator getInstance() {
        if (instance == null) {
            synchronized (PercentGenerator.class) {
                if (instance == null) {
                    instance = new PercentGenerator();
                }
            }
        }
        return instance;

    }

    // ==============================================
    // 核心工具方法
    // ==============================================

    // 带边界检查的随机数
    public int randomInRange(int min, int max) {
        // Returns min without drawing for an empty or inverted range; the percentage draws below
        // depend on this at their edges.
        if (min >= max) return min;
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    public QuesBean createQuestion(int questionType) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        // Only type 0 exists; any other type returns an empty QuesBean.
        switch (questionType) {
            case 0:
                // 一个整数取百分之几加减百分之几
                twoQuesBean = new TwoQuesBean();
                int num1 = randomInRange(1, 9)*100;

                // num1 is a multiple of 100 and num2 adds a multiple of 10 to it, so num2 is a
                // multiple of 10, for example 500 + 20 = 520.
                int num2 = (num1+randomInRange(1, 9)*10);
                String symbol = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";

                int percent1;
                int percent2;
                int percentResult;
                if (symbol.equals("+")) {
                    percent1 = randomInRange(1, 8);
                    // Upper bound 9 - percent1 caps the pair; at percent1 8 the range collapses
                    // and percent2 is 1, making 80% + 10%.
                    percent2 = randomInRange(1, 9-percent1);
                    percentResult = percent1 + percent2;
                    twoQuesBean.setResult2(symbol);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("-");
                } else {
                    percent1 = randomInRange(2, 9);
                    // At percent1 2 the range (1, 1) gives percent2 1, so the smallest case is 20%
                    // - 10%.
                    percent2 = randomInRange(1, percent1-1);
                    percentResult = percent1 - percent2;
                    twoQuesBean.setResult2(symbol);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("+");
                }
                // Each percent digit is printed with a trailing 0, so 3 shows as 30%. The answer
                // is percentResult tenths of num2 cast to int; because num2 is a multiple of 10
                // the exact value is whole. For example 520 × (30% ○ 20%) with + gives 5 × 0.1 ×
                // 520 = 260.
                twoQuesBean.setShowStr(num2+" × ("+percent1+"0% ○ "+percent2+"0%) =  "+(int)(percentResult*0.1*num2));
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
        }
        return quesBean;
    }

    @Override
    public void handleGranted(Activity activity, List delList, List typeList, boolean hasAlgorithm, PermissionCallback l) {
        // Forwards only typeList, hasAlgorithm and the callback; the activity and delList are not
        // passed on.
        QuestionHelper.handleGranted(typeList,hasAlgorithm,l);
    }

    @Override
    public void handleDenied(Activity activity, List delList, List typeList, boolean hasAlgorithm, PermissionCallback l) {
        // Same forwarding as handleGranted, for the denied path.
        QuestionHelper.handleDenied(typeList,hasAlgorithm,l);
    }
}
