/*
 * Builds multiple-choice quiz items in which two equations link an unknown apple count and an
 * unknown pear count, and the player solves for one of them. A shared instance from getInstance
 * exposes createQuestion. Grade 0 leads to the plain sum-and-difference form. Grade 1 leads to a
 * form where a random constant is added or subtracted in each equation. Every path draws its
 * counts from one fresh Random, builds the equation text, hands it with the right answer to
 * QuestionHelper.fillQuestion, then fills two wrong choices, falling back to setErrorWithOffset or
 * AppHelpers.setSecondWrongOption when answer minus 1 or minus 2 would not be positive.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import helper.QuestionHelper;

import java.util.Random;

import org.json.JSONObject;

/**
 * 综合运算题目生成类
 */
public final class MixedOperationQuestions {

    /**
     * Lazily created shared instance; volatile so that a thread reading it outside the lock in
     * getInstance sees a fully built object rather than a half-initialised one.
     */
    public static volatile MixedOperationQuestions instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating their own.
     */
    public static MixedOperationQuestions getInstance() {
        if (instance == null) {
            synchronized (MixedOperationQuestions.class) {
                if (instance == null) {
                    instance = new MixedOperationQuestions();
                }
            }
        }
        return instance;
    }

    /**
     * 创建综合运算题目
     *
     * @param gradeLevel 难度等级 (0 或 1)，其他值返回 null
     */
    public final QuesBean createQuestion(final int gradeLevel) {
        // Only 0 and 1 are handled; any other grade, negative ones included, yields null, so
        // callers must check the result before use.
        switch (gradeLevel) {
            case 0:
                return createSimpleMixedQuestion();
            case 1:
                return createComplexMixedQuestion();
            default:
                return null;
        }
    }

    /**
     * 创建简单综合运算题目
     * 已知苹果与梨的和与差，求苹果或梨
     */
    private QuesBean createSimpleMixedQuestion() {
        // One Random is created per call and passed down, so every draw for a single question
        // (which fruit, which counts, which form, which wrong choices) comes from the same
        // generator.
        Random random = new Random();
        new JSONObject();
        QuesBean question;

        // 随机选择求苹果或求梨
        if (random.nextInt(2) == 0) {
            // nextInt(2) yields 0 or 1 with equal odds, so apple and pear questions each come up
            // half the time.
            question = createSimpleAppleQuestion(random);
        } else {
            question = createSimplePearQuestion(random);
        }

        return question;
    }

    /**
     * 创建简单求苹果问题
     */
    private QuesBean createSimpleAppleQuestion(Random random) {
        // pearCnt runs 1 to 6 and appleCnt adds 0 to 5 on top of it, so apples are never fewer
        // than pears and diffCnt stays between 0 and 5, keeping every shown value non-negative.
        // Example: pear 3 and a draw of 2 give apple 5, sum 8, difference 2.
        int pearCnt = random.nextInt(6) + 1;
        int appleCnt = random.nextInt(6) + pearCnt;
        int sumCnt = appleCnt + pearCnt;
        int diffCnt = appleCnt - pearCnt;

        QuesBean question = new QuesBean();

        // Chooses which equation is shown first; both forms carry the same sum, difference and
        // answer, only the line order differs.
        switch (random.nextInt(2)) {
            case 0:
                // When fillQuestion returns 0, the first wrong choice comes from setErrorWithOffset.
                // Otherwise it is the answer minus 1.
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.joinParts("[苹果] + [梨] = ", sumCnt, "\n[苹果] - [梨] = ", diffCnt,
                                "\n[苹果] = ?"), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    // Continuing the example above, appleCnt 5 gives 4 as the first wrong choice.
                    int errorAns1 = appleCnt - 1;
                    // appleCnt can be 1 (pear 1, first draw 0), which would make this wrong choice
                    // 0, so setErrorWithOffset is used instead.
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                // The second wrong choice is a coin flip between AppHelpers.setSecondWrongOption and the answer minus 2. The
                // latter is used only while it stays above 0, i.e. for answers of 3 or more.
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        // For appleCnt 5 this stores 3 as the second wrong choice, so the three
                        // options would be 5, 4 and 3.
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            // Difference line first, sum line second; the wrong-choice logic is the same as in
            // case 0.
            case 1:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.joinParts("[苹果] - [梨] = ", diffCnt, "\n[苹果] + [梨] = ", sumCnt,
                                "\n[苹果] = ?"), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    int errorAns1 = appleCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
        }

        // nextInt(2) only yields 0 or 1, so one of the two cases has always filled the question
        // before it is returned.
        return question;
    }

