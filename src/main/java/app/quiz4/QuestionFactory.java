/*
 * Builds random multiple-choice puzzles in which two equations over [苹果] and [梨] fix one unknown
 * count, and returns each one as a QuesBean. A lazily created shared instance is reached through
 * getInstance. createQuestion does all the work in one call, using a fresh Random and keeping no
 * state between calls. For a given type it draws the hidden counts, picks which fruit to ask for
 * and which equation layout to print, and builds the text with the AppHelpers and QuestionHelper
 * helpers. It then passes that text, the answer and the generator to QuestionHelper.fillQuestion,
 * and only after that fills the first and second wrong-option slots.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

import androidx.activity.result.AppHelpers;
import helper.QuestionHelper;

/**
 * The class has no fields other than the shared instance, so each question depends only on the
 * type argument and the random draws made during that one createQuestion call.
 */
public final class QuestionFactory {

    /**
     * The field is volatile so that the unlocked read in getInstance sees a fully built object.
     * Because it is also public, outside code can overwrite it or set it to null, and getInstance
     * would then build a new one on the next call.
     */
    public static volatile QuestionFactory instance;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock on the class object, stops two threads that both saw null from each creating an
     * instance.
     */
    public static QuestionFactory getInstance() {
        if (instance == null) {
            synchronized (QuestionFactory.class) {
                if (instance == null) {
                    instance = new QuestionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an apple/pear equation puzzle: 0 gives a simple sum/difference pair,
     * 1 gives a pair with an extra added or subtracted number. Any other type gives null.
     */
    public final QuesBean createQuestion( int type) {
        // question stays null unless type is 0 or 1, because only those branches assign it. That
        // is how an unsupported type ends up returning null.
        QuesBean question = null;
            Random generator;
            StringBuilder sb;
        JSONObject jsonObject = new JSONObject();

        // Only 0 and 1 have cases, and there is no default. Any other value skips the switch
        // without drawing random numbers and returns null.
        switch (type) {
            case 1:
                // A new unseeded Random is made on each call. Every draw in this branch uses it,
                // and the same object is handed to fillQuestion, so nothing can be replayed from
                // one call to the next.
                generator = new Random();
                                // Either the apple or the pear count is asked for.
                                if (generator.nextInt(2) == 0) {
                                    // This is the smaller count, 1 to 8. The lines below add up to
                                    // nAppleAfter + nPearAfter and subtract to nPearAfter -
                                    // nAppleAfter. They therefore solve to apple = nPearAfter and
                                    // pear = nAppleAfter, which is why nPearAfter is passed as the
                                    // answer.
                                    int nAppleAfter = generator.nextInt(8) + 1;
                                    // nPearAfter is 3 to 10 larger than nAppleAfter, so it ranges
                                    // from 4 to 18. That keeps the gap between 3 and 10, and keeps
                                    // the answer at 4 or more.
                                    int nPearAfter = generator.nextInt(8) + nAppleAfter + 3;
                                    int nPearMoreThanApple = nPearAfter - nAppleAfter;
                                    // The move is 1 up to the gap. The printed difference, gap
                                    // minus move, therefore stays between 0 and gap minus 1 and
                                    // never goes negative. nextInt needs a positive bound, and the
                                    // minimum gap of 3 guarantees one. Example: nAppleAfter 2,
                                    // nPearAfter 9, gap 7, move 3.
                                    int nAppleMoveToPear = generator.nextInt(nPearMoreThanApple) + 1;
                                    question = new QuesBean();
                                    // This picks one of the four layout cases with equal odds.
                                    // Every layout solves to the same answer, nPearAfter.
                                    int nFlag = generator.nextInt(4);
                                    switch (nFlag) {
                                        case 0:
                                            // Worked example with nAppleAfter 2, nPearAfter 9 and
                                            // move 3. The lines read apple + pear + 3 = 14 and
                                            // apple - pear - 3 = 4. So apple + pear = 11 and apple
                                            // - pear = 7, which gives apple 9, equal to
                                            // nPearAfter.
                                            sb = AppHelpers.builder("[苹果] + [梨] + ", nAppleMoveToPear, " = ").append(nAppleAfter + nPearAfter + nAppleMoveToPear).append("\n[苹果] - [梨] - ").append(nAppleMoveToPear).append(" = ").append(nPearMoreThanApple - nAppleMoveToPear).append("\n[苹果] = ?");
                                            // For slot 1, a return of 0 from fillQuestion means the
                                            // value comes from QuestionHelper.setErrorWithOffset. Otherwise
                                            // the wrong option is the answer minus one.
                                            if (QuestionHelper.fillQuestion(question, sb.toString(), nPearAfter, generator, 2) == 0) {
                                                // The fallback gets the answer and offset 1. Slot 2
                                                // below uses offset 2 with setSecondWrongOption,
                                                // matching the minus-one and minus-two values tried
                                                // directly.
                                                QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                            } else {
                                                int picked = nPearAfter - 1;
                                                // nPearAfter is at least 4 in this branch, so picked
                                                // is at least 3 here. This check only decides the
                                                // outcome if the ranges drawn above are widened.
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            // Slot 2 is a coin flip between AppHelpers.setSecondWrongOption and the answer
                                            // minus two.
                                            if (generator.nextInt(2) == 0) {
                                                // The coin flip is a fresh draw from the same
                                                // generator. It does not depend on which way slot 1
                                                // was filled.
                                                AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                            } else {
                                                int picked = nPearAfter - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            // Each layout ends with break, so exactly one text and
                                            // one pair of wrong-option steps is applied to the
                                            // question.
                                            break;
                                        case 1:
                                            // The difference line comes first here. The builder
                                            // starts that line with the move. appendEquation
                                            // receives the gap and the move, then the second
                                            // line's text with nAppleAfter, nPearAfter and the
                                            // move, then the closing prompt. Whatever it returns
                                            // is the text given to fillQuestion.
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.appendEquation(nPearMoreThanApple, nAppleMoveToPear, AppHelpers.builder("[苹果] - [梨] - ", nAppleMoveToPear, " = "), "\n[苹果] + [梨] + ", nAppleMoveToPear, " = ", nAppleAfter, nPearAfter, nAppleMoveToPear, "\n[苹果] = ?"), nPearAfter, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                            } else {
                                                int picked = nPearAfter - 1;
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                            } else {
                                                int picked = nPearAfter - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            break;
                                        case 2:
                                            // Here both lines subtract the move. With 2, 9 and
                                            // move 3 they read 8 and 4, so apple + pear = 11 and
                                            // apple - pear = 7, giving answer 9 again.
                                            if (QuestionHelper.fillQuestion(question, AppHelpers.builder("[苹果] + [梨] - ", nAppleMoveToPear, " = ").append(nAppleAfter + nPearAfter - nAppleMoveToPear).append("\n[苹果] - [梨] - ").append(nAppleMoveToPear).append(" = ").append(nPearMoreThanApple - nAppleMoveToPear).append("\n[苹果] = ?").toString(), nPearAfter, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                            } else {
                                                int picked = nPearAfter - 1;
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                            } else {
                                                int picked = nPearAfter - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.appendEquation(nPearMoreThanApple, nAppleMoveToPear, AppHelpers.builder("[苹果] - [梨] - ", nAppleMoveToPear, " = "), "\n[苹果] + [梨] + ", nAppleMoveToPear, " = ", nAppleAfter, nPearAfter, nAppleMoveToPear, "\n[苹果] = ?"), nPearAfter, generator, 2) == 0) {
                                                // Both wrong-option steps in this layout are keyed
                                                // on nPearAfter, the apple value these equations
                                                // solve to.
                                                QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                            } else {
                                                int picked = nPearAfter - 1;
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                            } else {
                                                int picked = nPearAfter - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            break;
                                    }
                                } else {
                                    // This branch mirrors the one above with the roles swapped.
                                    // Pear is the small count, 1 to 8, and is the value asked for.
                                    // Apple is 3 to 10 larger, so it ranges from 4 to 18.
                                    int nPearAfter2 = generator.nextInt(8) + 1;
                                    int nAppleAfter2 = generator.nextInt(8) + nPearAfter2 + 3;
                                    int nAppleMorePear = nAppleAfter2 - nPearAfter2;
                                    // The move is 1 up to the gap. The gap is at least 3, so
                                    // nextInt always gets a positive bound, and the printed
                                    // difference, gap minus move, is 0 or more.
                                    int nPearMoveToApple = generator.nextInt(nAppleMorePear) + 1;
                                    question = new QuesBean();
                                    // These are the same four layouts as above. Each ends with the
                                    // pear prompt and solves to pear = nPearAfter2.
                                    int nFlag2 = generator.nextInt(4);
                                    switch (nFlag2) {
                                        case 0:
                                            // Example with pear 2, apple 7, gap 5 and move 4. The
                                            // lines read 13 and 1, so apple + pear = 9 and apple -
                                            // pear = 5, giving apple 7 and pear 2.
                                            sb = AppHelpers.builder("[苹果] + [梨] + ", nPearMoveToApple, " = ").append(nAppleAfter2 + nPearAfter2 + nPearMoveToApple).append("\n[苹果] - [梨] - ").append(nPearMoveToApple).append(" = ").append(nAppleMorePear - nPearMoveToApple).append("\n[梨] = ?");
                                            if (QuestionHelper.fillQuestion(question, sb.toString(), nPearAfter2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                            } else {
                                                // nPearAfter2 can be 1 or 2, so the answer minus one
                                                // can be 0. In that case slot 1 falls back to
                                                // setErrorWithOffset instead of storing 0 through
                                                // setErrorStr.
                                                int picked2 = nPearAfter2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                            } else {
                                                // The answer minus two can be 0 or -1 here. Either
                                                // value takes the AppHelpers.setSecondWrongOption fallback.
                                                int picked2 = nPearAfter2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                        case 1:
                                            // As in the apple branch, the difference line comes
                                            // first and appendEquation assembles the rest. The
                                            // prompt at the end asks for pear.
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.appendEquation(nAppleMorePear, nPearMoveToApple, AppHelpers.builder("[苹果] - [梨] - ", nPearMoveToApple, " = "), "\n[苹果] + [梨] + ", nPearMoveToApple, " = ", nAppleAfter2, nPearAfter2, nPearMoveToApple, "\n[梨] = ?"), nPearAfter2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                            } else {
                                                int picked2 = nPearAfter2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                            } else {
                                                int picked2 = nPearAfter2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                        case 2:
                                            // With pear 2, apple 7 and move 4, the lines read 5
                                            // and 1. That is 9 and 5 once the move is added back,
                                            // so pear is 2 again.
                                            if (QuestionHelper.fillQuestion(question, AppHelpers.builder("[苹果] + [梨] - ", nPearMoveToApple, " = ").append(nAppleAfter2 + nPearAfter2 - nPearMoveToApple).append("\n[苹果] - [梨] - ").append(nPearMoveToApple).append(" = ").append(nAppleMorePear - nPearMoveToApple).append("\n[梨] = ?").toString(), nPearAfter2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                            } else {
                                                int picked2 = nPearAfter2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                            } else {
                                                int picked2 = nPearAfter2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.appendEquation(nAppleMorePear, nPearMoveToApple, AppHelpers.builder("[苹果] - [梨] - ", nPearMoveToApple, " = "), "\n[苹果] + [梨] + ", nPearMoveToApple, " = ", nAppleAfter2, nPearAfter2, nPearMoveToApple, "\n[梨] = ?"), nPearAfter2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                            } else {
                                                // nPearAfter2 can be as low as 1, so this picked2
                                                // can be 0. In that case it goes to the
                                                // setErrorWithOffset fallback, just as in the other
                                                // layouts.
                                                int picked2 = nPearAfter2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPearAfter2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                            } else {
                                                int picked2 = nPearAfter2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPearAfter2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                    }
                                }
                // This break ends type 1 so control does not run on into the type 0 case.
                break;
            case 0:
                // Type 0 is the simpler puzzle: a plain sum and difference with no move term, and
                // smaller numbers.
                generator = new Random();
                                // Either the apple or the pear count is asked for.
                                if (generator.nextInt(2) == 0) {
                                    // The pear count is 1 to 3.
                                    int nPear = generator.nextInt(3) + 1;
                                    // The apple count is pear plus 0 to 2, so it ranges from 1 to
                                    // 5 and is never below pear. This keeps the printed difference
                                    // at 0 or more.
                                    int nApple = generator.nextInt(3) + nPear;
                                    // The sum shown on the addition line ranges from 2 to 8. For
                                    // example, pear 2 and apple 3 give a sum of 5 and a difference
                                    // of 1, and these solve back to apple 3.
                                    int activity = nApple + nPear;
                                    int result = nApple - nPear;
                                    question = new QuesBean();
                                    // This is an equal-odds choice of whether the sum line or the
                                    // difference line comes first. The apple prompt is last either
                                    // way.
                                    switch (generator.nextInt(2)) {
                                        case 0:
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.joinParts("[苹果] + [梨] = ", activity, "\n[苹果] - [梨] = ", result, "\n[苹果] = ?"), nApple, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nApple, 1, question);
                                            } else {
                                                // nApple can be 1, so picked can be 0 here. The
                                                // guard then falls back to setErrorWithOffset rather than
                                                // storing 0 through setErrorStr.
                                                int picked = nApple - 1;
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nApple, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nApple, 2, question);
                                            } else {
                                                // nApple is at most 5, so picked here is at most 3.
                                                // It is 0 or below when nApple is 1 or 2, and those
                                                // values use the setSecondWrongOption fallback.
                                                int picked = nApple - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nApple, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            break;
                                        case 1:
                                            // These are the same numbers as the case above, with
                                            // the difference line printed first.
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.joinParts("[苹果] - [梨] = ", result, "\n[苹果] + [梨] = ", activity, "\n[苹果] = ?"), nApple, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nApple, 1, question);
                                            } else {
                                                int picked = nApple - 1;
                                                if (picked <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nApple, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nApple, 2, question);
                                            } else {
                                                int picked = nApple - 2;
                                                if (picked <= 0) {
                                                    AppHelpers.setSecondWrongOption(nApple, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked));
                                                }
                                            }
                                            break;
                                    }
                                } else {
                                    // The draws are the same as in the apple branch, but the value
                                    // asked for is the pear count, which ranges from 1 to 3.
                                    int nPear2 = generator.nextInt(3) + 1;
                                    int nApple2 = generator.nextInt(3) + nPear2;
                                    int activity2 = nApple2 + nPear2;
                                    int result2 = nApple2 - nPear2;
                                    question = new QuesBean();
                                    switch (generator.nextInt(2)) {
                                        case 0:
                                            // Example with pear 2 and apple 4: the sum is 6 and
                                            // the difference is 2, and these solve to pear 2.
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.joinParts("[苹果] + [梨] = ", activity2, "\n[苹果] - [梨] = ", result2, "\n[梨] = ?"), nPear2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPear2, 1, question);
                                            } else {
                                                // With nPear2 at 1, picked2 is 0 and takes the
                                                // setErrorWithOffset fallback.
                                                int picked2 = nPear2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPear2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPear2, 2, question);
                                            } else {
                                                // With nPear2 at 1 or 2, picked2 is -1 or 0, and
                                                // both take the AppHelpers.setSecondWrongOption fallback.
                                                int picked2 = nPear2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPear2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                        case 1:
                                            // The difference line comes first. The error slots
                                            // below are again keyed on nPear2.
                                            if (QuestionHelper.fillQuestion(question, QuestionHelper.joinParts("[苹果] - [梨] = ", result2, "\n[苹果] + [梨] = ", activity2, "\n[梨] = ?"), nPear2, generator, 2) == 0) {
                                                QuestionHelper.setErrorWithOffset(nPear2, 1, question);
                                            } else {
                                                int picked2 = nPear2 - 1;
                                                if (picked2 <= 0) {
                                                    QuestionHelper.setErrorWithOffset(nPear2, 1, question);
                                                } else {
                                                    question.setErrorStr(String.valueOf(picked2));
                                                }
                                            }
                                            if (generator.nextInt(2) == 0) {
                                                AppHelpers.setSecondWrongOption(nPear2, 2, question);
                                            } else {
                                                // nPear2 is at most 3, so this stores 1 only when
                                                // nPear2 is 3. For 1 or 2 the fallback runs instead.
                                                int picked2 = nPear2 - 2;
                                                if (picked2 <= 0) {
                                                    AppHelpers.setSecondWrongOption(nPear2, 2, question);
                                                } else {
                                                    question.setErrorStr2(String.valueOf(picked2));
                                                }
                                            }
                                            break;
                                    }
                                }
                // This break ends type 0. Since it is the last case, control would leave the
                // switch here even without it.
                break;
        }
        // The result is null for unsupported types. Otherwise it is the QuesBean that went through
        // fillQuestion and both wrong-option steps in the chosen branch.
        return question;
    }

}
