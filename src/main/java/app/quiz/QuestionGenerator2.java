/*
 * Builds one multiple-choice question per call, in which the pupil fills a bracket in an
 * inequality with the largest or smallest whole number that keeps it true. createQuestion draws
 * operands for the requested type with randomInRange and uses randomChoice to pick the '<' or '>'
 * form for types 0 to 5. It then writes the display text and the correct answer, and makes two
 * wrong answers. These are either neighbours of the correct value or, for the division types,
 * candidates from RandomUtils.pickRandomDivisors. Everything goes into a fresh QuesBean through
 * its four setters, and one shared instance from getInstance holds the random field and retryCount
 * for all callers.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;
import app.log.LogUtil;
import app.prefs.RandomUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 题目生成器：生成带括号的不等式题，求括号内可取的最大值或最小值
 * 处理题目类型0 - 6
 */
public final class QuestionGenerator2 {
    /**
     * Lazily created singleton, volatile so that a thread passing the unsynchronized check in
     * getInstance sees a fully constructed object.
     */
    public static volatile QuestionGenerator2 instance;
    /**
     * Shared generator for the choice of wrong-answer pattern and, in type 6, for factor order and
     * form; randomInRange builds its own Random instead of using this one.
     */
    public Random random = new Random();
    /**
     * Counts failed draws within a single randomInRange call; it is reset to 0 at the start of
     * each call, so it never carries over between calls.
     */
    public int retryCount = 0;
    
    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static QuestionGenerator2 getInstance() {
        if (instance == null) {
            synchronized (QuestionGenerator2.class) {
                if (instance == null) {
                    instance = new QuestionGenerator2();
                }
            }
        }
        return instance;
    }
    
