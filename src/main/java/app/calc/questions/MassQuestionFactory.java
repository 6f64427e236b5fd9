/*
 * Builds multiple-choice mass-conversion questions (tonnes to kilograms, kilograms to grams, and
 * kilograms combined with grams). createQuestion chooses a form with the helper's 0-or-not draw
 * and gets operands from randomInt(range), which yields 2..range. The plain kilogram-to-gram form
 * lives in createKilogramQuestion, which both type 0 and type 1 reuse. Each result is a new
 * QuesBean holding the prompt, one correct answer and two wrong answers made with wrong factors;
 * the only shared state is the lazily created instance.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 质量出题工厂类
 * 负责生成三种类型的质量单位换算题目：
 * 1. 吨转千克或千克转克
 * 2. 千克转克
 * 3. 千克与克的加减
 */
public final class MassQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile MassQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     *
     * @return MassQuestionFactory的单例实例
     */
    public static MassQuestionFactory getInstance() {
        // Double-checked locking: the synchronized block runs only while the instance is still
        // null, and the inner check stops a second construction by a thread that waited on the
        // lock.
        if (instance == null) {
            synchronized (MassQuestionFactory.class) {
                if (instance == null) {
                    instance = new MassQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的质量单位换算题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 吨转千克或千克转克的换算题
     *                    1 - 千克转克的换算题
     *                    2 - 千克与克的加减法题
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum){
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            case 0:
                // 题目0：1吨等于1000千克。随机决定是吨转千克还是千克转克
                int tOrKg = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);
                if (tOrKg==0) {
                    // 吨转千克
                    quesBean = new QuesBean();
                    // randomInt(9) gives 2..9; for example 6 tonnes gives 6000 correct and 60000
                    // and 600 wrong.
                    int ranInt1 = randomInt(9);
                    String showStr = ranInt1 + " 吨 = ？千克";
                    // 正确答案为吨转千克值（乘以1000）
                    quesBean.setCorrectStr(ranInt1*1000+"");
                    // 错误答案1为乘以10000
                    quesBean.setErrorStr(ranInt1*10000+"");
                    // 错误答案2为乘以100
                    quesBean.setErrorStr2(ranInt1*100+"");
                    quesBean.setShowStr(showStr);
                } else {
                    // 千克转克
                    quesBean = createKilogramQuestion();
                }
                break;
            case 1:
                // 题目1：千克转克的换算题
                quesBean = createKilogramQuestion();
                break;
            case 2:
                // 题目2：千克与克的加减法题目
                quesBean = new QuesBean();
                int ranInt1 = 0;
                int ranInt2 = 0;
                String showStr;
                // Kilograms are 2..4 and grams 2..999 in both branches. The subtraction answer is
                // therefore at least 2000-999=1001, and for example 3 kg - 250 g gives 2750
                // correct, 300+1000-250=1050 and 3250 wrong.
                int jia = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);
                // 随机决定是加法还是减法运算
                if (jia == 0) {
                    // 加法运算
                    ranInt1 = randomInt(4);
                    // 克数范围
                    ranInt2 = randomInt(999);
                    // 千克与克加法
                    showStr = ranInt1 + " 千克 + " + ranInt2+" 克 = ? 克";
                    // 正确答案为两个数值转换后相加
                    quesBean.setCorrectStr(String.valueOf(ranInt1*1000 + ranInt2));
                    // 错误答案1为千克乘以100后相加
                    quesBean.setErrorStr(String.valueOf(ranInt1*100 + ranInt2));
                    // 错误答案2为千克乘以10后相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1*10 + ranInt2));
                } else {
                    // 减法运算
                    ranInt1 = randomInt(4);
                    // 克数范围不超过999，确保结果为正数
                    ranInt2 = randomInt(999);
                    // 千克与克减法
                    showStr = ranInt1 + " 千克 - " + ranInt2+" 克 = ? 克";
                    // 正确答案为两个数值转换后相减
                    quesBean.setCorrectStr(String.valueOf(ranInt1*1000 - ranInt2));
                    // 错误答案1为千克乘以100再加1000后相减
                    quesBean.setErrorStr(String.valueOf(ranInt1*100 + 1000 - ranInt2));
                    // 错误答案2为两个数值转换后相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1*1000 + ranInt2));
                }
                // Set once after the branch because both branches assign showStr before reaching
                // it.
                quesBean.setShowStr(showStr);
                break;
        }
        // For any chooseOkNum other than 0, 1 or 2 this is the QuesBean from before the switch,
        // with no setter called.
        return quesBean;
    }

    /**
     * 生成千克转克的换算题
     *
     * @return 封装好的QuesBean对象
     */
    public final QuesBean createKilogramQuestion() {
        // The kilograms are 2..9, so the correct answer is 2000..9000 and the wrong answers use
        // factors of 10000 and 100, for example 5 giving 5000, 50000 and 500.
        QuesBean quesBean = new QuesBean();
        int ranInt1 = randomInt(9);
        String showStr = ranInt1 + " 千克 = ？克";
        // 正确答案为千克乘以1000
        quesBean.setCorrectStr(ranInt1*1000+"");
        // 错误答案1为乘以10000
        quesBean.setErrorStr(ranInt1*10000+"");
        // 错误答案2为乘以100
        quesBean.setErrorStr2(ranInt1*100+"");
        quesBean.setShowStr(showStr);
        return quesBean;
    }

    /**
     * 生成指定范围内的随机整数
     *
     * @param range 随机数上限（大于1时生成[2, range]范围内的整数，否则返回1）
     * @return 随机生成的整数
     */
    public final int randomInt(int range) {
        // A range of 1 or less has no values above 1 to draw from, so 1 is returned.
        if (1 >= range) {
            return 1;
        }
        Random random = new Random();
        int bound = range - 1;
        // bound is range-1, so nextInt yields 0..range-2 and adding 2 gives 2..range; for example
        // randomInt(4) returns 2, 3 or 4.
        int result = random.nextInt(bound) + 1 + 1;
        while (result == -1) {
            result = androidx.activity.result.AppHelpers.randomBelow(bound) + 1 + 1;
        }
        return result;
    }
}
