/*
 * Builds a single-digit multiplication inequality for type 0, in which the blank second factor is
 * the answer; any other type returns an empty QuesBean. createQuestion draws both factors through
 * nextNumber and frames the product as a < or > bound. It then picks one wrong option next to the
 * answer and a random second one that differs from both, before setting the four QuesBean fields.
 * getInstance lazily creates the shared instance, and nextNumber resets retryCount on each call.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import app.format.ExpressionFormatter;

/**
 * 【乘法应用题生成器】
 * 生成一位数乘法的不等式填空题（如：5 x ( ) < 20）
 */
public final class MultiplyQuestionGenerator {

    // 单例实例
    public static volatile MultiplyQuestionGenerator instance;

    public int retryCount; // 重试计数器

    public MultiplyQuestionGenerator() {
        retryCount = 0;
    }

    /**
     * Lazily creates the shared generator. The inner null check under the class lock keeps two
     * racing threads from each creating an instance.
     */
    public static MultiplyQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (MultiplyQuestionGenerator.class) {
                if (instance == null) {
                    instance = new MultiplyQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成指定类型的乘法应用题
     * @param type 题目类型（仅处理0类型）
     */
    public final QuesBean createQuestion(int type) {
        QuesBean b = new QuesBean();
        
        if (type == 0) {
            // 1. 生成两个乘数
            int firstNum = nextNumber();
            int secondNum = nextNumber();   // 括号中的数，即正确答案
            // Both factors are randomBelow(8) plus 2 and may be equal. The product feeds the bound
            // with an offset of 1 in either mode.
            int resultNum = firstNum * secondNum;  // 乘积结果
            
            // 2. 随机生成"最大值"或"最小值"问题
            String answerExpr;  // 最终问题表达式
            boolean isMaxMode = (AppHelpers.randomBelowMod(2, 2) == 0);
            if (isMaxMode) {
                // 最大值模式：求括号中的最大值
                answerExpr = AppHelpers.appendSum(
                    resultNum, 
                    1, 
                    ExpressionFormatter.concat(firstNum, " x ( ) < "),
                    "\n最大可取多少?"
                );
            } else {
                // 最小值模式：求括号中的最小值
                answerExpr = AppHelpers.appendDifference(
                    resultNum, 
                    1, 
                    ExpressionFormatter.concat(firstNum, " x ( ) > "),
                    "\n最小可取多少?"
                );
            }

            // 3. 生成正确答案（secondNum）
            String correctStr = secondNum + "";

            // 4. 错误选项1：正确答案+1，达到10时改为正确答案-1
            int wrongNum = secondNum + 1;
            // Keeps the first wrong option below 10: for example, answer 9 gives 8 and answer 5
            // gives 6.
            if (wrongNum >= 10) {
                wrongNum = secondNum - 1;
            }
            String err1 = wrongNum + "";

            // 5. 错误选项2：随机生成，不与正确答案和错误选项1重复
            int num = AppHelpers.randomBelow(8);
            // Redraws until the random value matches neither the answer nor err1, so all three
            // options shown are different.
            while (true) {
                int newNum = num + 1 + 1;
                if (newNum != secondNum && newNum != wrongNum) {
                    String err2 = newNum + "";

                    // 6. 封装到QuesBean
                    b.setShowStr(answerExpr);          // 问题表达式
                    b.setCorrectStr(correctStr);     // 正确答案
                    b.setErrorStr(err1);            // 错误选项1
                    b.setErrorStr2(err2);           // 错误选项2
                    return b;
                }
                num = AppHelpers.randomBelow(8);
            }
        }

        return b;
    }

    /**
     * 生成随机数（随机值加2），结果为-1时重试，超过5次返回1
     */
    public final int nextNumber() {
        // Returns randomBelow(8) plus 2. While the draw is -1 it redraws, and it returns 1 once
        // five redraws have failed.
        retryCount = 0;
        int num = AppHelpers.randomBelow(8);
        num += 1;
        num += 1;
        while (num == -1) {
            retryCount++;
            if (retryCount > 5) {
                return 1;  // 超过重试次数返回默认值
            }
            num = AppHelpers.randomBelow(8);
            num += 1;
            num += 1;
        }
        return num;
    }
}
