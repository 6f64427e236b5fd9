/*
 * Builds random weight exercises in tonnes, kilograms and grams as QuesBean objects, each holding
 * a question text, a correct answer string and two wrong answer strings. The shared factory from
 * getInstance routes createQuestion indexes 0, 1 and 2 to a tonne/kilogram question, a
 * kilogram-to-gram conversion and kilogram addition or subtraction. getBoolean picks the operator
 * where there is one, and randomInt supplies every operand.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * DESC: 重量题目生成器
 */
public final class WeightQuestionFactory {
    public static volatile WeightQuestionFactory sInstance;

    /**
     * Double-checked locking on the volatile sInstance: the unlocked first test avoids locking
     * once the instance is set, and the locked second test stops two first callers from building
     * two factories.
     */
    public static WeightQuestionFactory getInstance() {
        if (sInstance == null) {
            synchronized (WeightQuestionFactory.class) {
                if (sInstance == null) {
                    sInstance = new WeightQuestionFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Other indexes yield a new QuesBean with no strings set.
     */
    public final QuesBean createQuestion(int index) {
        return switch (index) {
            default -> new QuesBean();
            case 0 -> generateUnitConversionQuestion();
            case 1 -> generateWeightConversionQuestion(); // 重量计量单位换算
            case 2 -> generateWeightArithmeticQuestion(); // 重量加减法运算
        };
    }

    /**
     * 生成重量加减法运算题目
     */
    private QuesBean generateWeightArithmeticQuestion() {
        QuesBean question = new QuesBean();
        boolean isAddition = getBoolean(); // 是否为加法运算

        String expression;
        if (isAddition) {
            // 加法运算表达式
            int num1 = randomInt(9); // 第一个重量的整数部分（千克）
            int num2 = randomInt(9); // 第一个重量的十分位数字
            int num3 = randomInt(9); // 第二个重量的整数部分（千克）
            int num4 = randomInt(9); // 第二个重量的十分位数字
            expression = num1 + "." + num2 + "千克 + " + num3 + "." + num4 + " 千克 = ？克";
            // Example: 3.4 + 2.5 kg gives 3000+400+2000+500 = 5900 g. The wrong answers are 590
            // and 3650, where only the second weight is scaled by 100.
            int correct = num1 * 1000 + num2 * 100 + num3 * 1000 + num4 * 100;
            question.setCorrectStr(String.valueOf(correct));

            int error1 = (num1 * 100) + (num2 * 10) + (num3 * 100) + (num4 * 10);
            question.setErrorStr(String.valueOf(error1));
            int error2 = (num1 * 1000) + (num2 * 100) + (num3 * 100) + (num4 * 10);
            question.setErrorStr2(String.valueOf(error2));
        } else {
            // 减法运算表达式（确保被减数大于减数）
            int num1 = randomInt(9); // 被减数整数部分（千克）
            int num2 = randomInt(9); // 被减数十分位数字
            // num3 stays below num1: it is 1 when num1 is 2, and 2..num1-1 otherwise. The gram
            // difference is therefore at least 1000 + (2 - 9) * 100 = 300.
            int num3 = randomInt(num1 - 1); // 减数整数部分（千克）
            int num4 = randomInt(9); // 减数十分位数字
            expression = num1 + "." + num2 + "千克 - " + num3 + "." + num4 + " 千克 = ？克";

            // Example: 5.3 - 2.7 kg gives 5300 - 2700 = 2600. The wrong answers are 500+30-200+7 =
            // 337 and 5000+300-200+70 = 5170.
            int correct = num1 * 1000 + num2 * 100 - (num3 * 1000 + num4 * 100);
            question.setCorrectStr(String.valueOf(correct));
            // 错误的答案
            int ran = (num1 * 100 + num2 * 10) - (num3 * 100) + num4;
            question.setErrorStr(String.valueOf(ran));
            int error2 = (num1 * 1000 + num2 * 100) - (num3 * 100) + (num4 * 10);
            question.setErrorStr2(String.valueOf(error2));
        }

        question.setShowStr(expression);
        return question;
    }

    /**
     * 生成重量计量单位换算题目
     */
    private QuesBean generateWeightConversionQuestion() {
        QuesBean question = new QuesBean();

        // 换算整数范围 2-9
        int value = randomInt(9);
        int decimal = randomInt(9); // 十分位数字
        String expression = value + "." + decimal + " 千克   = ? 克";
        // Both digits are 2..9. Example: 4.6 kg gives 4600 g, with wrong answers 460 and 4006.
        question.setCorrectStr(String.valueOf(value*1000+decimal*100));

        int error1 = (value * 100) + (decimal * 10);
        question.setErrorStr(String.valueOf(error1));
        int error2 = (value * 1000) + (decimal);
        question.setErrorStr2(String.valueOf(error2));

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
            // 生成吨加千克的换算题目
            int value = randomInt(4); // 换算值范围 2-4
            int kilogram = randomInt(9);
            expression = value + " 吨 + " + kilogram + " 千克 = ? 千克";
            // Example: 3 t + 5 kg gives 3005, with wrong answers 30005 and 305.
            question.setCorrectStr(String.valueOf(value * 1000 + kilogram));
            question.setErrorStr(String.valueOf(value * 10000 + kilogram));
            question.setErrorStr2(String.valueOf(value * 100 + kilogram));
        } else {
            // 生成吨减千克的换算题目
            int value = randomInt(9); // 换算值范围 2-9
            int kilogram = randomInt(99);
            expression = value + " 吨 - " + kilogram + " 千克 = ? 千克";
            // kilogram is 2..99 and value is at least 2, so correct is at least 2000 - 99 = 1901.
            // Example: 6 t - 45 kg gives 5955, with wrong answers 555 and 1555.
            question.setCorrectStr(String.valueOf(value*1000-kilogram));
            question.setErrorStr(String.valueOf(value*100-kilogram));
            question.setErrorStr2(String.valueOf(value*100+1000-kilogram));
        }
        question.setShowStr(expression);
        return question;
    }

    // 生成随机整数（range 不大于 1 时返回 1，否则为 2 到 range）
    public final int randomInt(int range) {
        // A range of 1 or less returns 1 without drawing; randomInt(num1 - 1) with num1 = 2
        // reaches this case.
        if (range <= 1) {
            return 1;
        }
        Random random = new Random();
        // nextInt(range - 1) yields 0..range-2, and adding 2 maps it to 2..range. For example,
        // range 9 gives 2..9.
        int num = random.nextInt(range - 1);
        while (num + 1 + 1 == -1) {
            num = androidx.activity.result.AppHelpers.randomBelow(range - 1);
        }
        return num + 1 + 1;
    }

    // 随机生成是否为加法运算
    private boolean getBoolean() {
        // Returns true when AppHelpers.randomBelowMod(2, 2) is 0, which selects the addition or
        // tonne-plus-kilogram branch.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
