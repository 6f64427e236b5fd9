/*
 * Builds beginner multiple-choice questions about apples and pears at three grades, through a
 * shared instance from getInstance. createQuestion sends grade 0 to a doubled-apple question,
 * grade 1 to a sum question where one count is given, and grade 2 to a sum question that also adds
 * or subtracts a constant; other grades return null. Each builder draws numbers from its own
 * Random, sets the shown text and the right answer (grade 1 through QuestionHelper.fillQuestion),
 * then picks two wrong choices: answer minus 1 or minus 2 when positive, otherwise
 * QuestionHelper.setErrorWithOffset or AppHelpers.setSecondWrongOption.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import helper.QuestionHelper;

import java.util.Random;

import org.json.JSONObject;

/**
 * 简单水果题目生成类
 */
public final class SimpleFruitQuestions {

    /**
     * Volatile so the unlocked read in getInstance never sees a partly built instance.
     */
    public static volatile SimpleFruitQuestions instance;

    /**
     * Double-checked locking: the second null test inside the lock keeps two racing threads from
     * each creating an instance.
     */
    public static SimpleFruitQuestions getInstance() {
        if (instance == null) {
            synchronized (SimpleFruitQuestions.class) {
                if (instance == null) {
                    instance = new SimpleFruitQuestions();
                }
            }
        }
        return instance;
    }

    /**
     * 创建简单水果题目
     *
     * @param gradeLevel 难度等级 (0、1 或 2)，其他值返回 null
     */
    public final QuesBean createQuestion(final int gradeLevel) {
        // Grades 0 to 2 map to rising difficulty; anything else returns null, which callers must
        // handle.
        switch (gradeLevel) {
            case 0:
                return createSimpleFruitQuestion();
            case 1:
                return createMediumFruitQuestion();
            case 2:
                return createHardFruitQuestion();
            default:
                return null;
        }
    }