    /**
     * 创建题目
     * @param mType 题型类型: 0(+ ( )), 1(- ( )), 2(x ( )), 3(表内除法 ÷ ( )), 4(整十数 x ( )), 5(÷ ( )), 6(整十数相乘)
     * @return QuesBean 题目对象
     */
    public final QuesBean createQuestion(int mType) {
        // For an mType outside 0 to 6 this bean is returned without any of its strings being set
        // here.
        QuesBean quesBean = new QuesBean();
        
        switch (mType) {
            case 0: // 两位数 + ( ) < 或 > ，求最大值或最小值
                {
                    int a, b, c;
                    // randomInRange returns values from min + 1 to max, so a is 11 to 89.
                    a = randomInRange(10, 89); // 生成11-89之间的两位数
                    // The upper bound 99 - a keeps c at most 99; when a is 89 the bounds meet and
                    // randomInRange returns 10, so b is never below 10.
                    b = randomInRange(10, 99 - a); // 与a相加不超过99
                    c = a + b;

                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    
                    // '<' form: a + x < c + 1 holds up to x = b and fails at b + 1, so b is the
                    // largest value; for a = 30, b = 40 the text after concat is 30 + ( ) < 71,
                    // the answer is 40, and 41 would reach 71.
                    if (randomChoice()) { //"+( )<"两位数＋（）<，求最大值
                        formula = ExpressionFormatter.concat(a, " + ( ) < ").toString() + (c + 1) + "\n最大值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            // nextInt(2) gives only 0 or 1: 0 yields the two values just above the
                            // answer, 1 yields one above and one below, so a wrong answer never
                            // equals the correct one.
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    } else { //"+( )>"两位数＋（）＞，求最小值
                        // '>' form: a + x > c - 1 first holds at x = b, so b is the smallest
                        // value; for a = 30, b = 40 the text is 30 + ( ) > 69, and 39 would give
                        // exactly 69.
                        formula = ExpressionFormatter.concat(a, " + ( ) > ").toString() + (c - 1) + "\n最小值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    }
                    
                    // All four strings are stored only after both branches have assigned them, so
                    // this type always fills the bean completely.
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }
                
            case 1: // 两位数 - ( ) < 或 > ，求最小值或最大值
                {
                    int a, b, c;
                    // Same operand ranges as type 0, but the question starts from the sum c and
                    // the bracket hides a, which is at least 11.
                    a = randomInRange(10, 89); // 生成11-89之间的两位数
                    b = randomInRange(10, 99 - a); // 与a相加不超过99
                    c = a + b;

                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    // 随机决定是"-( )<"（求最小值）还是"-( )>"（求最大值）
                    
                    if (randomChoice()) { 
                        // c - x < b + 1 means x > a - 1, so a is the smallest value; for a = 25, b
                        // = 30 the text is 55 - ( ) < 31, and 24 would leave exactly 31.
                        formula = ExpressionFormatter.concat(c, " - ( ) < ").toString() + (b + 1) + "\n最小值可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：正确答案前后1、2
                        if (a == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            // Same 0/1 wrong-answer split as type 0, built around a instead of b.
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    } else {
                        // "-( )>"（两位数-（）>，求最大值）
                        formula = ExpressionFormatter.concat(c, " - ( ) > ").toString() + (b - 1) + "\n最大值可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：正确答案前后1、2
                        if (a == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    }
                    
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }
                

                
            case 2: // 乘法 x ( ) < 或 >
                {
                    int a, b, c;
                    // randomInRange(2, 49) yields a from 3 to 49.
                    a = randomInRange(2, 49); // 生成3-49之间的数
                    // Integer division caps b so that a * b stays at most 99: for a = 7 the cap is
                    // 14, so b is 3 to 14; for a = 33 it is 3, so b is 3; from a = 34 up the cap
                    // of 2 is not above the minimum, so b is 2.
                    b = randomInRange(2, 99 / a); // 生成第二个数，乘积不超过99
                    c = a * b;
                    
                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"x ( )<"还是"x ( )>"
                    if (randomChoice()) {
                        // For a = 7, b = 12 the text is 7 x ( ) < 85 and the answer is 12, because
                        // 7 x 13 = 91 is already too big.
                        formula = ExpressionFormatter.concat(a, " x ( ) < ").toString() + (c + 1) + "\n最大值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    } else {
                        // For a = 7, b = 12 the text is 7 x ( ) > 83 and 12 is the smallest,
                        // because 7 x 11 = 77 falls short.
                        formula = ExpressionFormatter.concat(a, " x ( ) > ").toString() + (c - 1) + "\n最小值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    }
                    
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }
                
            case 3: // 表内乘法的逆计算 ÷ ( ) < 或 >
                {
                    int a, b, c;
                    // a and b are distinct values from 3 to 9 with a below b, so c runs from 12 to 72.
                    a = randomInRange(2, 9); // 生成3-9之间的数
                    b = randomInRange(2, 9); // 生成3-9之间的数
                    // Redraw until the two factors differ, then swap them so that a < b; the
                    // smaller factor is the one the bracket hides.
                    while (b == a) {
                        b = randomInRange(2, 9);
                    }
                    // Keeping a below b makes a an exact bound: c ÷ (a - 1) = b + b / (a - 1), and
                    // b / (a - 1) exceeds 1 when b > a - 1, so one less than a already gives a
                    // quotient of at least b + 1.
                    if (a > b) {
                        int t = a;
                        a = b;
                        b = t;
                    }
                    c = a * b;
                    
                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"÷ ( )<"还是"÷ ( )>"
                    if (randomChoice()) {
                        // For a = 4, b = 6 the text is 24 ÷ ( ) < 7 and the answer is 4, since 24
                        // ÷ 3 = 8 is not below 7.
                        formula = ExpressionFormatter.concat(c, " ÷ ( ) < ").toString() + (b + 1) + "\n最小可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：从乘积c对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        // Wrong-answer candidates for the product c come from RandomUtils, and
                        // each one is written to the debug log before selection.
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(c);
                        LogUtil.logDebug("生成的倍数个数:"+multiples.size());
                        for(int i=0;i<multiples.size();i++)
                        {
                            LogUtil.logDebug("数据："+multiples.get(i));
                        }
                        // With at least three candidates, wrongAnswer1 is the first entry that
                        // differs from the correct answer, and that entry is removed. wrongAnswer2
                        // is then the first remaining entry that differs from both. A wrong answer
                        // that finds no such entry stays empty.
                        if (multiples.size() >= 3) {
                            // 选择第一个错误答案
                            wrongAnswer1 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i))) {
                                    wrongAnswer1 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                            
                            // 选择第二个错误答案
                            wrongAnswer2 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i)) && !wrongAnswer1.equals(multiples.get(i))) {
                                    wrongAnswer2 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // 如果候选数不足，使用正确答案加减1

                            if (a == 1) { // 最小值是1，不能减1
                                wrongAnswer1 = "2";
                                wrongAnswer2 = "3";
                            } else {
                                // a is at least 3 here, so a - 1 is at least 2, and both fallbacks
                                // differ from the correct value.
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a - 1);
                            }
                        }
                    } else {
                        // For a = 4, b = 6 the text is 24 ÷ ( ) > 5 and the answer is 4, since 24
                        // ÷ 5 = 4.8 is not above 5.
                        formula = ExpressionFormatter.concat(c, " ÷ ( ) > ").toString() + (b - 1) + "\n最大可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：从乘积c对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(c);
                        LogUtil.logDebug("生成的倍数个数:"+multiples.size());
                        for(int i=0;i<multiples.size();i++)
                        {
                            LogUtil.logDebug("数据："+multiples.get(i));
                        }
                        // Same two-step selection as the '<' branch: first exclude the correct
                        // divisor, then also exclude the first pick.
                        if (multiples.size() >= 3) {
                            // 选择第一个错误答案
                            wrongAnswer1 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i))) {
                                    wrongAnswer1 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                            
                            // 选择第二个错误答案
                            wrongAnswer2 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i)) && !wrongAnswer1.equals(multiples.get(i))) {
                                    wrongAnswer2 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // 如果候选数不足，使用正确答案加减1

                            if (a == 1) { // 最小值是1，不能减1
                                wrongAnswer1 = "2";
                                wrongAnswer2 = "3";
                            } else {
                                wrongAnswer1 = String.valueOf(a + 1);
                                wrongAnswer2 = String.valueOf(a - 1);
                            }
                        }
                    }
                    
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }
                
            case 4: // 整十数 x ( ) < 或 >
                {
                    int a, b, c;
                    // randomInRange(10, 19) yields 11 to 19, so a becomes a whole ten from 110 to
                    // 190.
                    int randomA = randomInRange(10, 19);
                    a = randomA * 10; // 生成110-190之间的整十数
                    b = randomInRange(1, 5); // 生成2-5之间的数
                    // With b from 2 to 5, c runs from 220 to 950.
                    c = a * b;
                    
                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"x ( )<"还是"x ( )>"
                    if (randomChoice()) {
                        // For a = 130, b = 4 the text is 130 x ( ) < 521 and 4 is the largest,
                        // since 5 gives 650.
                        formula = ExpressionFormatter.concat(a, " x ( ) < ").toString() + (c + 1) + "\n最大值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    } else {
                        // For a = 130, b = 4 the text is 130 x ( ) > 519 and 4 is the smallest,
                        // since 3 gives only 390.
                        formula = ExpressionFormatter.concat(a, " x ( ) > ").toString() + (c - 1) + "\n最小值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b + 2);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                    }
                    
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }
                
            case 5: // 除以( )的不等式，乘积由十几、几十乘一位数得到
                {
                    int a, b, c;
                    b = randomInRange(2, 9); // 生成3-9之间的数
                    a = randomInRange(10, 40); // 生成11-40之间的另一个数
                    c = a * b;  // 33-360

                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"÷ ( )<"还是"÷ ( )>"
                    if (randomChoice()) {
                        // a is at least 11 and b - 1 at most 8, so c ÷ (b - 1) = a + a / (b - 1)
                        // exceeds a + 1 and b is the smallest value; for b = 4, a = 15 the text is
                        // 60 ÷ ( ) < 16, while 60 ÷ 3 = 20.
                        formula = ExpressionFormatter.concat(c, " ÷ ( ) < ").toString() + (a + 1) + "\n最小可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：从乘积c对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(c);
                        LogUtil.logDebug("生成的倍数个数:"+multiples.size());
                        for(int i=0;i<multiples.size();i++)
                        {
                            LogUtil.logDebug("数据："+multiples.get(i));
                        }
                        // Same selection rule as type 3, here against the divisor b and candidates
                        // for a product that can reach 360.
                        if (multiples.size() >= 3) {
                            // 选择第一个错误答案
                            wrongAnswer1 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i))) {
                                    wrongAnswer1 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                            
                            // 选择第二个错误答案
                            wrongAnswer2 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i)) && !wrongAnswer1.equals(multiples.get(i))) {
                                    wrongAnswer2 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // 如果候选数不足，使用正确答案加减1

                            if (b == 1) { // 最小值是1，不能减1
                                wrongAnswer1 = "2";
                                wrongAnswer2 = "3";
                            } else {
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            }
                        }
                    } else {
                        // c ÷ (b + 1) = a - a / (b + 1), and a / (b + 1) is above 1, so the
                        // quotient drops below a - 1 and b is the largest; for b = 4, a = 15 the
                        // text is 60 ÷ ( ) > 14, while 60 ÷ 5 = 12.
                        formula = ExpressionFormatter.concat(c, " ÷ ( ) > ").toString() + (a - 1) + "\n最大可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：从乘积c对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(c);
                        LogUtil.logDebug("生成的倍数个数:"+multiples.size());
                        for(int i=0;i<multiples.size();i++)
                        {
                            LogUtil.logDebug("数据："+multiples.get(i));
                        }
                        if (multiples.size() >= 3) {
                            // 选择第一个错误答案
                            wrongAnswer1 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i))) {
                                    wrongAnswer1 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                            
                            // 选择第二个错误答案
                            wrongAnswer2 = "";
                            for (int i = 0; i < multiples.size(); i++) {
                                if (!correctAnswer.equals(multiples.get(i)) && !wrongAnswer1.equals(multiples.get(i))) {
                                    wrongAnswer2 = multiples.get(i);
                                    // 删除已选择的答案
                                    multiples.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // 如果候选数不足，使用正确答案加减1

                            if (b == 1) { // 最小值是1，不能减1
                                wrongAnswer1 = "2";
                                wrongAnswer2 = "3";
                            } else {
                                // b is at least 3, so the fallback b - 1 is at least 2.
                                wrongAnswer1 = String.valueOf(b + 1);
                                wrongAnswer2 = String.valueOf(b - 1);
                            }
                        }
                    }
                    
                    quesBean.setShowStr(formula);
                    quesBean.setCorrectStr(correctAnswer);
                    quesBean.setErrorStr(wrongAnswer1);
                    quesBean.setErrorStr2(wrongAnswer2);
                    break;
                }

            case 6:
            {
                // Both factors are whole tens, one from 30 to 90 and the other from 30 to 50, so
                // answer runs from 900 to 4500.
                int a,b, answer;
                // 生成两个整十数相乘
                switch(random.nextInt(2))
                {
                    // Case 0 gives a the wider range and case 1 gives it to b, so either side of
                    // the product can be the larger factor.
                    case 0:
                        a = randomInRange(2, 9); 
                        a=a*10;
                        b = randomInRange(2, 5); // 生成3-5之间的数
                        b=b*10;
                    break;
                    case 1:
                        b = randomInRange(2, 9); 
                        b=b*10;
                        a = randomInRange(2, 5); // 生成3-5之间的数
                        a=a*10;
                    break;
                    default:
                        a=0;
                        b=0;
                    break;
                }
                
                answer = a*b;
                String formula;
                String correctAnswer;
                String wrongAnswer1, wrongAnswer2;

                // A second draw decides whether the bracket hides a (case 0) or b (case 1); inside
                // each case a third draw picks the '>' or '<' form.
                switch (random.nextInt(2)) {
                    case 0: {
                        // ( ) x b，求括号中的a
                        int formulaIndex = random.nextInt(2);
                        if (formulaIndex == 0) {
                            // This text is built by plain concatenation rather than
                            // ExpressionFormatter, and the question follows two spaces instead of
                            // a line break. For a = 40, b = 30 it reads ( ) x 30 > 1199 with
                            // smallest value 40, since 39 x 30 = 1170.
                            formula = " ( ) x " + b + " > " + (answer - 1) + "  最小值可取多少?";
                        } else if (formulaIndex == 1) {
                            // For a = 40, b = 30 it reads ( ) x 30 < 1201 with largest value 40,
                            // since 41 x 30 = 1230.
                            formula = " ( ) x " + b + " < " + (answer + 1) + "  最大值可取多少?";
                        } else {
                            formula = "";
                        }
                        correctAnswer = String.valueOf(a);
                        // 错误答案：正确答案前后10、20
                        if (a==10) {
                            wrongAnswer1 = String.valueOf(a + 10);
                            wrongAnswer2 = String.valueOf(a + 20);
                        } else {
                            // Wrong answers step by 10 so they stay whole tens, either a + 10 and
                            // a + 20 or a + 10 and a - 10; since a is at least 30, a - 10 is at
                            // least 20.
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(a + 10);
                                wrongAnswer2 = String.valueOf(a + 20);
                            } else if (wrongIndex == 1) {
                                wrongAnswer1 = String.valueOf(a + 10);
                                wrongAnswer2 = String.valueOf(a - 10);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                        break;
                    }
                    case 1: {
                        // a x ( )，求括号中的b
                        int formulaIndex = random.nextInt(2);
                        if (formulaIndex == 0) {
                            // For a = 60, b = 40 and answer 2400, the '>' text is 60 x ( ) > 2399
                            // and the '<' text is 60 x ( ) < 2401, and both have 40 as their
                            // bound.
                            formula = ExpressionFormatter.concat(a, " x ( ) > ").toString() + (answer - 1) + "  最小值可取多少?";
                        } else if (formulaIndex == 1) {
                            formula = ExpressionFormatter.concat(a, " x ( ) < ").toString() + (answer + 1) + "  最大值可取多少?";
                        } else {
                            formula = "";
                        }
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后10、20
                        if (b==10) {
                            wrongAnswer1 = String.valueOf(b + 10);
                            wrongAnswer2 = String.valueOf(b + 20);
                        } else {
                            // Same tens-step pattern as the a branch, applied to b, which is at
                            // least 30.
                            int wrongIndex = random.nextInt(2);
                            if (wrongIndex == 0) {
                                wrongAnswer1 = String.valueOf(b + 10);
                                wrongAnswer2 = String.valueOf(b + 20);
                            } else if (wrongIndex == 1) {

                                wrongAnswer1 = String.valueOf(b + 10);
                                wrongAnswer2 = String.valueOf(b - 10);
                            } else {
                                wrongAnswer1 = "";
                                wrongAnswer2 = "";
                            }
                        }
                        break;
                    }
                    default:
                    {
                        formula="";
                        correctAnswer="";
                        wrongAnswer1 = "";
                        wrongAnswer2 = "";
                    }
                }
                // Each reachable path of type 6 has assigned all four strings before they are
                // stored.
                quesBean.setShowStr(formula);
                quesBean.setCorrectStr(correctAnswer);
                quesBean.setErrorStr(wrongAnswer1);
                quesBean.setErrorStr2(wrongAnswer2);
                break;
            }
                
            default:
                break;
        }
        
        return quesBean;
    }
    
    
    /**
     * 生成范围在minValue+1到maxValue之间的随机整数，minValue >= maxValue 时返回minValue
     * 每次执行该函数，使用新的随机数生成器
     * 如果结果为-1，最多重试5次，仍失败则返回minValue
     * @param minValue 最小值
     * @param maxValue 最大值
     * @return 范围在minValue+1到maxValue之间的随机整数
     */
    public final int randomInRange(int minValue, int maxValue) {
        // retryCount is reset first so that it counts only the attempts made in this call.
        retryCount = 0; // 重置重试次数
        
        // 处理边界情况
        if (minValue >= maxValue) {
            // For an empty or reversed range minValue comes back unchanged; for example
            // randomInRange(2, 99 / 40) returns 2, and randomInRange(10, 99 - 89) returns 10.
            return minValue;
        }
        
        // 使用新的随机数生成器
        Random newRandom = new Random();
        
        // 最多重试5次
        for (int attempt = 0; attempt <= 5; attempt++) {
            // range is at least 1 because minValue < maxValue was checked above, so nextInt gets
            // the positive bound it requires.
            int range = maxValue - minValue;
            // nextInt(range) is 0 to range - 1, so the result is min + 1 to max; randomInRange(2,
            // 9) gives one of seven values from 3 to 9.
            int randomValue = newRandom.nextInt(range) + minValue + 1;
            
            // 如果结果不是-1，返回结果
            if (randomValue != -1) {
                return randomValue;
            } else {
                retryCount++;
                // 如果达到最大重试次数
                if (retryCount > 5) {
                    return minValue;                }
            }
        }
        // 理论上不会执行到这里，但为了完整性添加
        return minValue;
    }
    
    /**
     * 随机选择true或false
     * @return 随机布尔值
     */
    public final boolean randomChoice() {
        // True when AppHelpers.randomBelowMod(2, 2) returns 0; createQuestion uses it for the '<'
        // or '>' choice of types 0 to 5.
        return (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0);
    }
    
    }
