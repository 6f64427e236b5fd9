/*
 * Produces two bracket-inequality question kinds, multiplication and table division, with the same
 * operand ranges, text and wrong-answer rules as types 2 and 3 of QuestionGenerator2. Its random
 * helper is randomFrom2, whose lower bound is fixed at 2. createQuestion draws operands, picks the
 * '<' or '>' form through AppHelpers.randomBelowMod, and fills a fresh QuesBean with the text, the
 * correct answer and two wrong answers. Division wrong answers come from
 * RandomUtils.pickRandomDivisors when it supplies at least three candidates, and otherwise are
 * neighbours of the correct value. One shared instance is reached through getInstance.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;
import app.log.LogUtil;
import app.prefs.RandomUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 简单题目生成器
 * 处理题目类型 0, 1
 */
public final class SimpleQuestionGenerator {
    /**
     * Lazily created singleton; volatile so that the unsynchronized check in getInstance sees a
     * fully constructed object.
     */
    public static volatile SimpleQuestionGenerator instance;
    /**
     * Shared generator for the wrong-answer pattern only; randomFrom2 builds its own Random on
     * each call.
     */
    public Random random = new Random();
    /**
     * Counts failed draws within one randomFrom2 call and is reset at the start of every call.
     */
    public int retryCount = 0;
    
