/*
 * Builds integer inequality questions with a blank divisor (type 0) or a blank second factor (type
 * 1) and returns them as a QuesBean. Both types draw their operands from nextNumber and build the
 * question text through AppHelpers, passing the quotient or product with an offset of 1. Type 0
 * takes its wrong options from a candidate list that RandomUtils produces from the dividend. Type
 * 1 takes its wrong options from values next to the answer. Any other type returns an empty
 * QuesBean, and nextNumber resets the shared retryCount on every call.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import app.format.ExpressionFormatter;
import app.log.LogUtil;
import app.prefs.RandomUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 【除法应用题生成器】
 * 生成整数除法/乘法的不等式填空题（如：24 ÷ ( ) < 7）
 */
public final class DivideQuestionGenerator {

    // 单例实例
    public static volatile DivideQuestionGenerator instance;

    /**
     * Chooses between the two wrong-option patterns in type 1.
     */
    public Random random;  // 随机数生成器
    public int retryCount; // 重试计数器

    public DivideQuestionGenerator() {
        random = new Random();
        retryCount = 0;
    }

    /**
     * Lazily creates the shared generator. The inner null check under the class lock keeps two
     * racing threads from each creating an instance.
     */
    public static DivideQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (DivideQuestionGenerator.class) {
                if (instance == null) {
                    instance = new DivideQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成指定类型的应用题
     * @param type 题目类型（0: 除法 | 1: 乘法）
     */
    public final QuesBean createQuestion(int type) {
        QuesBean b = new QuesBean();

        if (type == 0) {
            // 类型0：除法（如：24 ÷ ( ) < 7）
            // 1. 生成除数和商，求出被除数
            int multiplier = nextNumber(2); // 除数，即正确答案
            // nextNumber(2) yields 3 to 9, and the loop redraws until the two factors differ.
            int result = nextNumber(2);     // 商
            while (result == multiplier) {
                result = nextNumber(2);
            }
            // Keeping the divisor below the quotient makes it the boundary integer. In the class
            // example "24 ÷ ( ) < 7", 3 gives 8 and 4 gives 6, so 4 is the smallest answer. With
            // the factors reversed (6 and 4), "24 ÷ ( ) < 5" would already hold at 5.
            if (multiplier > result) {
                int t = multiplier;
                multiplier = result;
                result = t;
            }
            // For example, 4 and 6 give 24, which is the dividend shown in the question.
            int product = multiplier * result;  // 被除数

            // 2. 随机生成"小于"或"大于"问题
            String answerExpr = "";
            // Both modes pass the quotient with an offset of 1, and the divisor is the answer in
            // either mode.
            boolean isLessThan = (AppHelpers.randomBelowMod(2, 2) == 0);
            if (isLessThan) {
                // 小于模式：求括号中的最小值
                answerExpr = AppHelpers.appendSum(
                    result, 
                    1, 
                    ExpressionFormatter.concat(product, " \u00f7 ( ) < "),
                    "\n最小可取多少?"
                );
            } else {
                // 大于模式：求括号中的最大值
                answerExpr = AppHelpers.appendDifference(
                    result, 
                    1, 
                    ExpressionFormatter.concat(product, " \u00f7 ( ) > "),
                    "\n最大可取多少?"
                );
            }

            // 3. 生成正确答案（multiplier）
            String correctStr = multiplier + "";

            // 4. 根据被除数取候选数，作为错误选项
            String err1 = "2"; // 默认值
            String err2 = "3";
            // Candidates come back as strings and are compared with correctStr as text. This list
            // is consumed here as options are picked from it.
            ArrayList<String> list = RandomUtils.getInstance().pickRandomDivisors(product);

            // 打印候选数日志（调试用）
            LogUtil.logDebug(AppHelpers.builder("生成的倍数个数:").append(list.size()).toString());
            for (int i = 0; i < list.size(); i++) {
                LogUtil.logDebug(AppHelpers.builder("数据：").append(list.get(i)).toString());
            }

            // With fewer than three candidates, the wrong options are the divisor's neighbours,
            // e.g. 4 gives 5 and 3. The guard keeps 0 out when the divisor is 1, and the defaults
            // 2 and 3 remain in that case.
            if (list.size() < 3) {
                // 候选数不足时生成邻域值
                if (multiplier != 1) {
                    err1 = (multiplier + 1) + "";
                    err2 = (multiplier - 1) + "";
                }
            } else {
                // 从候选数中选取2个非正确答案作为错误选项，找不到时为空
                err1 = "";
                // Takes the first candidate that differs from the answer and removes it; breaking
                // right after the removal keeps the index valid. If every candidate equals the
                // answer, err1 stays empty.
                for (int j = 0; j < list.size(); j++) {
                    if (!correctStr.equals(list.get(j))) {
                        err1 = list.get(j);
                        list.remove(j);  // 移除已选候选数
                        break;
                    }
                }
                err2 = "";
                // This second pass also skips err1's text, so the two wrong options differ even
                // when the list holds duplicates.
                for (int j = 0; j < list.size(); j++) {
                    if (!correctStr.equals(list.get(j)) && !err1.equals(list.get(j))) {
                        err2 = list.get(j);
                        list.remove(j);  // 移除已选候选数
                        break;
                    }
                }
            }

            // 5. 封装结果
            AppHelpers.fill(b, answerExpr, correctStr, err1, err2);

        } else if (type == 1) {
            // 类型1：乘法（如：3 x ( ) < 20）
            // 1. 生成两个乘数和乘积
            int divisor = nextNumber(1);    // 第一个乘数
            // nextNumber(1) yields 2 to 9 for both factors, and the two factors may be equal.
            int quotient = nextNumber(1);   // 括号中的数，即正确答案
            int dividend = divisor * quotient;  // 乘积

            // 2. 随机生成"最大值"或"最小值"问题
            String answerExpr = "";
            // The < bound asks for the largest blank and the > bound for the smallest; both are
            // built from the product with an offset of 1.
            boolean isMaxMode = (AppHelpers.randomBelowMod(2, 2) == 0);
            if (isMaxMode) {
                // 最大值模式：求括号中的最大值
                answerExpr = AppHelpers.appendSum(
                    dividend, 
                    1, 
                    ExpressionFormatter.concat(divisor, " x ( ) < "),
                    "\n最大可取多少?"
                );
            } else {
                // 最小值模式：求括号中的最小值
                answerExpr = AppHelpers.appendDifference(
                    dividend, 
                    1, 
                    ExpressionFormatter.concat(divisor, " x ( ) > "),
                    "\n最小可取多少?"
                );
            }

            // 3. 生成正确答案（quotient）
            String correctStr = quotient + "";

            // 4. 邻近值：正确答案+1，达到10时改为正确答案-1
            int nextValue = quotient + 1;
            int nearValue;
            // Only quotient 9 reaches 10 here, so its neighbour becomes 8.
            if (nextValue >= 10) {
                nearValue = quotient - 1;
            } else {
                nearValue = nextValue;
            }
            String nearStr = nearValue + "";

            String err1 = "2"; // 默认值
            String err2 = "3";

            // 5. 随机取一个不等于正确答案和邻近值的数，再生成错误选项
            int num = AppHelpers.randomBelow(8);
            // Draws randomBelow(8) plus 2 until the value differs from both the answer and
            // nearValue, and only then chooses and stores the options.
            while (true) {
                int randomValue = num + 1 + 1;
                if (randomValue != quotient && randomValue != nearValue) {
                    String randomStr = randomValue + "";
                    if (quotient != 1) {
                        // nextInt(2) returns 0 or 1, which selects +1/+2 or +1/-1 around the
                        // answer. For answer 9, err1 becomes 10 because nextValue is not clamped.
                        int errorType = random.nextInt(2);
                        if (errorType == 0) {
                            // 策略0：+1 和 +2
                            err1 = nextValue + "";
                            err2 = (quotient + 2) + "";
                        } else if (errorType == 1) {
                            // 策略1：+1 和 -1
                            err1 = nextValue + "";
                            err2 = (quotient - 1) + "";
                        } else {
                            err1 = nearStr;
                            err2 = randomStr;
                        }
                    }

                    // 6. 封装结果
                    AppHelpers.fill(b, answerExpr, correctStr, err1, err2);
                    return b;
                }
                num = AppHelpers.randomBelow(8);
            }
        }

        // Types other than 0 and 1 return the bean unfilled; type 0 also ends here after fill.
        return b;
    }

    /**
     * 生成 type+1 到 9 之间的随机数，结果为-1时重试
     * @param type 下限（不含），不小于9时直接返回
     */
    public final int nextNumber(int type) {
        retryCount = 0;
        // This guard matters because Random.nextInt throws for a bound of 0 or less, which a type
        // of 9 or more would produce.
        if (type >= 9) {
            // 下限不小于9时直接返回
            return type;
        }
        Random rand = new Random();
        int range = 9 - type;
        // nextInt(range) gives 0 to range-1, so the result runs from type+1 to 9; for example,
        // type 2 gives 3 to 9.
        int num = rand.nextInt(range);
        num += type;
        num += 1;
        while (num == -1) {
            retryCount++;
            if (retryCount > 5) {
                return type;  // 超过重试次数返回下限
            }
            num = AppHelpers.randomBelow(range);
            num += type;
            num += 1;
        }
        return num;
    }
}
