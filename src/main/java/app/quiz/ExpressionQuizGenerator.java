/*
 * Generates fill-in-the-blank inequality questions on whole-number addition and subtraction, each
 * with a correct answer and two wrong choices. generateQuestion picks a family by type: 0 for a
 * two-number sum or difference involving a teen number, 1 for three-number expressions with
 * brackets, and 2 for two-digit subtraction. createQuestion supplies one of the bracket forms and
 * returns a Question holder, whose strings are then copied into the QuesBean. Every number comes
 * from randomInRange, which resets the shared retryCount on each call, and branch choices come
 * from the shared random field.
 */
package app.quiz;

import androidx.activity.result.AppHelpers;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import app.format.ExpressionFormatter;
import helper.QuestionHelper;

public final class ExpressionQuizGenerator {
    public static volatile ExpressionQuizGenerator instance = null;
    /**
     * Redraw counter for randomInRange; each call resets it at the start.
     */
    public int retryCount = 0;
    public Random random = new Random();

    // Text, correct answer and two wrong choices of one question.
    public final class Question {
        /**
         * All four fields start empty, so any of them a branch leaves unset stays an empty string.
         */
        public String correctStr = "";
        public String errorStr = "";
        public String errorStr2 = "";
        public String showStr = "";
    }

    /**
     * Double-checked locking on the class: the volatile read avoids the lock once the instance
     * exists, and the inner check leaves concurrent first callers with one instance.
     */
    public static ExpressionQuizGenerator getInstance() {
        if (instance == null) {
            synchronized (ExpressionQuizGenerator.class) {
                if (instance == null) {
                    instance = new ExpressionQuizGenerator();
                }
            }
        }
        return instance;
    }

    public final boolean randomBoolean() {
        // True exactly when nextInt(2) returns 0; the % 2 leaves 0 and 1 unchanged.
        return (this.random.nextInt(2) % 2) == 0;
    }

    // Random value above min and up to max; min itself when the range is empty.
    public final int randomInRange(int min, int max) {
        this.retryCount = 0;
        // For an empty or reversed range no draw is made; randomInRange(1, 0) and randomInRange(1,
        // 1) both return 1.
        if (min >= max) {
            return min;
        }
        Random rangeRandom = new Random();
        int range = max - min;
        // nextInt(range) yields 0 to range - 1, so value runs from min + 1 to max:
        // randomInRange(10, 19) gives 11 to 19, and randomInRange(1, 9) gives 2 to 9.
        int nextInt = rangeRandom.nextInt(range);
        while (true) {
            int value = nextInt + min + 1;
            if (value != -1) {
                return value;
            }
            this.retryCount++;
            if (this.retryCount > 5) {
                return min;
            }
            nextInt = AppHelpers.randomBelow(range);
        }
    }

    // Question of the form total - ( first + second ) with one blank.
    public final Question createQuestion() {
        Question question = new Question();
        // first is 2 to 6 and second is 2 to 8 - first, so their sum is at most 8. total then runs
        // from first + second + 2 to 29, which keeps result at least 2. For example, first 3,
        // second 4 and total 20 give result 13.
        int first = randomInRange(1, 6);
        int second = randomInRange(1, 8 - first);
        int total = randomInRange(first + second + 1, 29);
        int result = total - first - second;
        // Chooses which number is hidden: 0 hides total, 1 hides first, 2 hides second.
        int blank = this.random.nextInt(3);
        String text;
        if (blank == 0) {
            String expression = QuestionHelper.joinParts(" __ - ( ", first, " + ", second, " )");
            question.correctStr = String.valueOf(total);
            if (total == 1) {
                question.errorStr = "2";
                question.errorStr2 = "3";
            } else {
                // The wrong choices are the answer's neighbours: total 20 gives 19 and 21.
                question.errorStr = String.valueOf(total - 1);
                question.errorStr2 = String.valueOf(total + 1);
            }
            // A larger total raises the left side, so the > form takes the first suffix string and
            // the < form the second. result and 1 go, together with the chosen builder, to
            // AppHelpers.appendDifference or appendSum.
            text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                    "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                    : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                    "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
        } else if (blank == 1) {
            String expression = AppHelpers.concat(total, " - ( __ + ", second, " )");
            question.correctStr = String.valueOf(first);
            if (first == 1) {
                question.errorStr = "2";
                question.errorStr2 = "3";
            } else {
                question.errorStr = String.valueOf(first - 1);
                question.errorStr2 = String.valueOf(first + 1);
            }
            // Here the blank sits inside the subtracted bracket, so raising it lowers the left
            // side. The suffix strings therefore pair with > and < the other way round from the
            // total case.
            text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                    "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                    : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                    "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
        } else if (blank == 2) {
            String expression = AppHelpers.concat(total, " - ( ", first, " + __ )");
            question.correctStr = String.valueOf(second);
            if (second == 1) {
                question.errorStr = "2";
                question.errorStr2 = "3";
            } else {
                question.errorStr = String.valueOf(second - 1);
                question.errorStr2 = String.valueOf(second + 1);
            }
            // second is also subtracted, so it uses the same reversed pairing as the first-term
            // case.
            text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                    "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                    : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                    "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
        } else {
            text = "";
        }
        question.showStr = text;
        return question;
    }

