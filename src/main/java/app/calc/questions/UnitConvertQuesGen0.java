/*
 * Generates first-grade money-conversion questions as QuesBeans filled by AppHelpers.fill with the
 * prompt, the correct answer and two wrong ones. Callers share one lazily built instance from
 * getInstance and call createQuestion once per question.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 一年级上单位换算（元角分）：0 元换算为角，1 角换算为分，2 几元几角换算为角
 */
public final class UnitConvertQuesGen0 {
    public static volatile UnitConvertQuesGen0 instance;
    public Random random = new Random();

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static UnitConvertQuesGen0 getInstance() {
        if (instance == null) {
            synchronized (UnitConvertQuesGen0.class) {
                if (instance == null) {
                    instance = new UnitConvertQuesGen0();
                }
            }
        }
        return instance;
    }

    /**
     * The wrong answers use the wrong rate (100 instead of 10) or none at all. Any other type
     * returns an empty QuesBean.
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        // n is 1..9. For type 2 with n=3 and m=4 the answer is 34, and the wrong ones are 304 and
        // 7.
        int n = 1 + random.nextInt(9);
        switch (type) {
            case 0:
                androidx.activity.result.AppHelpers.fill(bean, n + " 元 = ? 角", String.valueOf(n * 10), String.valueOf(n * 100), String.valueOf(n));
                break;
            case 1:
                androidx.activity.result.AppHelpers.fill(bean, n + " 角 = ? 分", String.valueOf(n * 10), String.valueOf(n * 100), String.valueOf(n));
                break;
            case 2:
                int m = 1 + random.nextInt(9);
                androidx.activity.result.AppHelpers.fill(bean, n + " 元 " + m + " 角 = ? 角", String.valueOf(n * 10 + m), String.valueOf(n * 100 + m), String.valueOf(n + m));
                break;
        }
        return bean;
    }
}
