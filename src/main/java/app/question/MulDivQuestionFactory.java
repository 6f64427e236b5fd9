/*
 * Builds fraction comparison quizzes. Grade 0 multiplies a proper fraction by a whole number,
 * grade 1 multiplies two proper fractions, and grade 2 divides one fraction by another. Each
 * result is compared against an unreduced fraction over the exact result's denominator, so moving
 * the numerator by one changes the relation predictably. randomInRange yields min + 1 up to max,
 * nextBoolean picks the off-by-one direction, and AppHelpers.fill receives the question and three
 * symbols, always a permutation of =, > and <.
 */
package app.question;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

public final class MulDivQuestionFactory {
    // 随机数生成器，用于产生随机数
    public Random random;
    
    // 重试计数器，用于限制随机数生成失败时的重试次数
    public int retryCount;

    // MulDivQuestionFactory 类的单例实例。
    public static volatile MulDivQuestionFactory instance;

    public MulDivQuestionFactory() {
        this.random = new Random();
        // 重置重试计数器
        this.retryCount = 0;
    }

    // 使用双重检查锁定确保线程安全的单例模式实现。
    public static MulDivQuestionFactory getInstance() {
        // The volatile field and the recheck under the lock ensure a single fully constructed
        // instance is shared.
        if (instance == null) {
            synchronized (MulDivQuestionFactory.class) {
                if (instance == null) {
                    instance = new MulDivQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 grade 参数生成不同级别的分数乘除问题
     *
     * @param grade 难度级别
     * @return 生成的 QuesBean 对象
     */
    public final QuesBean createQuestion(int grade) {
        // Any grade other than 0, 1 or 2 returns this bean without fill being called.
        QuesBean questionBean = new QuesBean();
        // correct 为正确的比较符号，其余两个为错误选项
        String correct = "=";
        String firstWrong = ">";
        String secondWrong = "<";
        switch (grade) {
            case 0: {
                // 分数乘整数
                int denominator = randomInRange(2, 9);
                // denominator is 3..9 and numerator is 2..denominator - 1, so the fraction is
                // proper; with a denominator of 3 the only numerator is 2.
                int numerator = randomInRange(1, denominator - 1);
                int multiplier = randomInRange(1, 9);
                int product = numerator * multiplier;
                // For example, 2 / 5 × 3 ○ 6 / 5. The right side keeps the same denominator, so
                // only the numerators differ.
                String expression = numerator + " / " + denominator + " × " + multiplier + " ○ ";
                String question;
                // nextInt(3) % 3 is 0 about one time in three, which shows the exact value and
                // leaves = correct.
                if (random.nextInt(3) % 3 == 0) {
                    question = expression + product + " / " + denominator;
                } else if (nextBoolean()) {
                    // Lowering the numerator shrinks the right side, so > is correct; raising it
                    // in the last branch makes < correct.
                    product--;
                    question = expression + String.valueOf(product) + " / " + denominator;
                    firstWrong = "=";
                    correct = ">";
                } else {
                    product++;
                    question = expression + String.valueOf(product) + " / " + denominator;
                    firstWrong = "=";
                    correct = "<";
                    secondWrong = ">";
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 1: {
                // 分数乘分数
                int denominator1 = randomInRange(2, 9);
                int numerator1 = randomInRange(1, denominator1 - 1);
                int denominator2 = randomInRange(2, 9);
                int numerator2 = randomInRange(1, denominator2 - 1);
                // Numerators and denominators multiply without reducing, as in 2/3 × 3/4 ○ 6 / 12.
                int numeratorResult = numerator1 * numerator2;
                int denominatorResult = denominator1 * denominator2;
                String expression = numerator1 + "/" + denominator1 + " × " + numerator2 + "/" + denominator2
                        + " ○ ";
                String question;
                if (random.nextInt(3) % 3 == 0) {
                    question = expression + numeratorResult + " / " + denominatorResult;
                } else if (nextBoolean()) {
                    numeratorResult--;
                    question = expression + String.valueOf(numeratorResult) + " / " + denominatorResult;
                    firstWrong = "=";
                    correct = ">";
                } else {
                    numeratorResult++;
                    question = expression + String.valueOf(numeratorResult) + " / " + denominatorResult;
                    firstWrong = "=";
                    correct = "<";
                    secondWrong = ">";
                }
                androidx.activity.result.AppHelpers.fill(questionBean, question, correct, firstWrong, secondWrong);
                break;
            }

            case 2: {
                // 分数除以分数
                int denominator1 = randomInRange(2, 9);
                int numerator1 = randomInRange(1, denominator1 - 1);
                int denominator2 = randomInRange(2, 9);
                int numerator2 = randomInRange(1, denominator2 - 1);
                // Division multiplies by the reciprocal: 2/3 ÷ 3/4 becomes 2 × 4 over 3 × 3, that
                // is 8 / 9. numerator2 is at least 2, so denominatorResult is never 0.
                int numeratorResult = numerator1 * denominator2;
                int denominatorResult = denominator1 * numerator2;
                String expression = numerator1 + "/" + denominator1 + " ÷ " + numerator2 + "/" + denominator2
                        + " ○ ";
                String question;
                if (random.nextInt(3) % 3 == 0) {
                    question = expression + numeratorResult + " / " + denominatorResult;
                } else if (nextBoolean()) {
                    numeratorResult--;
                    question = expression + String.valueOf(numeratorResult) + " / " + denominatorResult;
                    firstWrong = "=";
                    correct = ">";
                } else {
                    numeratorResult++;
                    question = expression + String.valueOf(numeratorResult) + " / " + denominatorResult;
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
        // nextInt(range) gives 0..range - 1, so value runs from min + 1 to max; for example, (2,
        // 9) yields 3..9.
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
