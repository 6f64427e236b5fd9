/*
 * Builds one kind of multiple-choice question: a metre value plus or minus a centimetre value,
 * answered in centimetres. createQuestion uses the helper's draw to pick the operator, gets
 * operands from randomInt (2..upper bound), and stores the prompt, the correct answer and two
 * wrong answers in a new QuesBean. Wrong answers come from scaling metres by 10, 1000 or 1 instead
 * of 100. The only state is the lazily created shared instance.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 米出题工厂类
 * 负责生成米与厘米的加减法运算题目（含单位转换的综合运算）
 */
public final class MeterQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile MeterQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     * 使用双重检查锁定模式确保线程安全
     *
     * @return MeterQuestionFactory的单例实例
     */
    public static MeterQuestionFactory getInstance() {
        // The inner null check under the class lock ensures only one instance is built even when
        // several threads reach this point at once; volatile makes the finished object visible to
        // them.
        if (instance == null) {
            synchronized (MeterQuestionFactory.class) {
                if (instance == null) {
                    instance = new MeterQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的米与厘米题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 米与厘米加减法题目
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum){
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            // Only type 0 exists; any other chooseOkNum returns the QuesBean created before the
            // switch with nothing set on it.
            case 0:
                // 题目0：米与厘米的加减法运算，结果以厘米为单位
                quesBean = new QuesBean();
                // A helper result of 0 maps to "+" and anything else to "-"; the operator string
                // then chooses the branch below.
                int jia = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);
                String weiziDaXiao;
                String showStr = null;
                int ranInt1 = 0;
                int ranInt2 = 0;

                // 随机决定是加法还是减法运算（0表示加法，非0表示减法）
                if (jia == 0) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                // The addition operands are 2..4 metres and 2..9 centimetres, for example 3 m + 7
                // cm gives 307 correct, 37 and 10 wrong.
                if (weiziDaXiao.equals("+")) {
                    // 加法运算：随机生成两个操作数并计算和
                    // 第一个操作数范围[2,4]，第二个操作数范围[2,9]
                    ranInt1 = randomInt(4);
                    // randomInt(9) yields 2..9, so the centimetre part never reaches a full metre.
                    ranInt2 = randomInt(9);
                    showStr = ranInt1 + " 米 + " + ranInt2 + " 厘米 = ? 厘米";
                    // 正确答案为两个数值相加（将米转换为厘米后与厘米单位相加）
                    quesBean.setCorrectStr(String.valueOf(ranInt1 * 100 + ranInt2));
                    // 错误答案1为米乘以10后加上厘米数
                    quesBean.setErrorStr(String.valueOf(ranInt1 * 10 + ranInt2));
                    // 错误答案2为两数相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1 + ranInt2));
                } else {
                    // 减法运算：随机生成被减数和减数
                    // 两个操作数范围均为[2,9]
                    ranInt1 = randomInt(9);
                    // Metres are 2..9 and centimetres 2..9, so the correct answer is at least
                    // 200-9=191; for example 5 m - 4 cm gives 496 correct, 46 and 4996 wrong.
                    ranInt2 = randomInt(9);
                    showStr = ranInt1 + " 米 - " + ranInt2 + " 厘米 = ? 厘米";
                    // 正确答案为两个数值相减（将米转换为厘米后与厘米单位相减）
                    quesBean.setCorrectStr(String.valueOf(ranInt1 * 100 - ranInt2));
                    // 错误答案1为米乘以10后减去厘米数
                    quesBean.setErrorStr(String.valueOf(ranInt1 * 10 - ranInt2));
                    // 错误答案2为扩大1000倍后相减
                    quesBean.setErrorStr2(String.valueOf(ranInt1 * 1000 - ranInt2));
                }
                // Both branches assign showStr, so the initial null is always replaced before this
                // point.
                quesBean.setShowStr(showStr);
                break;
        }
        // 返回生成的题目对象
        return quesBean;
    }

    /**
     * 生成指定范围内的随机整数
     * 给定一个上限值，i大于1时返回[2, i]范围内的随机整数，否则返回1
     *
     * @param i 生成范围的上限
     * @return 生成的随机整数
     */
    public final int randomInt(int i) {
        // Inputs of 1 or less return 1 because there is no value above 1 to choose.
        if (1 >= i) {
            return 1;
        }
        Random random = new Random();
        int range = i - 1;
        // range is i-1, so nextInt gives 0..i-2 and adding 2 lands in 2..i; randomInt(9) gives
        // 2..9.
        int result = random.nextInt(range) + 1 + 1;
        while (result == -1) {
            result = androidx.activity.result.AppHelpers.randomBelow(range) + 1 + 1;
        }
        return result;
    }
}