    /**
     * 创建简单求梨问题
     */
    private QuesBean createSimplePearQuestion(Random random) {
        // Same ranges as createSimpleAppleQuestion, but the answer is pearCnt, 1 to 6. Example:
        // pear 1 and a draw of 4 give apple 5, sum 6, difference 4, answer 1.
        int pearCnt = random.nextInt(6) + 1;
        int appleCnt = random.nextInt(6) + pearCnt;
        int sumCnt = appleCnt + pearCnt;
        int diffCnt = appleCnt - pearCnt;

        QuesBean question = new QuesBean();

        switch (random.nextInt(2)) {
            case 0:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.joinParts("[苹果] + [梨] = ", sumCnt, "\n[苹果] - [梨] = ", diffCnt,
                                "\n[梨] = ?"), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    // With pearCnt 1 this is 0, so the branch below hands the first wrong choice
                    // to setErrorWithOffset instead of showing 0.
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    // pearCnt of 1 or 2 makes this 0 or less, in which case
                    // AppHelpers.setSecondWrongOption supplies the second wrong choice.
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            // Difference line first; otherwise identical to case 0, with pearCnt as the answer.
            case 1:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.joinParts("[苹果] - [梨] = ", diffCnt, "\n[苹果] + [梨] = ", sumCnt,
                                "\n[梨] = ?"), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
        }

        return question;
    }

    /**
     * 创建复杂综合运算题目
     * 包含：求苹果和求梨的综合运算
     */
    private QuesBean createComplexMixedQuestion() {
        // Same layout as createSimpleMixedQuestion: one fresh Random and a fair coin choosing the
        // apple or pear form.
        Random random = new Random();
        new JSONObject();
        QuesBean question;

        // 随机选择求苹果或求梨
        if (random.nextInt(2) == 0) {
            question = createComplexAppleQuestion(random);
        } else {
            question = createComplexPearQuestion(random);
        }

        return question;
    }