    /**
     * Double-checked locking: the inner check stops two threads that both saw null from each
     * creating an instance.
     */
    public static SimpleQuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (SimpleQuestionGenerator.class) {
                if (instance == null) {
                    instance = new SimpleQuestionGenerator();
                }
            }
        }
        return instance;
    }
    
        /**
     * 创建题目
     * @param mType 题型类型: 0(乘法 x ( ) 不等式), 1(表内除法 ÷ ( ) 不等式)
     * @return QuesBean 题目对象
     */
    public final QuesBean createQuestion(int mType) {
        // For an mType other than 0 or 1 this bean is returned with none of its strings set here.
        QuesBean quesBean = new QuesBean();
        
        switch (mType) {
            
            case 0: // 乘法 x ( ) < 或 >
                {
                    int a, b, answer;
                    // randomFrom2(49) yields a from 3 to 49.
                    a = randomFrom2(49); // 生成3-49之间的数
                    // Integer division keeps a * b at most 99: for a = 9 the cap is 11, so b is 3
                    // to 11; from a = 34 up the cap is 2, so randomFrom2 returns 2.
                    b = randomFrom2(99/a); // 生成第二个数，乘积不超过99
                    answer = a * b;
                    
                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"x ( )<"还是"x ( )>"
                    if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0) {
                        // For a = 9, b = 11 and answer 99 the text is 9 x ( ) < 100, whose largest
                        // value is 11, since 9 x 12 = 108.
                        formula = ExpressionFormatter.concat(a, " x ( ) < ").toString() + (answer + 1) + "\n最大值可取多少?";
                        correctAnswer = String.valueOf(b);
                        // 错误答案：正确答案前后1、2
                        if (b == 1) { // 最小值是1，不能减1
                            wrongAnswer1 = "2";
                            wrongAnswer2 = "3";
                        } else {
                            // nextInt(2) gives 0 for the two values above b, or 1 for one above
                            // and one below, so neither wrong answer equals b.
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
                        // For a = 9, b = 11 the text is 9 x ( ) > 98, whose smallest value is 11,
                        // since 9 x 10 = 90.
                        formula = ExpressionFormatter.concat(a, " x ( ) > ").toString() + (answer - 1) + "\n最小值可取多少?";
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
                
            case 1: // 表内除法 ÷ ( ) < 或 >
                {
                    int a, b, answer;
                    // a and b are distinct values from 3 to 9 with a below b, so answer runs from 12 to 72.
                    a = randomFrom2(9); // 生成3-9之间的数
                    b = randomFrom2(9); // 生成3-9之间的数
                    // Redraw until the factors differ, then order them so a < b; this makes a the
                    // exact bound, because answer ÷ (a - 1) = b + b / (a - 1) is at least b + 1.
                    while (b == a) {
                        b = randomFrom2(9);
                    }
                    if (a > b) {
                        int t = a;
                        a = b;
                        b = t;
                    }
                    answer = a * b;
                    
                    String formula;
                    String correctAnswer;
                    String wrongAnswer1, wrongAnswer2;
                    
                    // 随机决定是"÷ ( )<"还是"÷ ( )>"
                    if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0) {
                        // For a = 3, b = 8 and answer 24 the text is 24 ÷ ( ) < 9, whose smallest
                        // value is 3, since 24 ÷ 2 = 12.
                        formula = ExpressionFormatter.concat(answer, " ÷ ( ) < ").toString() + (b + 1) + "\n最小可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：从乘积answer对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        // Candidates for the product come from RandomUtils and are each logged
                        // before selection.
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(answer);
                        LogUtil.logDebug("生成的倍数个数:"+multiples.size());
                        for(int i=0;i<multiples.size();i++)
                        {
                            LogUtil.logDebug("数据："+multiples.get(i));
                        }
                        // With at least three candidates, the first entry unlike the correct
                        // answer becomes wrongAnswer1 and is removed. The first remaining entry
                        // unlike both becomes wrongAnswer2. Either one stays empty if no entry
                        // qualifies.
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
                    } else {
                        // For a = 3, b = 8 the text is 24 ÷ ( ) > 7, whose largest value is 3,
                        // since 24 ÷ 4 = 6.
                        formula = ExpressionFormatter.concat(answer, " ÷ ( ) > ").toString() + (b - 1) + "\n最大可取多少?";
                        correctAnswer = String.valueOf(a);
                        // 错误答案：从乘积answer对应的候选数中选取，排除正确答案
                        RandomUtils randomUtils = RandomUtils.getInstance();
                        ArrayList<String> multiples = randomUtils.pickRandomDivisors(answer);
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

                            if (a == 1) { // 最小值是1，不能减1
                                wrongAnswer1 = "2";
                                wrongAnswer2 = "3";
                            } else {
                                // a is at least 3, so both a + 1 and a - 1 differ from the correct
                                // value and stay at 2 or more.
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
                
                
            default:
                break;
        }
        
        return quesBean;
    }
    
    
    /**
     * 生成范围在3到maxValue之间的随机整数，maxValue不大于2时返回2
     * 每次执行该函数，使用新的随机数生成器
     * 如果结果为-1，最多重试5次，仍失败则返回2
     * @param maxValue 最大值
     * @return 范围在3到maxValue之间的随机整数
     */
    public final int randomFrom2(int maxValue) {
        // Reset first so that the count covers only this call's attempts.
        retryCount = 0; // 重置重试次数
        
        // 处理边界情况
        if (2 >= maxValue) {
            // A maxValue of 2 or less returns 2, which is what b becomes when 99 / a drops to 2
            // for a of 34 or more.
            return 2;
        }
        
        // 使用新的随机数生成器
        Random newRandom = new Random();
        
        // 最多重试5次
        for (int attempt = 0; attempt <= 5; attempt++) {
            // range is at least 1 because maxValue > 2 was checked, so nextInt gets a positive
            // bound.
            int range = maxValue-2; // 范围 = maxValue - 2
            // nextInt(range) + 3 gives values from 3 to maxValue; randomFrom2(9) has seven
            // outcomes, 3 through 9.
            int randomValue = newRandom.nextInt(range) + 2 + 1;
            
            // 如果结果不是-1，返回结果
            if (randomValue != -1) {
                return randomValue;
            } else {
                retryCount++;
                // 如果达到最大重试次数
                if (retryCount > 5) {
                    return 2;                }
            }
        }
        // 理论上不会执行到这里，但为了完整性添加
        return 2;
    }

    
}
