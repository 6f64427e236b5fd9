package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 六年级下单位换算（一位小数）：0 千米换算为米，1 公顷换算为平方米，2 升换算为毫升，3 吨换算为千克
 */
public final class UnitConvertQuesGen11 {
    public static volatile UnitConvertQuesGen11 instance;
    public Random random = new Random();

    public static UnitConvertQuesGen11 getInstance() {
        if (instance == null) {
            synchronized (UnitConvertQuesGen11.class) {
                if (instance == null) {
                    instance = new UnitConvertQuesGen11();
                }
            }
        }
        return instance;
    }

    /**
     * Any other type returns an empty QuesBean.
     */
    public QuesBean createQuestion(int type) {
        switch (type) {
            case 0:
                return convert("千米", "米", 1000);
            case 1:
                return convert("公顷", "平方米", 10000);
            case 2:
                return convert("升", "毫升", 1000);
            case 3:
                return convert("吨", "千克", 1000);
        }
        return new QuesBean();
    }

    /**
     * "a.b from = ? to" for a rate of 1000 or 10000; the wrong answers use a rate ten times too
     * small and ten times too large.
     */
    public QuesBean convert(String from, String to, int rate) {
        QuesBean bean = new QuesBean();
        int tenths = (1 + random.nextInt(9)) * 10 + 1 + random.nextInt(9);
        int answer = tenths * (rate / 10);
        androidx.activity.result.AppHelpers.fill(bean, tenths / 10 + "." + tenths % 10 + " " + from + " = ? " + to, String.valueOf(answer), String.valueOf(answer / 10), String.valueOf(answer * 10));
        return bean;
    }
}
