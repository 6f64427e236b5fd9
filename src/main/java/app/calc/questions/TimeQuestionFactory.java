/*
 * Builds multiple-choice time-conversion questions: days to hours, hours or minutes to smaller
 * units, sums and differences of minutes or hours, and one minute plus or minus some seconds.
 * createQuestion flips between forms with isAddition and gets operands from randomIntExcluding.
 * That method draws from the open-closed range (min, max] and retries while the value equals
 * excludeNum, which lets a wrong answer avoid the correct one. Each call fills a new QuesBean with
 * the prompt, the correct answer and two wrong answers; the only shared state is the lazily
 * created instance.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

/**
 * 时间出题工厂类
 * 负责生成五种类型的时间单位换算题目：
 * 1. 天转小时或小时转分钟
 * 2. 分钟转秒
 * 3. 分钟加减后换算为秒
 * 4. 小时加减后换算为分钟
 * 5. 1分钟与秒的加减
 */
public final class TimeQuestionFactory {

    /**
     * 单例模式实现，确保全局只有一个实例
     */
    public static volatile TimeQuestionFactory instance;

    /**
     * 获取单例实例的公共方法
     * 使用双重检查锁定模式确保线程安全
     *
     * @return TimeQuestionFactory的单例实例
     */
    public static TimeQuestionFactory getInstance() {
        // The check-lock-check sequence builds the instance once; the volatile field lets threads
        // that skip the lock see a fully constructed object.
        if (instance == null) {
            synchronized (TimeQuestionFactory.class) {
                if (instance == null) {
                    instance = new TimeQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建用于练习的时间单位换算题目对象
     * 根据传入的题目类型生成不同规则的题目，包括正确答案、错误答案和匹配的数学表达式
     *
     * @param chooseOkNum 题目类型选择器：
     *                    0 - 天转小时或小时转分钟的换算题
     *                    1 - 分钟转秒的换算题
     *                    2 - 分钟加减后换算为秒的题
     *                    3 - 小时加减后换算为分钟的题
     *                    4 - 1分钟与秒的加减题
     * @return 封装好的QuesBean对象，包含完整的题目信息
     */
    public final QuesBean createQuestion(int chooseOkNum) {
        // 初始化题目对象
        QuesBean quesBean = new QuesBean();

        // 根据题目类型生成不同规则的题目
        switch (chooseOkNum) {
            // Locals declared here are reused by the later cases, since all cases share the switch
            // block.
            case 0:
                // 题目0：天转小时或小时转分钟
                String showStr = null;
                int ranInt1 = 0;
                int ranInt2 = 0;
                String weiziDaXiao;

                // 随机决定是天转小时还是小时转分钟
                quesBean = new QuesBean();
                // true selects days to hours, false hours to minutes; the draw only picks a form
                // here, not an operator.
                if (isAddition()) {
                    // 天转小时
                    ranInt1 = randomIntExcluding(1,9,-1);
                    showStr = ranInt1 + " 天 = ？小时";
                    // 正确答案为天数乘以24小时
                    quesBean.setCorrectStr((ranInt1 * 24)+"");
                    // 错误答案1为正确答案加2
                    quesBean.setErrorStr((ranInt1 * 24 + 2)+"");
                    // 错误答案2为正确答案减2
                    quesBean.setErrorStr2((ranInt1 * 24 - 2)+"");
                } else {
                    // 小时转分钟
                    ranInt1 = randomIntExcluding(1,9,-1);
                    showStr = ranInt1 + " 小时 = ？分钟";
                    // 正确答案为小时数乘以60分钟
                    quesBean.setCorrectStr((ranInt1 * 60)+"");
                    // 错误答案1为另一个随机小时数换算的分钟
                    quesBean.setErrorStr((randomIntExcluding(1,9,ranInt1) * 60)+"");
                    // 错误答案2为错误的换算公式
                    quesBean.setErrorStr2((ranInt1 * 6)+"");
                }
                quesBean.setShowStr(showStr);
                break;
            case 1:
                // 题目1：分钟和秒之间的转换
                quesBean = new QuesBean();
                // The wrong answer below redraws with ranInt1 excluded, so it is another multiple
                // of 60 that differs from the correct answer; for example 4 gives 240 correct, 6 x
                // 60 = 360 and 24 wrong.
                ranInt1 = randomIntExcluding(1,9,-1);
                showStr = ranInt1 + " 分钟 = ？秒钟";
                // 正确答案为分钟数乘以60秒
                quesBean.setCorrectStr((ranInt1 * 60)+"");
                // 错误答案1为随机生成的另一个数据
                quesBean.setErrorStr(((randomIntExcluding(1,9,ranInt1)*60))+"");
                // 错误答案2为错误的换算公式
                quesBean.setErrorStr2((ranInt1 * 6)+"");
                quesBean.setShowStr(showStr);
                break;
            // The operator string only relays the isAddition result to the branch test below.
            case 2:
                // 题目2：分钟加减后换算为秒
                quesBean = new QuesBean();
                ranInt1 = 0;
                ranInt2 = 0;

                // 随机决定是加法还是减法运算
                if (isAddition()) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                showStr = null;
                if (weiziDaXiao.equals("+")) {
                    // 加法运算：随机生成两个分钟数
                    ranInt1 = randomIntExcluding(1,9,-1);
                    ranInt2 = randomIntExcluding(1,9,-1);
                    showStr = ranInt1 + " 分钟 + " + ranInt2 + " 分钟 = ？秒";
                    // 正确答案为两个分钟数相加并转换为秒
                    quesBean.setCorrectStr(String.valueOf(ranInt1*60 + ranInt2*60));
                    // 错误答案1为分钟数相加
                    quesBean.setErrorStr(String.valueOf(ranInt1 + ranInt2));
                    // 错误答案2为第一个分钟数转换为秒后与第二个分钟数相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1*60 + ranInt2));
                } else {
                    // 减法运算：随机生成被减数和减数
                    ranInt1 = randomIntExcluding(2,9,-1);
                    // ranInt1 is 3..9 because min 2 is excluded, so ranInt1-1 is at least 2 and
                    // ranInt2 falls in 2..ranInt1-1. For example 7 - 4 minutes gives 180 correct,
                    // 240 and 416 wrong.
                    ranInt2 = randomIntExcluding(1,ranInt1-1,-1);
                    showStr = ranInt1 + " 分钟 - " + ranInt2 + " 分钟 = ？秒";
                    // 正确答案为两个分钟数相减并转换为秒
                    quesBean.setCorrectStr(String.valueOf(ranInt1*60 - ranInt2*60));
                    // 错误答案1为正确答案加60
                    quesBean.setErrorStr(String.valueOf((ranInt1*60 - ranInt2*60)+60));
                    // 错误答案2为简单的数值相减
                    quesBean.setErrorStr2(String.valueOf(ranInt1*60 - ranInt2));
                }
                quesBean.setShowStr(showStr);
                break;
            // Same structure as case 2 with hours and a factor of 60 minutes; the subtraction
            // bounds again keep the second value below the first.
            case 3:
                // 题目3：小时加减后换算为分钟
                quesBean = new QuesBean();
                ranInt1 = 0;
                ranInt2 = 0;

                // 随机决定是加法还是减法运算
                if (isAddition()) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                showStr = null;
                if (weiziDaXiao.equals("+")) {
                    // 加法运算：随机生成两个小时数
                    ranInt1 = randomIntExcluding(1,9,-1);
                    ranInt2 = randomIntExcluding(1,9,-1);
                    showStr = ranInt1 + " 小时 + " + ranInt2 + " 小时 = ？分钟";
                    // 正确答案为两个小时数相加并转换为分钟
                    quesBean.setCorrectStr(String.valueOf(ranInt1*60 + ranInt2*60));
                    // 错误答案1为小时数相加
                    quesBean.setErrorStr(String.valueOf(ranInt1 + ranInt2));
                    // 错误答案2为第一个小时数转换为分钟后与第二个小时数相加
                    quesBean.setErrorStr2(String.valueOf(ranInt1*60 + ranInt2));
                } else {
                    // 减法运算：随机生成被减数和减数
                    ranInt1 = randomIntExcluding(2,9,-1);
                    // For ranInt1 = 3 the only possible ranInt2 is 2, giving 60 correct, 120 and
                    // 178 wrong.
                    ranInt2 = randomIntExcluding(1,ranInt1-1,-1);
                    showStr = ranInt1 + " 小时 - " + ranInt2 + " 小时 = ？分钟";
                    // 正确答案为两个小时数相减并转换为分钟
                    quesBean.setCorrectStr(String.valueOf(ranInt1*60 - ranInt2*60));
                    // 错误答案1为正确答案加60
                    quesBean.setErrorStr(String.valueOf((ranInt1*60 - ranInt2*60)+60));
                    // 错误答案2为简单的数值相减
                    quesBean.setErrorStr2(String.valueOf(ranInt1*60 - ranInt2));
                }
                quesBean.setShowStr(showStr);
                break;
            // When isAddition is true the prompt subtracts seconds from one minute; otherwise it
            // adds them.
            case 4:
                // 题目4：1分钟与秒的加减
                quesBean = new QuesBean();
                ranInt1 = 0;
                ranInt2 = 0;

                // 随机决定是减法还是加法运算
                if (isAddition()) {
                    weiziDaXiao = "+";
                } else {
                    weiziDaXiao = "-";
                }
                showStr = null;
                if (weiziDaXiao.equals("+")) {
                    // 1分钟减去随机秒数
                    ranInt1 = randomIntExcluding(1,30,-1);
                    showStr = "1 分钟 - "+ranInt1+"秒 = ？秒";
                    // 正确答案为60秒减去秒数
                    quesBean.setCorrectStr(String.valueOf(60 - ranInt1));
                    // 错误答案1为正确答案减2
                    quesBean.setErrorStr(String.valueOf(60 - ranInt1 - 2));
                    // 错误答案2为正确答案加2
                    quesBean.setErrorStr2(String.valueOf(60 - ranInt1 + 2));
                } else {
                    // 1分钟加上随机秒数
                    ranInt1 = randomIntExcluding(1,30,-1);
                    // Seconds are 2..30, so the correct answer is 62..90; for example 15 gives 75
                    // correct, 73 and 77 wrong.
                    showStr = "1 分钟 + "+ranInt1+"秒 = ？秒";
                    // 正确答案为60秒加上秒数
                    quesBean.setCorrectStr(String.valueOf(60 + ranInt1));
                    // 错误答案1为正确答案减2
                    quesBean.setErrorStr(String.valueOf(60 + ranInt1 -2));
                    // 错误答案2为正确答案加2
                    quesBean.setErrorStr2(String.valueOf(60 + ranInt1 + 2));
                }
                quesBean.setShowStr(showStr);
                break;
        }

        // 返回生成的题目对象
        return quesBean;
    }

    /**
     * 生成指定范围内的随机整数，排除指定数字。
     *
     * @param min 下限（不包括在内；min不小于max时直接返回min）
     * @param max 最大值（包括在内）
     * @param excludeNum 需要排除的数字
     * @return 随机生成的整数（不包括排除的数字）
     */
    public final int randomIntExcluding(int min, int max, int excludeNum) {
        // With no values in (min, max], min itself is returned and excludeNum is not checked.
        if (min >= max) {
            return min;
        }

        Random random = new Random();
        int range = max - min;
        // For (1,9) this is nextInt(8)+2, giving 2..9.
        int result = random.nextInt(range) + min + 1;  // +1确保包括max

        // 必要时重试直到找到非排除数字
        while (result == excludeNum) {
            // The redraw uses the same range, so the retried value still lies in (min, max].
            result = new Random().nextInt(range) + min + 1;  // 直接使用新的Random实例
        }

        return result;
    }

    /**
     * true when the helper returns 0; callers use it both for the operator and for choosing
     * between unit pairs.
     */
    public final boolean isAddition() {
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
