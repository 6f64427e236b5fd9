/*
 * Builds comparison questions that use multiples of ten. Type 0 multiplies two tens values, and
 * type 1 divides a tens multiple by a tens divisor. Each branch shows either the true result or a
 * nearby wrong one after the ○ slot. AppHelpers.fill then stores the text with the true relation
 * in sign and the other two relations in sign2 and sign3.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import androidx.activity.result.AppHelpers;

import java.util.Random;

public final class TensQuesGenerator {
    public static volatile TensQuesGenerator instance;
    public int retryCount = 0;
    public Random random = new Random();

    public static TensQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (TensQuesGenerator.class) {
                if (instance == null) {
                    instance = new TensQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Types other than 0 and 1 return the bean unfilled.
     */
    public final QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        String sign = "=";
        String sign2 = ">";
        String sign3 = "<";
        if (type != 0) {
            if (type == 1) {
                // The divisor is 30..90 in tens and the quotient is 3..9. For 40 and 5 the text
                // reads 200 ÷ 40 ○ followed by 5, 4 or 6.
                int divisor = randomInRange(2, 9) * 10;
                int ans5 = randomInRange(2, 9);
                String question5 = AppHelpers.concat(divisor * ans5, " \u00f7 ", divisor, " \u25cb ");
                String fullQuestion;
                if (random.nextInt(3) % 3 == 0) {
                    fullQuestion = AppHelpers.concat(question5, ans5);
                } else if (AppHelpers.randomBelowMod(2, 2) == 0) {
                    fullQuestion = AppHelpers.builder(question5).append(String.valueOf(ans5 - 1)).toString();
                    sign2 = "=";
                    sign = ">";
                } else {
                    fullQuestion = AppHelpers.builder(question5).append(String.valueOf(ans5 + 1)).toString();
                    sign2 = "=";
                    sign = "<";
                    sign3 = ">";
                }
                AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
            }
        } else {
            // num3 is 11..19 and num4 is 2..9, so the left side is 110..190 times 20..90, and the
            // true product is num3 x num4 x 100.
            int num3 = randomInRange(10, 19);
            int num4 = randomInRange(1, 9);
            int tens = num3 * 10;
            String question3 = tens + " x " + num4 * 10 + " \u25cb ";
            String fullQuestion;
            if (random.nextInt(3) % 3 == 0) {
                fullQuestion = AppHelpers.builder(question3).append(String.valueOf(tens * num4 * 10)).toString();
            } else if (AppHelpers.randomBelowMod(2, 2) == 0) {
                // This shows a tenth of the product, so ">" holds; for 120 x 30 it shows 360
                // instead of 3600.
                fullQuestion = AppHelpers.builder(question3).append(String.valueOf(num3 * num4 * 10)).toString();
                sign2 = "=";
                sign = ">";
            } else {
                // Adding one to num3 adds num4 x 100, so 120 x 30 shows 3900 and "<" holds.
                fullQuestion = AppHelpers.builder(question3).append(String.valueOf((num3 + 1) * num4 * 100)).toString();
                sign2 = "=";
                sign = "<";
                sign3 = ">";
            }
            AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
        }
        return quesBean;
    }

    // Returns a value from min + 1 to max, or min when the range is empty.
    public final int randomInRange(int min, int max) {
        retryCount = 0;
        if (min >= max) {
            return min;
        }
        // nextInt(range) yields 0..range - 1, so randomInRange(10, 19) gives 11..19.
        Random random = new Random();
        int range = max - min;
        int nextInt = random.nextInt(range);
        while (true) {
            int value = nextInt + min + 1;
            if (value != -1) {
                return value;
            }
            if (++retryCount > 5) {
                return min;
            }
            nextInt = AppHelpers.randomBelow(range);
        }
    }
}
