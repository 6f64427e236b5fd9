package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 六年级上单位换算（分数）：0 几分之几千克换算为克，1 几分之几时换算为分
 */
public final class UnitConvertQuesGen10 {
    public static volatile UnitConvertQuesGen10 instance;
    public Random random = new Random();
    // Denominators that divide both 60 and 100, so every answer below is whole.
    public int[] denominators = {2, 4, 5, 10};

    public static UnitConvertQuesGen10 getInstance() {
        if (instance == null) {
            synchronized (UnitConvertQuesGen10.class) {
                if (instance == null) {
                    instance = new UnitConvertQuesGen10();
                }
            }
        }
        return instance;
    }

    /**
     * The first wrong answer uses the wrong rate (100 instead of 1000, 100 instead of 60). Any
     * other type returns an empty QuesBean.
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        int b = denominators[random.nextInt(denominators.length)];
        int a = 1 + random.nextInt(b - 1);
        switch (type) {
            case 0:
                androidx.activity.result.AppHelpers.fill(bean, a + "/" + b + " 千克 = ? 克", String.valueOf(1000 * a / b), String.valueOf(100 * a / b), String.valueOf(10000 * a / b));
                break;
            case 1:
                androidx.activity.result.AppHelpers.fill(bean, a + "/" + b + " 时 = ? 分", String.valueOf(60 * a / b), String.valueOf(100 * a / b), String.valueOf(60 * a / b - 5));
                break;
        }
        return bean;
    }
}
