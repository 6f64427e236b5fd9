/*
 * Builds comparison quizzes that mix operations. Grade 0 compares two small sums or differences,
 * grade 1 compares a product of one-digit factors against a number, grade 2 compares two products,
 * and grade 3 compares a product plus or minus a number against a number. Each bean receives
 * through AppHelpers.fill the question, with ○ marking the relation, plus the correct symbol and
 * two wrong ones, always a permutation of =, > and <. randomInRange draws above min while skipping
 * one given value, and the field random serves only the one-in-three exact-answer choice.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;
import helper.QuestionHelper;

import java.util.Random;

public final class MixedOpQuestionFactory {
    // 随机数生成器，用于产生随机数
    public Random random;
    
    // 重试计数器，用于限制随机数生成失败时的重试次数
    public int retryCount;

    // MixedOpQuestionFactory 类的单例实例。
    public static volatile MixedOpQuestionFactory instance;

    public MixedOpQuestionFactory() {
        this.random = new Random();
        this.retryCount = 0;
    }

    // 使用双重检查锁定确保线程安全的单例模式实现。
    public static MixedOpQuestionFactory getInstance() {
        // Volatile means the unlocked check sees only a fully built instance, and the locked
        // recheck stops two threads from each creating one.
        if (instance == null) {
            synchronized (MixedOpQuestionFactory.class) {
                if (instance == null) {
                    instance = new MixedOpQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 grade 参数生成不同级别的混合操作问题
     *
     * @param grade 难度级别
     * @return 生成的 QuesBean 对象
     */
    public final QuesBean createQuestion(int grade) {
        // Any grade other than 0 to 3 returns this bean without fill being called.
        QuesBean questionBean = new QuesBean();
        // correct 为正确的比较符号，其余两个为错误选项
        String correct = "=";
        // The defaults assume equal sides; each case rewrites them only when the sides differ.
        String firstWrong = ">";
        String secondWrong = "<";

        switch (grade) {
            case 0: {
                // 两个 20 以内加减法算式比较大小
                randomInRange(1, 19, -1); // 结果未使用
                int operand1;
                String expression;
                int leftResult;
                // The left side is either a sum of 2..15 and 2..(19 - operand1), at most 19, or
                // 6..19 minus at most operand1 - 3, leaving at least 3.
                if (nextBoolean()) {
                    operand1 = randomInRange(1, 15, -1);
                    int operand2 = randomInRange(1, 19 - operand1, -1);
                    expression = operand1 + " + " + operand2 + " ○ ";
                    leftResult = operand2 + operand1;
                } else {
                    operand1 = randomInRange(5, 19, -1);
                    int operand2 = randomInRange(1, operand1 - 3, -1);
                    expression = operand1 + " - " + operand2 + " ○ ";
                    leftResult = operand1 - operand2;
                }
                String question;
                if (nextBoolean()) {
                    int operand3 = randomInRange(1, 15, -1);
                    // The bound uses operand3, so the sum stays within 19.
                    int operand4 = randomInRange(1, 19 - operand3, -1);
                    question = expression + operand3 + " + " + operand4;
                    int addResult = operand3 + operand4;
                    // Unequal results move = into a wrong slot. A larger right side makes <
                    // correct, as in 8 + 3 ○ 6 + 9 (11 against 15); a smaller right side makes >
                    // correct.
                    if (addResult != leftResult) {
                        firstWrong = "=";
                        if (addResult > leftResult) {
                            correct = "<";
                            secondWrong = ">";
                        } else {
                            correct = ">";
                        }
                    }
                } else {
                    int operand3 = randomInRange(5, 19, -1);
                    int operand4 = randomInRange(1, operand3 - 3, -1);
                    question = expression + operand3 + " - " + operand4;
                    int subResult = operand3 - operand4;
                    if (leftResult != subResult) {
                        firstWrong = "=";
                        if (subResult > leftResult) {
                            correct = "<";
                            secondWrong = ">";
                        } else {
                            correct = ">";
                        }
                    }
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 1: {
                // 两个 2-9 范围内的数相乘，与一个数比较
                int operand1 = randomInRange(2, 9, -1);
                // Both factors are 3..9, because randomInRange never returns min when min < max.
                int operand2 = randomInRange(2, 9, -1);
                String expression = operand1 + " x " + operand2 + " ○ ";

                String question;
                int select = random.nextInt(3) % 3;
                // About one time in three the exact product is shown, and the default = stays
                // correct.
                if (select == 0) {
                    question = expression + (operand1 * operand2);
                } else if (nextBoolean()) {
                    // (operand2 - 1) × operand1 is the product minus operand1, so it is at least 3
                    // less, as in 4 x 7 ○ 24, which makes > correct.
                    question = expression + String.valueOf((operand2 - 1) * operand1);
                    firstWrong = "=";
                    correct = ">";
                } else {
                    // One more than the product makes < correct, as in 4 x 7 ○ 29.
                    question = expression + String.valueOf(operand1 * operand2 + 1);
                    firstWrong = "=";
                    correct = "<";
                    secondWrong = ">";
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 2: {
                // 两个乘法算式比较大小
                int operand1 = randomInRange(2, 9, -1);
                int operand2 = randomInRange(2, 9, -1);
                // operand3 is redrawn while it equals operand1. The products can still match: 3 x
                // 8 and 4 x 6 are both 24, which keeps = correct.
                int operand3 = randomInRange(2, 9, operand1);
                int operand4 = randomInRange(2, 9, -1);
                String question = QuestionHelper.concat(ExpressionFormatter.join(operand1, " x ", operand2), " ○ ",
                        ExpressionFormatter.join(operand3, " x ", operand4));
                int result = operand1 * operand2;
                int tmpResult = operand3 * operand4;
                // A larger left product makes > correct and a smaller one makes < correct; for
                // example, 5 x 6 ○ 4 x 8 is 30 against 32, so < is correct.
                if (result != tmpResult) {
                    firstWrong = "=";
                    if (result > tmpResult) {
                        correct = ">";
                    } else {
                        correct = "<";
                        secondWrong = ">";
                    }
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 3: {
                // 乘法后再加或减一个数，与一个数比较
                int operand1 = randomInRange(2, 9, -1);
                int operand2 = randomInRange(2, 9, -1);
                String product = ExpressionFormatter.join(operand1, " x ", operand2);
                int result = operand1 * operand2;

                // result is 9..81, so subtrahend falls in 2..result - 2 and the difference stays
                // at least 2, as in 3 x 3 - 7 = 2. subtrahend is drawn before the coin flip even
                // when addition, with an addend of 2..19, is chosen.
                int subtrahend = randomInRange(1, result - 2, -1);
                int total;
                String expression;
                if (nextBoolean()) {
                    int addend = randomInRange(1, 19, -1);
                    total = result + addend;
                    expression = product + " + " + addend;
                } else {
                    total = result - subtrahend;
                    expression = product + " - " + subtrahend;
                }

                String question;
                int select = random.nextInt(3) % 3;
                if (select == 0) {
                    // expression ends with an operand, so ○ is inserted here before the compared
                    // number.
                    question = expression + " ○ " + total;
                } else if (nextBoolean()) {
                    question = expression + " ○ " + String.valueOf(total - 1);
                    firstWrong = "=";
                    correct = ">";
                } else {
                    question = expression + " ○ " + String.valueOf(total + 1);
                    firstWrong = "=";
                    correct = "<";
                    secondWrong = ">";
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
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
        int value = random.nextInt(max - min) + min + 1;

        // Draws are never min, so a not equal to min never triggers the loop. After six matching
        // draws, the fallback min still differs from not, so a result from min < max never equals
        // not.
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