    // Builds a fill-in-the-blank inequality question of the given type.
    public final QuesBean generateQuestion(int type) {
        QuesBean quesBean = new QuesBean();
        // These defaults remain the wrong choices when the correct answer is 1, where answer - 1
        // would be 0; the branches overwrite them otherwise.
        String errorStr = "2";
        String errorStr2 = "3";
        String showStr = "";
        switch (type) {
            case 0: {
                // first is 11 to 19 and second is 2 to 9, so difference = first - second is at
                // least 2.
                int first = randomInRange(10, 19);
                int second = randomInRange(1, 9);
                int pattern = this.random.nextInt(2);
                String correctStr;
                if (pattern == 0) {
                    int difference = first - second;
                    // The bound is the difference moved by one, so the correct answer is the
                    // extreme value that meets it. With first 15 and second 6, the > form reads (
                    // ) - 6 > 8, whose smallest whole solution is 15. The < form reads ( ) - 6 <
                    // 10, whose largest whole solution is also 15.
                    showStr = randomBoolean()
                            ? AppHelpers.builder(" ( ) - ", second, " > ").append(difference - 1)
                            .append("  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11?").toString()
                            : AppHelpers.builder(" ( ) - ", second, " < ").append(difference + 1)
                            .append("  \u6700\u5927\u53ef\u53d6\u591a\u5c11?").toString();
                    correctStr = String.valueOf(first);
                    // Unless the answer is 1, the wrong choices become the values one above and
                    // one below it.
                    if (first != 1) {
                        errorStr = String.valueOf(first + 1);
                        errorStr2 = String.valueOf(first - 1);
                    }
                } else if (pattern == 1) {
                    if (randomBoolean()) {
                        // total is 6 to 19 and part is 2 to total - 2, so difference = total -
                        // part is at least 2.
                        int total = randomInRange(5, 19);
                        int part = randomInRange(1, total - 2);
                        int difference = total - part;
                        String expression = ExpressionFormatter.join(total, " - ( ) ");
                        // Because the blank is subtracted, the suffix pairing with < and > is the
                        // reverse of the addition case below.
                        showStr = randomBoolean() ? AppHelpers.appendSum(difference, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11?")
                                : AppHelpers.appendDifference(difference, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11?");
                        correctStr = String.valueOf(part);
                        if (part != 1) {
                            errorStr = String.valueOf(part + 1);
                            errorStr2 = String.valueOf(part - 1);
                        }
                    } else {
                        // When the range is non-empty, the addend is at most 19 - first, so the
                        // sum stays at most 19. For first 18 or 19 the range is empty and
                        // randomInRange returns 1, giving sums of 19 or 20, and the default
                        // choices 2 and 3 stay.
                        int addend = randomInRange(1, 19 - first);
                        int sum = first + addend;
                        String expression = ExpressionFormatter.join(first, " + ( ) ");
                        showStr = randomBoolean() ? AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11?")
                                : AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11?");
                        correctStr = String.valueOf(addend);
                        if (addend != 1) {
                            errorStr = String.valueOf(addend + 1);
                            errorStr2 = String.valueOf(addend - 1);
                        }
                    }
                } else {
                    correctStr = "";
                    errorStr = "";
                    errorStr2 = "";
                    showStr = "";
                }
                AppHelpers.fill(quesBean, showStr, correctStr, errorStr, errorStr2);
                return quesBean;
            }
            case 1: {
                // Chooses one of four three-number forms. Pattern 2 reuses createQuestion; the
                // others fill a local Question with the same three-way blank choice.
                int pattern = this.random.nextInt(4);
                Question question;
                if (pattern == 0) {
                    question = new Question();
                    // first and second are each 2 to 8 and base is 11 to 19, so sum runs from 15
                    // to 35.
                    int first = randomInRange(1, 8);
                    int second = randomInRange(1, 8);
                    int base = randomInRange(10, 19);
                    int sum = base + first + second;
                    // All three terms are added, so every blank in this pattern pairs > with the
                    // same suffix string.
                    int blank = this.random.nextInt(3);
                    String text;
                    if (blank == 0) {
                        String expression = QuestionHelper.joinParts(" __ + ( ", first, " + ", second, " )");
                        question.correctStr = String.valueOf(base);
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                        if (base == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(base - 1);
                            question.errorStr2 = String.valueOf(base + 1);
                        }
                    } else if (blank == 1) {
                        String expression = AppHelpers.concat(base, " + ( __ + ", second, " )");
                        question.correctStr = String.valueOf(first);
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                        if (first == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(first - 1);
                            question.errorStr2 = String.valueOf(first + 1);
                        }
                    } else if (blank == 2) {
                        String expression = AppHelpers.concat(base, " + ( ", first, " + __ ) ");
                        question.correctStr = String.valueOf(second);
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                        if (second == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(second - 1);
                            question.errorStr2 = String.valueOf(second + 1);
                        }
                    } else {
                        text = "";
                    }
                    question.showStr = text;
                } else if (pattern == 1) {
                    question = new Question();
                    // first is 6 to 9 and second is 2 to first - 2, so the bracket first - second
                    // is at least 2 and never negative.
                    int first = randomInRange(5, 9);
                    int second = randomInRange(1, first - 2);
                    int base = randomInRange(10, 19);
                    int sum = base + first - second;
                    int blank = this.random.nextInt(3);
                    String text;
                    if (blank == 0) {
                        String expression = QuestionHelper.joinParts(" __ + ( ", first, " - ", second, " )");
                        question.correctStr = String.valueOf(base);
                        if (base == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(base - 1);
                            question.errorStr2 = String.valueOf(base + 1);
                        }
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 1) {
                        String expression = AppHelpers.concat(base, " + ( __ - ", second, " )");
                        question.correctStr = String.valueOf(first);
                        if (first == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(first - 1);
                            question.errorStr2 = String.valueOf(first + 1);
                        }
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 2) {
                        String expression = AppHelpers.concat(base, " + ( ", first, " - __ ) ");
                        question.correctStr = String.valueOf(second);
                        if (second == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(second - 1);
                            question.errorStr2 = String.valueOf(second + 1);
                        }
                        // second is subtracted inside the bracket, so this blank uses the opposite
                        // suffix pairing from the other two blanks of this pattern.
                        text = randomBoolean() ? AppHelpers.appendDifference(sum, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(sum, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else {
                        text = "";
                    }
                    question.showStr = text;
                } else if (pattern == 2) {
                    // Delegates to createQuestion for the total - ( first + second ) form.
                    question = createQuestion();
                } else if (pattern == 3) {
                    question = new Question();
                    // Uses the same first and second ranges as pattern 1, with base 11 to 29, and
                    // computes result = base - (first - second).
                    int first = randomInRange(5, 9);
                    int second = randomInRange(1, first - 2);
                    int base = randomInRange(10, 29);
                    int result = base - first + second;
                    int blank = this.random.nextInt(3);
                    String text;
                    if (blank == 0) {
                        String expression = QuestionHelper.joinParts(" ( ) - ( ", first, " - ", second, " )");
                        question.correctStr = String.valueOf(base);
                        if (base == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(base - 1);
                            question.errorStr2 = String.valueOf(base + 1);
                        }
                        text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 1) {
                        String expression = AppHelpers.concat(base, " - ( __ - ", second, " ) ");
                        question.correctStr = String.valueOf(first);
                        if (first == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(first - 1);
                            question.errorStr2 = String.valueOf(first + 1);
                        }
                        // The first term is subtracted, so raising it lowers the left side and its
                        // suffix pairing is reversed. second is subtracted twice, so it pairs the
                        // same way as base.
                        text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 2) {
                        String expression = AppHelpers.concat(base, " - ( ", first, " - __ )");
                        question.correctStr = String.valueOf(second);
                        if (second == 1) {
                            question.errorStr = "2";
                            question.errorStr2 = "3";
                        } else {
                            question.errorStr = String.valueOf(second - 1);
                            question.errorStr2 = String.valueOf(second + 1);
                        }
                        text = randomBoolean() ? AppHelpers.appendDifference(result, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(result, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else {
                        text = "";
                    }
                    question.showStr = text;
                } else {
                    question = createQuestion();
                }
                // Copies the Question's four strings into the QuesBean through its setters instead
                // of AppHelpers.fill.
                quesBean.setShowStr(question.showStr);
                quesBean.setCorrectStr(question.correctStr);
                quesBean.setErrorStr(question.errorStr);
                quesBean.setErrorStr2(question.errorStr2);
                return quesBean;
            }
            case 2: {
                String correctStr;
                // Chooses between a free two-digit subtraction and one built from separate tens
                // and ones digits.
                if (this.random.nextInt(2) != 0) {
                    // minuend is 16 to 95, so minuend - 2 is at least 14. subtrahend is then 12 to
                    // minuend - 2, and difference is at least 2.
                    int minuend = randomInRange(15, 95);
                    int subtrahend = randomInRange(11, minuend - 2);
                    int difference = minuend - subtrahend;
                    // Hides the minuend or the subtrahend; the subtrahend case swaps the suffix
                    // pairing because that term is subtracted.
                    int blank = this.random.nextInt(2);
                    if (blank == 0) {
                        String expression = AppHelpers.concat(" ( ) - ", subtrahend);
                        correctStr = String.valueOf(minuend);
                        if (minuend != 1) {
                            errorStr = String.valueOf(minuend - 1);
                            errorStr2 = String.valueOf(minuend + 1);
                        }
                        showStr = randomBoolean() ? AppHelpers.appendDifference(difference, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(difference, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 1) {
                        String expression = ExpressionFormatter.join(minuend, " - ( )");
                        correctStr = String.valueOf(subtrahend);
                        if (subtrahend != 1) {
                            errorStr = String.valueOf(subtrahend - 1);
                            errorStr2 = String.valueOf(subtrahend + 1);
                        }
                        showStr = randomBoolean() ? AppHelpers.appendDifference(difference, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(difference, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else {
                        correctStr = "";
                        errorStr = "";
                        errorStr2 = "";
                    }
                    AppHelpers.fill(quesBean, showStr, correctStr, errorStr, errorStr2);
                } else {
                    // tens is 3 to 9 and the minuend gets ones 2 to 9. The subtrahend's tens are 2
                    // to tens - 1 with ones 2 to 9, so the minuend's tens digit is always larger
                    // and difference is at least 3. For example, tens 5 and ones 7 give 57, and
                    // tens 30 plus 4 give 34, so difference is 23.
                    int tens = randomInRange(2, 9);
                    int minuend = randomInRange(1, 9) + tens * 10;
                    int subtrahendTens = randomInRange(1, tens - 1) * 10;
                    int subtrahend = randomInRange(1, 9) + subtrahendTens;
                    int difference = minuend - subtrahend;
                    int blank = this.random.nextInt(2);
                    if (blank == 0) {
                        String expression = AppHelpers.concat(" ( ) - ", subtrahend);
                        correctStr = String.valueOf(minuend);
                        if (minuend != 1) {
                            errorStr = String.valueOf(minuend - 1);
                            errorStr2 = String.valueOf(minuend + 1);
                        }
                        showStr = randomBoolean() ? AppHelpers.appendDifference(difference, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(difference, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else if (blank == 1) {
                        String expression = ExpressionFormatter.join(minuend, " - ( ) ");
                        correctStr = String.valueOf(subtrahend);
                        if (subtrahend != 1) {
                            errorStr = String.valueOf(subtrahend - 1);
                            errorStr2 = String.valueOf(subtrahend + 1);
                        }
                        showStr = randomBoolean() ? AppHelpers.appendDifference(difference, 1, AppHelpers.builder(expression, " > "),
                                "  \u6700\u5927\u53ef\u53d6\u591a\u5c11\uff1f")
                                : AppHelpers.appendSum(difference, 1, AppHelpers.builder(expression, " < "),
                                "  \u6700\u5c0f\u53ef\u53d6\u591a\u5c11\uff1f");
                    } else {
                        correctStr = "";
                        errorStr = "";
                        errorStr2 = "";
                    }
                    AppHelpers.fill(quesBean, showStr, correctStr, errorStr, errorStr2);
                }
                return quesBean;
            }
            // Types other than 0 to 2 return the new QuesBean without any setter or
            // AppHelpers.fill applied.
            default:
                return quesBean;
        }
    }
}
