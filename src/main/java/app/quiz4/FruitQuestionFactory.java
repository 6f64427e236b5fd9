/*
 * Builds randomized two-unknown equation questions about an apple and a pear, stores each in a new
 * QuesBean, and hands them out through one lazily created shared factory. generateQuestion picks
 * which fruit to ask for and draws values that keep every shown difference non-negative. It
 * formats the equation text with QuestionHelper and AppHelpers, then passes the text and the
 * correct answer to QuestionHelper.fillQuestion. After that it sets the first and second wrong
 * options, either through helper calls or directly as the answer minus one or minus two. Each call
 * draws from its own new Random, so calls share no state apart from the singleton field.
 */
package app.quiz4;

import androidx.activity.result.AppHelpers;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

import helper.QuestionHelper;

/**
 * Builds apple/pear equation questions.
 */
public final class FruitQuestionFactory {
    /**
     * Shared factory instance; it is volatile so that a thread reading it outside the lock sees a
     * fully constructed object.
     */
    public static volatile FruitQuestionFactory instance;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static FruitQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (FruitQuestionFactory.class) {
                if (instance == null) {
                    instance = new FruitQuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Type 0: sum and difference of the two fruits; type 1: equations with an extra added number.
     * Any other type yields null.
     */
    public final QuesBean generateQuestion(int type) {
        // Each branch builds a new QuesBean, fills its text and answer, and then sets two wrong
        // options before returning it.
        switch (type) {
            case 0:
                // A fresh Random per call means results are not reproducible across calls and
                // depend on no earlier question.
                Random random = new Random();
                JSONObject jsonStruct = new JSONObject();
                QuesBean quesBeanBase = null;
                // A coin flip chooses whether the question asks for the apple value (this branch)
                // or the pear value (the else branch).
                if (random.nextInt(2) == 0) {
                    int pear = random.nextInt(6) + 1;
                    // pear is 1..6 and apple is pear..pear+5, so apple >= pear and the difference
                    // shown is never negative; for example pear=3 with a draw of 2 gives apple=5.
                    int apple = random.nextInt(6) + pear;
                    // With pear=3 and apple=5, in is 8 and out is 2, so the text reads "[苹果] + [梨]
                    // = 8", then "[苹果] - [梨] = 2", then asks for [苹果], whose answer is 5.
                    int in = apple + pear;
                    int out = apple - pear;
                    quesBeanBase = new QuesBean();
                    // qCase only decides whether the sum line or the difference line is shown
                    // first; both orders give the same answer.
                    int qCase = random.nextInt(2);
                    String text;
                    switch (qCase) {
                        case 0:
                            text = QuestionHelper.joinParts("[苹果] + [梨] = ", in, "\n[苹果] - [梨] = ", out,
                                    "\n[苹果] = ?");
                            break;
                        case 1:
                            text = QuestionHelper.joinParts("[苹果] - [梨] = ", out, "\n[苹果] + [梨] = ", in,
                                    "\n[苹果] = ?");
                            break;
                        default:
                            return quesBeanBase;
                    }
                    // The return value of fillQuestion decides how the first wrong answer is set.
                    // On 0 it goes through setErrorWithOffset; otherwise the answer minus one is
                    // used directly.
                    if (QuestionHelper.fillQuestion(quesBeanBase, text, apple, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(apple, 1, quesBeanBase);
                    } else if (apple - 1 <= 0) {
                        QuestionHelper.setErrorWithOffset(apple, 1, quesBeanBase);
                    } else {
                        quesBeanBase.setErrorStr(String.valueOf(apple - 1));
                    }

                    // The second wrong answer follows the same pattern with an offset of 2. It
                    // falls back to AppHelpers.setSecondWrongOption whenever the answer is 2 or less, so a direct value is
                    // only used when it is positive.
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(apple, 2, quesBeanBase);
                    } else if (apple - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(apple, 2, quesBeanBase);
                    } else {
                        quesBeanBase.setErrorStr2(String.valueOf(apple - 2));
                    }
                } else {
                    // Same value ranges as the apple branch, but the question and the correct
                    // answer are now the pear value.
                    int pear = random.nextInt(6) + 1;
                    int apple = random.nextInt(6) + pear;
                    int in = apple + pear;
                    int out = apple - pear;
                    quesBeanBase = new QuesBean();
                    int qCase = random.nextInt(2);
                    String text;
                    switch (qCase) {
                        case 0:
                            text = QuestionHelper.joinParts("[苹果] + [梨] = ", in, "\n[苹果] - [梨] = ", out,
                                    "\n[梨] = ?");
                            break;
                        case 1:
                            text = QuestionHelper.joinParts("[苹果] - [梨] = ", out, "\n[苹果] + [梨] = ", in,
                                    "\n[梨] = ?");
                            break;
                        default:
                            return quesBeanBase;
                    }
                    // The correct answer passed here is pear, so both wrong options below are
                    // derived from pear and not from apple.
                    if (QuestionHelper.fillQuestion(quesBeanBase, text, pear, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(pear, 1, quesBeanBase);
                    } else if (pear - 1 <= 0) {
                        QuestionHelper.setErrorWithOffset(pear, 1, quesBeanBase);
                    } else {
                        quesBeanBase.setErrorStr(String.valueOf(pear - 1));
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(pear, 2, quesBeanBase);
                    } else if (pear - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(pear, 2, quesBeanBase);
                    } else {
                        quesBeanBase.setErrorStr2(String.valueOf(pear - 2));
                    }
                }
                // In the pear branch too, quesBeanBase has been assigned before the switch, so
                // type 0 returns a non-null bean.
                return quesBeanBase;
            case 1:
                // Type 1 adds a third number, ad, to both equations, and uses wider value ranges
                // than type 0.
                Random randomB = new Random();
                JSONObject jsonStructB = new JSONObject();
                QuesBean quesBeanB = null;
                if (randomB.nextInt(2) == 0) {
                    // pear is 1..10 and apple is pear+3..pear+12, so out = apple - pear is always
                    // 3..12.
                    int pear = randomB.nextInt(10) + 1;
                    int apple = randomB.nextInt(10) + pear + 3;
                    int out = apple - pear;
                    // Because out is at least 3, nextInt(out) always gets a positive bound; ad is
                    // 1..out, so out - ad is 0..out-1 and never negative.
                    int ad = randomB.nextInt(out) + 1;
                    quesBeanB = new QuesBean();
                    // Four layouts vary which equation comes first and whether ad is added or
                    // subtracted in the sum line; the first wrong option is set inside each case.
                    int qCase = randomB.nextInt(4);
                    switch (qCase) {
                        case 0:
                            // Example: pear=4 and a draw of 2 give apple=9, out=5; with ad=2 the
                            // text reads "[苹果] + [梨] + 2 = 15", then "[苹果] - [梨] - 2 = 3", then
                            // asks for [苹果].
                            if (QuestionHelper.fillQuestion(quesBeanB, AppHelpers.builder("[苹果] + [梨] + ", ad, " = ")
                                    .append(pear + apple + ad).append("\n[苹果] - [梨] - ").append(ad).append(" = ")
                                    .append(out - ad).append("\n[苹果] = ?").toString(), apple, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else if (apple - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(apple - 1));
                            }
                            break;
                        case 1:
                            // The text starts with the difference line, and appendEquation
                            // receives out, ad, the started builder, the sum-line fragments and
                            // the values pear, apple and ad.
                            if (QuestionHelper.fillQuestion(quesBeanB, QuestionHelper.appendEquation(out, ad,
                                    AppHelpers.builder("[苹果] - [梨] - ", ad, " = "), "\n[苹果] + [梨] + ", ad, " = ", pear,
                                    apple, ad, "\n[苹果] = ?"), apple, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else if (apple - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(apple - 1));
                            }
                            break;
                        case 2:
                            // As in case 0, but ad is subtracted in the sum line: with pear=4,
                            // apple=9 and ad=2 the first line reads "[苹果] + [梨] - 2 = 11".
                            if (QuestionHelper.fillQuestion(quesBeanB, AppHelpers.builder("[苹果] + [梨] - ", ad, " = ")
                                    .append(pear + apple - ad).append("\n[苹果] - [梨] - ").append(ad).append(" = ")
                                    .append(out - ad).append("\n[苹果] = ?").toString(), apple, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else if (apple - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(apple - 1));
                            }
                            break;
                        case 3:
                            // Passes the same arguments as case 1, so cases 1 and 3 build the same
                            // question text.
                            if (QuestionHelper.fillQuestion(quesBeanB, QuestionHelper.appendEquation(out, ad,
                                    AppHelpers.builder("[苹果] - [梨] - ", ad, " = "), "\n[苹果] + [梨] + ", ad, " = ", pear,
                                    apple, ad, "\n[苹果] = ?"), apple, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else if (apple - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(apple - 1));
                            }
                            break;
                    }
                    if (randomB.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(apple, 2, quesBeanB);
                    } else if (apple - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(apple, 2, quesBeanB);
                    } else {
                        quesBeanB.setErrorStr2(String.valueOf(apple - 2));
                    }
                } else {
                    // Same draws as the apple branch, but the answer is pear, which can be as
                    // small as 1.
                    int pear = randomB.nextInt(10) + 1;
                    int apple = randomB.nextInt(10) + pear + 3;
                    int out = apple - pear;
                    int ad = randomB.nextInt(out) + 1;
                    quesBeanB = new QuesBean();
                    int qCase = randomB.nextInt(4);
                    switch (qCase) {
                        case 0:
                            if (QuestionHelper.fillQuestion(quesBeanB, AppHelpers.builder("[苹果] + [梨] + ", ad, " = ")
                                    .append(apple + pear + ad).append("\n[苹果] - [梨] - ").append(ad).append(" = ")
                                    .append(out - ad).append("\n[梨] = ?").toString(), pear, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else if (pear - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(pear - 1));
                            }
                            break;
                        case 1:
                            // In this branch apple is passed before pear to appendEquation, the
                            // reverse of the order used in the apple branch.
                            if (QuestionHelper.fillQuestion(quesBeanB, QuestionHelper.appendEquation(out, ad,
                                    AppHelpers.builder("[苹果] - [梨] - ", ad, " = "), "\n[苹果] + [梨] + ", ad, " = ", apple,
                                    pear, ad, "\n[梨] = ?"), pear, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else if (pear - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(pear - 1));
                            }
                            break;
                        case 2:
                            if (QuestionHelper.fillQuestion(quesBeanB, AppHelpers.builder("[苹果] + [梨] - ", ad, " = ")
                                    .append(apple + pear - ad).append("\n[苹果] - [梨] - ").append(ad).append(" = ")
                                    .append(out - ad).append("\n[梨] = ?").toString(), pear, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else if (pear - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(pear - 1));
                            }
                            break;
                        case 3:
                            if (QuestionHelper.fillQuestion(quesBeanB, QuestionHelper.appendEquation(out, ad,
                                    AppHelpers.builder("[苹果] - [梨] - ", ad, " = "), "\n[苹果] + [梨] + ", ad, " = ", apple,
                                    pear, ad, "\n[梨] = ?"), pear, randomB, 2) == 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else if (pear - 1 <= 0) {
                                QuestionHelper.setErrorWithOffset(pear, 1, quesBeanB);
                            } else {
                                quesBeanB.setErrorStr(String.valueOf(pear - 1));
                            }
                            break;
                    }
                    if (randomB.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(pear, 2, quesBeanB);
                    } else if (pear - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(pear, 2, quesBeanB);
                    } else {
                        quesBeanB.setErrorStr2(String.valueOf(pear - 2));
                    }
                }
                return quesBeanB;
            // Any type other than 0 or 1 builds no question and returns null, so callers must
            // check for null.
            default:
                return null;
        }
    }
}
