/*
 * Produces one random two-unknown puzzle per call as a QuesBean: values apple and pear are drawn,
 * the display text gives two equations relating them, and the last line asks for one of them. The
 * level argument picks the shape, 0 for a plain sum and difference and 1 for equations that also
 * add or subtract a third number, extra. The text is built with AppHelpers.builder, joinParts or
 * appendEquation and handed with the answer to QuestionHelper.fillQuestion, after which two wrong
 * options are set. getInstance shares one object with no instance state, and each
 * question-building call creates its own Random.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

import helper.QuestionHelper;

public final class AdvancedQuesGenerator {
    /**
     * Holds the lazily created shared instance; volatile makes a fully constructed object visible
     * to every thread that reads a non-null value in getInstance.
     */
    public static volatile AdvancedQuesGenerator instance = null;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock keeps two threads that both saw null from each building one.
     */
    public static AdvancedQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (AdvancedQuesGenerator.class) {
                if (instance == null) {
                    instance = new AdvancedQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new question for level n: 0 gives the two-equation sum and difference puzzle, 1
     * the puzzle with an extra term, and any other value returns null, so callers must check the
     * result.
     */
    public final QuesBean createQuestion(int n) {
        if (n != 0) {
            if (n != 1) {
                return null;
            }
            Random random = new Random();
            new JSONObject();
            QuesBean bean;
            // A fair coin decides which value is asked for: 0 makes apple the answer, 1 makes pear
            // the answer; the two halves below differ only in that choice and in the argument
            // order they pass.
            if (random.nextInt(2) == 0) {
                // pear falls in 1..10 and apple in pear+3..pear+12, so difference is 3..12 and
                // apple is at least 4; extra is drawn from 1..difference, which keeps difference -
                // extra at 0 or more. Example: pear = 4 and a draw of 5 give apple = 12,
                // difference = 8, and extra anywhere from 1 to 8.
                int pear = random.nextInt(10) + 1;
                int apple = random.nextInt(10) + pear + 3;
                int difference = apple - pear;
                int extra = random.nextInt(difference) + 1;
                bean = new QuesBean();
                // Four equally likely layouts: 0 uses a sum and a difference each with extra, 2
                // subtracts extra in both lines, and 1 and 3 build the text through
                // appendEquation.
                int variant = random.nextInt(4);
                if (variant != 0) {
                    if (variant != 1) {
                        if (variant != 2) {
                            if (variant == 3) {
                                // Variant 3 passes the same arguments to appendEquation and
                                // fillQuestion as variant 1, so those two draws lead to the same
                                // calls.
                                if (QuestionHelper.fillQuestion(bean,
                                        QuestionHelper.appendEquation(difference, extra,
                                        androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] - [\u68a8] - ", extra, " = "),
                                        "\n[\u82f9\u679c] + [\u68a8] + ", extra, " = ", pear, apple, extra, "\n[\u82f9\u679c] = ?"),
                                        apple, random, 2) == 0) {
                                    // When fillQuestion returns 0 the first wrong option comes
                                    // from setErrorWithOffset with the answer and 1; otherwise it
                                    // is set directly to the answer minus 1.
                                    QuestionHelper.setErrorWithOffset(apple, 1, bean);
                                } else {
                                    // apple is at least 4 at this level, so apple - 1 is at least
                                    // 3 and the direct value is the one used; the guard matters
                                    // for the smaller values in other branches.
                                    int wrong = apple - 1;
                                    if (wrong <= 0) {
                                        QuestionHelper.setErrorWithOffset(apple, 1, bean);
                                    } else {
                                        bean.setErrorStr(String.valueOf(wrong));
                                    }
                                }
                                // A fresh coin flip, separate from the one behind the first
                                // option, picks how the second wrong option is made: 0 hands the
                                // answer and 2 to setSecondWrongOption, 1 uses the answer minus 2
                                // when that is positive.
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
                            }
                        } else {
                            // Variant 2 text: the sum minus extra, then the difference minus
                            // extra. With apple = 12, pear = 4, extra = 3 the lines show 13 and 5
                            // and the answer is 12.
                            if (QuestionHelper.fillQuestion(bean,
                                    androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] - ", extra, " = ")
                                    .append(pear + apple - extra).append("\n[\u82f9\u679c] - [\u68a8] - ").append(extra)
                                    .append(" = ").append(difference - extra).append("\n[\u82f9\u679c] = ?").toString(), apple,
                                    random, 2) == 0) {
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
                                int wrong = apple - 2;
                                if (wrong <= 0) {
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                                } else {
                                    bean.setErrorStr2(String.valueOf(wrong));
                                }
                            }
                        }
                    } else {
                        // Variant 1 starts the text with the difference minus extra and hands the
                        // remaining pieces, including the sum-with-extra line and the closing
                        // question, to appendEquation, whose result is the text given to
                        // fillQuestion.
                        if (QuestionHelper.fillQuestion(bean,
                                QuestionHelper.appendEquation(difference, extra,
                                androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] - [\u68a8] - ", extra, " = "),
                                "\n[\u82f9\u679c] + [\u68a8] + ", extra, " = ", pear, apple, extra, "\n[\u82f9\u679c] = ?"), apple,
                                random, 2) == 0) {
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
                            int wrong = apple - 2;
                            if (wrong <= 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                            } else {
                                bean.setErrorStr2(String.valueOf(wrong));
                            }
                        }
                    }
                } else {
                    // Variant 0 text: the sum plus extra, then the difference minus extra; apple =
                    // 12, pear = 4, extra = 3 give 19 and 5 with 12 as the answer.
                    if (QuestionHelper.fillQuestion(bean,
                            androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] + ", extra, " = ")
                            .append(pear + apple + extra).append("\n[\u82f9\u679c] - [\u68a8] - ").append(extra).append(" = ")
                            .append(difference - extra).append("\n[\u82f9\u679c] = ?").toString(), apple, random, 2) == 0) {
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
                        int wrong = apple - 2;
                        if (wrong <= 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                        } else {
                            bean.setErrorStr2(String.valueOf(wrong));
                        }
                    }
                }
            } else {
                // Same draws as the apple half, but here pear, in 1..10, is the answer, so the
                // small wrong-option values below can reach zero or less.
                int pear = random.nextInt(10) + 1;
                int apple = random.nextInt(10) + pear + 3;
                int difference = apple - pear;
                int extra = random.nextInt(difference) + 1;
                bean = new QuesBean();
                int variant = random.nextInt(4);
                if (variant != 0) {
                    if (variant != 1) {
                        if (variant != 2) {
                            if (variant == 3) {
                                // appendEquation receives apple before pear here, the reverse of
                                // the apple half, and pear is passed to fillQuestion as the
                                // answer.
                                if (QuestionHelper.fillQuestion(bean,
                                        QuestionHelper.appendEquation(difference, extra,
                                        androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] - [\u68a8] - ", extra, " = "),
                                        "\n[\u82f9\u679c] + [\u68a8] + ", extra, " = ", apple, pear, extra, "\n[\u68a8] = ?"), pear,
                                        random, 2) == 0) {
                                    QuestionHelper.setErrorWithOffset(pear, 1, bean);
                                } else {
                                    // With pear = 1 this is 0, so the first wrong option falls
                                    // back to setErrorWithOffset instead of the direct value.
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
                                    // pear - 2 is 0 or less for pear = 1 or 2, which sends those
                                    // cases to setSecondWrongOption.
                                    int wrong = pear - 2;
                                    if (wrong <= 0) {
                                        androidx.activity.result.AppHelpers.setSecondWrongOption(pear, 2, bean);
                                    } else {
                                        bean.setErrorStr2(String.valueOf(wrong));
                                    }
                                }
                            }
                        } else {
                            // Variant 2 for pear: with apple = 7, pear = 2, extra = 5 the lines
                            // show 4 and 0, and the answer is 2.
                            if (QuestionHelper.fillQuestion(bean,
                                    androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] - ", extra, " = ")
                                    .append(apple + pear - extra).append("\n[\u82f9\u679c] - [\u68a8] - ").append(extra)
                                    .append(" = ").append(difference - extra).append("\n[\u68a8] = ?").toString(), pear, random, 2)
                                    == 0) {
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
                    } else {
                        // Variant 1 for pear; variant 3 above passes the same arguments.
                        if (QuestionHelper.fillQuestion(bean,
                                QuestionHelper.appendEquation(difference, extra,
                                androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] - [\u68a8] - ", extra, " = "),
                                "\n[\u82f9\u679c] + [\u68a8] + ", extra, " = ", apple, pear, extra, "\n[\u68a8] = ?"), pear, random,
                                2) == 0) {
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
                } else {
                    // Variant 0 for pear: the sum plus extra, then the difference minus extra;
                    // apple = 7, pear = 2, extra = 1 show 10 and 4.
                    if (QuestionHelper.fillQuestion(bean,
                            androidx.activity.result.AppHelpers.builder("[\u82f9\u679c] + [\u68a8] + ", extra, " = ")
                            .append(apple + pear + extra).append("\n[\u82f9\u679c] - [\u68a8] - ").append(extra).append(" = ")
                            .append(difference - extra).append("\n[\u68a8] = ?").toString(), pear, random, 2) == 0) {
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
            }
            // Either half has filled bean by this point; the variant tests cover every value
            // nextInt(4) can return.
            return bean;
        }
        // Level 0: no extra term, two layouts, and smaller values.
        Random random = new Random();
        new JSONObject();
        QuesBean bean;
        if (random.nextInt(2) == 0) {
            // pear is 1..6 and apple is pear..pear+5, so difference is 0..5 and is 0 when the draw
            // is 0; apple ranges 1..11 and sum 2..17. Example: pear = 3 and a draw of 2 give apple
            // = 5, sum 8, difference 2.
            int pear = random.nextInt(6) + 1;
            int apple = random.nextInt(6) + pear;
            int sum = apple + pear;
            int difference = apple - pear;
            bean = new QuesBean();
            // Two layouts: 0 states the sum first, 1 the difference first; joinParts receives the
            // labels and numbers in display order.
            int variant = random.nextInt(2);
            if (variant != 0) {
                // nextInt(2) yields only 0 or 1, so this test holds whenever the sum-first branch
                // is skipped.
                if (variant == 1) {
                    if (QuestionHelper.fillQuestion(bean,
                            QuestionHelper.joinParts("[\u82f9\u679c] - [\u68a8] = ", difference, "\n[\u82f9\u679c] + [\u68a8] = ", sum,
                            "\n[\u82f9\u679c] = ?"), apple, random, 2) == 0) {
                        QuestionHelper.setErrorWithOffset(apple, 1, bean);
                    } else {
                        // apple can be 1 here (pear = 1 with a draw of 0), making this 0 and
                        // sending the case to setErrorWithOffset.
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
                        // apple - 2 is 0 or less when apple is 1 or 2.
                        int wrong = apple - 2;
                        if (wrong <= 0) {
                            androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                        } else {
                            bean.setErrorStr2(String.valueOf(wrong));
                        }
                    }
                }
            } else {
                // Sum first: with apple = 5, pear = 3 the lines show 8 and 2, and 5 is the answer.
                if (QuestionHelper.fillQuestion(bean,
                        QuestionHelper.joinParts("[\u82f9\u679c] + [\u68a8] = ", sum, "\n[\u82f9\u679c] - [\u68a8] = ", difference,
                        "\n[\u82f9\u679c] = ?"), apple, random, 2) == 0) {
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
                    int wrong = apple - 2;
                    if (wrong <= 0) {
                        androidx.activity.result.AppHelpers.setSecondWrongOption(apple, 2, bean);
                    } else {
                        bean.setErrorStr2(String.valueOf(wrong));
                    }
                }
            }
        } else {
            // Same ranges as the apple half; pear, the answer here, is 1..6 and never larger than
            // apple.
            int pear = random.nextInt(6) + 1;
            int apple = random.nextInt(6) + pear;
            int sum = apple + pear;
            int difference = apple - pear;
            bean = new QuesBean();
            int variant = random.nextInt(2);
            if (variant != 0) {
                if (variant == 1) {
                    // Difference first, asking for pear: apple = 5, pear = 3 show 2 then 8, answer
                    // 3.
                    if (QuestionHelper.fillQuestion(bean,
                            QuestionHelper.joinParts("[\u82f9\u679c] - [\u68a8] = ", difference, "\n[\u82f9\u679c] + [\u68a8] = ", sum,
                            "\n[\u68a8] = ?"), pear, random, 2) == 0) {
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
            } else {
                // Sum first, asking for pear; if apple = pear = 4 the lines show 8 and 0 and the
                // answer is 4.
                if (QuestionHelper.fillQuestion(bean,
                        QuestionHelper.joinParts("[\u82f9\u679c] + [\u68a8] = ", sum, "\n[\u82f9\u679c] - [\u68a8] = ", difference,
                        "\n[\u68a8] = ?"), pear, random, 2) == 0) {
                    QuestionHelper.setErrorWithOffset(pear, 1, bean);
                } else {
                    // pear - 1 is 0 when pear = 1, which hands the first wrong option to
                    // setErrorWithOffset.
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
        }
        // bean is filled on both coin outcomes, since each layout branch covers one value of
        // nextInt(2).
        return bean;
    }
}
