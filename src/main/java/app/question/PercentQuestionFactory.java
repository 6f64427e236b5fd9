/*
 * Builds percentage comparison quizzes, for grade 0 only: a multiple of ten times the sum or
 * difference of two tens-percentages, compared against a whole number. AppHelpers.fill receives
 * the question plus the correct symbol and two wrong ones, always a permutation of <, = and >.
 * Other grades return the bean without fill being called.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

public final class PercentQuestionFactory {
    // 随机数生成器，用于产生随机数
    public Random random;
    
    // 重试计数器，用于限制随机数生成失败时的重试次数
    public int retryCount;

    // PercentQuestionFactory 类的单例实例。
    public static volatile PercentQuestionFactory instance;

    public PercentQuestionFactory() {
        this.random = new Random();
        this.retryCount = 0;
    }

    // 使用双重检查锁定确保线程安全的单例模式实现。
    public static PercentQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (PercentQuestionFactory.class) {
                if (instance == null) {
                    instance = new PercentQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 grade 参数生成不同级别的百分比问题
     *
     * @param grade 难度级别
     * @return 生成的 QuesBean 对象
     */
    public final QuesBean createQuestion(int grade) {
        QuesBean questionBean = new QuesBean();
        switch (grade) {
            case 0: {
                // 整数乘以两个百分数的和或差，与一个整数比较
                int multiplier = randomInRange(1, 9) * 100;
                // multiplier is 200..900 in hundreds plus 20..90 in tens, for example 300 + 50 =
                // 350, so it is always a multiple of 10.
                multiplier += randomInRange(1, 9) * 10;

                // 随机选择加法或减法
                String symbol = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                int operation1;
                int operation2;
                int operationResult;
                if (symbol.equals("+")) {
                    operation1 = randomInRange(1, 8);
                    // The sum stays at most 9. When operation1 is 8, the call becomes (1, 1) and
                    // randomInRange returns 1.
                    operation2 = randomInRange(1, 9 - operation1);
                    operationResult = operation1 + operation2;
                } else {
                    operation1 = randomInRange(2, 9);
                    // operation1 is 3..9 and operation2 is 2..operation1 - 1, so the difference is
                    // at least 1.
                    operation2 = randomInRange(1, operation1 - 1);
                    operationResult = operation1 - operation2;
                }
                String expression = multiplier + " × (" + operation1 + "0%" + symbol + operation2 + "0%) ○ ";
                double percentageBase = operationResult;
                percentageBase *= 0.1;
                percentageBase *= multiplier;
                // operationResult × multiplier / 10 is whole because multiplier is a multiple of
                // 10. For example, 350 × (30%+20%) gives 5 × 0.1 × 350 = 175.
                int result = (int) percentageBase;
                int select = random.nextInt(3) % 3;
                // correct 为正确的比较符号，其余两个为错误选项
                String correct = "<";
                String firstWrong = ">";
                String secondWrong = "=";
                String question;
                if (select == 0) {
                    question = expression + result;
                    firstWrong = "<";
                    correct = "=";
                    secondWrong = ">";
                } else if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0) {
                    // Showing result - 1 makes > correct, as in 175 against 174; the last branch
                    // shows result + 1 and keeps the default <.
                    question = expression + String.valueOf(result - 1);
                    firstWrong = "<";
                    correct = ">";
                } else {
                    question = expression + String.valueOf(result + 1);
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
        int range = max - min;
        // value runs from min + 1 to max, so (1, 9) yields 2..9.
        int value = random.nextInt(range) + min + 1;

        while (value == -1) { // 值为 -1 时重新生成
            retryCount++;
            if (retryCount > 5) { // 重试次数超过5次，返回最小值
                return min;
            }

            value = new Random().nextInt(range) + min + 1;
        }

        return value;
    }

}
