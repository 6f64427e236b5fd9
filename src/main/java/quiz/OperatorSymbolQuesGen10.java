package quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 六年级上运算符号（分数乘除法，结果不约分）：0 分数 ○ 整数 = 积，1 分数 ○ 整数 = 商，
 * 2 分数 ○ 分数 = 积，3 分数 ○ 分数 = 商
 */
public final class OperatorSymbolQuesGen10 {
    public static volatile OperatorSymbolQuesGen10 instance;
    public Random random = new Random();

    public static OperatorSymbolQuesGen10 getInstance() {
        if (instance == null) {
            synchronized (OperatorSymbolQuesGen10.class) {
                if (instance == null) {
                    instance = new OperatorSymbolQuesGen10();
                }
            }
        }
        return instance;
    }

    /**
     * Fractions are proper and the whole number is at least 2, so the two wrong symbols never fit
     * as well. Any other type returns an empty QuesBean.
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        int b = between(2, 9);
        int a = between(1, b - 1);
        int d = between(2, 9);
        int c = between(1, d - 1);
        int n = between(2, 9);
        String first = a + "/" + b + " ○ ";
        switch (type) {
            case 0:
                androidx.activity.result.AppHelpers.fill(bean, first + n + " = " + a * n + "/" + b, "×", "÷", "+");
                break;
            case 1:
                androidx.activity.result.AppHelpers.fill(bean, first + n + " = " + a + "/" + b * n, "÷", "×", "-");
                break;
            case 2:
                androidx.activity.result.AppHelpers.fill(bean, first + c + "/" + d + " = " + a * c + "/" + b * d, "×", "÷", "+");
                break;
            case 3:
                androidx.activity.result.AppHelpers.fill(bean, first + c + "/" + d + " = " + a * d + "/" + b * c, "÷", "×", "-");
                break;
        }
        return bean;
    }

    /** A number in [min, max]. */
    public int between(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min + 1);
    }
}
