/*
 * Builds random pairs of equations over two fruit symbols, where one symbol stands for a larger
 * hidden number and the other for a smaller one, and the question asks for one of them. A caller
 * can take the shared instance from getInstance and ask generateQuestion for level 0 or 1. The
 * level method draws the numbers and picks a template at random, then hands a new QuesBean to one
 * handleCase method. Each handleCase method builds the text, passes it with the correct answer to
 * QuestionHelper.fillQuestion, and then sets two wrong answers on the same bean. The singleton is
 * the only state kept between calls.
 */
package app.quiz4;

import androidx.activity.result.AppHelpers;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import helper.QuestionHelper;

import java.util.Random;

import org.json.JSONObject;

public final class QuestionGenerator {
    /**
     * The field is volatile, so a thread that reads it as non-null also sees a fully built object;
     * getInstance writes it only while holding the class lock.
     */
    public static volatile QuestionGenerator instance;

    /**
     * Double-checked lazy creation: once the instance exists, the unlocked check returns it
     * without taking the lock.
     */
    public static QuestionGenerator getInstance() {
        if (instance == null) {
            synchronized (QuestionGenerator.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited, and without this check both threads would
                // construct one.
                if (instance == null) {
                    instance = new QuestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Level 0 gives plain sum-and-difference puzzles with answers from 1 to 5, and level 1 adds a
     * third number to each equation. Any other level, including a negative one, returns null, so
     * callers must check the result before using it.
     */
    public final QuesBean generateQuestion(int level) {
        switch (level) {
            case 0:
                return QuES_Level_1();
            case 1:
                return QuES_Level_2();
            default:
                return null;
        }
    }

    // ================== Level 1 ==================
    private QuesBean QuES_Level_1() {
        // A new Random is made on each call, so one question's draws don't depend on the previous
        // one.
        Random random = new Random();
        JSONObject fjson1 = new JSONObject();
        QuesBean question;

        // A coin flip picks whether the question asks for the larger value, written as [苹果], or
        // the smaller one, written as [梨].
        if (random.nextInt(2) == 0) {
            // Ask for the apple
            int x = random.nextInt(3) + 1;
            // x is 1..3 and y is x..x+2, so y is never below x, diff is 0..2 and the answer y is
            // 1..5. Example: x=2, y=3 gives sum 5, diff 1 and answer 3.
            int y = random.nextInt(3) + x;
            int sum = y + x;
            int diff = y - x;
            question = new QuesBean();

            // nextInt(2) gives only 0 or 1, so one of the two templates always fills the bean. The
            // templates differ only in which equation is printed first.
            switch (random.nextInt(2)) {
                case 0: handleCase_LinearRel_Case1(question, sum, diff, y, random); break;
                case 1: handleCase_LinearRel_Case2(question, sum, diff, y, random); break;
            }
        } else {
            // Ask for the pear
            int a = random.nextInt(3) + 1;
            // The ranges match the other branch, but here b is the larger value and the answer is
            // the smaller one, a, from 1 to 3. Example: a=1, b=3 gives total 4, difference 2 and
            // answer 1.
            int b = random.nextInt(3) + a;
            int totalPair = b + a;
            int diffPair = b - a;
            question = new QuesBean();

            switch (random.nextInt(2)) {
                case 0: handleCase_EqualVal_Case1(question, totalPair, diffPair, a, random); break;
                case 1: handleCase_EqualVal_Case2(question, totalPair, diffPair, a, random); break;
            }
        }
        return question;
    }

    // ================== Level 2 ==================
    private QuesBean QuES_Level_2() {
        Random random = new Random();
        JSONObject fjson1 = new JSONObject();
        QuesBean question;

        // Both branches draw the same way. apple is 1..8 and pear is 3 to 10 above it, so
        // totalDiff is 3..10, and singleFruit is 1..totalDiff. That keeps the printed totalDiff -
        // single at zero or more.
        if (random.nextInt(2) == 0) {
            int apple = random.nextInt(8) + 1;
            // Example: apple=2, pear=7 gives totalDiff 5, and single=3 then leaves totalDiff -
            // single = 2.
            int pear = random.nextInt(8) + apple + 3;
            int totalDiff = pear - apple;
            int singleFruit = random.nextInt(totalDiff) + 1;
            question = new QuesBean();

            // In this branch the answer is the pear variable, shown as [苹果]. Since pear is at
            // least 4, answer-1 and answer-2 stay positive, so the <= 0 fallbacks in these
            // handlers never run.
            switch (random.nextInt(4)) {
                case 0: handleCase_Apple_Case3(question, apple, pear, totalDiff, singleFruit, random); break;
                case 1: handleCase_Apple_Case1(question, apple, pear, totalDiff, singleFruit, random); break;
                case 2: handleCase_Apple_Case2(question, apple, pear, totalDiff, singleFruit, random); break;
                // Only this call passes pear before apple, which matches the parameter order of
                // handleCase_Apple_Case4.
                case 3: handleCase_Apple_Case4(question, pear, apple, totalDiff, singleFruit, random); break;
            }
        } else {
            int apple = random.nextInt(8) + 1;
            int pear = random.nextInt(8) + apple + 3;
            int totalDiff = pear - apple;
            int singleFruit = random.nextInt(totalDiff) + 1;
            question = new QuesBean();

            // Here the answer is the apple variable, the smaller value shown as [梨], in the range
            // 1..8. At 1 or 2 the answer-minus fallbacks in the Pear handlers do run.
            switch (random.nextInt(4)) {
                case 0: handleCase_Pear_Case3(question, pear, apple, totalDiff, singleFruit, random); break;
                case 1: handleCase_Pear_Case1(question, pear, apple, totalDiff, singleFruit, random); break;
                case 2: handleCase_Pear_Case2(question, pear, apple, totalDiff, singleFruit, random); break;
                case 3: handleCase_Pear_Case4(question, pear, apple, totalDiff, singleFruit, random); break;
            }
        }
        return question;
    }

    // ================== Helper methods for Level 1 ==================
    private void handleCase_LinearRel_Case1(QuesBean question, int sum, int diff, int y, Random random) {
        // With [苹果] as y and [梨] as x, both printed equations hold. Example: sum 5 and diff 1 give
        // y=3, and on the non-zero path with the second coin on 1 the wrong answers are 2 and 1.
        String desc = QuestionHelper.joinParts("[苹果] + [梨] = ", sum, "\n[苹果] - [梨] = ", diff,
                "\n[苹果] = ?");
        // A return of 0 from fillQuestion sends the first wrong answer to setErrorWithOffset. Any
        // other value tries answer - 1.
        if (QuestionHelper.fillQuestion(question, desc, y, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(y, 1, question);
        } else {
            int wrongAnswer = y - 1;
            // answer - 1 is used only while it stays positive. At y=1 it would be 0, so
            // setErrorWithOffset is used instead.
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(y, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        // A coin flip picks the source of the second wrong answer. answer - 2 is kept only when
        // positive, which needs y of at least 3. Otherwise AppHelpers.setSecondWrongOption is used.
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(y, 2, question);
        } else {
            int wrongAnswer2 = y - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(y, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * The answer and wrong-answer steps match LinearRel_Case1, with the difference line printed
     * first. Example: y=1 makes both fallbacks run, since answer-1 is 0 and answer-2 is -1.
     */
    private void handleCase_LinearRel_Case2(QuesBean question, int sum, int diff, int y, Random random) {
        String desc = QuestionHelper.joinParts("[苹果] - [梨] = ", diff, "\n[苹果] + [梨] = ", sum,
                "\n[苹果] = ?");
        if (QuestionHelper.fillQuestion(question, desc, y, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(y, 1, question);
        } else {
            int wrongAnswer = y - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(y, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(y, 2, question);
        } else {
            int wrongAnswer2 = y - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(y, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Asks for [梨], which holds a, the smaller value, and applies the same wrong-answer rules to
     * a. Since a is 1..3, a-2 is positive only at a=3.
     */
    private void handleCase_EqualVal_Case1(QuesBean question, int totalPair, int diffPair, int a, Random random) {
        String desc = QuestionHelper.joinParts("[苹果] + [梨] = ", totalPair, "\n[苹果] - [梨] = ", diffPair,
                "\n[梨] = ?");
        if (QuestionHelper.fillQuestion(question, desc, a, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(a, 1, question);
        } else {
            int wrongAnswer = a - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(a, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(a, 2, question);
        } else {
            int wrongAnswer2 = a - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(a, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * The difference line comes first and the answer is a, as in EqualVal_Case1. Example: a=2
     * gives wrong answer 1 on the non-zero path, but a-2 is 0, so the second wrong answer always
     * comes from setSecondWrongOption.
     */
    private void handleCase_EqualVal_Case2(QuesBean question, int totalPair, int diffPair, int a, Random random) {
        String desc = QuestionHelper.joinParts("[苹果] - [梨] = ", diffPair, "\n[苹果] + [梨] = ", totalPair,
                "\n[梨] = ?");
        if (QuestionHelper.fillQuestion(question, desc, a, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(a, 1, question);
        } else {
            int wrongAnswer = a - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(a, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(a, 2, question);
        } else {
            int wrongAnswer2 = a - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(a, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    // ================== Helper methods for Level 2 (Apple) ==================
    private void handleCase_Apple_Case1(QuesBean question, int apple, int pear, int totalDiff, int single, Random random) {
        // The answer is pear, the value [苹果] stands for in every Apple template. Example: pear=7
        // on the non-zero path, with the second coin on 1, gives wrong answers 6 and 5.
        String desc = QuestionHelper.appendEquation(totalDiff, single,
                AppHelpers.builder("[苹果] - [梨] - ", single, " = "),
                "\n[苹果] + [梨] + ", single, " = ", apple, pear, single, "\n[苹果] = ?");
        if (QuestionHelper.fillQuestion(question, desc, pear, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(pear, 1, question);
        } else {
            int wrongAnswer = pear - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(pear, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(pear, 2, question);
        } else {
            int wrongAnswer2 = pear - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(pear, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Both printed results are worked out from the drawn values. Example: apple=2, pear=7,
     * single=3 prints 7+2-3 = 6 and 5-3 = 2, and [苹果]=7 with [梨]=2 satisfies both lines.
     */
    private void handleCase_Apple_Case2(QuesBean question, int apple, int pear, int totalDiff, int single, Random random) {
        String desc = AppHelpers.builder("[苹果] + [梨] - ", single, " = ")
                .append(apple + pear - single).append("\n[苹果] - [梨] - ").append(single)
                .append(" = ").append(totalDiff - single).append("\n[苹果] = ?").toString();
        if (QuestionHelper.fillQuestion(question, desc, pear, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(pear, 1, question);
        } else {
            int wrongAnswer = pear - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(pear, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(pear, 2, question);
        } else {
            int wrongAnswer2 = pear - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(pear, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Like Apple_Case2, but single is added on the first line, so apple=2, pear=7, single=3 prints
     * 12 there. The second line reads 0 when single equals totalDiff.
     */
    private void handleCase_Apple_Case3(QuesBean question, int apple, int pear, int totalDiff, int single, Random random) {
        String desc = AppHelpers.builder("[苹果] + [梨] + ", single, " = ")
                .append(apple + pear + single).append("\n[苹果] - [梨] - ").append(single)
                .append(" = ").append(totalDiff - single).append("\n[苹果] = ?").toString();
        if (QuestionHelper.fillQuestion(question, desc, pear, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(pear, 1, question);
        } else {
            int wrongAnswer = pear - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(pear, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(pear, 2, question);
        } else {
            int wrongAnswer2 = pear - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(pear, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Case4 passes the same arguments to appendEquation as Case1, so both produce the same text.
     */
    private void handleCase_Apple_Case4(QuesBean question, int pear, int apple, int totalDiff, int single, Random random) {
        String desc = QuestionHelper.appendEquation(totalDiff, single,
                AppHelpers.builder("[苹果] - [梨] - ", single, " = "),
                "\n[苹果] + [梨] + ", single, " = ", apple, pear, single, "\n[苹果] = ?");
        if (QuestionHelper.fillQuestion(question, desc, pear, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(pear, 1, question);
        } else {
            int wrongAnswer = pear - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(pear, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(pear, 2, question);
        } else {
            int wrongAnswer2 = pear - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(pear, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    // ================== Helper methods for Level 2 (Pear) ==================
    private void handleCase_Pear_Case1(QuesBean question, int pear, int apple, int totalDiff, int single, Random random) {
        // Passes pear, apple, single to appendEquation in that order, while the Apple templates
        // pass apple then pear. It asks for [梨], so the answer is apple.
        String desc = QuestionHelper.appendEquation(totalDiff, single,
                AppHelpers.builder("[苹果] - [梨] - ", single, " = "),
                "\n[苹果] + [梨] + ", single, " = ", pear, apple, single, "\n[梨] = ?");
        if (QuestionHelper.fillQuestion(question, desc, apple, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(apple, 1, question);
        } else {
            int wrongAnswer = apple - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(apple, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(apple, 2, question);
        } else {
            int wrongAnswer2 = apple - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(apple, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Mirrors Apple_Case2 but asks for [梨], so the answer is the smaller value apple. Example:
     * apple=1, pear=4, single=3 prints 2 and 0, and answer 1 makes both fallbacks run.
     */
    private void handleCase_Pear_Case2(QuesBean question, int pear, int apple, int totalDiff, int single, Random random) {
        String desc = AppHelpers.builder("[苹果] + [梨] - ", single, " = ")
                .append(pear + apple - single).append("\n[苹果] - [梨] - ").append(single)
                .append(" = ").append(totalDiff - single).append("\n[梨] = ?").toString();
        if (QuestionHelper.fillQuestion(question, desc, apple, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(apple, 1, question);
        } else {
            int wrongAnswer = apple - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(apple, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(apple, 2, question);
        } else {
            int wrongAnswer2 = apple - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(apple, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * The first line adds single. Example: apple=2, pear=7, single=3 prints 12 and 2 with answer
     * 2. Then answer-1 is 1, but answer-2 is 0, so the second wrong answer always comes from
     * setSecondWrongOption.
     */
    private void handleCase_Pear_Case3(QuesBean question, int pear, int apple, int totalDiff, int single, Random random) {
        String desc = AppHelpers.builder("[苹果] + [梨] + ", single, " = ")
                .append(pear + apple + single).append("\n[苹果] - [梨] - ").append(single)
                .append(" = ").append(totalDiff - single).append("\n[梨] = ?").toString();
        if (QuestionHelper.fillQuestion(question, desc, apple, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(apple, 1, question);
        } else {
            int wrongAnswer = apple - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(apple, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(apple, 2, question);
        } else {
            int wrongAnswer2 = apple - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(apple, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }

    /**
     * Passes the same arguments to appendEquation as Pear_Case1, so both give the same text, and
     * the answer is again apple.
     */
    private void handleCase_Pear_Case4(QuesBean question, int pear, int apple, int totalDiff, int single, Random random) {
        String desc = QuestionHelper.appendEquation(totalDiff, single,
                AppHelpers.builder("[苹果] - [梨] - ", single, " = "),
                "\n[苹果] + [梨] + ", single, " = ", pear, apple, single, "\n[梨] = ?");
        if (QuestionHelper.fillQuestion(question, desc, apple, random, 2) == 0) {
            QuestionHelper.setErrorWithOffset(apple, 1, question);
        } else {
            int wrongAnswer = apple - 1;
            if (wrongAnswer <= 0) {
                QuestionHelper.setErrorWithOffset(apple, 1, question);
            } else {
                question.setErrorStr(String.valueOf(wrongAnswer));
            }
        }
        if (random.nextInt(2) == 0) {
            AppHelpers.setSecondWrongOption(apple, 2, question);
        } else {
            int wrongAnswer2 = apple - 2;
            if (wrongAnswer2 <= 0) {
                AppHelpers.setSecondWrongOption(apple, 2, question);
            } else {
                question.setErrorStr2(String.valueOf(wrongAnswer2));
            }
        }
    }
}
