/*
 * Builds multiple-choice questions on yuan, jiao and fen. They cover adding or subtracting
 * neighbouring units, converting a decimal yuan amount to jiao, and splitting a jiao amount into
 * yuan and jiao. createQuestion draws the operator and unit pair from the helper's 0-or-not result
 * and operands from randomInt (2..upper bound). It then fills a new QuesBean with the prompt, the
 * correct answer and two wrong answers; every unit step here is a factor of 10, and wrong answers
 * use factors of 1 or 100 or add 10. The only shared state is the lazily created instance.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 元角分出题工厂类
 * 负责生成三种类型的元角分计算题目：
 * 1. 题目0：元角分加减法（元与角加减或角与分加减）
 * 2. 题目1：元角单位转换（小数形式的元换算为角）
 * 3. 题目2：角转换为元角单位
 */
public final class YuanJiaoQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile YuanJiaoQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     *
     * @return YuanJiaoQuestionFactory的单例实例
     */
    public static YuanJiaoQuestionFactory getInstance() {
        // The second null check inside the lock ensures one construction even under concurrent
        // first calls; volatile publishes the built object.
        if (instance == null) {
            synchronized (YuanJiaoQuestionFactory.class) {
                if (instance == null) {
                    instance = new YuanJiaoQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的元角分题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 元角分加减法题目 <br>
     *                    1 - 元角单位转换为角的题目 <br>
     *                    2 - 角转换为元角单位的题目
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum){
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            // Two independent draws follow: one picks "+" or "-", the other picks jiao/fen or
            // yuan/jiao, giving four prompt forms.
            case 0:
                // 0 - 生成元角分加减法题目
                // 逻辑：元与角加减或角与分加减
                quesBean = new QuesBean();
                int jia = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);

                String weiziDaXiao;
                String showStr = null;
                int ranInt1 = 0;
                int ranInt2 = 0;
                // 随机选择加法或减法运算
                if (jia == 0) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                // A nonzero result selects jiao and fen; 0 selects yuan and jiao.
                int ranType = androidx.activity.result.AppHelpers.randomBelowMod(2, 2);
                if (ranType != 0) {
                    // 非0 - 角与分加减，结果以分为单位
                    if (weiziDaXiao.equals("+")) {
                        // 角与分加法：随机生成角和分数值
                        ranInt1 = randomInt(4);
                        ranInt2 = randomInt(9);
                        showStr = ranInt1 + " 角 + " + ranInt2 + " 分 = ? 分";
                        // 正确答案为将角转换为分后再加上分数值
                        quesBean.setCorrectStr(String.valueOf(ranInt1 * 10 + ranInt2));
                        // 错误答案1为角数值与分数值直接相加
                        quesBean.setErrorStr(String.valueOf(ranInt1 + ranInt2));
                        // 错误答案2为角按100倍换算后相加
                        quesBean.setErrorStr2(String.valueOf(ranInt1 * 100 + ranInt2));
                    } else {
                        // 角与分减法：随机生成角和分数值
                        ranInt1 = randomInt(4);
                        // For example 3 jiao - 5 fen gives 25 correct, 3+10-5=8 and 295 wrong.
                        ranInt2 = randomInt(9);
                        showStr = ranInt1 + " 角 - " + ranInt2 + " 分 = ? 分";
                        // 正确答案为将角转换为分后再减去分数值
                        quesBean.setCorrectStr(String.valueOf(ranInt1 * 10 - ranInt2));
                        // 错误答案1为角数值加10后减去分数值
                        quesBean.setErrorStr(String.valueOf(ranInt1 + 10 - ranInt2));
                        // 错误答案2为角按100倍换算后相减
                        quesBean.setErrorStr2(String.valueOf(ranInt1 * 100 - ranInt2));
                    }
                } else {
                    // 0 - 元与角加减，结果以角为单位
                    if (weiziDaXiao.equals("+")) {
                        // 元与角加法：随机生成元和角数值
                        ranInt1 = randomInt(4);
                        ranInt2 = randomInt(9);
                        showStr = ranInt1 + " 元 + " + ranInt2 + " 角 = ? 角";

                        // 正确答案为将元转换为角后再加上原角数值
                        quesBean.setCorrectStr(String.valueOf(ranInt1 * 10 + ranInt2));
                        // 错误答案1为元按100倍换算后相加
                        quesBean.setErrorStr(String.valueOf(ranInt1 * 100 + ranInt2));
                        // 错误答案2为元数值与角数值直接相加
                        quesBean.setErrorStr2(String.valueOf(ranInt1 + ranInt2));

                    } else {
                        // 元与角减法：随机生成元和角数值
                        ranInt1 = randomInt(4);
                        ranInt2 = randomInt(9);
                        showStr = ranInt1 + " 元 - " + ranInt2 + " 角 = ? 角";

                        // 正确答案为将元转换为角后再减去角数值
                        quesBean.setCorrectStr(String.valueOf(ranInt1 * 10 - ranInt2));
                        // 错误答案1为元按100倍换算后相减
                        quesBean.setErrorStr(String.valueOf(ranInt1 * 100 - ranInt2));
                        // 错误答案2为元数值加10后减去角数值
                        quesBean.setErrorStr2(String.valueOf((ranInt1 + 10 - ranInt2)));
                    }
                }

                // Every one of the four branches assigns showStr, so the initial null never
                // reaches this setter.
                quesBean.setShowStr(showStr);
                break;
            // Both digits are 2..9, so the prompt always shows a one-decimal amount such as 7.5
            // yuan, answered as 75 jiao.
            case 1:
                quesBean = new QuesBean();
                // 1 - 生成元角单位转换为角的题目
                // 逻辑：以小数形式表示的元换算为角
                String s_m = "角";

                showStr = null;
                // The tenths digit comes from randomInt too, so it is never 0 or 1.
                ranInt1 = randomInt(9);
                ranInt2 = randomInt(9);
                showStr = ranInt1 + "." + ranInt2 + " 元" + " = ？" + s_m;

                // 正确答案为将元数值转换为角数值并加上原有的角值
                // 例如：3.2元 = 3×10+2 = 32角
                quesBean.setCorrectStr(String.valueOf((ranInt1 * 10 + ranInt2)));

                // 错误答案1为元值和角值直接相加
                // 例如：3+2 = 5
                quesBean.setErrorStr(String.valueOf((ranInt1 + ranInt2)));

                // 错误答案2为只换算元值，忽略角值
                // 例如：3×10 = 30
                quesBean.setErrorStr2(String.valueOf((ranInt1 * 10)));

                // 设置最终显示给用户的题目表达式
                quesBean.setShowStr(showStr);
                break;
            // The prompt shows the combined jiao count, and the answers are written as yuan-jiao
            // strings rather than numbers; for example 4 and 7 show 47 jiao with 4元7角 correct,
            // 4元71角 and 40元7角 wrong.
            case 2:
                // 2 - 角转换为元角单位
                quesBean = new QuesBean();

                // Despite its name this value is the yuan part, 2..9, and the next one is the jiao
                // part, 2..9.
                int jiao = randomInt(9);  // 生成一个随机的元数值
                int fen = randomInt(9);   // 生成一个随机的角数值
                // 生成展示题目字符串，格式为"角 = ○ 元 ○ 角"
                showStr = ((jiao * 10) + fen) + " 角" + " = ○ 元 ○ 角";
                // 正确答案为元和角的组合（如"3元2角"）
                quesBean.setCorrectStr(jiao + "元" + fen + "角");
                // 错误答案1为角数后多一位的组合（如"3元21角"）
                quesBean.setErrorStr(jiao + "元" + fen + "1角");
                // 错误答案2为元数扩大10倍的组合（如"30元2角"）
                quesBean.setErrorStr2((jiao * 10) + "元" + fen + "角");
                // 设置最终显示给用户的题目表达式
                quesBean.setShowStr(showStr);
                break;
        }
        // A chooseOkNum outside 0..2 returns the QuesBean made before the switch, with no setter
        // called.
        return quesBean;
    }

    /**
     * 随机数生成方法
     * @param i 生成范围的上限（i大于1时生成[2, i]范围内的整数，否则返回1）
     * @return 生成的随机整数
     */
    public final int randomInt(int i) {
        // A bound of 1 or less leaves nothing above 1 to draw, so 1 is returned.
        if (1 >= i) {
            return 1;
        }
        Random random = new Random();
        int range = i - 1;
        // nextInt(i-1) gives 0..i-2, and the two added ones shift it to 2..i; randomInt(4) gives
        // 2, 3 or 4.
        int result = random.nextInt(range) + 1 + 1;
        while (result == -1) {
            result = androidx.activity.result.AppHelpers.randomBelow(range) + 1 + 1;
        }
        return result;
    }
}