    /**
     * 创建简单水果问题
     * 包含：求苹果
     */
    private QuesBean createSimpleFruitQuestion() {
        Random random = new Random();
        new JSONObject();
        // appleCnt is 1 to 3, so the shown sum is 2, 4 or 6. Example: appleCnt 2 shows [苹果] + [苹果]
        // = 4 and expects 2.
        int appleCnt = random.nextInt(3) + 1;
        QuesBean question = new QuesBean();
        question.setShowStr("[苹果] + [苹果] = " + appleCnt * 2 + "\n[苹果] = ?");
        question.setCorrectStr(String.valueOf(appleCnt));
        // A fair coin decides whether setErrorWithOffset picks the first wrong choice directly or
        // answer minus 1 is tried first.
        if (random.nextInt(2) == 0) {
            QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
        } else {
            int errorAns1 = appleCnt - 1;
            // With appleCnt 1 the answer minus 1 would be 0, so setErrorWithOffset covers that case.
            if (errorAns1 <= 0) {
                QuestionHelper.setErrorWithOffset(appleCnt, 1, question);
            } else {
                question.setErrorStr(String.valueOf(errorAns1));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(appleCnt, 2, question);
        } else {
            // Answer minus 2 is positive only for appleCnt 3. For 1 and 2 the second wrong choice
            // always comes from AppHelpers.setSecondWrongOption.
            int errorAns2 = appleCnt - 2;
            if (errorAns2 <= 0) {
                AppHelpers.setSecondWrongOption(appleCnt, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(errorAns2));
            }
        }
        return question;
    }

    /**
     * 创建不那么简单的水果问题
     * 包含：求苹果或梨
     */
    private QuesBean createMediumFruitQuestion() {
        Random random = new Random();
        QuesBean question;
        if (random.nextInt(2) == 0) {
            // 生成求苹果的问题
            new JSONObject();
            // Both counts run 1 to 3, so the shown sum is 2 to 6. Example: apple 3 and pear 2 show
            // a sum of 5 with pear = 2, answer 3.
            int appleCnt = random.nextInt(3) + 1;
            int pearCnt = random.nextInt(3) + 1;
            question = new QuesBean();
            if (QuestionHelper.fillQuestion(question,
                    QuestionHelper.joinParts("[苹果] + [梨] = ", appleCnt + pearCnt, "\n[梨] = ", pearCnt,
                            "\n[苹果] = ?"), appleCnt, random, 2) == 0) {
                // Answers of 1 or 2 are common in this range, so the setErrorWithOffset and AppHelpers.setSecondWrongOption
                // fallbacks here and in the pear branch are often taken.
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
        } else {
            // 生成求梨的问题
            new JSONObject();
            // Same ranges as the apple branch, with the given count and the answer swapped: apple
            // is shown and pearCnt is expected.
            int appleCnt = random.nextInt(3) + 1;
            int pearCnt = random.nextInt(3) + 1;
            question = new QuesBean();
            if (QuestionHelper.fillQuestion(question,
                    QuestionHelper.joinParts("[苹果] + [梨] = ", appleCnt + pearCnt, "\n[苹果] = ", appleCnt,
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
        }
        return question;
    }

    /**
     * 创建更难一点的水果问题
     * 包含：带常数的综合运算，求苹果或梨
     */
    private QuesBean createHardFruitQuestion() {
        Random random = new Random();
        new JSONObject();
        QuesBean question = new QuesBean();
        // Picks one of four forms with equal odds: this draw chooses the apple forms, and the
        // else-if below makes a fresh draw between the two pear forms, so each form comes up a
        // quarter of the time.
        if (random.nextInt(2) == 1) {
            // 生成求苹果的问题
            if (random.nextInt(2) == 1) {
                // Apple is 4 or 5, pear 3 or 4, constant 3 or 4. Example: apple 5, pear 3 and
                // constant 4 show apple + pear + 4 = 12 with pear = 3, answer 5.
                int appleCnt = random.nextInt(2) + 4;
                int pearCnt = random.nextInt(2) + 3;
                int extraCnt = random.nextInt(2) + 3;
                question.setShowStr(AppHelpers.builder("[苹果] + [梨] + ", extraCnt, " = ",
                        appleCnt + pearCnt + extraCnt, "\n[梨] = ").append(pearCnt).append("\n[苹果] = ?").toString());
                question.setCorrectStr(String.valueOf(appleCnt));
                if (random.nextInt(2) == 0) {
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
            } else {
                // Apple and pear are 5 to 7, so sumCnt is 10 to 14, and extraCnt runs 1 to sumCnt,
                // letting the shown result drop to 0. Example: apple 6, pear 5 and extraCnt 4 show
                // apple + pear - 4 = 7 with pear = 5, answer 6.
                int appleCnt = random.nextInt(3) + 5;
                int pearCnt = random.nextInt(3) + 5;
                int sumCnt = appleCnt + pearCnt;
                int extraCnt = random.nextInt(sumCnt) + 1;
                question.setShowStr(AppHelpers.builder("[苹果] + [梨] - ", extraCnt, " = ",
                        sumCnt - extraCnt, "\n[梨] = ").append(pearCnt).append("\n[苹果] = ?").toString());
                question.setCorrectStr(String.valueOf(appleCnt));
                if (random.nextInt(2) == 0) {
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
            }
        } else if (random.nextInt(2) == 1) {
            // 生成求梨的问题
            int appleCnt = random.nextInt(2) + 4;
            // Same ranges as the first apple form, but apple is shown and pear, 3 or 4, is the
            // answer, so its answer-minus wrong choices are 1 to 3.
            int pearCnt = random.nextInt(2) + 3;
            int extraCnt = random.nextInt(2) + 3;
            question.setShowStr(AppHelpers.builder("[苹果] + [梨] + ", extraCnt, " = ",
                    appleCnt + pearCnt + extraCnt, "\n[苹果] = ").append(appleCnt).append("\n[梨] = ?").toString());
            question.setCorrectStr(String.valueOf(pearCnt));
            if (random.nextInt(2) == 0) {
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
        } else {
            // 生成求梨的问题
            int appleCnt = random.nextInt(3) + 5;
            // Same ranges as the apple minus form. Example: apple 7, pear 5 and extraCnt 12 show
            // apple + pear - 12 = 0 with apple = 7, answer 5.
            int pearCnt = random.nextInt(3) + 5;
            int sumCnt = appleCnt + pearCnt;
            int extraCnt = random.nextInt(sumCnt) + 1;
            question.setShowStr(AppHelpers.builder("[苹果] + [梨] - ", extraCnt, " = ", sumCnt - extraCnt,
                    "\n[苹果] = ").append(appleCnt).append("\n[梨] = ?").toString());
            question.setCorrectStr(String.valueOf(pearCnt));
            if (random.nextInt(2) == 0) {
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
        }
        // Every branch above sets the text, the correct answer and both wrong choices on the same
        // question object before this return.
        return question;
    }
}
