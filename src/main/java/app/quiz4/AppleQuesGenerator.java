/*
 * Produces simpler symbol puzzles as QuesBean objects, with the level n choosing the shape: 0
 * shows a symbol added to itself, 1 gives a sum plus one symbol's value, and 2 adds or subtracts
 * an extra number before giving one value. Levels 0 and 2 set the text and correct answer directly
 * on the bean, while level 1 goes through QuestionHelper.fillQuestion. Every question path then
 * sets two wrong options, either the answer minus 1 and minus 2 or values from the offset helpers.
 * getInstance returns one shared object and each call uses its own Random.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

import helper.QuestionHelper;

public final class AppleQuesGenerator {
    /**
     * Volatile so a thread that sees the shared instance also sees it fully constructed.
     */
    public static volatile AppleQuesGenerator instance = null;

    /**
     * Checks for null once without locking and again under the class lock so only one instance is
     * created even when threads race.
     */
    public static AppleQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (AppleQuesGenerator.class) {
                if (instance == null) {
                    instance = new AppleQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Any n other than 0, 1 or 2 returns null.
     */
    public final QuesBean createQuestion(int n) {
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    return null;
                }
                Random random = new Random();
                new JSONObject();
                QuesBean bean = new QuesBean();
                // Outer coin: 1 asks for apple, 0 asks for pear; in the pear case the else-if
                // draws a second, independent coin for the plus or minus form.
                if (random.nextInt(2) == 1) {
                    if (random.nextInt(2) == 1) {
                        // Plus form: apple 4..5, pear 3..4, extra 3..4. Example apple = 5, pear =
                        // 3, extra = 4 shows the total 12, then pear's value 3, and asks for apple
                        // = 5.
                        int apple = random.nextInt(2) + 4;
                        int pear = random.nextInt(2) + 3;
                        int extra = random.nextInt(2) + 3;
                        bean.setShowStr(androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] + ", extra, " = ",
                                apple + pear + extra, "\n[\u68a8] = ").append(pear).append("\n[\u82f9\u679c] = ?").toString());
                        bean.setCorrectStr(String.valueOf(apple));
                        // The text and answer are set directly here, so a plain coin flip, rather
                        // than a value from fillQuestion, picks how the first wrong option is
                        // made.
                        if (random.nextInt(2) == 0) {
                            QuestionHelper.setErrorWithOffset(apple, 1, bean);
                        } else {
                            // apple is at least 4 in this form, so apple - 1 is at least 3.
                            int wrong = apple - 1;
                            if (wrong <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, bean);
                            } else {
                                bean.setErrorStr(String.valueOf(wrong));
                            }
                        }
                        if (random.nextInt(2) == 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                        } else {
                            int wrong = apple - 2;
                            if (wrong <= 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                            } else {
                                bean.setErrorStr2(String.valueOf(wrong));
                            }
                        }
                    } else {
                        // Minus form: apple and pear are 5..7 and extra is 1..sum, so the shown
                        // total sum - extra is 0..sum-1. Example apple = 6, pear = 5 gives sum 11;
                        // extra = 11 shows 0.
                        int apple = random.nextInt(3) + 5;
                        int pear = random.nextInt(3) + 5;
                        int sum = apple + pear;
                        int extra = random.nextInt(sum) + 1;
                        bean.setShowStr(androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] - ", extra, " = ",
                                sum - extra, "\n[\u68a8] = ").append(pear).append("\n[\u82f9\u679c] = ?").toString());
                        bean.setCorrectStr(String.valueOf(apple));
                        if (random.nextInt(2) == 0) {
                            QuestionHelper.setErrorWithOffset(apple, 1, bean);
                        } else {
                            int wrong = apple - 1;
                            if (wrong <= 0) {
                                QuestionHelper.setErrorWithOffset(apple, 1, bean);
                            } else {
                                bean.setErrorStr(String.valueOf(wrong));
                            }
                        }
                        if (random.nextInt(2) == 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                        } else {
                            // apple is at least 5 in this form, so apple - 2 is at least 3.
                            int wrong = apple - 2;
                            if (wrong <= 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                            } else {
                                bean.setErrorStr2(String.valueOf(wrong));
                            }
                        }
                    }
                } else if (random.nextInt(2) == 1) {
                    // Reached on the second coin's 1: plus form asking for pear, with apple's
                    // value shown instead. apple = 4, pear = 4, extra = 3 show 11, then 4.
                    int apple = random.nextInt(2) + 4;
                    int pear = random.nextInt(2) + 3;
                    int extra = random.nextInt(2) + 3;
                    bean.setShowStr(androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] + ", extra, " = ",
                            apple + pear + extra, "\n[\u82f9\u679c] = ").append(apple).append("\n[\u68a8] = ?").toString());
                    bean.setCorrectStr(String.valueOf(pear));
                    if (random.nextInt(2) == 0) {
                        QuestionHelper.setErrorWithOffset(pear, 1, bean);
                    } else {
                        // pear is at least 3 here, so pear - 1 is 2 or more.
                        int wrong = pear - 1;
                        if (wrong <= 0) {
                            QuestionHelper.setErrorWithOffset(pear, 1, bean);
                        } else {
                            bean.setErrorStr(String.valueOf(wrong));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                    } else {
                        // pear - 2 is at least 1 here, since pear starts at 3.
                        int wrong = pear - 2;
                        if (wrong <= 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                        } else {
                            bean.setErrorStr2(String.valueOf(wrong));
                        }
                    }
                } else {
                    // Minus form asking for pear: pear = 7, apple = 5, extra = 2 show 10 and 5,
                    // answer 7.
                    int apple = random.nextInt(3) + 5;
                    int pear = random.nextInt(3) + 5;
                    int sum = apple + pear;
                    int extra = random.nextInt(sum) + 1;
                    bean.setShowStr(androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] - ", extra, " = ", sum - extra,
                            "\n[\u82f9\u679c] = ").append(apple).append("\n[\u68a8] = ?").toString());
                    bean.setCorrectStr(String.valueOf(pear));
                    if (random.nextInt(2) == 0) {
                        QuestionHelper.setErrorWithOffset(pear, 1, bean);
                    } else {
                        int wrong = pear - 1;
                        if (wrong <= 0) {
                            QuestionHelper.setErrorWithOffset(pear, 1, bean);
                        } else {
                            bean.setErrorStr(String.valueOf(wrong));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                    } else {
                        int wrong = pear - 2;
                        if (wrong <= 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                        } else {
                            bean.setErrorStr2(String.valueOf(wrong));
                        }
                    }
                }
                // Level 2 fills the bean on every path before returning.
                return bean;
            }
            // Level 1: apple and pear are 1..3 each; the coin decides which is asked for, and the
            // other's value is shown beside the sum.
            Random random = new Random();
            QuesBean bean;
            if (random.nextInt(2) == 0) {
                new JSONObject();
                int apple = random.nextInt(3) + 1;
                int pear = random.nextInt(3) + 1;
                bean = new QuesBean();
                // With apple = 2, pear = 3 the text shows 5 and 3, and fillQuestion receives 2 as
                // the answer; its returned int picks how the first wrong option is made.
                if (QuestionHelper.fillQuestion(bean,
                        QuestionHelper.joinParts("[\u82f9\u679c] + [\u68a8] = ", apple + pear, "\n[\u68a8] = ", pear, "\n[\u82f9\u679c] = ?"),
                        apple, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(apple, 1, bean);
                } else {
                    // apple = 1 makes this 0, so that case goes to setErrorWithOffset.
                    int wrong = apple - 1;
                    if (wrong <= 0) {
                        QuestionHelper.setErrorWithOffset(apple, 1, bean);
                    } else {
                        bean.setErrorStr(String.valueOf(wrong));
                    }
                }
                if (random.nextInt(2) == 0) {
                    androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                } else {
                    // apple - 2 is positive only for apple = 3.
                    int wrong = apple - 2;
                    if (wrong <= 0) {
                        androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                    } else {
                        bean.setErrorStr2(String.valueOf(wrong));
                    }
                }
            } else {
                new JSONObject();
                int apple = random.nextInt(3) + 1;
                int pear = random.nextInt(3) + 1;
                bean = new QuesBean();
                // Asking for pear: apple = 1, pear = 2 show 3 and 1 with 2 as the answer.
                if (QuestionHelper.fillQuestion(bean,
                        QuestionHelper.joinParts("[\u82f9\u679c] + [\u68a8] = ", apple + pear, "\n[\u82f9\u679c] = ", apple, "\n[\u68a8] = ?"),
                        pear, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pear, 1, bean);
                } else {
                    int wrong = pear - 1;
                    if (wrong <= 0) {
                        QuestionHelper.setErrorWithOffset(pear, 1, bean);
                    } else {
                        bean.setErrorStr(String.valueOf(wrong));
                    }
                }
                if (random.nextInt(2) == 0) {
                    androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                } else {
                    // pear - 2 is positive only for pear = 3; 1 and 2 fall back to
                    // setSecondWrongOption.
                    int wrong = pear - 2;
                    if (wrong <= 0) {
                        androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                    } else {
                        bean.setErrorStr2(String.valueOf(wrong));
                    }
                }
            }
            return bean;
        }
        // Level 0: apple is 1..3 and the text shows twice apple, so apple = 3 shows 6.
        Random random = new Random();
        new JSONObject();
        int apple = random.nextInt(3) + 1;
        QuesBean bean = new QuesBean();
        bean.setShowStr("[\u82f9\u679c] + [\u82f9\u679c] = " + apple * 2 + "\n[\u82f9\u679c] = ?");
        bean.setCorrectStr(String.valueOf(apple));
        if (random.nextInt(2) == 0) {
            QuestionHelper.setErrorWithOffset(apple, 1, bean);
        } else {
            // apple = 1 gives 0 here and uses the helper instead.
            int wrong = apple - 1;
            if (wrong <= 0) {
                QuestionHelper.setErrorWithOffset(apple, 1, bean);
            } else {
                bean.setErrorStr(String.valueOf(wrong));
            }
        }
        if (random.nextInt(2) == 0) {
            androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
        } else {
            // Only apple = 3 makes this positive; 1 and 2 go to setSecondWrongOption.
            int wrong = apple - 2;
            if (wrong <= 0) {
                androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
            } else {
                bean.setErrorStr2(String.valueOf(wrong));
            }
        }
        return bean;
    }
}
