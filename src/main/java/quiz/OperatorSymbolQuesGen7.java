package quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 四年级下运算符号：0 一位小数加减 "a ○ b = c"，1 一位小数加法比大小 "a + b ○ c"
 */
public final class OperatorSymbolQuesGen7 {
    public static volatile OperatorSymbolQuesGen7 instance;
    public Random random = new Random();

    public static OperatorSymbolQuesGen7 getInstance() {
        if (instance == null) {
            synchronized (OperatorSymbolQuesGen7.class) {
                if (instance == null) {
                    instance = new OperatorSymbolQuesGen7();
                }
            }
        }
        return instance;
    }

    /**
     * Numbers are kept in tenths, each at least 1.1 with a non-zero tenths digit, so that no wrong
     * symbol also fits: a ÷ b is below a + b, and a × b is above a - b. Any other type returns an
     * empty QuesBean.
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        int a = tenths();
        int b = tenths();
        switch (type) {
            case 0:
                if (random.nextBoolean()) {
                    androidx.activity.result.AppHelpers.fill(bean, decimal(a) + " ○ " + decimal(b) + " = " + decimal(a + b), "+", "-", "÷");
                } else {
                    int big = Math.max(a, b) + 10;
                    androidx.activity.result.AppHelpers.fill(bean, decimal(big) + " ○ " + decimal(Math.min(a, b)) + " = " + decimal(big - Math.min(a, b)), "-", "+", "×");
                }
                break;
            case 1:
                int sum = a + b;
                switch (random.nextInt(3)) {
                    case 0:
                        androidx.activity.result.AppHelpers.fill(bean, decimal(a) + " + " + decimal(b) + " ○ " + decimal(sum), "=", "<", ">");
                        break;
                    case 1:
                        androidx.activity.result.AppHelpers.fill(bean, decimal(a) + " + " + decimal(b) + " ○ " + decimal(sum + 1 + random.nextInt(9)), "<", ">", "=");
                        break;
                    default:
                        androidx.activity.result.AppHelpers.fill(bean, decimal(a) + " + " + decimal(b) + " ○ " + decimal(sum - 1 - random.nextInt(9)), ">", "<", "=");
                        break;
                }
                break;
        }
        return bean;
    }

    /** 1.1 to 9.9 in tenths, never a whole number. */
    public int tenths() {
        return (1 + random.nextInt(9)) * 10 + 1 + random.nextInt(9);
    }

    public String decimal(int tenths) {
        return tenths / 10 + "." + tenths % 10;
    }
}
