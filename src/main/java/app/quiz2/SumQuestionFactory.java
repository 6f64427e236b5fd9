/*
 * Builds true-or-false addition and subtraction questions for three grades: sums and differences
 * within 20, a multiple of ten combined with a one-digit number, and that same pair compared
 * against a bound. For each question createQuestion picks the operator and whether the statement
 * is true with randomBoolean, and draws operands with randomInRange. Grade 0 passes the text and
 * two judgement strings to QuestionHelper.fillTwoQues. Grades 1 and 2 instead set the text,
 * result2 (the judgement that fits the statement) and wrongResult2 on the bean directly. Every
 * filled bean then goes with the returned QuesBean to QuestionHelper.copyToQuesBean, while other
 * grades get the fresh QuesBean unfilled.
 */
package app.quiz2;

import helper.QuestionHelper;

import com.google.gson.internal.ObjectConstructor;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.LinkedHashSet;
import java.util.Random;

/**********
 * 加减式判断题工厂类
 **********/
public final class SumQuestionFactory implements ObjectConstructor {

    /**
     * Shared instance created on first use; volatile so the double-checked locking in getInstance
     * publishes a fully built object.
     */
    public static volatile SumQuestionFactory instance;

    /**
     * The second null check inside the lock keeps racing first calls from creating two instances.
     */
    public static SumQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (SumQuestionFactory.class) {
                if (instance == null) {
                    instance = new SumQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一道题目对象
     *
     * @param grade 难度等级
     * @return 新建的题目实例
     */
    public QuesBean createQuestion(int grade) {
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        switch (grade) {
            // 20以内加减法
            case 0: {
                twoQuesBean = new TwoQuesBean();
                // The operator starts as subtraction and switches to addition on a true draw, so
                // each is picked about half the time.
                String operator = " - ";
                boolean isOperatorPlus = randomBoolean();
                if (isOperatorPlus) {
                    operator = " + ";
                }
                boolean isRight = randomBoolean();
                if (operator.equals(" + ")) {
                    // augend is 2 to 17 and addend is 2 up to 19 - augend (exactly 2 when augend
                    // is 17), so the sum stays at most 19. Example: 12 allows an addend of 2 to 7.
                    int augend = randomInRange(1, 17);
                    int addend = randomInRange(1, 19 - augend);
                    if (isRight) {
                        String str = augend + operator + addend + " = " + (augend + addend);
                        // The first judgement string after the text is the one that fits the
                        // statement, here 对 because the sum shown is correct; the false branches
                        // pass them the other way round.
                        QuestionHelper.fillTwoQues(twoQuesBean,
                                str, "对", "错");
                    } else {
                        int wrong = augend + addend;
                        // Draws sum + 2 to sum + 10, so the false value is always larger than the
                        // real sum.
                        wrong = randomInRange(wrong + 1, wrong + 10);
                        String str = augend + operator + addend + " = " + wrong;
                        QuestionHelper.fillTwoQues(twoQuesBean,
                                str, "错", "对");
                    }
                } else {
                    // 被减数
                    int minuend = randomInRange(2, 19);
                    // 减数 保证结果大于0
                    int deduct = randomInRange(1, minuend - 1);
                    // minuend is 3 to 19 and deduct is 2 to minuend - 1, so the difference is 1 to
                    // 17.
                    if (isRight) {
                        String str = minuend + operator + deduct + " = " + (minuend - deduct);
                        QuestionHelper.fillTwoQues(twoQuesBean,
                                str, "对", "错");
                    } else {
                        int wrong = minuend - deduct + 2;
                        // randomInRange with equal bounds returns min unchanged, so the false
                        // answer is always the true difference plus 2. Example: 15 - 7 = 8 is
                        // shown as 15 - 7 = 10.
                        wrong = randomInRange(wrong, wrong);
                        String str = minuend + operator + deduct + " = " + wrong;
                        QuestionHelper.fillTwoQues(twoQuesBean,
                                str, "错", "对");
                    }
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 整十数与一位数加减
            case 1: {
                twoQuesBean = new TwoQuesBean();
                // This first symbol is overwritten by the random choice just below, so the
                // operator depends only on that draw.
                twoQuesBean.setSymbol1(" + ");
                boolean isOperatorPlus = randomBoolean();
                if (isOperatorPlus) {
                    twoQuesBean.setSymbol1(" + ");
                } else {
                    twoQuesBean.setSymbol1(" - ");
                }
                // randomInRange(1, 9) gives 2 to 9, so the first number is a multiple of ten from
                // 20 to 90 and the second is 2 to 9; a difference is then always at least 11.
                twoQuesBean.setElement1(randomInRange(1, 9) * 10);
                twoQuesBean.setElement2(randomInRange(1, 9));
                boolean isRight = randomBoolean();
                if (twoQuesBean.getSymbol1().equals(" + ")) {
                    if (isRight) {
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                        int answer = twoQuesBean.getElement1() + twoQuesBean.getElement2();
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " = " + answer);
                    } else {
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                        int answer = twoQuesBean.getElement1() + twoQuesBean.getElement2();
                        // randomInRange(answer - 5, answer + 5) yields answer - 4 to answer + 5,
                        // and the loop below redraws while it equals answer, leaving nine possible
                        // false values. Example: 40 + 7 = 47 gives a shown value from 43 to 52
                        // other than 47.
                        int wrong = randomInRange((answer - 5), (answer + 5));
                        // 错误答案不能与正确答案相同
                        while (wrong == answer) {
                            wrong = randomInRange((answer - 5), (answer + 5));
                        }
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " = " + wrong);
                    }
                } else {
                    if (isRight) {
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                        int answer = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " = " + answer);
                    } else {
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                        int answer = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                        // Same draw and rejection as the addition branch, around the difference.
                        // Example: 50 - 3 = 47 is shown as 43 to 52 but not 47.
                        int wrong = randomInRange((answer - 5), (answer + 5));
                        // 错误答案不能与正确答案相同
                        while (wrong == answer) {
                            wrong = randomInRange((answer - 5), (answer + 5));
                        }
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " = " + wrong);

                    }
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
            // 整十数与一位数加减（比较大小）
            case 2: {
                twoQuesBean = new TwoQuesBean();
                boolean isOperatorPlus = randomBoolean();
                if (isOperatorPlus) {
                    twoQuesBean.setSymbol1(" + ");
                } else {
                    twoQuesBean.setSymbol1(" - ");
                }
                twoQuesBean.setElement1(randomInRange(1, 9) * 10);
                twoQuesBean.setElement2(randomInRange(1, 9));
                boolean isRight = randomBoolean();
                if (twoQuesBean.getSymbol1().equals(" + ")) {
                    if (isRight) {
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                        int answer = twoQuesBean.getElement1() + twoQuesBean.getElement2();
                        // Comparing against answer + 1 makes "<" always true here and ">" in the
                        // false branches always false. Example: 60 + 4 < 65 or 60 + 4 > 65.
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " < " + (answer + 1));
                    } else {
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                        int answer = twoQuesBean.getElement1() + twoQuesBean.getElement2();
                        int wrong = answer + 1;
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " > " + wrong);
                    }
                } else {
                    if (isRight) {
                        twoQuesBean.setResult2("对");
                        twoQuesBean.setWrongResult2("错");
                        int answer = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                        // Example: 60 - 4 = 56 gives 60 - 4 < 57, which holds.
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " < " + (answer + 1));
                    } else {
                        twoQuesBean.setResult2("错");
                        twoQuesBean.setWrongResult2("对");
                        int answer = twoQuesBean.getElement1() - twoQuesBean.getElement2();
                        int wrong = answer + 1;
                        twoQuesBean.setShowStr(twoQuesBean.getElement1() + " " + twoQuesBean.getSymbol1() + " " + twoQuesBean.getElement2() + " > " + wrong);
                    }
                }
                QuestionHelper.copyToQuesBean(twoQuesBean, quesBean);
                break;
            }
        }
        return quesBean;
    }

    /**
     * @param min 最小值
     * @param max 最大值
     * @return 指定范围内的随机整数
     */
    public int randomInRange(int min, int max) {
        // Returns min when min >= max; otherwise the result is min + 1 to max. Example: (1, 17)
        // gives 2 to 17.
        return min >= max ? min : new Random().nextInt(max - min) + min + 1;
    }

    /**
     * @return 随机布尔值
     */
    public boolean randomBoolean() {
        // Builds a new Random per call and returns true on a draw of 0 from {0, 1}.
        return new Random().nextInt(2) == 0;
    }

    @Override
    public Object construct() {
        // Gson ObjectConstructor hook that returns a new empty LinkedHashSet on each call;
        // createQuestion does not use it.
        return new LinkedHashSet<>();
    }
}
