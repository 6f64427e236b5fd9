/*
 * Builds random cubic-volume exercises as QuesBean objects, each holding a question text, one
 * correct answer string and two wrong answer strings. getInstance hands out a lazily created
 * shared factory, and createQuestion maps an index to one of three generators. Each generator
 * first calls getBoolean to choose an addition or a subtraction form, then draws its operands from
 * randomInt. A randomInt call with a range above 1 yields 2 to range, so tenths digits never show
 * 0 or 1.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * DESC: 立方题目生成器
 */
public final class CubicQuestionFactory {
    /**
     * Read without a lock in getInstance; volatile makes the instance visible to other threads
     * only once it is fully constructed.
     */
    public static volatile CubicQuestionFactory sInstance;

    /**
     * Double-checked locking: the second null test inside the class lock stops two threads that
     * both saw null from each creating a factory.
     */
    public static CubicQuestionFactory getInstance() {
        if (sInstance == null) {
            synchronized (CubicQuestionFactory.class) {
                if (sInstance == null) {
                    sInstance = new CubicQuestionFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Indexes other than 0, 1 and 2 give a bare new QuesBean with none of the show or answer
     * strings set.
     */
    public final QuesBean createQuestion(int index) {
        return switch (index) {
            default -> new QuesBean();
            case 0 -> generateUnitConversionQuestion();
            case 1 -> generateCubicQuestion();
            case 2 -> generateCubicArithmeticQuestion(); // 立方加减法运算
        };
    }

    /**
     * 生成立方加减法运算题目
     */
    private QuesBean generateCubicArithmeticQuestion() {
        QuesBean question = new QuesBean();
        boolean isAddition = getBoolean(); // 是否为加法运算

        String expression;
        if (isAddition) {
            // 加法运算表达式
            int num1 = randomInt(4); // 第一个体积的整数部分（立方米）
            int num2 = randomInt(9); // 第一个体积的十分位数字
            int num3 = randomInt(4); // 第二个体积的整数部分（立方米）
            int num4 = randomInt(9); // 第二个体积的十分位数字
            expression = num1 + "." + num2 + "立方米 + " + num3 + "." + num4 + " 立方米 = ？立方分米";

            // Each tenths digit counts as 100 cubic decimetres. Example: 2.3 + 4.5 gives
            // 2000+300+4000+500 = 6800. The wrong answers are 680 and 2750, where only the second
            // volume is scaled by 100.
            int correct = (num1 * 1000) + (num2 * 100) + (num3 * 1000) + (num4 * 100);
            question.setCorrectStr(String.valueOf(correct));

            int error1 = (num1 * 100) + (num2 * 10) + (num3 * 100) + (num4 * 10);
            question.setErrorStr(String.valueOf(error1));
            int error2 = (num1 * 1000) + (num2 * 100) + (num3 * 100) + (num4 * 10);
            question.setErrorStr2(String.valueOf(error2));
        } else {
            // 减法运算表达式（确保被减数大于减数）
            int num1 = randomInt(9); // 被减数整数部分（立方米），范围 2-9
            int num2 = randomInt(9); // 被减数十分位数字
            // num1 is 2..9, so the range here is 1..8. num1 = 2 gives range 1 and num3 = 1;
            // otherwise num3 is 2..num1-1. num3 therefore stays below num1, and the difference is
            // at least 1000 + (2 - 9) * 100 = 300.
            int num3 = randomInt(num1 - 1); // 减数整数部分（立方米）
            int num4 = randomInt(9); // 减数十分位数字
            expression = num1 + "." + num2 + "立方米 - " + num3 + "." + num4 + " 立方米 = ？立方分米";

            // Example: 6.2 - 3.8 gives 6200 - 3800 = 2400, and the two wrong answers are then 2500
            // and 2300.
            int correct = (num1 * 1000) + (num2 * 100) - ((num3 * 1000) + (num4 * 100));
            question.setCorrectStr(String.valueOf(correct));
            // 错误的答案
            question.setErrorStr(String.valueOf(correct + 100));
            question.setErrorStr2(String.valueOf(correct - 100));
        }
        question.setShowStr(expression);
        return question;
    }

    /**
     * 生成立方分米和立方厘米的换算题目
     */
    private QuesBean generateCubicQuestion() {
        QuesBean question = new QuesBean();
        boolean isAddition = getBoolean(); // 是否为加法运算

        String expression;
        if (isAddition) {
            int value = randomInt(4); // 换算值范围 2-4
            // cubicCentimeter is 2..999, always below one cubic decimetre. Example: 3 dm³ + 250
            // cm³ gives 3250, with wrong answers 550 and 280.
            int cubicCentimeter = randomInt(999);
            expression = value + " 立方分米 + " + cubicCentimeter + " 立方厘米 = ? 立方厘米";
            question.setCorrectStr(String.valueOf(value*1000+cubicCentimeter));
            question.setErrorStr(String.valueOf(value*100+cubicCentimeter));
            question.setErrorStr2(String.valueOf(value*10+cubicCentimeter));
        } else {
            int value = randomInt(9); // 换算值范围 2-9
            int cubicCentimeter = randomInt(999);
            expression = value + " 立方分米 - " + cubicCentimeter + " 立方厘米 = ? 立方厘米";
            // value*1000 is at least 2000 and cubicCentimeter at most 999, so correct stays
            // positive. Example: 7 - 400 gives 6600, with wrong answers 6500 and 7400 (the sum).
            int correct = value*1000-cubicCentimeter;
            question.setCorrectStr(String.valueOf(correct));
            question.setErrorStr(String.valueOf(correct-100));
            question.setErrorStr2(String.valueOf(value*1000+cubicCentimeter));
        }
        question.setShowStr(expression);

        return question;
    }

    /**
     * 生成单位换算题目
     */
    private QuesBean generateUnitConversionQuestion() {
        QuesBean question = new QuesBean();
        boolean isGramToKilogram = getBoolean(); // 是否为加法运算

        String expression;
        if (isGramToKilogram) {
            // 立方米加立方分米的换算题目
            int value = randomInt(4); // 换算值范围 2-4
            int cubicDecimeter = randomInt(999);
            expression = value + " 立方米 + " + cubicDecimeter + " 立方分米 = ? 立方分米";
            // Example: 2 m³ + 15 dm³ gives 2015. The wrong answers are 215 and 2150, which scales
            // the cubic decimetres by 10.
            question.setCorrectStr(String.valueOf(value*1000+cubicDecimeter));
            question.setErrorStr(String.valueOf(value*100+cubicDecimeter));
            question.setErrorStr2(String.valueOf(cubicDecimeter*10+value*1000));
        } else {
            // 立方米减立方分米的换算题目
            int value = randomInt(9); // 换算值范围 2-9
            int cubicDecimeter = randomInt(999);
            expression = value + " 立方米 - " + cubicDecimeter + " 立方分米 = ? 立方分米";
            // These are the same bounds as the cubic-decimetre subtraction, so correct is at least
            // 2000 - 999 = 1001. The second wrong answer is the sum instead of the difference.
            question.setCorrectStr(String.valueOf(value*1000-cubicDecimeter));
            question.setErrorStr(String.valueOf(value*1000-cubicDecimeter-100));
            question.setErrorStr2(String.valueOf(value*1000+cubicDecimeter));
        }
        question.setShowStr(expression);
        return question;
    }
    // 生成随机整数（range 不大于 1 时返回 1，否则为 2 到 range）
    public final int randomInt(int range) {
        // Ranges of 1 or less, such as randomInt(num1 - 1) with num1 = 2, return 1 without
        // drawing.
        if (range <= 1) {
            return 1;
        }
        Random random = new Random();
        // nextInt(range - 1) yields 0..range-2, and the two added 1s shift that to 2..range. For
        // example, range 4 gives 2, 3 or 4.
        int num = random.nextInt(range - 1);
        while (num + 1 + 1 == -1) {
            num = androidx.activity.result.AppHelpers.randomBelow(range - 1);
        }
        return num + 1 + 1;
    }

    // 随机生成是否为加法运算
    public final boolean getBoolean() {
        // True when AppHelpers.randomBelowMod(2, 2) returns 0; each generator uses this to choose
        // its addition branch.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
