/*
 * Builds random comparison questions with the same flow as the other generators. A type selects a
 * division or multiplication template, and the code computes the true value of the left side. The
 * number shown after ○ is either that value or a nearby one, and AppHelpers.fill stores the text
 * with the true relation first. getInstance shares one generator, and randomInRange and flipCoin
 * supply every operand and branch choice.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import helper.QuestionHelper;
import app.format.ExpressionFormatter;
import androidx.activity.result.AppHelpers;

import java.util.Random;

public final class DivisionQuesGenerator {
    public static volatile DivisionQuesGenerator instance;
    public int retryCount = 0;
    public Random random = new Random();

    public static DivisionQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (DivisionQuesGenerator.class) {
                if (instance == null) {
                    instance = new DivisionQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Only types 0, 1 and 2 call AppHelpers.fill; any other type returns an empty bean.
     */
    public final QuesBean createQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        String sign = "=";
        String sign2 = ">";
        String sign3 = "<";
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    int temp6;
                    if (flipCoin()) {
                        // randomInRange(1, 3) is 2 or 3, so this factor is 20 or 30; the other
                        // branch gives 2..9.
                        temp6 = randomInRange(1, 3) * 10;
                    } else {
                        temp6 = randomInRange(1, 9);
                    }
                    int temp7 = randomInRange(10, 30);
                    String question7In = AppHelpers.concat(temp6, " x ", temp7, " \u25cb ");
                    String fullQuestion;
                    if (random.nextInt(3) % 3 == 0) {
                        fullQuestion = AppHelpers.builder(question7In).append(temp6 * temp7).toString();
                    } else if (flipCoin()) {
                        // The lower candidate is the product minus temp6. For 20 x 15 the text
                        // ends in 300, 280 or 301.
                        fullQuestion = AppHelpers.builder(question7In).append(String.valueOf((temp7 - 1) * temp6)).toString();
                        sign2 = "=";
                        sign = ">";
                    } else {
                        fullQuestion = AppHelpers.builder(question7In).append(String.valueOf(temp6 * temp7 + 1)).toString();
                        sign2 = "=";
                        sign = "<";
                        sign3 = ">";
                    }
                    AppHelpers.fill(quesBean, fullQuestion, sign, sign2, sign3);
                }
            } else {
                // temp2 is 11..30 and temp3 is 2..9. Multiplying them and dividing back makes the
                // quotient equal temp2, for example 60 ÷ 5 = 12.
                int temp2 = randomInRange(10, 30);
                int temp3 = randomInRange(1, 9);
                int temp4 = randomInRange(10, 30);
                int temp5 = randomInRange(2, 9);
                int ans4 = temp2 * temp3;
                String question4 = ExpressionFormatter.join(ans4, " \u00f7 ", temp3);
                // The multiplication is exact, so dividing by temp5 returns temp4 (11..30); 60 ÷ 5
                // ○ 17 then gets "<".
                int ans2 = temp4 * temp5 / temp5;
                String right = String.valueOf(ans2);
                int quotient = ans4 / temp3;
                String question2Copy = QuestionHelper.concat(question4, " \u25cb ", right);
                if (quotient != ans2) {
                    sign2 = "=";
                    if (quotient > ans2) {
                        sign = ">";
                    } else {
                        sign = "<";
                        sign3 = ">";
                    }
                }
                AppHelpers.fill(quesBean, question2Copy, sign, sign2, sign3);
            }
        } else {
            // The dividend is temp4 x temp5, with temp4 3..20 and temp5 3..9, so ans6In equals
            // temp4. After the decrement it is still at least 2.
            int temp4 = randomInRange(2, 20);
            int temp5 = randomInRange(2, 9);
            int ans5 = temp4 * temp5;
            String question5In = AppHelpers.concat(ans5, " \u00f7 ", temp5, " \u25cb ");
            int ans6In = ans5 / temp5;
            String fullQuestion;
            if (random.nextInt(3) % 3 == 0) {
                fullQuestion = AppHelpers.concat(question5In, ans6In);
            } else if (flipCoin()) {
                StringBuilder builder = AppHelpers.builder(question5In);
                ans6In--;
                fullQuestion = builder.append(String.valueOf(ans6In)).toString();
                sign2 = "=";
                sign = ">";
            } else {
                fullQuestion = AppHelpers.builder(question5In).append(String.valueOf(ans6In + 1)).toString();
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
        // Each draw is 1..range above min; randomInRange(10, 30) yields 11..30.
        Random random = new Random();
        int range = max - min;
        int nextInt = random.nextInt(range);
        while (true) {
            int value = nextInt + min + 1;
            // The retry path runs only when min + draw + 1 is -1, which the positive bounds here
            // never produce.
            if (value != -1) {
                return value;
            }
            if (++retryCount > 5) {
                return min;
            }
            nextInt = AppHelpers.randomBelow(range);
        }
    }

    public final boolean flipCoin() {
        return AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
