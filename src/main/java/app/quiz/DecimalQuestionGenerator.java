/*
 * Builds one multiple-choice inequality question that multiplies a whole number by a one-decimal
 * number, with one factor left blank as ( ). createQuestion draws both factors through nextNumber
 * and randomly blanks either the integer or the decimal. It derives two wrong options near the
 * correct one, then states a bound 0.1 below or above the exact product and asks for the smallest
 * or largest value of the blank. The result is packed into a QuesBean through AppHelpers.fill.
 * getInstance returns a lazily created shared instance, and retryCount is instance state that
 * nextNumber resets on every call.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * 【小数乘法备考题目生成器】
 * 生成小数与整数的乘法应用题
 */
public final class DecimalQuestionGenerator {

    // 单例实例
    public static volatile DecimalQuestionGenerator instance;

    // 小数格式化工具（保留一位小数）
    public DecimalFormat formatter = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));

    /**
     * Chooses which wrong-option pattern createQuestion uses.
     */
    public Random random;  // 随机数生成器
    /**
     * Counts redraws within a single nextNumber call and is reset to 0 at the start of each call.
     */
    public int retryCount; // 重试计数器

    public DecimalQuestionGenerator() {
        new DecimalFormat("#0.00");
        random = new Random();
        retryCount = 0;
    }

    /**
     * Lazily creates the shared generator. The second null check inside the class lock stops two
     * threads that both saw null from each creating one, and the volatile field lets other threads
     * see a fully built instance.
     */
    public static DecimalQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (DecimalQuestionGenerator.class) {
                if (instance == null) {
                    instance = new DecimalQuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成小数乘法不等式题
     */
    public final QuesBean createQuestion() {
        QuesBean b = new QuesBean();

        // 整数乘数，以及由两个随机数拼成的一位小数
        int intPart = nextNumber();
        // Joins two draws as whole and fraction digits, e.g. 3 and 7 give "3.7". The Locale.US
        // format pass rounds to one decimal place with a '.' separator, so parseFloat can read it
        // back whatever the device locale is.
        float decimalNum = Float.parseFloat(formatter.format(Float.parseFloat(nextNumber() + "." + nextNumber())));

        // 随机决定括号中填整数还是小数
        int type = AppHelpers.randomBelowMod(2, 2);
        boolean isProduct = (type == 0); // true:括号中填整数 | false:括号中填小数

        String correctStr;
        String errorStr = "";
        String errorStr2 = "";
        String leftExpr;  // 左侧表达式

        if (isProduct) {
            // ( ) x 小数
            leftExpr = AppHelpers.builder(" ( )  x ").append(String.valueOf(decimalNum)).toString();
            correctStr = String.valueOf(intPart);

            // When the integer answer is 1, the -1 pattern would offer 0, so the fixed options 2
            // and 3 are used instead.
            if (intPart == 1) {
                // 特殊处理：乘数为1时错误选项为2和3
                errorStr = "2";
                errorStr2 = "3";
            } else {
                // nextInt(2) returns 0 or 1, so the neighbours -1/+1 and the pair +2/+1 are
                // equally likely.
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    errorStr = (intPart - 1) + "";  // 相邻值
                    errorStr2 = (intPart + 1) + "";
                } else if (errorType == 1) {
                    errorStr = (intPart + 2) + "";  // 跳跃值
                    errorStr2 = (intPart + 1) + "";
                }
            }
        } else {
            // 整数 x ( )
            leftExpr = intPart + " x  ( ) ";
            correctStr = String.valueOf(decimalNum);

            if (decimalNum == 0.1) {
                // 特殊处理：小数为0.1时错误选项为0.2和0.3
                errorStr = "0.2";
                errorStr2 = "0.3";
            } else {
                int errorType = random.nextInt(2);
                if (errorType == 0) {
                    // The arithmetic is done in double and reformatted to one decimal, e.g. 3.7
                    // gives "3.6" and "3.8".
                    errorStr = formatter.format(decimalNum - 0.1);  // 相邻小数
                    errorStr2 = formatter.format(decimalNum + 0.1);
                } else if (errorType == 1) {
                    errorStr = formatter.format(decimalNum + 0.2); // 跳跃小数
                    errorStr2 = formatter.format(decimalNum + 0.1);
                }
            }
        }

        // 计算乘积（用于生成"小于"或"大于"问题）
        float result = decimalNum * intPart;
        String answerExpr;

        // 随机生成"大于"或"小于"问题
        boolean isGreaterThan = (AppHelpers.randomBelowMod(2, 2) == 0);
        // Worked case: 4 and 2.5 give 10.0. "( ) x 2.5 > 9.9" first holds at 4 (3 gives 7.5), and
        // "4 x ( ) > 9.9" first holds at 2.5 (2.4 gives 9.6), so the blank's true value is the
        // smallest answer. The < form with 10.1 makes the same value the largest answer.
        if (isGreaterThan) {
            // 大于"乘积-0.1"时求括号中的最小值
            answerExpr = AppHelpers.builder(leftExpr, " > ").append(String.valueOf(formatter.format(result - 0.1f)))
                    .append("\n最小可取多少？").toString();
        } else {
            // 小于"乘积+0.1"时求括号中的最大值
            answerExpr = AppHelpers.builder(leftExpr, " < ").append(String.valueOf(formatter.format(result + 0.1f)))
                    .append("\n最大可取多少？").toString();
        }

        // 封装结果到QuesBean
        AppHelpers.fill(b, answerExpr, correctStr, errorStr, errorStr2);
        return b;
    }

    /**
     * 生成随机数（随机值加2），结果为-1时重试，超过5次返回1
     */
    public final int nextNumber() {
        // Returns randomBelow(8) plus 2. While the draw is -1 it redraws, and once five redraws
        // have failed it returns 1.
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
