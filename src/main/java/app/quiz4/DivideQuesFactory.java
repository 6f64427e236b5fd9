/*
 * Builds random division puzzles in which the placeholders [苹果] and [梨] hold unknown numbers. Each
 * puzzle is returned as a QuesBean carrying the display text, the correct answer and two wrong
 * answers. Callers get the one shared factory from getInstance and then call createQuestion with a
 * type code. Code 0 gives a single equation with a literal divisor, code 1 gives [苹果] ÷ [梨] with
 * one of the two values shown, and code 2 adds a constant that is added or subtracted. Any other
 * code returns null. Each call makes its own Random, so the only state shared between calls is the
 * singleton reference.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

/**
 * Holds no per-question state. Every branch of createQuestion builds its wrong answers the same
 * way, around its correct value.
 */
public final class DivideQuesFactory {
    /**
     * Volatile, so a thread that reads a non-null value also sees a fully constructed factory. It
     * is assigned only inside the lock in getInstance.
     */
    public static volatile DivideQuesFactory instance;

    /**
     * Uses double-checked locking. The first null test keeps the usual path free of locking. The
     * second test inside the lock stops two threads that both saw null from each creating a
     * factory.
     */
    public static DivideQuesFactory getInstance() {
        DivideQuesFactory current;
        if (instance == null) {
            synchronized (DivideQuesFactory.class) {
                // Loading current from the field first matters when another thread created the
                // factory in the meantime: the inner test then fails, and the factory that thread
                // stored is returned instead of null.
                current = instance;
                if (instance == null) {
                    current = new DivideQuesFactory();
                    instance = current;
                }
            }
            return current;
        }
        return instance;
    }

