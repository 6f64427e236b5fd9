/*
 * Builds random multiplication puzzles over the placeholders [苹果] and [梨]. Each puzzle is returned
 * as a QuesBean carrying the display text, the correct answer and two wrong answers. getInstance
 * hands out one shared factory. createQuestion takes type code 0, 1 or 2, each giving a more
 * elaborate equation, and returns null for any other code. In every branch the answer is one
 * factor in 1..9 while the shown number comes from the product, so the two wrong answers always
 * sit within 2 of a small value.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.Random;

import org.json.JSONObject;

/**
 * Keeps no state between questions. Each branch of createQuestion builds its wrong answers the
 * same way, around the factor being asked for.
 */
public final class MultiplyQuesFactory {
    /**
     * Volatile, so a non-null read always sees a fully constructed factory. It is written only
     * under the class lock in getInstance.
     */
    public static volatile MultiplyQuesFactory instance;

    /**
     * Double-checked locking: the outer test avoids taking the lock once the factory exists, and
     * the inner test stops a second factory from being created when two threads race past the
     * outer test.
     */
    public static MultiplyQuesFactory getInstance() {
        MultiplyQuesFactory current;
        if (instance == null) {
            synchronized (MultiplyQuesFactory.class) {
                // If another thread set the field first, current takes that factory, and
                // getInstance returns it instead of null.
                current = instance;
                if (instance == null) {
                    current = new MultiplyQuesFactory();
                    instance = current;
                }
            }
            return current;
        }
        return instance;
    }

