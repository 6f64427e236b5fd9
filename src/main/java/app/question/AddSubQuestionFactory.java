/*
 * Builds comparison quizzes within 20. Grade 0 compares two numbers, grade 1 compares a sum or
 * difference against a number, and grade 2 compares two sums or differences. Each QuesBean
 * receives from AppHelpers.fill the question, with ○ marking the relation, plus the correct symbol
 * and two wrong ones, always a permutation of >, < and =. randomInRange draws above min while
 * skipping one given value; passing -1 skips nothing here.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;

import java.util.Random;

public final class AddSubQuestionFactory {
    // 随机数生成器，用于产生随机数
    public Random random;
    
    // 重试计数器，用于限制随机数生成失败时的重试次数
    public int retryCount;

    // AddSubQuestionFactory 类的单例实例。
    public static volatile AddSubQuestionFactory instance;

    public AddSubQuestionFactory() {
        this.random = new Random();
        this.retryCount = 0;
    }

    // 使用双重检查锁定确保线程安全的单例模式实现。
    public static AddSubQuestionFactory getInstance() {
        // The volatile field plus the second check inside the lock ensure only one instance is
        // created and that other threads see it fully built.
        if (instance == null) {
            synchronized (AddSubQuestionFactory.class) {
                if (instance == null) {
                    instance = new AddSubQuestionFactory();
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
                // 比较两个随机整数的大小
                int num1 = randomInRange(1, 19, -1);
                // num1 is 2..19, and num2 is redrawn while it equals num1.
                int num2 = randomInRange(1, 19, num1);
                String question = ExpressionFormatter.join(num1, " ○ ", num2);
                // 7 ○ 12 makes < correct with > and = as the wrong answers, while 12 ○ 7 keeps the
                // default >.
                if (num1 <= num2) {
                    if (num1 < num2) {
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
                // 20 以内加减法算式与一个数比较
                randomInRange(1, 19, -1); // 结果未使用
                String expression;
                int result;
                if (nextBoolean()) {
                    // 20 以内加法
                    int addNum1 = randomInRange(1, 15, -1);
                    // addNum1 is 2..15 and addNum2 is 2..(19 - addNum1), so the sum is at most 19,
                    // as in 15 + 4.
                    int addNum2 = randomInRange(1, 19 - addNum1, -1);
                    expression = addNum1 + " + " + addNum2 + " ○ ";
                    result = addNum1 + addNum2;
                } else {
                    // 20 以内减法
                    int subNum1 = randomInRange(5, 19, -1);
                    // subNum1 is 6..19 and subNum2 is at most subNum1 - 3, leaving a difference of
                    // at least 3.
                    int subNum2 = randomInRange(1, subNum1 - 3, -1);
                    expression = subNum1 + " - " + subNum2 + " ○ ";
                    result = subNum1 - subNum2;
                }
                // 生成选项
                String question;
                // select is 0 about one time in three; that case shows the exact result, so = is
                // correct.
                int select = random.nextInt(3) % 3;
                if (select == 0) {
                    question = expression + " " + result;
                    secondWrong = ">";
                    correct = "=";
                } else if (nextBoolean()) {
                    // One below the result keeps > correct, as in 7 + 5 ○ 11.
                    question = expression + " " + String.valueOf(result - 1);
                } else {
                    // One above the result makes < correct, with = and > as the wrong pair.
                    question = expression + " " + String.valueOf(result + 1);
                    secondWrong = ">";
                    correct = "<";
                    firstWrong = "=";
                }
                // Here the wrong symbols are passed as secondWrong then firstWrong.
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, secondWrong, firstWrong);
                break;
            }
            case 2: {
                // 两个 20 以内加减法算式比较大小
                randomInRange(1, 19, -1); // 结果未使用
                int leftNum1;
                String expression;
                int leftResult;
                if (nextBoolean()) {
                    leftNum1 = randomInRange(1, 15, -1);
                    int leftNum2 = randomInRange(1, 19 - leftNum1, -1);
                    expression = leftNum1 + " + " + leftNum2 + " ○ ";
                    leftResult = leftNum2 + leftNum1;
                } else {
                    leftNum1 = randomInRange(5, 19, -1);
                    int leftNum2 = randomInRange(1, leftNum1 - 3, -1);
                    expression = leftNum1 + " - " + leftNum2 + " ○ ";
                    leftResult = leftNum1 - leftNum2;
                }
                String question;
                if (nextBoolean()) {
                    int num1 = randomInRange(1, 15, -1);
                    // The bound keeps the sum at or under 19.
                    int num2 = randomInRange(1, 19 - num1, -1);
                    question = expression + num1 + " + " + num2;
                    int result = num1 + num2;
                    // A larger right side makes < correct, a smaller one keeps >, and equal totals
                    // make = correct. For example, 6 + 7 ○ 18 - 4 is 13 against 14, so < is
                    // correct.
                    if (result != leftResult) {
                        if (result > leftResult) {
                            correct = "<";
                            firstWrong = ">";
                        }
                    } else {
                        correct = "=";
                        secondWrong = ">";
                    }
                } else {
                    int num1 = randomInRange(5, 19, -1);
                    int num2 = randomInRange(1, num1 - 3, -1);
                    question = expression + num1 + " - " + num2;
                    int result = num1 - num2;
                    if (leftResult != result) {
                        if (result > leftResult) {
                            correct = "<";
                            firstWrong = ">";
                        }
                    } else {
                        correct = "=";
                        secondWrong = ">";
                    }
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, secondWrong, firstWrong);
                break;
            }
        }
        return questionBean;
    }

    /**
     * 生成指定范围内的随机数且不等于指定值
     *
     * @param min 最小值
     * @param max 最大值
     * @param not 不等于这个值
     * @return 生成的随机数
     */
    public final int randomInRange(int min, int max, int not) {
        retryCount = 0; // 重置重试次数
        if (min >= max) {
            return min; // 范围无效时直接返回最小值
        }

        Random random = new Random();
        // nextInt(max - min) plus min + 1 spans min + 1 to max inclusive; for example, (5, 19)
        // gives 6..19.
        int value = random.nextInt(max - min) + min + 1;

        // Draws are never equal to min, so when not is min the loop never runs. If the sixth draw
        // in a row still matches not, the fallback min differs from it. Either way, a result from
        // min < max never equals not.
        while (value == not) {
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
