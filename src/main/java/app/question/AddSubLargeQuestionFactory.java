/*
 * Builds comparison quizzes. Each QuesBean gets, through AppHelpers.fill, a question with ○ where
 * the relation goes, plus the correct symbol and two wrong ones, which always form a permutation
 * of >, < and =. Grade 0 compares two numbers, grade 1 compares a sum or difference against a
 * number, and grade 2 compares two small sums or differences. Operands come from randomInRange,
 * and nextBoolean makes the branch choices.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;

import java.util.Random;

public final class AddSubLargeQuestionFactory {
    // 随机数生成器，用于产生随机数
    public Random random;
    
    // 重试计数器，用于限制随机数生成失败时的重试次数
    public int retryCount;

    // AddSubLargeQuestionFactory 类的单例实例。
    public static volatile AddSubLargeQuestionFactory instance;

    public AddSubLargeQuestionFactory() {
        this.random = new Random();
        this.retryCount = 0;
    }

    // 使用双重检查锁定确保线程安全的单例模式实现。
    public static AddSubLargeQuestionFactory getInstance() {
        // Volatile lets the unlocked first check see only a fully built instance. The second check
        // under the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AddSubLargeQuestionFactory.class) {
                if (instance == null) {
                    instance = new AddSubLargeQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 grade 参数生成不同级别的比较大小问题
     *
     * @param grade 难度级别
     * @return 生成的 QuesBean 对象
     */
    public final QuesBean createQuestion(int grade) {
        // Any grade other than 0, 1 or 2 returns this bean without fill being called.
        QuesBean questionBean = new QuesBean();
        // correct 为正确的比较符号，其余两个为错误选项
        String correct = ">";
        String firstWrong = "<";
        String secondWrong = "=";

        switch (grade) {
            case 0: {
                // 比较两个随机两位数的大小
                int quesNum1 = randomInRange(11, 49);
                int num2 = randomInRange(11, 49);
                String question = ExpressionFormatter.join(quesNum1, " ○ ", num2);
                // The default > stays when the first number is larger. For example, 18 ○ 30
                // switches to <, and 25 ○ 25 makes = correct.
                if (quesNum1 <= num2) {
                    if (quesNum1 < num2) {
                        correct = "<";
                        firstWrong = ">";
                    } else {
                        correct = "=";
                        secondWrong = ">";
                    }
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 1: {
                // 加减法算式与一个数比较
                randomInRange(11, 49); // 结果未使用
                String expression;
                int result;
                if (nextBoolean()) {
                    int addNum1 = randomInRange(1, 55);
                    // addNum1 is 2..55, and the bound 89 - addNum1 caps the sum at 89; for
                    // example, 55 leaves addNum2 in 2..34.
                    int addNum2 = randomInRange(1, 89 - addNum1);
                    expression = addNum1 + " + " + addNum2 + " ○ ";
                    result = addNum1 + addNum2;
                } else {
                    int subNum1 = randomInRange(5, 49);
                    // subNum2 is at most subNum1 - 3, so the difference is at least 3. For
                    // example, 6 allows 2 or 3, giving 4 or 3.
                    int subNum2 = randomInRange(1, subNum1 - 3);
                    expression = subNum1 + " - " + subNum2 + " ○ ";
                    result = subNum1 - subNum2;
                }
                // 生成选项
                String question;
                // nextInt(3) already gives 0..2, so about one time in three select is 0, the exact
                // result is shown, and = is correct.
                int select = random.nextInt(3) % 3;
                if (select == 0) {
                    question = expression + " " + result;
                    correct = "=";
                    secondWrong = ">";
                } else if (nextBoolean()) {
                    // One below the result keeps the default > correct, as in 12 + 5 ○ 16; the
                    // last branch shows one above and makes < correct.
                    question = expression + " " + String.valueOf(result - 1);
                } else {
                    question = expression + " " + String.valueOf(result + 1);
                    correct = "<";
                    firstWrong = ">";
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, secondWrong, firstWrong);
                break;
            }

            case 2: {
                // 两个 20 以内加减法算式比较大小
                randomInRange(1, 19); // 结果未使用
                int leftNum1;
                String expression;
                int leftResult;
                // Each side is either a sum of 2..15 and 2..(19 - first), so at most 19, or 6..19
                // minus at least 2, leaving at least 3.
                if (nextBoolean()) {
                    leftNum1 = randomInRange(1, 15);
                    int leftNum2 = randomInRange(1, 19 - leftNum1);
                    expression = leftNum1 + " + " + leftNum2 + " ○ ";
                    leftResult = leftNum2 + leftNum1;
                } else {
                    leftNum1 = randomInRange(5, 19);
                    int leftNum2 = randomInRange(1, leftNum1 - 3);
                    expression = leftNum1 + " - " + leftNum2 + " ○ ";
                    leftResult = leftNum1 - leftNum2;
                }
                String question;
                if (nextBoolean()) {
                    int num1 = randomInRange(1, 15);
                    // The bound uses num1, so the right-hand sum stays at or under 19.
                    int num2 = randomInRange(1, 19 - num1);
                    question = expression + num1 + " + " + num2;
                    int result = num1 + num2;
                    // Equal totals make = correct, a larger right side makes <, and otherwise >
                    // stays. For example, 9 + 4 ○ 15 - 3 compares 13 with 12, so > is correct.
                    if (result == leftResult) {
                        correct = "=";
                        secondWrong = ">";
                    } else if (result > leftResult) {
                        correct = "<";
                        firstWrong = ">";
                    }
                } else {
                    int num1 = randomInRange(5, 19);
                    int num2 = randomInRange(1, num1 - 3);
                    question = expression + num1 + " - " + num2;
                    int result = num1 - num2;
                    if (leftResult == result) {
                        correct = "=";
                        secondWrong = ">";
                    } else if (result > leftResult) {
                        correct = "<";
                        firstWrong = ">";
                    }
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, secondWrong, firstWrong);
                break;
            }
        }
        return questionBean;
    }

    /**
     * 生成指定范围内的随机数
     *
     * @param min 最小值
     * @param max 最大值
     * @return 生成的随机数
     */
    public final int randomInRange(int min, int max) {
        retryCount = 0; // 重置重试次数
        if (min >= max) {
            return min; // 范围无效时直接返回最小值
        }

        Random random = new Random();
        // nextInt(max - min) gives 0..max - min - 1, so value runs from min + 1 to max inclusive;
        // for example, (11, 49) yields 12..49.
        int value = random.nextInt(max - min) + min + 1;

        while (value == -1) { // 值为 -1 时重新生成
            retryCount++;
            if (retryCount > 5) { // 重试次数超过5次，返回最小值
                return min;
            }

            value = new Random().nextInt(max - min) + min + 1;
        }

        return value;
    }

    /**
     * 随机生成布尔值
     *
     * @return 生成的布尔值
     */
    public final boolean nextBoolean() {
        // True when AppHelpers.randomBelowMod(2, 2) returns 0.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