    /**
     * Returns a bean whose correct answer is a factor from 1..9. With correct value c, errorStr is
     * c shifted by 1 and errorStr2 is c shifted by 2, each upward or downward on a coin flip. A
     * downward result of zero or below is replaced by the upward one. For example, c=1 always
     * yields 2 and 3, and c=5 can yield 4 and 3. The offsets differ, so the three answers never
     * coincide.
     */
    public QuesBean createQuestion(int type) {
        if (type != 0) {
            int temp4, temp3, temp2, temp;
            if (type != 1) {
                if (type != 2) {
                    // Codes other than 0, 1 and 2 give null, so callers must check the result.
                    return null;
                }
                Random random = new Random();
                // The first flip decides whether [苹果] or [梨] is the unknown, and the nested flip
                // decides whether the constant is added or subtracted.
                if (random.nextInt(2) == 1) {// 前面公式
                    if (random.nextInt(2) == 1) {// 所有+
                        JSONObject q = new JSONObject();
                        // Addition variant asking for [苹果]. The right-hand side is temp3 + temp ×
                        // pear. For example, temp=4, pear=3 and temp3=2 show '[苹果] × [梨] + 2 = 14'
                        // with [梨] = 3, and the answer is 4.
                        temp = random.nextInt(9) + 1;
                        int pear = random.nextInt(9) + 1;
                        temp3 = random.nextInt(9) + 1;
                        temp4 = temp3 + (temp * pear);
                        QuesBean d = new QuesBean();
                        d.setShowStr("[苹果] × [梨] + " + temp3 + " = " + temp4 + "\n[梨] = " + pear + "\n[苹果] = ?");
                        d.setCorrectStr(String.valueOf(temp));
                        if (random.nextInt(2) == 0) {
                            temp4 = temp + 1;
                            d.setErrorStr(String.valueOf(temp4));
                        } else {
                            int lower = temp - 1;
                            if (lower <= 0) {
                                temp4 = temp + 1;
                                d.setErrorStr(String.valueOf(temp4));
                            } else {
                                d.setErrorStr(String.valueOf(lower));
                            }
                        }
                        if (random.nextInt(2) == 0) {
                            temp4 = temp + 2;
                            d.setErrorStr2(String.valueOf(temp4));
                        } else {
                            int lower = temp - 2;
                            if (lower <= 0) {
                                temp4 = temp + 2;
                                d.setErrorStr2(String.valueOf(temp4));
                            } else {
                                d.setErrorStr2(String.valueOf(lower));
                            }
                        }
                        return d;
                    }
                    // 所有 -
                    JSONObject q = new JSONObject();
                    temp = random.nextInt(9) + 1;
                    temp2 = random.nextInt(9) + 1;
                    // temp5 is drawn from 1..temp2, so the shown result temp × temp2 - temp5 is at
                    // least temp2 × (temp - 1) and never negative. For example, temp=3, temp2=4
                    // and temp5=2 show '[苹果] × [梨] - 2 = 10'.
                    int temp5 = random.nextInt(temp2) + 1;
                    temp4 = (temp * temp2) - temp5;
                    QuesBean d = new QuesBean();
                    d.setShowStr("[苹果] × [梨] - " + temp5 + " = " + temp4 + "\n[梨] = " + temp2 + "\n[苹果] = ?");
                    d.setCorrectStr(String.valueOf(temp));
                    // temp4 is reused for the wrong answers once the display string is built, so
                    // its earlier value is no longer needed.
                    if (random.nextInt(2) == 0) {
                        temp4 = temp + 1;
                        d.setErrorStr(String.valueOf(temp4));
                    } else {
                        int lower = temp - 1;
                        if (lower <= 0) {
                            temp4 = temp + 1;
                            d.setErrorStr(String.valueOf(temp4));
                        } else {
                            d.setErrorStr(String.valueOf(lower));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        temp4 = temp + 2;
                        d.setErrorStr2(String.valueOf(temp4));
                    } else {
                        int lower = temp - 2;
                        if (lower <= 0) {
                            temp4 = temp + 2;
                            d.setErrorStr2(String.valueOf(temp4));
                        } else {
                            d.setErrorStr2(String.valueOf(lower));
                        }
                    }
                    return d;
                }
                // 后面公式
                if (random.nextInt(2) == 1) {// 所有 +
                    JSONObject q = new JSONObject();
                    // Addition variant asking for [梨]. [苹果] is shown as temp, and the answer is
                    // temp2.
                    temp = random.nextInt(9) + 1;
                    temp2 = random.nextInt(9) + 1;
                    temp3 = random.nextInt(9) + 1;
                    temp4 = temp3 + (temp * temp2);
                    QuesBean d = new QuesBean();
                    d.setShowStr("[苹果] × [梨] + " + temp3 + " = " + temp4 + "\n[苹果] = " + temp + "\n[梨] = ?");
                    d.setCorrectStr(String.valueOf(temp2));
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 1;
                        d.setErrorStr(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 1;
                        if (lower <= 0) {
                            temp4 = temp2 + 1;
                            d.setErrorStr(String.valueOf(temp4));
                        } else {
                            d.setErrorStr(String.valueOf(lower));
                        }
                    }
                    if (random.nextInt(2) == 0) {
                        temp4 = temp2 + 2;
                        d.setErrorStr2(String.valueOf(temp4));
                    } else {
                        int lower = temp2 - 2;
                        if (lower <= 0) {
                            temp4 = temp2 + 2;
                            d.setErrorStr2(String.valueOf(temp4));
                        } else {
                            d.setErrorStr2(String.valueOf(lower));
                        }
                    }
                    return d;
                }
                // 所有 - 
                JSONObject q = new JSONObject();
                temp = random.nextInt(9) + 1;
                temp2 = random.nextInt(9) + 1;
                // The constant is again limited to 1..temp2, so the shown result cannot go below
                // zero.
                int temp5 = random.nextInt(temp2) + 1;
                temp4 = (temp * temp2) - temp5;
                QuesBean d = new QuesBean();
                d.setShowStr("[苹果] × [梨] - " + temp5 + " = " + temp4 + "\n[苹果] = " + temp + "\n[梨] = ?");
                d.setCorrectStr(String.valueOf(temp2));
                // The answer temp2 can be 1, in which case both downward choices are rejected and
                // the wrong answers are always 2 and 3.
                if (random.nextInt(2) == 0) {
                    temp4 = temp2 + 1;
                    d.setErrorStr(String.valueOf(temp4));
                } else {
                    int lower = temp2 - 1;
                    if (lower <= 0) {
                        temp4 = temp2 + 1;
                        d.setErrorStr(String.valueOf(temp4));
                    } else {
                        d.setErrorStr(String.valueOf(lower));
                    }
                }
                if (random.nextInt(2) == 0) {
                    temp4 = temp2 + 2;
                    d.setErrorStr2(String.valueOf(temp4));
                } else {
                    int lower = temp2 - 2;
                    if (lower <= 0) {
                        temp4 = temp2 + 2;
                        d.setErrorStr2(String.valueOf(temp4));
                    } else {
                        d.setErrorStr2(String.valueOf(lower));
                    }
                }
                return d;
            }

            // Type 1 shows the product directly, with no constant, and a coin flip decides which
            // factor is given.
            Random random = new Random();
            JSONObject q = new JSONObject();
            if (random.nextInt(2) == 0) {
                // temp5 is the hidden [苹果] and pear is the shown [梨]. For example, 6 and 7 show
                // '[苹果] × [梨] = 42' with answer 6.
                int temp5 = random.nextInt(9) + 1;
                int pear = random.nextInt(9) + 1;
                QuesBean d = new QuesBean();
                d.setShowStr("[苹果] × [梨] = " + (temp5 * pear) + "\n[梨] = " + pear + "\n[苹果] = ?");
                d.setCorrectStr(String.valueOf(temp5));
                if (random.nextInt(2) == 0) {
                    temp4 = temp5 + 1;
                    d.setErrorStr(String.valueOf(temp4));
                } else {
                    int lower = temp5 - 1;
                    if (lower <= 0) {
                        temp4 = temp5 + 1;
                        d.setErrorStr(String.valueOf(temp4));
                    } else {
                        d.setErrorStr(String.valueOf(lower));
                    }
                }
                if (random.nextInt(2) == 0) {
                    temp4 = temp5 + 2;
                    d.setErrorStr2(String.valueOf(temp4));
                } else {
                    int lower = temp5 - 2;
                    if (lower <= 0) {
                        temp4 = temp5 + 2;
                        d.setErrorStr2(String.valueOf(temp4));
                    } else {
                        d.setErrorStr2(String.valueOf(lower));
                    }
                }
                return d;
            }
            // Otherwise [苹果] is shown as temp, and [梨] = temp2 is asked for.
            temp = random.nextInt(9) + 1;
            temp2 = random.nextInt(9) + 1;
            QuesBean d = new QuesBean();
            d.setShowStr("[苹果] × [梨] = " + (temp * temp2) + "\n[苹果] = " + temp + "\n[梨] = ?");
            d.setCorrectStr(String.valueOf(temp2));
            if (random.nextInt(2) == 0) {
                temp4 = temp2 + 1;
                d.setErrorStr(String.valueOf(temp4));
            } else {
                int lower = temp2 - 1;
                if (lower <= 0) {
                    temp4 = temp2 + 1;
                    d.setErrorStr(String.valueOf(temp4));
                } else {
                    d.setErrorStr(String.valueOf(lower));
                }
            }
            if (random.nextInt(2) == 0) {
                temp4 = temp2 + 2;
                d.setErrorStr2(String.valueOf(temp4));
            } else {
                int lower = temp2 - 2;
                if (lower <= 0) {
                    temp4 = temp2 + 2;
                    d.setErrorStr2(String.valueOf(temp4));
                } else {
                    d.setErrorStr2(String.valueOf(lower));
                }
            }
            return d;
        }
        // Type 0 shows the second factor temp3 as a literal, so [苹果] is the only unknown. Its
        // answer, temp, lies in 1..9.
        Random random = new Random();
        JSONObject q = new JSONObject();
        int temp = random.nextInt(9) + 1;
        int temp3 = random.nextInt(9) + 1;
        QuesBean d = new QuesBean();
        d.setShowStr("[苹果] × " + temp3 + " = " + (temp * temp3) + "\n[苹果] = ?");
        d.setCorrectStr(String.valueOf(temp));
        // The downward value is used only when temp - 1 is positive, so temp=1 always gets 2.
        if (random.nextInt(2) == 0) {
            int higher = temp + 1;
            d.setErrorStr(String.valueOf(higher));
        } else {
            int lower = temp - 1;
            if (lower <= 0) {
                int higher = temp + 1;
                d.setErrorStr(String.valueOf(higher));
            } else {
                d.setErrorStr(String.valueOf(lower));
            }
        }
        // temp of 1 or 2 makes temp - 2 zero or negative, so the second wrong answer is then temp
        // + 2. For example, temp=2 gives 4.
        if (random.nextInt(2) == 0) {
            int higher = temp + 2;
            d.setErrorStr2(String.valueOf(higher));
        } else {
            int lower = temp - 2;
            if (lower <= 0) {
                int higher = temp + 2;
                d.setErrorStr2(String.valueOf(higher));
            } else {
                d.setErrorStr2(String.valueOf(lower));
            }
        }
        return d;
    }
}
