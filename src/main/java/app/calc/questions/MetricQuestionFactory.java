/*
 * Builds multiple-choice questions that mix length and mass units. Type 0 converts kilometres or
 * kilograms by a factor of 1000, type 1 is metres plus centimetres or decimetres minus
 * millimetres, and type 2 is kilograms plus grams. createQuestion draws choices from the helper's
 * 0-or-not result and operands from randomInt (2..upper bound), then stores the prompt, the
 * correct answer and two wrong answers in a fresh QuesBean. Locals declared in case 0 are
 * reassigned in later cases because a switch shares one scope.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 长度与质量出题工厂类
 * 负责生成三种类型的单位换算题目：
 * 1. 千米与米（或千克与克）之间的换算
 * 2. 米与厘米的加法（或分米与毫米的减法）
 * 3. 千克与克相加的换算
 */
public final class MetricQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile MetricQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     * 使用双重检查锁定模式确保线程安全
     *
     * @return MetricQuestionFactory的单例实例
     */
    public static MetricQuestionFactory getInstance() {
        // Double-checked locking on the class object: only the first caller that finds null under
        // the lock constructs, and the volatile field publishes it to other threads.
        if (instance == null) {
            synchronized (MetricQuestionFactory.class) {
                if (instance == null) {
                    instance = new MetricQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的单位换算题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 千米与米（或千克与克）之间的换算题
     *                    1 - 米与厘米加法（或分米与毫米减法）题
     *                    2 - 千克与克相加的换算题
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum){
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            case 0:
                // 题目0：千米与米（或千克与克）之间的换算题
                quesBean = new QuesBean();

                String weiziDaXiao;
                String showStr = null;
                int ranInt1 = 0;
                int ranInt2 = 0;

                // The value is 2..9 and is shared by both unit pairs, which differ only in the
                // label strings.
                int ranInt = randomInt(9);
                // 随机决定是千米换算为米还是千克换算为克
                String m = "米";
                String km = "千米";
                showStr = null;
                // Both branches compute the same numbers: for example 7 gives 7000 correct, 700
                // and 7 wrong, shown with either kilometre/metre or kilogram/gram labels.
                if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0) {
                    m = "米";
                    km = "千米";
                    showStr = ranInt + " " + km + " = ？" + m;
                    quesBean.setCorrectStr(ranInt * 1000+"");
                    quesBean.setErrorStr(String.valueOf(ranInt * 100));
                    quesBean.setErrorStr2(ranInt+"");
                } else {
                    m = "克";
                    km = "千克";
                    showStr = ranInt + " " + km + " = ？" + m;
                    quesBean.setCorrectStr(ranInt * 1000+"");
                    quesBean.setErrorStr(String.valueOf(ranInt * 100));
                    quesBean.setErrorStr2(ranInt+"");
                }
                quesBean.setShowStr(showStr);
                break;
            // The variables assigned here were declared in case 0; they can be reused because all
            // cases of the switch share one block.
            case 1:
            	// 题目1：米与厘米的加法或分米与毫米的减法
                ranInt1 = 0;
                ranInt2 = 0;
                quesBean = new QuesBean();
                // 0 chooses "+" (metres plus centimetres), any other value "-" (decimetres minus
                // millimetres).
                int jia = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);
                // 随机决定是加法还是减法运算
                if (jia == 0) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                showStr = null;
                if (weiziDaXiao.equals("+")) {
                    // 加法运算：随机生成米数和厘米数
                    ranInt1 = randomInt(4);
                    ranInt2 = randomInt(9);
                    showStr = ranInt1 + " 米 + " + ranInt2 + " 厘米 = ? 厘米";
                    // 正确答案为米转换为厘米后相加
                    quesBean.setCorrectStr(String.valueOf(ranInt1 * 100 + ranInt2));
                    // 错误答案1为米乘以10后相加
                    quesBean.setErrorStr(String.valueOf(ranInt1 * 10 + ranInt2));
                    // 错误答案2为米乘以1000后相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1 * 1000 + ranInt2));
                } else {
                    // 减法运算：随机生成分米数和不大于它的毫米数
                    ranInt1 = randomInt(9);
                    // ranInt1 is 2..9. For 2, randomInt(1) returns 1; for 3, randomInt(2) can only
                    // return 2; otherwise the value is 2..ranInt1-1, so the subtrahend is always
                    // smaller. For example 6 dm - 4 mm gives 596 correct, 56 and 5996 wrong.
                    ranInt2 = randomInt(ranInt1 - 1);
                    showStr = ranInt1 + " 分米 - " + ranInt2 + " 毫米 = ? 毫米";
                    // 正确答案为分米转换为毫米后相减
                    quesBean.setCorrectStr(String.valueOf(ranInt1 * 100 - ranInt2));
                    // 错误答案1为分米乘以10后相减
                    quesBean.setErrorStr(String.valueOf(ranInt1 * 10 - ranInt2));
                    // 错误答案2为扩大1000倍后相减
                    quesBean.setErrorStr2(String.valueOf(ranInt1 * 1000 - ranInt2));
                }
                quesBean.setShowStr(showStr);
                break;
            case 2:
            	// 题目2：千克与克相加的换算题
                quesBean = new QuesBean();
                // Kilograms are 2..9 and grams 2..999; for example 4 kg + 35 g gives 4035 correct,
                // 435 and 39 wrong.
                int ranInt4 = randomInt(9);
                // ranInt2 was declared in case 0 and is reused here.
                ranInt2 = randomInt(999);
                String first_kind = "千克";
                String last_kind = "克";
                showStr = ranInt4 + " "+first_kind+" +"+ranInt2+" " + last_kind + " = ？"+last_kind;
                // 正确答案为千克转换为克后加上克数
                quesBean.setCorrectStr(String.valueOf(ranInt4*1000+ranInt2));
                // 错误答案1为千克乘以100后相加
                quesBean.setErrorStr(String.valueOf(ranInt4*100+ranInt2));
                // 错误答案2为两数直接相加
                quesBean.setErrorStr2(String.valueOf(ranInt4+ranInt2));
                quesBean.setShowStr(showStr);
                break;
        }
        // An unmatched chooseOkNum returns the QuesBean created before the switch with no fields
        // set through its setters.
        return quesBean;
    }

    /**
     * 生成指定范围内的随机整数
     *
     * @param i 生成范围的上限（i大于1时生成[2, i]范围内的整数，否则返回1）
     * @return 生成的随机整数
     */
    public final int randomInt(int i) {
        // Returns 1 for an upper bound of 1 or less; case 1 relies on this when the decimetre
        // value is 2.
        if (1 >= i) {
            return 1;
        }
        Random random = new Random();
        int range = i - 1;
        // nextInt(i-1) gives 0..i-2 and adding 2 shifts it to 2..i.
        int result = random.nextInt(range) + 1 + 1;
        while (result == -1) {
            result = androidx.activity.result.AppHelpers.randomBelow(range) + 1 + 1;
        }
        return result;
    }
}
