/*
 * Builds one of four integer inequality questions, chosen by type 0 to 3: addition, subtraction,
 * two-digit multiplication and multiplication by a multiple of ten. Each branch draws operands
 * with nextNumber(min, max) so the results stay within set sizes, and lets isMaxMode pick the < or
 * > form. The blank operand becomes the correct answer, and two wrong options are derived next to
 * it before AppHelpers.fill is called. Any other type returns an empty QuesBean. getInstance
 * returns a lazily created shared instance, and nextNumber resets retryCount on every call.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import app.format.ExpressionFormatter;

import java.util.Random;

/**
 * 【四则运算综合应用题生成器】
 * 生成4种类型的算式题目：加法、减法、乘法、整十数乘法
 */
public final class MixedQuestionGenerator {

    // 单例实例
    public static volatile MixedQuestionGenerator instance;
    /**
     * Chooses between the two wrong-option patterns in every branch.
     */
    public Random random;  // 随机数生成器
    public int retryCount; // 重试计数器

    public MixedQuestionGenerator() {
        random = new Random();
        retryCount = 0;
    }

    /**
     * Lazily creates the shared generator. The inner null check under the class lock keeps two
     * racing threads from each creating an instance.
     */
    public static MixedQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (MixedQuestionGenerator.class) {
                if (instance == null) {
                    instance = new MixedQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成指定类型的综合应用题
     * @param type 题目类型（0: 加法 | 1: 减法 | 2: 乘法 | 3: 整十数乘法）
     */
    public final QuesBean createQuestion(int type) {
        QuesBean b = new QuesBean();
        String correctStr = "";
        // These defaults remain when the answer is 1. fill receives errorStr2 first, so the first
        // wrong slot holds "2" and the second holds "3".
        String errorStr = "3";
        String errorStr2 = "2";

        if (type == 0) {
            // 类型0：加法（如：85 + ( ) < 98）
            int firstNum = nextNumber(10, 89);  // 第一个加数（两位数）
            // Caps the sum at 99. The first addend is 11 to 89 and the second is at most 99 minus
            // the first; when the first is 89 the range collapses and nextNumber returns 10,
            // giving exactly 99. For example, a first addend of 85 gives a second of 11 to 14.
            int secondNum = nextNumber(10, 99 - firstNum);  // 第二个加数（确保总和 ≤ 99）
            int sum = firstNum + secondNum;  // 总和
            boolean isMaxMode = isMaxMode();  // 随机求"最大值"或"最小值"

            // 生成提问表达式
            String answerExpr = "";
            if (isMaxMode) {
                // The < form asks for a maximum and the > form for a minimum; both are built from
                // the sum with an offset of 1.
                answerExpr = AppHelpers.appendSum(sum, 1, ExpressionFormatter.concat(firstNum, " + ( ) < "),
                        "\n最大值可取多少?");
            } else {
                answerExpr = AppHelpers.appendDifference(sum, 1, ExpressionFormatter.concat(firstNum, " + ( ) > "),
                        "\n最小值可取多少?");
            }

            // 生成正确答案（第二个加数）
            correctStr = String.valueOf(secondNum);

            // 生成错误选项（第二个加数的邻近值）
            if (secondNum != 1) {
                // nextInt(2) gives 0 or 1, which selects +1/+2 or +1/-1. The +1 value always goes
                // to errorStr2, which fill receives before errorStr.
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    // +1 和 +2
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum + 2);
                } else if (errorType == 1) {
                    // +1 和 -1
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum - 1);
                } else {
                    errorStr = "";
                    errorStr2 = "";
                }
            }

            // 封装结果
            AppHelpers.fill(b, answerExpr, correctStr, errorStr2, errorStr);

        } else if (type == 1) {
            // 类型1：减法（如：99 - ( ) < 62）
            int firstNum = nextNumber(10, 89);  // 括号中的数，即正确答案
            // The ranges match type 0, and the two numbers are summed to form the minuend shown
            // before the minus sign. For example, 60 and 30 give "90 - ( )" with 60 as the answer.
            int secondNum = nextNumber(10, 99 - firstNum);  // 差
            int difference = firstNum + secondNum;  // 被减数（两数之和）
            boolean isMaxMode = isMaxMode();

            // 生成提问表达式
            String answerExpr = "";
            if (isMaxMode) {
                // A larger blank makes the result smaller, so here the < form asks for the minimum
                // and the > form for the maximum, the reverse of the other branches. Both bounds
                // come from the difference with an offset of 1.
                answerExpr = AppHelpers.appendSum(secondNum, 1, ExpressionFormatter.concat(difference, " - ( ) < "),
                        "\n最小值可取多少?");
            } else {
                answerExpr = AppHelpers.appendDifference(secondNum, 1, ExpressionFormatter.concat(difference, " - ( ) > "),
                        "\n最大值可取多少?");
            }

            // 生成正确答案（firstNum）
            correctStr = String.valueOf(firstNum);

            // 生成错误选项（正确答案的邻近值）
            if (firstNum != 1) {
                // Same wrong-option patterns as type 0, centred on the subtracted number.
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    // +1 和 +2
                    errorStr2 = String.valueOf(firstNum + 1);
                    errorStr = String.valueOf(firstNum + 2);
                } else if (errorType == 1) {
                    // +1 和 -1
                    errorStr2 = String.valueOf(firstNum + 1);
                    errorStr = String.valueOf(firstNum - 1);
                } else {
                    errorStr = "";
                    errorStr2 = "";
                }
            }