    /**
     * 创建复杂求苹果问题
     */
    private QuesBean createComplexAppleQuestion(Random random) {
        // pearCnt runs 1 to 10 and appleCnt adds 3 to 12 on top of it, so appleCnt is 4 to 22.
        int pearCnt = random.nextInt(10) + 1;
        int appleCnt = random.nextInt(10) + pearCnt + 3;
        // diffCnt is at least 3 because of the +3 above, which keeps the bound of nextInt(diffCnt)
        // positive. The extraCnt it yields runs 1 to diffCnt, so the shown value diffCnt -
        // extraCnt is never negative.
        int diffCnt = appleCnt - pearCnt;

        // 式中附加的常数
        int extraCnt = random.nextInt(diffCnt) + 1;

        QuesBean question = new QuesBean();

        // Cases 1 and 3 pass identical arguments to appendEquation, so that form comes up half the
        // time. Cases 0 and 2 each come up a quarter of the time.
        switch (random.nextInt(4)) {
            // Worked example: pear 2 and a draw of 4 give apple 9, difference 7. With extraCnt 3
            // the text reads apple + pear + 3 = 14 and apple - pear - 3 = 4, and the answer is 9.
            case 0:
                if (QuestionHelper.fillQuestion(question,
                        AppHelpers.builder("[苹果] + [梨] + ", extraCnt, " = ")
                                .append(pearCnt + appleCnt + extraCnt)
                                .append("\n[苹果] - [梨] - ")
                                .append(extraCnt)
                                .append(" = ")
                                .append(diffCnt - extraCnt)
                                .append("\n[苹果] = ?")
                                .toString(), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    int errorAns1 = appleCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            // appendEquation receives the difference-first builder, the text pieces of the sum
            // line, and the counts with extraCnt. Its result is passed to fillQuestion as the
            // question text, as joinParts's result is in the simple forms.
            case 1:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.appendEquation(diffCnt, extraCnt,
                                AppHelpers.builder("[苹果] - [梨] - ", extraCnt, " = "),
                                "\n[苹果] + [梨] + ", extraCnt, " = ", pearCnt, appleCnt, extraCnt,
                                "\n[苹果] = ?"), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    int errorAns1 = appleCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            // The sum line subtracts the constant instead: with apple 9, pear 2 and extraCnt 3 it
            // shows 8. Since extraCnt is at most diffCnt, which is below appleCnt + pearCnt, this
            // value stays positive.
            case 2:
                if (QuestionHelper.fillQuestion(question,
                        AppHelpers.builder("[苹果] + [梨] - ", extraCnt, " = ")
                                .append(pearCnt + appleCnt - extraCnt)
                                .append("\n[苹果] - [梨] - ")
                                .append(extraCnt)
                                .append(" = ")
                                .append(diffCnt - extraCnt)
                                .append("\n[苹果] = ?")
                                .toString(), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    int errorAns1 = appleCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            case 3:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.appendEquation(diffCnt, extraCnt,
                                AppHelpers.builder("[苹果] - [梨] - ", extraCnt, " = "),
                                "\n[苹果] + [梨] + ", extraCnt, " = ", pearCnt, appleCnt, extraCnt,
                                "\n[苹果] = ?"), appleCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                } else {
                    int errorAns1 = appleCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                } else {
                    int errorAns2 = appleCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(appleCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
        }

        // The four cases cover every value of nextInt(4), so the question always has its text,
        // answer and both wrong choices set here.
        return question;
    }

    /**
     * 创建复杂求梨问题
     */
    private QuesBean createComplexPearQuestion(Random random) {
        // Same draws and ranges as createComplexAppleQuestion; the answer here is pearCnt, 1 to
        // 10, so the minus-1 and minus-2 fallbacks come into play when it is 1 or 2.
        int pearCnt = random.nextInt(10) + 1;
        int appleCnt = random.nextInt(10) + pearCnt + 3;
        int diffCnt = appleCnt - pearCnt;

        // 式中附加的常数
        int extraCnt = random.nextInt(diffCnt) + 1;

        QuesBean question = new QuesBean();

        // Four equally likely forms as in the apple variant, with cases 1 and 3 again passing
        // identical arguments.
        switch (random.nextInt(4)) {
            case 0:
                if (QuestionHelper.fillQuestion(question,
                        AppHelpers.builder("[苹果] + [梨] + ", extraCnt, " = ")
                                .append(appleCnt + pearCnt + extraCnt)
                                .append("\n[苹果] - [梨] - ")
                                .append(extraCnt)
                                .append(" = ")
                                .append(diffCnt - extraCnt)
                                .append("\n[梨] = ?")
                                .toString(), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            case 1:
                // Here appendEquation gets appleCnt before pearCnt, the reverse of the order used
                // in createComplexAppleQuestion.
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.appendEquation(diffCnt, extraCnt,
                                AppHelpers.builder("[苹果] - [梨] - ", extraCnt, " = "),
                                "\n[苹果] + [梨] + ", extraCnt, " = ", appleCnt, pearCnt, extraCnt,
                                "\n[梨] = ?"), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            // Example: pear 4 and a draw of 3 give apple 10 and diffCnt 6. With extraCnt 6 the
            // text reads apple + pear - 6 = 8 and apple - pear - 6 = 0, and the answer is 4.
            case 2:
                if (QuestionHelper.fillQuestion(question,
                        AppHelpers.builder("[苹果] + [梨] - ", extraCnt, " = ")
                                .append(appleCnt + pearCnt - extraCnt)
                                .append("\n[苹果] - [梨] - ")
                                .append(extraCnt)
                                .append(" = ")
                                .append(diffCnt - extraCnt)
                                .append("\n[梨] = ?")
                                .toString(), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
            case 3:
                if (QuestionHelper.fillQuestion(question,
                        QuestionHelper.appendEquation(diffCnt, extraCnt,
                                AppHelpers.builder("[苹果] - [梨] - ", extraCnt, " = "),
                                "\n[苹果] + [梨] + ", extraCnt, " = ", appleCnt, pearCnt, extraCnt,
                                "\n[梨] = ?"), pearCnt, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                } else {
                    int errorAns1 = pearCnt - 1;
                    if (errorAns1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pearCnt, 1, question);
                    } else {
                        question.setErrorStr(String.valueOf(errorAns1));
                    }
                }
                if (random.nextInt(2) == 0) {
                    AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                } else {
                    int errorAns2 = pearCnt - 2;
                    if (errorAns2 <= 0) {
                        AppHelpers.setSecondWrongOption(pearCnt, 2, question);
                    } else {
                        question.setErrorStr2(String.valueOf(errorAns2));
                    }
                }
                break;
        }

        // As in the apple variant, every switch value fills the question before it is returned.
        return question;
    }
}
