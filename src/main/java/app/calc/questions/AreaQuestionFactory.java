/*
 * Builds multiple-choice area-conversion practice questions. createQuestion picks a branch by
 * question type and draws operands through randomInt; branches with two forms choose one through
 * isAddition. It then fills a fresh QuesBean with the prompt text, the correct answer and two
 * wrong answers built from mis-scaled factors. The only state is the lazily created shared
 * instance, so calls may come in any order. Each randomInt call that draws a value builds its own
 * java.util.Random, and all answers are integers turned into strings.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 面积出题工厂类
 * 负责生成四种类型的面积单位换算题目：
 * 1. 平方分米换算为平方厘米
 * 2. 平方厘米换算为平方毫米，或平方米换算为平方分米
 * 3. 平方米加减后换算为平方分米
 * 4. 小数形式的平方米加减后换算为平方分米
 */
public final class AreaQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile AreaQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     * 使用双重检查锁定模式确保线程安全
     *
     * @return AreaQuestionFactory的单例实例
     */
    public static AreaQuestionFactory getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance. The field is
        // volatile so the reference is published with the object fully constructed.
        if (instance == null) {
            synchronized (AreaQuestionFactory.class) {
                if (instance == null) {
                    instance = new AreaQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的面积单位换算题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 平方分米为单位的换算题
     *                    1 - 平方厘米或平方米为单位的换算题
     *                    2 - 平方米加减法题目
     *                    3 - 小数形式的平方米加减法题目
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum){
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            // An unmatched chooseOkNum falls through every case and returns the QuesBean created
            // before the switch, on which no setter has been called.
            case 0:
                // 题目0：以平方分米为单位的换算
                quesBean = new QuesBean();
                // randomInt(1,9) excludes the start, so the value is 2..9; for example 4 gives the
                // correct answer 400 and the wrong answers 4000 and 40.
                int ranInt = randomInt(1,9);
                String showStr = ranInt + " 平方分米 = ？平方厘米";
                // 正确答案：1平方分米等于100平方厘米
                quesBean.setCorrectStr(String.valueOf(ranInt*100));
                // 错误答案1：使用1000替代100（错误的换算关系）
                quesBean.setErrorStr(String.valueOf(ranInt*1000));
                // 错误答案2：使用10替代100（错误的换算关系）
                quesBean.setErrorStr2(String.valueOf(ranInt*10));
                quesBean.setShowStr(showStr);
                break;
            case 1:
                // 题目1：随机决定是平方厘米转平方毫米还是平方米转平方分米
                if (isAddition()) {
                    // 平方厘米转平方毫米
                    quesBean = new QuesBean();
                    ranInt = randomInt(1,9);
                    showStr = ranInt + " 平方厘米 = ？平方毫米";

                    // 正确答案：1平方厘米等于100平方毫米
                    quesBean.setCorrectStr(String.valueOf(ranInt*100));
                    // 错误答案1：使用1000替代100（错误的换算关系）
                    quesBean.setErrorStr(String.valueOf(ranInt*1000));
                    // 错误答案2：使用10替代100（错误的换算关系）
                    quesBean.setErrorStr2(String.valueOf(ranInt*10));

                    quesBean.setShowStr(showStr);
                } else {
                    // 平方米转平方分米
                    quesBean = new QuesBean();
                    ranInt = randomInt(1,9);
                    showStr = ranInt + " 平方米 = ？平方分米";

                    // 正确答案：1平方米等于100平方分米
                    quesBean.setCorrectStr(String.valueOf(ranInt*100));
                    // 错误答案1：使用1000替代100（错误的换算关系）
                    quesBean.setErrorStr(String.valueOf(ranInt*1000));
                    // 错误答案2：使用10替代100（错误的换算关系）
                    quesBean.setErrorStr2(String.valueOf(ranInt*10));

                    quesBean.setShowStr(showStr);
                }
                break;
            // The subtraction branch keeps the subtrahend below the minuend, so the correct answer
            // stays positive.
            case 2:
                // 题目2：平方米的加减法运算，结果换算为平方分米
                quesBean = new QuesBean();
                int ranInt1 = 0;
                int ranInt2 = 0;

                // 随机决定是加法还是减法运算
                if (isAddition()) {
                    // 加法运算：随机生成两个操作数
                    // 两个操作数范围均为[2,9]
                    ranInt1 = randomInt(1,9);
                    ranInt2 = randomInt(1,9);
                    showStr = ranInt1 + "平方米" + " + " + ranInt2+"平方米" + " = ？平方分米";
                    // 正确答案为两个数值都转换为平方分米后相加
                    quesBean.setCorrectStr(String.valueOf(ranInt1*100 + ranInt2*100));
                    // 错误答案1为第一个数乘以1000后加上第二个数
                    quesBean.setErrorStr(String.valueOf(ranInt1*1000 + ranInt2));
                    // 错误答案2为第二个数只乘以10（单位转换错误）
                    quesBean.setErrorStr2(String.valueOf(ranInt2*10 + ranInt1*100));
                } else {
                    // 减法运算：随机生成被减数和减数（确保结果为正数）
                    ranInt1 = randomInt(1,9);
                    // ranInt1 is 2..9. When it is 2, randomInt(1,1) hits the start>=end guard and
                    // returns 1; otherwise the value is 2..ranInt1-1. For example 7 and 3 give
                    // 700-300=400 correct, 700-3=697 and 700-30=670 wrong.
                    ranInt2 = randomInt(1,ranInt1-1);  // 确保减数不大于被减数
                    showStr = ranInt1 + "平方米" + " - " + ranInt2+"平方米" + " = ？平方分米";
                    // 正确答案为两个数值都转换为平方分米后相减
                    quesBean.setCorrectStr(String.valueOf(ranInt1*100 - ranInt2*100));
                    // 错误答案1为第二个数未转换单位
                    quesBean.setErrorStr(String.valueOf(ranInt1*100 - ranInt2));
                    // 错误答案2为第二个数只乘以10（单位转换错误）
                    quesBean.setErrorStr2(String.valueOf(ranInt1*100 - ranInt2*10));
                }
                quesBean.setShowStr(showStr);
                break;
            case 3:
                // 题目3：小数形式的平方米加减法运算，结果换算为平方分米
                quesBean = new QuesBean();
                // Each decimal operand is an integer digit plus a tenths digit, so one square
                // metre is 100 and one tenth is 10 square decimetres. For example 3.4 + 5.6 gives
                // 300+40+500+60=900 correct, 50+30+40+60=180 and 3000+40+500+60=3600 wrong.
                boolean qAdd = isAddition();
                if (qAdd) {
                    // 加法运算：随机生成两个一位小数的平方米数值
                    int ranInt5 = randomInt(1,9);
                    int ranInt4 = randomInt(1,9);
                    int ranInt3 = randomInt(1,9);
                    int ranInt6 = randomInt(1,9);
                    showStr = ranInt5+"." + ranInt4+"平方米" + " + " +ranInt3+"." + ranInt6+" 平方米 = ？平方分米";
                    // 正确答案为两个数值都换算为平方分米后相加
                    quesBean.setCorrectStr(String.valueOf(ranInt5*100 + ranInt4*10 + ranInt3*100 + ranInt6*10));
                    // 错误答案1为整数部分只乘以10
                    quesBean.setErrorStr(String.valueOf(ranInt3*10 + (ranInt5*10 + ranInt4*10) + ranInt6*10));
                    // 错误答案2为第一个数的整数部分乘以1000
                    quesBean.setErrorStr2(String.valueOf(ranInt5*1000 + ranInt4*10 + ranInt3*100 + ranInt6*10));
                } else {
                    // 减法运算：确保减数的整数部分小于被减数的整数部分，避免出现负数
                    int ranInt5 = randomInt(2,9);
                    int ranInt4 = randomInt(1,9);
                    // The minuend's integer digit is 3..9 because the start 2 is excluded. The
                    // subtrahend's integer digit is therefore 2..ranInt5-1 (for 3 the call
                    // randomInt(1,2) can only return 2). That gap of at least 100 outweighs any
                    // tenths difference of at most 80, so 5.3 - 2.7 gives 530-270=260 and never a
                    // negative answer.
                    int ranInt3 = randomInt(1,ranInt5-1);
                    int ranInt6 = randomInt(1,9);
                    showStr = ranInt5+"." + ranInt4+"平方米" + " - " +ranInt3+"." + ranInt6+" 平方米 = ？平方分米";
                    // 正确答案为两个数值都换算为平方分米后相减
                    quesBean.setCorrectStr(String.valueOf(ranInt4*10 + ranInt5*100 - (ranInt3*100 + ranInt6*10)));
                    // 错误答案1为减数整数部分只乘以10，且小数部分被加上
                    quesBean.setErrorStr(String.valueOf(ranInt4*10 + ranInt5*100 - ranInt3*10 + ranInt6*10));
                    // 错误答案2为被减数扩大10倍换算
                    quesBean.setErrorStr2(String.valueOf(ranInt4*100 + ranInt5*1000 - ranInt3*100 + ranInt6*10));
                }
                // The prompt is set after the branch so both the addition and subtraction forms
                // share one assignment.
                quesBean.setShowStr(showStr);
                break;
        }
        return quesBean;
    }

    /**
     * 生成指定范围内的随机整数
     *
     * @param start 范围开始值（不包含在内；start不小于end时直接返回start）
     * @param end 范围结束值（包含在内）
     * @return 生成的随机整数
     */
    public final int randomInt(int start, int end) {
        // When start is not below end there is no open range to draw from, so start is returned
        // unchanged; the subtraction branches rely on this to get 1.
        if (start >= end) {
            return start;
        }
        Random random = new Random();
        int range = end - start;
        // nextInt(range) yields 0..range-1, and adding start+1 shifts it to start+1..end; for
        // example (1,9) gives nextInt(8)+2, which is 2..9.
        int result = random.nextInt(range) + start + 1;
        while (result == -1) {
            result = androidx.activity.result.AppHelpers.randomBelow(range) + start + 1;
        }
        return result;
    }

    /**
     * 随机决定是加法还是减法运算
     * @return true表示加法，false表示减法
     */
    public final boolean isAddition() {
        // The draw is counted as addition only when the helper returns 0; callers also use it to
        // pick between two unit pairs.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
