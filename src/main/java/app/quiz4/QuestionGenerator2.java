/*
 * Generates two-unknown fruit puzzles at two difficulty levels and returns each as a QuesBean. A
 * caller gets the shared instance from getInstance and calls createQuestion, which sends level 0
 * to createType_0 and level 1 to createType_1. Each builder draws a and b from a new Random, where
 * [苹果] stands for b and [梨] for a. It then picks which unknown to ask for and which equation comes
 * first, and passes the text and the answer to QuestionHelper.fillQuestion. It then writes two
 * wrong answers into the same QuesBean, either through helper calls or as the answer minus 1 and
 * minus 2 when those stay positive.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import helper.QuestionHelper;

import androidx.activity.result.AppHelpers;

import java.util.Random;

import org.json.JSONObject;

/**
 * Builds puzzles with two unknowns, [苹果] and [梨]. Each puzzle shows two equations and asks for one
 * unknown. The value asked for is passed to QuestionHelper.fillQuestion and is also the base of
 * both error strings.
 */
public final class QuestionGenerator2 {
    /**
     * Created lazily and shared. It is volatile so that a thread which sees it non-null in
     * getInstance's unlocked first check also sees a fully constructed object.
     */
    public static volatile QuestionGenerator2 instance = null;

    /**
     * Uses double-checked locking. The outer test skips the lock once the instance exists. The
     * inner test runs under the class lock and stops two threads that both saw null from each
     * building an instance.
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
     * 动态生成题目
     * Int level题目难度
     */
    public final QuesBean createQuestion(int dwQuesLevel) {
        // Only levels 0 and 1 are handled. Any other value, negative ones included, falls through
        // to return null, so callers must check the result.
        switch (dwQuesLevel) {
            case 0:
                return createType_0();
            case 1:
                return createType_1();
            default:
                break;
        }
        return null;
    }