    /**
     * The type code picks the equation form, and the method returns a bean whose correct answer is
     * a positive integer. With correct value c, errorStr is c+1 or c-1 and errorStr2 is c+2 or
     * c-2, each chosen by a coin flip. A downward choice that would be zero or below is replaced
     * by the upward one. The two offsets differ, so the three answers are always different; for
     * example, c=2 can give 1 and 4, because 2-2=0 is rejected.
     */
    public QuesBean createQuestion(int type) {
        if (type != 0) {
            int temp, temp2, temp3, temp4;
            if (type != 1) {
                if (type != 2) {
                    // Only 0, 1 and 2 are handled, so callers must be ready for a null question.
                    return null;
                }
                QuesBean bean = new QuesBean();
                Random random = new Random();
                JSONObject q = new JSONObject();
                // Type 2 has four variants from two coin flips. The outer flip decides whether
                // [苹果] or [梨] is asked for, and the nested flip decides whether the constant is
                // added or subtracted.
                if (random.nextInt(2) == 1) {
                    if (random.nextInt(2) == 1) {
                        // Addition variant asking for [苹果]. The quotient temp plus temp3 gives the
                        // right-hand side, and setting [苹果] to temp2 × temp makes the division
                        // exact. For example, temp=3, temp2=4 and temp3=5 show '[苹果] ÷ [梨] + 5 =
                        // 8' with [梨] = 4, and the answer is 12.
                        temp = random.nextInt(9) + 1;
                        temp2 = random.nextInt(9) + 1;
                        temp3 = random.nextInt(9) + 1;
                        temp4 = temp3 + temp;
                        bean.setShowStr("[苹果] ÷ [梨] + " + temp3 + " = " + temp4 + "\n[梨] = " + temp2 + "\n[苹果] = ?");
                        bean.setCorrectStr(String.valueOf(temp2 * temp));
                        // The product here is at least 1, so the c-1 fallback to c+1 is needed
                        // only when both factors are 1.
                        if (random.nextInt(2) == 0) {
                            temp4 = (temp2 * temp) + 1;
                            bean.setErrorStr(String.valueOf(temp4));
                        } else {
                            int lower = (temp2 * temp) - 1;
                            if (lower <= 0) {
                                temp4 = (temp2 * temp) + 1;
                                bean.setErrorStr(String.valueOf(temp4));
                            } else {
                                bean.setErrorStr(String.valueOf(lower));
                            }
                        }
                        // The second wrong answer uses an offset of 2, so a product of 1 or 2
                        // always gets the upward value.
                        if (random.nextInt(2) == 0) {
                            temp4 = (temp2 * temp) + 2;
                            bean.setErrorStr2(String.valueOf(temp4));
                        } else {
                            int lower = (temp2 * temp) - 2;
                            if (lower <= 0) {
                                temp4 = (temp2 * temp) + 2;
                                bean.setErrorStr2(String.valueOf(temp4));
                            } else {
                                bean.setErrorStr2(String.valueOf(lower));
                            }
                        }
                    } else {
                        // Subtraction variant asking for [苹果]. temp starts at 2 so that
                        // nextInt(temp - 1) gets a positive bound. temp3 stays in 1..temp-1, so
                        // the shown result temp - temp3 is at least 1. For example, temp=5,
                        // temp3=2 and temp2=3 show '[苹果] ÷ [梨] - 2 = 3' with [梨] = 3, and the
                        // answer is 15.
                        temp = random.nextInt(8) + 2;
                        temp2 = random.nextInt(8) + 1;
                        temp3 = random.nextInt(temp - 1) + 1;
                        bean.setShowStr("[苹果] ÷ [梨] - " + temp3 + " = " + (temp - temp3) + "\n[梨] = " + temp2 + "\n[苹果] = ?");
                        bean.setCorrectStr(String.valueOf(temp * temp2));
                        if (random.nextInt(2) == 0) {
                            temp4 = (temp * temp2) + 1;
                            bean.setErrorStr(String.valueOf(temp4));
                        } else {
                            int lower = (temp * temp2) - 1;
                            if (lower <= 0) {
                                temp4 = (temp * temp2) + 1;
                                bean.setErrorStr(String.valueOf(temp4));
                            } else {
                                bean.setErrorStr(String.valueOf(lower));
                            }
                        }
                        if (random.nextInt(2) == 0) {
                            temp4 = (temp * temp2) + 2;
                            bean.setErrorStr2(String.valueOf(temp4));
                        } else {
                            int lower = (temp * temp2) - 2;
                            if (lower <= 0) {
                                temp4 = (temp * temp2) + 2;
                                bean.setErrorStr2(String.valueOf(temp4));
                            } else {
                                bean.setErrorStr2(String.valueOf(lower));
                            }
                        }
                    }
                } else if (random.nextInt(2) == 1) {
                    // Same addition equation, but [苹果] is shown as temp × temp2 and the divisor
                    // temp2 is the answer. The wrong answers are therefore built around a value in
                    // 1..9. For example, temp2=1 always gives errorStr 2 and errorStr2 3.
                    temp = random.nextInt(9) + 1;
                    temp2 = random.nextInt(9) + 1;
                    temp3 = random.nextInt(9) + 1;
                    temp4 = temp3 + temp;
                    bean.setShowStr("[苹果] ÷ [梨] + " + temp3 + " = " + temp4 + "\n[苹果] = " + (temp * temp2) + "\n[梨] = ?");
                    bean.setCorrectStr(String.valueOf(temp2));
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 1;
                        bean.setErrorStr(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 1;
                        if (lower <= 0) {
                            temp4 = temp2 + 1;
                            bean.setErrorStr(String.valueOf(temp4));
                        } else {
                            bean.setErrorStr(String.valueOf(lower));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 2;
                        bean.setErrorStr2(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 2;
                        if (lower <= 0) {
                            temp4 = temp2 + 2;
                            bean.setErrorStr2(String.valueOf(temp4));
                        } else {
                            bean.setErrorStr2(String.valueOf(lower));
                        }
                    }
                } else {
                    // Subtraction variant asking for [梨]. The bounds on temp and temp3 work as in
                    // the [苹果] subtraction branch, so the shown result stays at least 1.
                    temp = random.nextInt(8) + 2;
                    temp2 = random.nextInt(8) + 1;
                    temp3 = random.nextInt(temp - 1) + 1;
                    bean.setShowStr("[苹果] ÷ [梨] - " + temp3 + " = " + (temp - temp3) + "\n[苹果] = " + (temp * temp2) + "\n[梨] = ?");
                    bean.setCorrectStr(String.valueOf(temp2));
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 1;
                        bean.setErrorStr(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 1;
                        if (lower <= 0) {
                            temp4 = temp2 + 1;
                            bean.setErrorStr(String.valueOf(temp4));
                        } else {
                            bean.setErrorStr(String.valueOf(lower));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 2;
                        bean.setErrorStr2(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 2;
                        if (lower <= 0) {
                            temp4 = temp2 + 2;
                            bean.setErrorStr2(String.valueOf(temp4));
                        } else {
                            bean.setErrorStr2(String.valueOf(lower));
                        }
                    }
                }
                return bean;
            }

            // Type 1 has no constant term. One coin flip decides whether [苹果], which equals temp ×
            // temp2, or [梨], which equals temp2, is asked for. Both operands are in 1..9.
            Random random = new Random();
            JSONObject q = new JSONObject();
            if (random.nextInt(2) == 0) {
                temp = random.nextInt(9) + 1;
                temp2 = random.nextInt(9) + 1;
                // temp5 is the dividend, so dividing by temp2 gives the shown quotient temp
                // exactly. For example, temp=6 and temp2=7 ask for 42.
                int temp5 = temp * temp2;
                QuesBean bean = new QuesBean();
                bean.setShowStr("[苹果] ÷ [梨] = " + temp + "\n[梨] = " + temp2 + "\n[苹果] = ?");
                bean.setCorrectStr(String.valueOf(temp5));
                if (random.nextInt(2) == 0) {
                    temp4 = temp5 + 1;
                    bean.setErrorStr(String.valueOf(temp4));
                } else {
                    int lower = temp5 - 1;
                    if (lower <= 0) {
                        temp4 = temp5 + 1;
                        bean.setErrorStr(String.valueOf(temp4));
                    } else {
                        bean.setErrorStr(String.valueOf(lower));
                    }
                }
                if (random.nextInt(2) == 0) {
                    temp4 = temp5 + 2;
                    bean.setErrorStr2(String.valueOf(temp4));
                } else {
                    int lower = temp5 - 2;
                    if (lower <= 0) {
                        temp4 = temp5 + 2;
                        bean.setErrorStr2(String.valueOf(temp4));
                    } else {
                        bean.setErrorStr2(String.valueOf(lower));
                    }
                }
                return bean;
            }
            // Otherwise [苹果] is shown as the product, and the divisor temp2 is the answer.
            temp = random.nextInt(9) + 1;
            temp2 = random.nextInt(9) + 1;
            QuesBean bean = new QuesBean();
            bean.setShowStr("[苹果] ÷ [梨] = " + temp + "\n[苹果] = " + (temp * temp2) + "\n[梨] = ?");
            bean.setCorrectStr(String.valueOf(temp2));
            if (random.nextInt(2) == 0) {
                temp4 = temp2 + 1;
                bean.setErrorStr(String.valueOf(temp4));
            } else {
                int lower = temp2 - 1;
                if (lower <= 0) {
                    temp4 = temp2 + 1;
                    bean.setErrorStr(String.valueOf(temp4));
                } else {
                    bean.setErrorStr(String.valueOf(lower));
                }
            }
            if (random.nextInt(2) == 0) {
                temp4 = temp2 + 2;
                bean.setErrorStr2(String.valueOf(temp4));
            } else {
                int lower = temp2 - 2;
                if (lower <= 0) {
                    temp4 = temp2 + 2;
                    bean.setErrorStr2(String.valueOf(temp4));
                } else {
                    bean.setErrorStr2(String.valueOf(lower));
                }
            }
            return bean;
        }
        // Type 0 shows the divisor temp2 as a literal, so [苹果] is the only unknown. Its answer,
        // temp × temp2, lies in 1..81.
        Random random = new Random();
        JSONObject q = new JSONObject();
        int temp = random.nextInt(9) + 1;
        int temp2 = random.nextInt(9) + 1;
        int temp3 = temp * temp2;
        QuesBean bean = new QuesBean();
        bean.setShowStr("[苹果] ÷ " + temp2 + " = " + temp + "\n[苹果] = ?");
        bean.setCorrectStr(String.valueOf(temp3));
        // higher and lower are the two directions for the first wrong answer. The +1 value is also
        // the fallback when temp3 - 1 would be zero, which happens only when temp3 is 1.
        if (random.nextInt(2) == 0) {
            int higher = temp3 + 1;
            bean.setErrorStr(String.valueOf(higher));
        } else {
            int lower = temp3 - 1;
            if (lower <= 0) {
                int higher = temp3 + 1;
                bean.setErrorStr(String.valueOf(higher));
            } else {
                bean.setErrorStr(String.valueOf(lower));
            }
        }
        // For the second wrong answer, a temp3 of 1 or 2 makes temp3 - 2 zero or negative, so +2
        // is used. For example, temp3=2 gives 4.
        if (random.nextInt(2) == 0) {
            int higher = temp3 + 2;
            bean.setErrorStr2(String.valueOf(higher));
        } else {
            int lower = temp3 - 2;
            if (lower <= 0) {
                int higher = temp3 + 2;
                bean.setErrorStr2(String.valueOf(higher));
            } else {
                bean.setErrorStr2(String.valueOf(lower));
            }
        }
        return bean;
    }
}
