/*
 * Produces one multiple-choice mental-arithmetic question per call from nine recipes. They cover
 * two-digit addition without and with carrying, subtraction without and with borrowing, chained
 * addition and chained subtraction, a bracketed two-step expression, the times table, and a
 * product followed by addition or subtraction. createQuestion selects the recipe by its argument
 * and draws digits or operands through randomInt and randomBool, bounded so that the intended
 * property holds. It assembles text and answer in a two- or three-operand working bean and copies
 * the text, the answer and two distractors into a QuesBean as strings. getInstance shares one
 * generator, and construct returns a fresh ConcurrentHashMap for Gson.
 */
package calc.quiz;

import android.util.Log;

import com.google.gson.internal.ObjectConstructor;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.ThreeEelementsQuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoElementsQuesBean;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no instance fields, so each question depends only on the random draws made during that call.
 */
public final class BasicQuesGenerator implements ObjectConstructor
{
    // Singleton instance with volatile to ensure visibility
    public static volatile BasicQuesGenerator instance;

    /**
     * Provides a singleton instance of BasicQuesGenerator with double-checked locking to ensure
     * thread-safe initialization without frequent synchronization overhead.
     *
     * @return The singleton instance of BasicQuesGenerator.
     */
    public static BasicQuesGenerator getInstance()
    {
        // Once the instance exists, callers return here without taking the lock.
        if (instance == null)
        {
            synchronized (BasicQuesGenerator.class)
            {
                // Re-checked under the lock so that two threads that both saw null do not each
                // build a generator.
                if (instance == null)
                {
                    instance = new BasicQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Randomly returns true or false.
     *
     * @return True or false randomly.
     */
    public static boolean randomBool()
    {
        // True only when the helper yields 0; each caller uses it to pick one of two operators.
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }

    /**
     * Generates a random question based on the specified question garde number.
     *
     * @param quesGardeNum The number indicating the complexity/type of question to generate.
     * @return A QuesBean instance containing the question details.
     */
    public QuesBean createQuestion(int quesGardeNum)
    {
        // An argument outside 0 to 8 reaches the default branch and returns this bean without any
        // setter having been called.
        QuesBean quesBean = new QuesBean();
        TwoElementsQuesBean twoElementsQuesBean; // 在这里进行参数定义常用的
        ThreeEelementsQuesBean threeEelementsQuesBean; // 在这里进行参数定义常用的
        switch (quesGardeNum)
        {
            case 0: // 单片口算 两位数加法
                // 创建算术表达式的Bean对象
                twoElementsQuesBean = new TwoElementsQuesBean();
                twoElementsQuesBean.setSymbol1("+"); // 设置表达式中使用的运算符为加法
                // 加法,不进位 0-9
                int rightElement1 = randomInt(1, 8); // 生成第一个操作数的个位，范围为1至8
                int rightElement2 = randomInt(1, 9 - rightElement1 ); // 生成第二个操作数的个位，确保个位相加不进位
                int rightElement3 = randomInt(1, 7); // 生成第一个操作数的十位，范围为1至7
                int rightElement4 = randomInt(1, 8 - rightElement3 ); // 生成第二个操作数的十位，确保十位相加不进位
                twoElementsQuesBean.setElement1(rightElement1 + rightElement3 * 10); // 构造第一个操作数，十位乘以10加上个位
                twoElementsQuesBean.setElement2(rightElement4 * 10 + rightElement2); // 构造第二个操作数，十位乘以10加上个位
                int rightAns1 = twoElementsQuesBean.getElement1();
                rightAns1 = rightAns1 + twoElementsQuesBean.getElement2(); // 计算两个操作数的和
                // 设置题目显示字符串，形式为a + b = ?
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " + " + twoElementsQuesBean.getElement2() + " =  ?");
                Log.d("lastResult", "createQuesGarde1: " + rightAns1); // 输出答案到日志
                twoElementsQuesBean.setResult(rightAns1); // 设置正确答案
                // No guard is needed because the smallest possible sum is 11 + 11 = 22, so the
                // lower distractor stays positive.
                twoElementsQuesBean.setWrongResult(rightAns1 - 2); // 设置一个错误答案，在正确答案基础上减2
                twoElementsQuesBean.setWrongResult2(rightAns1 + 2); // 设置另一个错误答案，在正确答案基础上加2
                // 将构造好的题目信息传递给quesBean对象
                quesBean.setShowStr(twoElementsQuesBean.getShowStr()); // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult())); // 设置正确答案字符串
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult())); // 设置错误答案1字符串
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2())); // 设置错误答案2字符串
                break;


            case 1: // 口算    单片口算个位加法
                // 创建算术表达式的Bean对象
                twoElementsQuesBean = new TwoElementsQuesBean();
                twoElementsQuesBean.setSymbol1("+"); // 设置运算符为加法
                // 进位, 0-9
                rightElement1 = randomInt(1, 9); // 生成随机数 l1，范围为 1 到 9
                // Drawing from 10 to l1 + 9 and subtracting l1 gives a units digit from 10 - l1 to
                // 9, so the units always sum to 10 or more. Example: l1 = 6 draws 10 to 15 and
                // yields 4 to 9; l1 = 1 collapses to 10 and yields 9.
                rightElement2 = randomInt(10, rightElement1 + 9) - rightElement1; 
                // 首先计算一个范围为 10 到 l1 + 9 的随机数，并将其减去 l1 以得到 l2
                //  个位相加一定要经历进位
                rightElement3 = randomInt(1, 7); // 生成随机数 r1，范围为 1 到 7
                // With the tens summing to at most 8, the carried 1 keeps the total below 100.
                // Example: 26 + 37 = 63.
                rightElement4 = randomInt(1, 8 - rightElement3); 
                // 生成随机数 r2，范围为 1 到 8 - r1
                twoElementsQuesBean.setElement1(rightElement1 + rightElement3 * 10); // 设置第一个元素为 l1 + r1 * 10
                twoElementsQuesBean.setElement2(rightElement4 * 10 + rightElement2);  // 设置第二个元素为 r2 * 10 + l2
                rightAns1 = twoElementsQuesBean.getElement1(); // 获取第一个元素的值
                rightAns1 = rightAns1 + twoElementsQuesBean.getElement2();  // 计算正确结果：第一个元素加上第二个元素
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " + " + twoElementsQuesBean.getElement2() + " =  ?"); // 设置题目显示字符串
                twoElementsQuesBean.setResult(rightAns1); // 设置正确结果
                // The sum is at least 30 (units of 10 or more plus tens of at least 20), so
                // subtracting 2 cannot go negative.
                twoElementsQuesBean.setWrongResult(rightAns1 - 2); // 设置一个错误答案，在正确答案基础上减 2
                twoElementsQuesBean.setWrongResult2(rightAns1 + 2); // 设置另一个错误答案，在正确答案基础上加 2
                // 设置问题的显示字符串、正确答案和错误答案
                quesBean.setShowStr(twoElementsQuesBean.getShowStr()); // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult())); // 设置正确结果的字符串表示
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult())); // 设置错误答案的字符串表示
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2())); // 设置另一个错误答案的字符串表示
                break;


            case 2: // 口算  单片口算个位减法  
                // 创建一个用于存储两个元素的问题数据对象
                twoElementsQuesBean = new TwoElementsQuesBean();
                twoElementsQuesBean.setSymbol1("-"); // 设置运算符为减法
                // 减法，不退位 0-9
                rightElement1 = randomInt(1, 9); // 生成随机数 l1，范围为 1 到 9
                // Each digit of the subtrahend is at most the matching digit of the minuend, so no
                // borrowing occurs. Equal digits are allowed, so the answer can be 0. Example: 57
                // - 32 = 25.
                rightElement2 = randomInt(1, rightElement1); // 生成随机数 l2，范围为 1 到 l1
                rightElement3 = randomInt(1, 9); // 生成随机数 r1，范围为 1 到 9
                rightElement4 = randomInt(1, rightElement3); // 生成随机数 r2，范围为 1 到 r1
                twoElementsQuesBean.setElement1(rightElement3 * 10 + rightElement1); // 设置第一个元素为 r1 * 10 + l1
                twoElementsQuesBean.setElement2(rightElement4 * 10 + rightElement2); // 设置第二个元素为 r2 * 10 + l2
                rightAns1 = twoElementsQuesBean.getElement1(); // 获取第一个元素的值
                rightAns1 = rightAns1 - twoElementsQuesBean.getElement2();  // 计算正确结果：第一个元素减去第二个元素
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " - " + twoElementsQuesBean.getElement2() + " =  ?"); // 设置题目显示字符串
                twoElementsQuesBean.setResult(rightAns1); // 设置正确结果
                // In the small-answer branch, answers 0, 1 and 2 get distractors 1 and 2, then 5
                // and 3, then 1 and 4, so neither one equals the answer.
                if (rightAns1 > 2) { // 如果正确结果大于 2
                    twoElementsQuesBean.setWrongResult(rightAns1 - 2); // 设置一个错误答案，在正确答案基础上减 2
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2); // 设置另一个错误答案，在正确答案基础上加 2
                } else { // 如果正确结果小于等于 2
                    // 错误答案固定为 1，正确答案本身为 1 时改为加 4，避免与正确答案相同
                    twoElementsQuesBean.setWrongResult(rightAns1 == 1 ? rightAns1 + 4 : 1);
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2); // 设置另一个错误答案，在正确答案基础上加 2
                }
                // 设置问题的显示字符串、正确答案和错误答案
                quesBean.setShowStr(twoElementsQuesBean.getShowStr()); // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult())); // 设置正确结果的字符串表示
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult())); // 设置错误答案的字符串表示
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2())); // 设置另一个错误答案的字符串表示
                break;


            case 3: // 口算  单片口算个位减法
                // 创建一个用于存储两个元素的问题数据对象
                twoElementsQuesBean = new TwoElementsQuesBean();
                twoElementsQuesBean.setSymbol1("-");// 设置运算符为 '-'
                // 退位减法
                rightElement1 = randomInt(1, 9);  // 生成随机数 l1，范围为 1 到 9
                // Each second digit is drawn below the first; a first digit of 1 makes randomInt
                // return 1, giving equal digits.
                rightElement2 = randomInt(1, rightElement1 - 1);  // 生成随机数 l2，范围为 1 到 l1 - 1
                rightElement3 = randomInt(1, 9); // 生成随机数 r1，范围为 1 到 9
                rightElement4 = randomInt(1, rightElement3 - 1); // 生成随机数 r2，范围为 1 到 r1 - 1
                // The minuend takes the smaller units digit and the subtrahend the larger, while
                // the tens keep r1 above r2, so the units must borrow. Example: l1 7, l2 3, r1 6
                // and r2 2 give 63 - 27 = 36.
                twoElementsQuesBean.setElement1(rightElement3 * 10 + rightElement2);  // 设置第一个元素为 r1 * 10 + l2
                twoElementsQuesBean.setElement2(rightElement4 * 10 + rightElement1);   // 设置第二个元素为 r2 * 10 + l1
                rightAns1 = twoElementsQuesBean.getElement1(); // 获取第一个元素的值
                rightAns1 = rightAns1 - twoElementsQuesBean.getElement2(); // 计算正确结果：第一个元素减去第二个元素
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " - " + twoElementsQuesBean.getElement2() + " =  ?"); // 设置题目显示字符串
                twoElementsQuesBean.setResult(rightAns1);  // 设置正确结果
                if (rightAns1 > 2) { // 如果正确结果大于 2
                    twoElementsQuesBean.setWrongResult(rightAns1 - 2); // 设置一个错误答案，在正确答案基础上减 2
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2);// 设置另一个错误答案，在正确答案基础上加 2
                } else { // 如果正确结果小于等于 2
                    // In this branch the first distractor moves up by 4 so that it stays above
                    // zero.
                    twoElementsQuesBean.setWrongResult(rightAns1 + 4);// 设置一个错误答案，在正确答案基础上加 4
                    twoElementsQuesBean.setWrongResult2(rightAns1 + 2); // 设置另一个错误答案，在正确答案基础上加 2
                }
                // 设置问题的显示字符串、正确答案和错误答案
                quesBean.setShowStr(twoElementsQuesBean.getShowStr());  // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult())); // 设置正确结果的字符串表示
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult())); // 设置错误答案的字符串表示
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));  // 设置另一个错误答案的字符串表示
                break;

            case 4: // 口算  单片口算 连加
                // 创建一个用于存储三个元素的问题数据对象
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                // symbol2 holds the first operator in this layout and symbol1 the second, matching
                // the order of the display text.
                threeEelementsQuesBean.setSymbol2("+");
                // The first operand is at most 79 and the second at most 90 minus the first, so
                // the partial sum stays at or below 90. Example: 34 + 25 = 59.
                threeEelementsQuesBean.setElement1(randomInt(10, 79));
                threeEelementsQuesBean.setElement2(randomInt(10, 90-threeEelementsQuesBean.getElement1()));
                int leftAns = threeEelementsQuesBean.getElement1();
                leftAns = leftAns + threeEelementsQuesBean.getElement2();  // 计算正确结果：第一个元素加上第二个元素
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getElement2()); // 设置题目显示字符串
                // 如果第二个符号是 '-'，那么重新生成第二个元素
                if (threeEelementsQuesBean.getSymbol2().equals("-")){
                    threeEelementsQuesBean.setElement2(randomInt(10, threeEelementsQuesBean.getElement1() - 1));
                    leftAns = threeEelementsQuesBean.getElement1();
                    leftAns = leftAns - threeEelementsQuesBean.getElement2();  // 计算正确结果：第一个元素减去第二个元素
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getElement2()); // 设置题目显示字符串
                }
                threeEelementsQuesBean.setSymbol1("+");
                // The third term is capped at 90 minus the partial sum, so the total stays at or
                // below 90; after 59 it is drawn from 1 to 31.
                threeEelementsQuesBean.setElement3(randomInt(1, 90-leftAns));
                leftAns = leftAns + threeEelementsQuesBean.getElement3();
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " + " + threeEelementsQuesBean.getElement3() + " =  ?");
                threeEelementsQuesBean.setResult(leftAns);
                // Both addends in the partial sum are at least 10 and the third term at least 1,
                // so the answer is at least 21 and the lower distractor stays positive.
                threeEelementsQuesBean.setWrongResult(leftAns - 2);
                threeEelementsQuesBean.setWrongResult2(leftAns + 2);
                // 设置问题的显示字符串、正确答案和错误答案
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());  // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;

            case 5: // 口算  单片口算 连减
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                threeEelementsQuesBean.setSymbol1("-");
                // The subtrahend is drawn first and the minuend from there up to 90, so the first
                // difference is not negative. Example: 80 - 35 = 45.
                threeEelementsQuesBean.setElement2(randomInt(10, 89));
                threeEelementsQuesBean.setElement1(randomInt(threeEelementsQuesBean.getElement2(), 90));
                leftAns = threeEelementsQuesBean.getElement1();
                leftAns = leftAns - threeEelementsQuesBean.getElement2();  // 计算正确结果：第一个元素减去第二个元素
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getElement2()); // 设置题目显示字符串
                threeEelementsQuesBean.setSymbol2("-");
                // The second subtraction is capped at the first difference; after 45 it draws 1 to
                // 45, so the result lies between 0 and 44.
                threeEelementsQuesBean.setElement3(randomInt(1, leftAns));
                leftAns = leftAns - threeEelementsQuesBean.getElement3();
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " - " + threeEelementsQuesBean.getElement3() + " =  ?");
                threeEelementsQuesBean.setResult(leftAns);
                if (leftAns > 2) {
                    threeEelementsQuesBean.setWrongResult(leftAns - 2);
                    threeEelementsQuesBean.setWrongResult2(leftAns + 2);
                } else {
                    // For results of 2 or less the first distractor moves up by 5 so that it does
                    // not drop below zero.
                    threeEelementsQuesBean.setWrongResult(leftAns + 5);
                    threeEelementsQuesBean.setWrongResult2(leftAns + 2);
                }
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());  // 设置题目显示字符串
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;

            case 6: // 口算  单片口算 两步
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                // The flag is stored as the string "true", not as a boolean.
                threeEelementsQuesBean.setContainsBrackets("true"); // 设置包含括号标志
                if (randomBool()) { // 随机决定第二个符号
                    threeEelementsQuesBean.setSymbol2("+");
                } else {  // 随机决定第二个符号
                    threeEelementsQuesBean.setSymbol2("-");
                }
                // The bracket is first built as a sum whose total stays at or below 90; the minus
                // branch below replaces it.
                threeEelementsQuesBean.setElement2(randomInt(10, 89));   // 生成第二个元素
                threeEelementsQuesBean.setElement3(randomInt(1, 90-threeEelementsQuesBean.getElement2()));  // 生成第三个元素
                threeEelementsQuesBean.setShowStr(androidx.activity.result.AppHelpers.builder(" ( ").append(threeEelementsQuesBean.getElement2()).append(" + ")
                        .append(threeEelementsQuesBean.getElement3()).append(" ) ").toString()); // 设置表达式字符串
                int middleAns = threeEelementsQuesBean.getElement2();  // 计算中间结果
                middleAns += threeEelementsQuesBean.getElement3();   // 更新中间结果
                if (threeEelementsQuesBean.getSymbol2().equals("-")) {
                    // For subtraction, element3 is redrawn from 10 up to element2, replacing the
                    // earlier draw, so the bracketed difference is not negative.
                    threeEelementsQuesBean.setElement3(randomInt(10, threeEelementsQuesBean.getElement2()));
                    middleAns = threeEelementsQuesBean.getElement2();
                    middleAns -= threeEelementsQuesBean.getElement3();
                    threeEelementsQuesBean.setShowStr(androidx.activity.result.AppHelpers.builder(" ( ").append(threeEelementsQuesBean.getElement2()).append(" - ")
                            .append(threeEelementsQuesBean.getElement3()).append(" ) ").toString());
                }
                // 根据随机生成的布尔值构建最终表达式和结果
                if (randomBool()) {
                    threeEelementsQuesBean.setSymbol1("+");
                } else {
                    threeEelementsQuesBean.setSymbol1("-");
                }
                int rightAns;
                if (threeEelementsQuesBean.getSymbol1().equals("+")) {
                    // Adding keeps the total at or below 90 by capping element1 at 90 minus the
                    // bracket value. Example: 40 + ( 25 - 12 ) has a bracket of 13 and an element1
                    // drawn from 10 to 77.
                    threeEelementsQuesBean.setElement1(randomInt(10, 90-middleAns));
                    rightAns = threeEelementsQuesBean.getElement1();  // 计算最终答案
                    rightAns = rightAns + middleAns;
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getShowStr() + " =  ?"); // 设置题目显示字符串
                } else {
                    // Subtracting draws element1 from the bracket value up to 90, so the answer is
                    // not negative.
                    threeEelementsQuesBean.setElement1(randomInt(middleAns, 90));
                    rightAns = threeEelementsQuesBean.getElement1();   // 计算最终答案
                    rightAns = rightAns - middleAns;
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getShowStr() + " =  ?");
                }
                // The display text now reads element1, the operator, then the bracket, which is
                // the order the answer was computed in.
                threeEelementsQuesBean.setResult(rightAns);
                if (rightAns > 2) {
                    threeEelementsQuesBean.setWrongResult(rightAns - 2);
                    threeEelementsQuesBean.setWrongResult2(rightAns + 2);
                } else {
                    // Small answers get +5 and +2 as distractors, so neither repeats the answer.
                    threeEelementsQuesBean.setWrongResult(rightAns + 5);
                    threeEelementsQuesBean.setWrongResult2(rightAns + 2);
                }
                // 填充问题对象
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;


            case 7: // 口算 单片口算 九九表
                twoElementsQuesBean = new TwoElementsQuesBean();
                
                // Both factors are drawn from 1 to 9. Example: 7 × 8 = 56 with distractors 54 and
                // 58.
                twoElementsQuesBean.setElement2(randomInt(1, 9));
                int l1 = twoElementsQuesBean.getElement2(); // 获取第二个操作数
                
                // symbol1 stores the sign with spaces; the display text inserts its own spaced ×
                // sign.
                twoElementsQuesBean.setSymbol1(" × ");
                
                twoElementsQuesBean.setElement1(randomInt(1, 9));
                rightAns = twoElementsQuesBean.getElement1() * l1; 
                // 计算正确答案
                
                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " × " + l1 + " =  ?");
                Log.d("TAG", "createQuesGardeOne: " + rightAns); // 记录计算后的结果
                twoElementsQuesBean.setResult(rightAns); // 设置正确答案
                
                if (rightAns > 2) { // 如果正确答案大于2
                    twoElementsQuesBean.setWrongResult(rightAns - 2);
                    twoElementsQuesBean.setWrongResult2(rightAns + 2);
                } else { // 如果正确答案小于等于2
                    // Products of 1 or 2 get +10 and +2, so 2 × 1 offers 12 and 4.
                    twoElementsQuesBean.setWrongResult(rightAns + 10);
                    twoElementsQuesBean.setWrongResult2(rightAns + 2);
                }
                // 填充问题对象
                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                break;


            case 8:// 口算 单片口算 两步
                threeEelementsQuesBean = new ThreeEelementsQuesBean();
                threeEelementsQuesBean.setSymbol1(" × ");
                threeEelementsQuesBean.setElement1(randomInt(1, 9));
                threeEelementsQuesBean.setElement2(randomInt(1, 9));
                rightAns = threeEelementsQuesBean.getElement1();
                // The product of the two drawn factors becomes the first step of a two-step
                // expression.
                rightAns = rightAns * threeEelementsQuesBean.getElement2();
                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " × " + threeEelementsQuesBean.getElement2());
                if (randomBool()) {
                    threeEelementsQuesBean.setSymbol2("+");
                } else {
                    threeEelementsQuesBean.setSymbol2("-");
                }
                int result;
                if (threeEelementsQuesBean.getSymbol2().equals("+")) {
                    threeEelementsQuesBean.setElement3(randomInt(1, 9));
                    result = rightAns + threeEelementsQuesBean.getElement3();
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " + " + threeEelementsQuesBean.getElement3() + " =  ?");
                } else {
                    // Subtraction is capped one below the product, which keeps the result at 1 or
                    // more when the product is at least 2; a product of 1 makes randomInt return 1
                    // and the result 0. Example: 6 × 4 = 24, minus a draw from 1 to 23.
                    threeEelementsQuesBean.setElement3(randomInt(1, rightAns-1));
                    result = rightAns - threeEelementsQuesBean.getElement3();
                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " - " + threeEelementsQuesBean.getElement3() + " =  ?");
                }
                threeEelementsQuesBean.setResult(result);
                if (result > 2) {
                    threeEelementsQuesBean.setWrongResult(result - 2);
                    threeEelementsQuesBean.setWrongResult2(result + 2);
                } else {
                    // Results of 2 or less get +10 and +2, matching the times-table case.
                    threeEelementsQuesBean.setWrongResult(result + 10);
                    threeEelementsQuesBean.setWrongResult2(result + 2);
                }
                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                break;

            default:
                break;
        }
        return quesBean;
    }

    /**
     * Generates a random integer between two bounds.
     *
     * @param min The lower bound.
     * @param max The upper bound.
     * @return A random integer between min and max, or min when min is not below max.
     */
    public int randomInt(int min, int max) {
        // A degenerate range returns min. Cases rely on this when a bound shrinks, as with
        // randomInt(1, 0) or randomInt(10, 10).
        if (min >= max)
        {
            return min;
        }

        // A new Random is supplied on every call, and max is passed to the helper before min.
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    /**
     * Creates a new empty ConcurrentHashMap.
     *
     * @return A new ConcurrentHashMap.
     */
    @Override
    public Object construct()
    {
        // Each call returns a new, empty ConcurrentHashMap.
        return new ConcurrentHashMap<>();
    }
}