    /**
     * Level 0 keeps the numbers small. With nItem 3, a is 1 to 3 and b is a to a + 2, so b is
     * never below a and the shown difference is 0 to 2. For example, a = 2 and a draw of 1 give b
     * = 3, a sum of 5 and a difference of 1. Solving [苹果] + [梨] = 5 and [苹果] - [梨] = 1 gives [苹果]
     * = 3 = b and [梨] = 2 = a.
     */
    private QuesBean createType_0() {
        Random random = new Random();
        JSONObject obj = new JSONObject();
        QuesBean quesModel = null;
        int nItem = 3;
        int a = 0;
        int b = 0;
        int ab = 0;
        int diff = 0;

        // This coin picks the unknown to ask for. 0 asks for [苹果] with answer b, and 1 asks for
        // [梨] with answer a. Both arms draw their numbers the same way.
        if (random.nextInt(2) == 0) {
            a = random.nextInt(nItem) + 1;
            b = random.nextInt(nItem) + a;
            ab = a + b;
            diff = b - a;
            quesModel = new QuesBean();
            // Picks the order in which the two equations are listed. The answer is the same either
            // way.
            int rand = random.nextInt(2);
            switch (rand) {
                case 0: {
                    // The int returned by fillQuestion decides how the first wrong answer is made.
                    // 0 goes straight to setErrorWithOffset with offset 1, and any other value
                    // tries b - 1 first.
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.joinParts("[苹果] + [梨] = ", ab, "\n[苹果] - [梨] = ", diff,
                            "\n[苹果] = ?"), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        // b - 1 is used as the first error string only when it stays positive. b
                        // is 1 only when a = b = 1, and then the setErrorWithOffset call is used
                        // instead.
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    // A separate coin decides the second wrong answer: either setSecondWrongOption
                    // with offset 2, or b - 2 written directly. When b is 1 or 2, b - 2 is not
                    // positive and the helper call is used instead, so the direct setter never
                    // receives 0 or a negative number.
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                // Uses the same answer and error steps as case 0. Only the order of the two
                // equations in the text is swapped.
                case 1: {
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.joinParts("[苹果] - [梨] = ", diff, "\n[苹果] + [梨] = ", ab,
                            "\n[苹果] = ?"), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
            }
        } else {
            // Draws the numbers the same way as the [苹果] arm, so the ranges and the example above
            // still hold. Here the answer is a, the smaller unknown.
            a = random.nextInt(nItem) + 1;
            b = random.nextInt(nItem) + a;
            ab = a + b;
            diff = b - a;
            quesModel = new QuesBean();
            int rand = random.nextInt(2);
            switch (rand) {
                case 0: {
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.joinParts("[苹果] + [梨] = ", ab, "\n[苹果] - [梨] = ", diff,
                            "\n[梨] = ?"), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        // a is at least 1, so a - 1 is 0 exactly when a is 1. That case falls back
                        // to setErrorWithOffset rather than showing 0.
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        // At this level a - 2 is positive only when a = 3. For a of 1 or 2, this
                        // coin outcome still ends in setSecondWrongOption.
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 1: {
                    // Same as case 0 of this arm with the two equation lines swapped. The answer
                    // is still a.
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.joinParts("[苹果] - [梨] = ", diff, "\n[苹果] + [梨] = ", ab,
                            "\n[梨] = ?"), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
            }
        }
        // quesModel gets a new QuesBean in both arms before the switch runs, so level 0 never
        // returns null.
        return quesModel;
    }


    /**
     * Level 1 widens the ranges and adds a constant c to both equations. With nItem 8, a is 1 to 8
     * and b is a + 3 to a + 10, so the difference is 3 to 10. Example: a = 2 and a draw of 1 give
     * b = 6, ab = 8 and diff = 4. With c = 3, case 0 shows [苹果] + [梨] + 3 = 11 and [苹果] - [梨] - 3
     * = 1, whose solution is [苹果] = 6 and [梨] = 2.
     */
    private QuesBean createType_1() {
        Random random = new Random();
        JSONObject obj = new JSONObject();
        QuesBean quesModel = null;
        int nItem = 8;
        int a = 0;
        int b = 0;
        int ab = 0;
        int diff = 0;
        int c = 0;

        if (random.nextInt(2) == 0) {
            a = random.nextInt(nItem) + 1;
            // The + 3 keeps diff at least 3, so random.nextInt(diff) below always gets a positive
            // bound. Random.nextInt throws IllegalArgumentException for a bound of 0 or less.
            b = random.nextInt(nItem) + a + 3;
            ab = a + b;
            diff = b - a;
            // c is 1 to diff, so diff - c in the subtraction equation is 0 to diff - 1 and never
            // negative. Likewise ab - c equals 2a + (diff - c), which is at least 2.
            c = random.nextInt(diff) + 1;
            quesModel = new QuesBean();
            // There are four layouts. Case 0 adds c to the sum and case 2 subtracts it. Cases 1
            // and 3 build the text through QuestionHelper.appendEquation with identical arguments,
            // so that layout is drawn for half of the outcomes.
            int rand = random.nextInt(4);
            switch (rand) {
                case 0: {
                    if (QuestionHelper.fillQuestion(quesModel,
                            AppHelpers.builder("[苹果] + [梨] + ", c, " = ").append(ab + c)
                            .append("\n[苹果] - [梨] - ").append(c).append(" = ").append(diff - c)
                            .append("\n[苹果] = ?").toString(), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        // b is at least 4 at this level, so b - 1 is at least 3 and the positive
                        // branch runs whenever fillQuestion returns nonzero.
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        // Likewise b - 2 is at least 2 here, so this coin outcome writes b - 2
                        // directly.
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 1: {
                    // appendEquation receives diff, c, a builder already holding the subtraction
                    // prefix, the pieces of the sum line, then a, b and c in that order, and
                    // finally the [苹果] prompt.
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.appendEquation(diff, c, AppHelpers.builder("[苹果] - [梨] - ", c, " = "),
                            "\n[苹果] + [梨] + ", c, " = ", a, b, c, "\n[苹果] = ?"), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 2: {
                    // With the example values a = 2, b = 6 and c = 3, this layout reads [苹果] + [梨]
                    // - 3 = 5 and [苹果] - [梨] - 3 = 1.
                    if (QuestionHelper.fillQuestion(quesModel,
                            AppHelpers.builder("[苹果] + [梨] - ", c, " = ").append(ab - c)
                            .append("\n[苹果] - [梨] - ").append(c).append(" = ").append(diff - c)
                            .append("\n[苹果] = ?").toString(), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 3: {
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.appendEquation(diff, c, AppHelpers.builder("[苹果] - [梨] - ", c, " = "),
                            "\n[苹果] + [梨] + ", c, " = ", a, b, c, "\n[苹果] = ?"), b, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                    } else {
                        int errVal = b - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(b, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(b, 2, quesModel);
                    } else {
                        int errVal = b - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(b, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
            }
        } else {
            // Draws the numbers the same way as the [苹果] arm. The answer is now a, which ranges
            // from 1 to 8, so unlike b here the a - 1 and a - 2 fallbacks can be reached.
            a = random.nextInt(nItem) + 1;
            b = random.nextInt(nItem) + a + 3;
            ab = a + b;
            diff = b - a;
            c = random.nextInt(diff) + 1;
            quesModel = new QuesBean();
            int rand = random.nextInt(4);
            switch (rand) {
                case 0: {
                    // Uses ab + c and diff - c as in case 0 of the [苹果] arm. Only the final prompt
                    // and the answer a differ.
                    if (QuestionHelper.fillQuestion(quesModel,
                            AppHelpers.builder("[苹果] + [梨] + ", c, " = ").append(ab + c)
                            .append("\n[苹果] - [梨] - ").append(c).append(" = ").append(diff - c)
                            .append("\n[梨] = ?").toString(), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        // a - 1 is 0 when a is 1, and that case takes the setErrorWithOffset
                        // fallback.
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        // a - 2 is not positive when a is 1 or 2, which sends those draws to
                        // setSecondWrongOption.
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 1: {
                    // Passes b, a, c to appendEquation where the [苹果] arm passes a, b, c. The
                    // other arguments and the answer a match case 3 of this arm.
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.appendEquation(diff, c, AppHelpers.builder("[苹果] - [梨] - ", c, " = "),
                            "\n[苹果] + [梨] + ", c, " = ", b, a, c, "\n[梨] = ?"), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 2: {
                    // Subtracts c from the sum as in case 2 of the [苹果] arm. With the example
                    // values the text is the same, and only the prompt and the answer 2 change.
                    if (QuestionHelper.fillQuestion(quesModel,
                            AppHelpers.builder("[苹果] + [梨] - ", c, " = ").append(ab - c)
                            .append("\n[苹果] - [梨] - ").append(c).append(" = ").append(diff - c)
                            .append("\n[梨] = ?").toString(), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
                case 3: {
                    if (QuestionHelper.fillQuestion(quesModel,
                            QuestionHelper.appendEquation(diff, c, AppHelpers.builder("[苹果] - [梨] - ", c, " = "),
                            "\n[苹果] + [梨] + ", c, " = ", b, a, c, "\n[梨] = ?"), a, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                    } else {
                        int errVal = a - 1;
                        if (errVal <= 0) {
                            QuestionHelper.setErrorWithOffset(a, 1, quesModel);
                        } else {
                            quesModel.setErrorStr(String.valueOf(errVal));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        AppHelpers.setSecondWrongOption(a, 2, quesModel);
                    } else {
                        int errVal = a - 2;
                        if (errVal <= 0) {
                            AppHelpers.setSecondWrongOption(a, 2, quesModel);
                        } else {
                            quesModel.setErrorStr2(String.valueOf(errVal));
                        }
                    }
                    break;
                }
            }
        }
        // Never null, since quesModel is created in both arms before their switch runs.
        return quesModel;
    }

}