            // 封装结果
            AppHelpers.fill(b, answerExpr, correctStr, errorStr2, errorStr);

        } else if (type == 2) {
            // 类型2：乘法（如：13 x ( ) < 25）
            int firstNum = nextNumber(2, 49);  // 第一个乘数
            // 99 / firstNum is integer division. For a first factor of 34 to 49 it is 2, so
            // nextNumber returns 2 and the product is at most 98. For example, a first factor of
            // 20 gives 99/20 = 4, and the second factor is 3 or 4.
            int secondNum = nextNumber(2, 99 / firstNum);  // 第二个乘数（确保乘积 ≤ 99）
            int product = firstNum * secondNum;  // 乘积
            boolean isMaxMode = isMaxMode();

            // 生成提问表达式
            String answerExpr = "";
            if (isMaxMode) {
                answerExpr = AppHelpers.appendSum(product, 1, ExpressionFormatter.concat(firstNum, " x ( ) < "),
                        "\n最大值可取多少?");
            } else {
                answerExpr = AppHelpers.appendDifference(product, 1, ExpressionFormatter.concat(firstNum, " x ( ) > "),
                        "\n最小值可取多少?");
            }

            // 生成正确答案（第二个乘数）
            correctStr = String.valueOf(secondNum);

            // 生成错误选项（第二个乘数的邻近值）
            if (secondNum != 1) {
                // Wrong options sit next to the second factor, using the same two patterns as the
                // other branches.
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    // +1 和 +2
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum + 2);
                } else if (errorType == 1) {
                    // +1 和 -1
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum - 1);
                } else {
                    errorStr = "";
                    errorStr2 = "";
                }
            }

            // 封装结果
            AppHelpers.fill(b, answerExpr, correctStr, errorStr2, errorStr);

        } else if (type == 3) {
            // 类型3：整十数乘法（如：150 x ( ) < 450）
            int firstNum = nextNumber(10,19)*10;  // 整十数乘数
            // The first factor is 11 to 19 times ten (110 to 190) and the blank is 2 to 5, so the
            // product ranges from 220 to 950.
            int secondNum = nextNumber(1, 5);  // 第二个乘数
            int result = firstNum * secondNum;  // 乘积
            boolean isMaxMode = isMaxMode();

            // 生成提问表达式
            String answerExpr = "";
            if (isMaxMode) {
                answerExpr = AppHelpers.appendSum(result, 1, ExpressionFormatter.concat(firstNum, " x ( ) < "),
                        "\n最大值可取多少?");
            } else {
                answerExpr = AppHelpers.appendDifference(result, 1, ExpressionFormatter.concat(firstNum, " x ( ) > "),
                        "\n最小值可取多少?");
            }

            // 生成正确答案（第二个乘数）
            correctStr = String.valueOf(secondNum);
            
            // 生成错误选项（邻域值）
            if (secondNum != 1) {
                // With the blank at least 2, the -1 pattern never offers 0.
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    // +1 和 +2
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum + 2);
                } else if (errorType == 1) {
                    // +1 和 -1
                    errorStr2 = String.valueOf(secondNum + 1);
                    errorStr = String.valueOf(secondNum - 1);
                } else {
                    errorStr = "";
                    errorStr2 = "";
                }
            }

            // 封装结果
            AppHelpers.fill(b, answerExpr, correctStr, errorStr2, errorStr);
        }

        return b;
    }

    /**
     * 判断是否为"最大值"模式（随机）
     */
    public final boolean isMaxMode() {
        // Maps the helper's 0 to true, the largest-value form; any other value gives false.
        int flag = AppHelpers.randomBelowMod(2, 2);
        return (flag == 0) ? true : false;
    }

    /**
     * 生成指定范围内的随机数（从min+1到max），若出错则重试
     */
    public final int nextNumber(int min, int max) {
        retryCount = 0;
        // When min >= max there is no range to draw from, and Random.nextInt would throw for a
        // bound of 0 or less, so min is returned.
        if (min >= max) {
            return min;
        }
        Random rand = new Random();
        int range = max - min;
        // nextInt(range) gives 0 to range-1, so the result runs from min+1 to max; for example,
        // (10, 89) gives 11 to 89.
        int num = rand.nextInt(range);
        num = num + min + 1;

        // 若生成-1，重试生成
        while (num == -1) {
            retryCount++;
            if (retryCount > 5) {
                return min;  // 超过重试次数返回最小值
            }
            num = AppHelpers.randomBelow(range);
            num = num + min + 1;
        }
        return num;
    }
}
