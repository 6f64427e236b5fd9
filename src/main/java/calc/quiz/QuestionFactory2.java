/*
 * Generates random arithmetic quiz questions, each a QuesBean holding a display string, the
 * correct answer and two wrong answers. createQuestion picks a generator by an integer type from 0
 * to 10: two- and three-digit addition and subtraction, several multiplication ranges, and
 * same-denominator fraction addition or subtraction. Types 5 and 8 delegate to
 * createMultiplicationQuestion and type 10 to createDivisionQuestion. Each generator draws digits
 * from a fresh Random within ranges that shape carries, borrows and result size. It writes
 * operands, symbols, answer and a first wrong answer into a JSONObject, converts that JSON to a
 * SubjectBean with CalcUtils.fromJson, and copies the bean's display text, result and wrong result
 * into the QuesBean before setting a second wrong answer directly on the QuesBean.
 */
package calc.quiz;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.SubjectBean;

import java.util.Random;

import androidx.activity.result.AppHelpers;
import org.json.JSONException;
import org.json.JSONObject;
import quiz.CalcUtils;

/**
 * Has no state besides the shared singleton reference and retryCount; every generator creates its
 * own Random, so calls do not depend on each other or on call order.
 */
public final class QuestionFactory2 {
    /**
     * Marked volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object rather than a reference published before construction finished.
     */
    public static volatile QuestionFactory2 instance;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from each creating
     * their own instance.
     */
    public static QuestionFactory2 getInstance() {
        if (instance == null) {
            synchronized (QuestionFactory2.class) {
                if (instance == null) {
                    instance = new QuestionFactory2();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a question type to a generator and returns the built QuesBean, or null for any type
     * outside 0 to 10. In case 0, quesBean is set only inside the try block, so a JSONException
     * there also yields null. All integer branches follow the same rule for the first wrong
     * answer: an offset of one step above or below the result chosen by a coin flip, moved to the
     * other side when it would reach the upper bound or drop to zero or below.
     */
    public final QuesBean createQuestion(int qustionType) {
        QuesBean quesBean = null;
        switch (qustionType) {
            case 0://两位数加减法
                // A coin flip chooses between the addition branch and the subtraction branch; both
                // produce a two-digit first operand.
                Random random1 = new Random();
                JSONObject add0JsonObject = new JSONObject();
                if (random1.nextInt(2) == 0) {
                    // threeInt is the tens digit of the first addend (1..8). threeInt2, drawn from
                    // 1..9-threeInt, is the second tens digit, so the two tens digits sum to at
                    // most 9.
                    int threeInt = random1.nextInt(8) + 1;
                    int oneInt = random1.nextInt(10);
                    int threeInt2 = random1.nextInt(9 - threeInt) + 1;
                    // When the tens digits already sum to 9, the ones digits must not carry, so
                    // the second ones digit is limited to 0..9-oneInt. Example: 47 with tens 5
                    // gives 9, so oneInt2 comes from nextInt(3), and 47 + 52 = 99. With a smaller
                    // tens sum, a ones carry adds at most one ten, so the sum stays below 100.
                    int oneInt2 = threeInt + threeInt2 == 9 ? random1.nextInt(10 - oneInt) : random1.nextInt(10);
                    // By the digit limits above, the sum is always between 20 (10 + 10) and 99.
                    int add0ResultInt = threeInt * 10 + oneInt + threeInt2 * 10 + oneInt2;
                    int add0wrosResultInt;
                    try {
                        add0JsonObject.put("number1", threeInt * 10 + oneInt);
                        add0JsonObject.put("symbol1", "+");
                        add0JsonObject.put("number2", threeInt2 * 10 + oneInt2);
                        add0JsonObject.put("result", add0ResultInt);
                        // First wrong answer is the result plus or minus 1. It is pushed to the
                        // opposite side when +1 would reach 100 or -1 would reach zero, so 99
                        // gives 98.
                        if (random1.nextInt(2) == 0) {//手动设置一个错误结果
                            if (add0ResultInt + 1 >= 100) {
                                add0JsonObject.put("wrongResult", add0ResultInt - 1);
                            } else {
                                add0JsonObject.put("wrongResult", add0ResultInt + 1);
                            }
                        } else {
                            if (add0ResultInt - 1 <= 0) {
                                add0JsonObject.put("wrongResult", add0ResultInt + 1);
                            } else {
                                add0JsonObject.put("wrongResult", add0ResultInt - 1);
                            }
                        }


                        // The JSON is parsed into a SubjectBean, which supplies the display text
                        // and the answer strings. Because this step is inside the try, an
                        // exception from any earlier put skips it and leaves quesBean null.
                        SubjectBean add0bean = (SubjectBean) CalcUtils.fromJson(add0JsonObject.toString(), SubjectBean.class);
                        // Integer questions in this class use symbol type 2, here set on the bean
                        // and elsewhere passed to AppHelpers.newQuesBean; fraction questions pass
                        // 3 or 4 instead.
                        add0bean.setSymbolType(2);
                        QuesBean quesBean1 = new QuesBean();
                        quesBean1.setShowStr(add0bean.show());
                        quesBean1.setCorrectStr(add0bean.getResult());
                        quesBean1.setErrorStr(add0bean.getWrongResult());
                        // Second wrong answer is the result plus or minus 2, with the same bounds
                        // at 100 and zero. Because it is 2 away and the first wrong answer is 1
                        // away, it never equals either the first wrong answer or the correct
                        // answer; for 99, +2 gives 101, so 97 is used.
                        if (random1.nextInt(2) == 0) {
                            add0wrosResultInt = add0ResultInt + 2;
                            if (add0wrosResultInt >= 100) {//做一个容错的处理
                                quesBean1.setErrorStr2(String.valueOf(add0ResultInt - 2));
                            } else {
                                quesBean1.setErrorStr2(String.valueOf(add0wrosResultInt));
                            }
                        } else {
                            add0wrosResultInt = add0ResultInt - 2;
                            if (add0wrosResultInt <= 0) {//做一个容错的处理
                                quesBean1.setErrorStr2(String.valueOf(add0ResultInt + 2));
                            } else {
                                quesBean1.setErrorStr2(String.valueOf(add0wrosResultInt));
                            }
                        }
                        quesBean = quesBean1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Subtraction: the first tens digit is 1..9 and the subtracted tens digit is
                    // 1..threeInt, so the difference of the tens digits is never negative.
                    int threeInt = random1.nextInt(9) + 1;
                    int oneInt = random1.nextInt(10);
                    int threeInt2 = random1.nextInt(threeInt) + 1;
                    int oneInt2;
                    // When both tens digits are equal, the ones digit alone decides the sign, so
                    // the subtracted ones digit is drawn strictly below oneInt to keep the
                    // difference at least 1.
                    if (threeInt - threeInt2 == 0) {
                        if (oneInt == 0) {
                            // nextInt needs a positive bound, so a zero ones digit becomes 1.
                            // Because number1 is built afterwards, the displayed operand also
                            // changes: tens 5 and 5 with oneInt 0 become 51 - 50 = 1.
                            oneInt++;
                        }
                        oneInt2 = random1.nextInt(oneInt);
                    } else {
                        oneInt2 = random1.nextInt(10);
                    }
                    // With these limits the difference ranges from 1 to 89 (99 - 10). A nonzero
                    // tens gap of at least 10 always outweighs a ones borrow of at most 9.
                    int add0ResultInt = threeInt * 10 + oneInt - (threeInt2 * 10 + oneInt2);
                    int add0wrosResultInt2;

                    try {
                        add0JsonObject.put("number1", threeInt * 10 + oneInt);
                        add0JsonObject.put("symbol1", "-");
                        add0JsonObject.put("number2", threeInt2 * 10 + oneInt2);
                        add0JsonObject.put("result", add0ResultInt);
                        // For a result of 1, the -1 option would reach 0, so the first wrong
                        // answer becomes 2.
                        if (random1.nextInt(2) == 0) {
                            if (add0ResultInt + 1 >= 100) {
                                add0JsonObject.put("wrongResult", add0ResultInt - 1);
                            } else {
                                add0JsonObject.put("wrongResult", add0ResultInt + 1);
                            }
                        } else {
                            if (add0ResultInt - 1 <= 0) {
                                add0JsonObject.put("wrongResult", add0ResultInt + 1);
                            } else {
                                add0JsonObject.put("wrongResult", add0ResultInt - 1);
                            }
                        }

                        SubjectBean add0bean = (SubjectBean) CalcUtils.fromJson(add0JsonObject.toString(), SubjectBean.class);
                        add0bean.setSymbolType(2);
                        QuesBean quesBean1 = new QuesBean();
                        quesBean1.setShowStr(add0bean.show());
                        quesBean1.setCorrectStr(add0bean.getResult());
                        quesBean1.setErrorStr(add0bean.getWrongResult());
                        // For a result of 1, -2 would give -1, so the second wrong answer falls
                        // back to 3; the +2 side switches to -2 only for 98 and 99.
                        if (random1.nextInt(2) == 0) {
                            add0wrosResultInt2 = add0ResultInt + 2;
                            if (add0wrosResultInt2 >= 100) {//做一个容错的处理
                                quesBean1.setErrorStr2(String.valueOf(add0ResultInt - 2));
                            } else {
                                quesBean1.setErrorStr2(String.valueOf(add0wrosResultInt2));
                            }
                        } else {
                            add0wrosResultInt2 = add0ResultInt - 2;
                            if (add0wrosResultInt2 <= 0) {//做一个容错的处理
                                quesBean1.setErrorStr2(String.valueOf(add0ResultInt + 2));
                            } else {
                                quesBean1.setErrorStr2(String.valueOf(add0wrosResultInt2));
                            }
                        }
                        quesBean = quesBean1;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // Type 1 adds two three-digit multiples of ten whose sum is kept below 1000.
                JSONObject jsonObject2 = new JSONObject();
                Random random2 = new Random();
                // threeRandom2 is the first hundreds digit (1..8) and twoRandom22 the first tens
                // digit (1..9); neither operand has a zero tens digit.
                int threeRandom2 = random2.nextInt(8) + 1;
                int twoRandom22 = random2.nextInt(9) + 1;
                // nextInt(9 - threeRandom2) + 1 gives a second hundreds digit of
                // 1..9-threeRandom2, so the hundreds digits sum to at most 9.
                int threeRandom22 = random2.nextInt(10 - threeRandom2 - 1) + 1;
                int twoRandom222;
                // With the hundreds already at 9, the tens must not carry. The draw lets the tens
                // sum reach at most 10, and the two checks that follow pull a sum of exactly 10
                // back to 9. Example: hundreds 4 and 5, tens 6, second tens 4 from nextInt(4) + 1,
                // sum 10, so 6 becomes 5, and 450 + 540 = 990.
                if (threeRandom2 + threeRandom22 == 9) {
                    if (threeRandom2 == 8 && twoRandom22 == 9) {
                        twoRandom22 -= 1;
                    }
                    twoRandom222 = random2.nextInt(10 - twoRandom22) + 1;
                    // Lowers the first tens digit when it can stay at least 1; after this the sum
                    // is 9, so the next check no longer fires.
                    if (twoRandom22 > 1 && twoRandom22 + twoRandom222 == 10) {
                        twoRandom22 -= 1;
                    }
                    // Reached with a sum of 10 only when the first tens digit is 1, meaning the
                    // second is 9; that one becomes 8.
                    if (twoRandom222 > 1 && twoRandom22 + twoRandom222 == 10) {
                        twoRandom222 -= 1;
                    }
                } else {
                    // With a hundreds sum of 8 or less, a tens carry adds at most one hundred, so
                    // the sum is at most 800 + 180 = 980.
                    twoRandom222 = random2.nextInt(9) + 1;
                }
                // The sum therefore ranges from 220 (110 + 110) to 990.
                int result2 = threeRandom2 * 100 + twoRandom22 * 10 + threeRandom22 * 100 + twoRandom222 * 10;
                try {
                    jsonObject2.put("number1", threeRandom2 * 100 + twoRandom22 * 10);
                    jsonObject2.put("symbol1", "+");
                    jsonObject2.put("number2", threeRandom22 * 100 + twoRandom222 * 10);
                    jsonObject2.put("result", result2);
                    // First wrong answer is 10 above or below the result, with the same switch at
                    // 1000 and at zero.
                    if (random2.nextInt(2) == 0) {
                        if (result2 + 10 >= 1000) {
                            jsonObject2.put("wrongResult", result2 - 10);
                        } else {
                            jsonObject2.put("wrongResult", result2 + 10);
                        }
                    } else {
                        if (result2 - 10 <= 0) {
                            jsonObject2.put("wrongResult", result2 + 10);
                        } else {
                            jsonObject2.put("wrongResult", result2 - 10);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike case 0, the bean and QuesBean are built outside the try, so they are
                // built even after a failed put.
                SubjectBean bean2 = (SubjectBean) CalcUtils.fromJson(jsonObject2.toString(), SubjectBean.class);
                bean2.setSymbolType(2);
                // Java evaluates the leading int terms before meeting the "+" string, so the first
                // operand is logged as its numeric value.
                Log.d("json", threeRandom2 * 100 + twoRandom22 * 10 + "+" + (threeRandom22 * 100 + twoRandom222 * 10) + "=" + result2);
                QuesBean quesBean2 = new QuesBean();
                quesBean2.setShowStr(bean2.show());
                quesBean2.setCorrectStr(bean2.getResult());
                quesBean2.setErrorStr(bean2.getWrongResult());
                // Second wrong answer is 20 above or below the result. At the bounds,
                // AppHelpers.setSecondWrongOption receives the result and the offset of the
                // opposite sign instead of a direct setErrorStr2.
                if (random2.nextInt(2) == 0) {
                    if (result2 + 20 >= 1000) {//做一个容错的处理
                        AppHelpers.setSecondWrongOption(result2, -20, quesBean2);
                    } else {
                        quesBean2.setErrorStr2(String.valueOf(result2 + 20));
                    }
                } else {
                    if (result2 - 20 <= 0) {//做一个容错的处理
                        AppHelpers.setSecondWrongOption(result2, 20, quesBean2);
                    } else {
                        quesBean2.setErrorStr2(String.valueOf(result2 - 20));
                    }
                }

                quesBean = quesBean2;

                break;
            case 2:
                JSONObject jsonObject3 = new JSONObject();
                Random random3 = new Random();
                // Type 2 subtracts three-digit multiples of ten. The first tens digit starts at 2
                // so that nextInt(twoRandom3 - 1) below always has a positive bound.
                int threeRandom3 = random3.nextInt(9) + 1;
                int twoRandom3 = random3.nextInt(8) + 2;
                int threeRandom32 = random3.nextInt(threeRandom3) + 1;
                int twoRandom32;
                // Equal hundreds digits mean the tens decide the sign, so the subtracted tens
                // digit is drawn from 1..twoRandom3-1 and the difference is at least 10.
                if (threeRandom3 - threeRandom32 == 0) {
                    twoRandom32 = random3.nextInt(twoRandom3 - 1) + 1;
                    if (twoRandom3 == 0) {
                        twoRandom3++;
                    }
                } else {
                    // Different hundreds leave a gap of at least 100, which covers any tens
                    // difference, so the second tens digit may be anything from 1 to 9.
                    twoRandom32 = random3.nextInt(9) + 1;
                }
                // Results are multiples of ten from 10 to 880 (990 - 110).
                int result3 = threeRandom3 * 100 + twoRandom3 * 10 - (threeRandom32 * 100 + twoRandom32 * 10);
                try {
                    jsonObject3.put("number1", threeRandom3 * 100 + twoRandom3 * 10);
                    jsonObject3.put("symbol1", "-");
                    jsonObject3.put("number2", threeRandom32 * 100 + twoRandom32 * 10);
                    jsonObject3.put("result", result3);
                    // Adding 10 cannot reach 1000 for results up to 880, so only the downward
                    // option is bounded. A result of 10 gets 20.
                    if (random3.nextInt(2) == 0) {
                        jsonObject3.put("wrongResult", result3 + 10);
                    } else {
                        if (result3 - 10 <= 0) {
                            jsonObject3.put("wrongResult", result3 + 10);
                        } else {
                            jsonObject3.put("wrongResult", result3 - 10);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("json", AppHelpers.concat(threeRandom3 * 100 + twoRandom3 * 10, "-", (threeRandom32 * 100 + twoRandom32 * 10), "=", result3));
                SubjectBean bean3 = (SubjectBean) CalcUtils.fromJson(jsonObject3.toString(), SubjectBean.class);
                // The QuesBean comes from AppHelpers.newQuesBean with 2, the value given to
                // setSymbolType in cases 0 and 1; display text and answers are still copied in
                // explicitly afterwards.
                QuesBean quesBean3 = AppHelpers.newQuesBean(bean3, 2);
                quesBean3.setShowStr(bean3.show());
                quesBean3.setCorrectStr(bean3.getResult());
                quesBean3.setErrorStr(bean3.getWrongResult());
                // Same plus-or-minus-20 rule as type 1. Example: a result of 10 makes -20 go
                // negative, so setSecondWrongOption gets (10, 20, quesBean3).
                if (random3.nextInt(2) == 0) {
                    if (result3 + 20 >= 1000) {//做一个容错的处理
                        AppHelpers.setSecondWrongOption(result3, -20, quesBean3);
                    } else {
                        quesBean3.setErrorStr2(String.valueOf(result3 + 20));
                    }
                } else {
                    if (result3 - 20 <= 0) {//做一个容错的处理
                        AppHelpers.setSecondWrongOption(result3, 20, quesBean3);
                    } else {
                        quesBean3.setErrorStr2(String.valueOf(result3 - 20));
                    }
                }
                quesBean = quesBean3;
                break;
            case 3:
                JSONObject jsonObject4 = new JSONObject();
                Random random4 = new Random();
                // Type 3 adds two three-digit numbers with a sum below 1000. The first operand has
                // hundreds 1..9 and free tens and ones.
                int hundredRandom41 = random4.nextInt(9) + 1;
                int tenRandom41 = random4.nextInt(10);
                int oneRandom41 = random4.nextInt(10);
                // The second hundreds digit is 0..9-hundredRandom41, so the second operand can
                // have fewer than three digits, down to 0.
                int hundredRandom42 = random4.nextInt(10 - hundredRandom41);
                // A hundreds sum of 9 forbids any carry into the hundreds, so the tens are kept
                // from summing past 9, and the ones are too when the tens already reach 9.
                // Example: 647 + 352, where tens 4+5 = 9 limits the second ones digit to 0..2,
                // gives 999.
                int tenRandom42 = hundredRandom41 + hundredRandom42 == 9 ? random4.nextInt(10 - tenRandom41) : random4.nextInt(10);
                int oneRandom42 = hundredRandom41 + hundredRandom42 == 9 && tenRandom41 + tenRandom42 == 9 ? random4.nextInt(10 - oneRandom41) : random4.nextInt(10);
                // The sum ranges from 100 to 999; with a hundreds sum of 8 or less, the largest is
                // 800 + 99 + 99 = 998.
                int result4 = hundredRandom41 * 100 + tenRandom41 * 10 + oneRandom41 + ((hundredRandom42 * 100) + tenRandom42 * 10 + oneRandom42);
                // The coin flip sets only the spacing of the first wrong answer: 1 in this branch
                // and 10 in the other. Both branches put the same operands in the JSON.
                if (random4.nextInt(2) == 0) {
                    try {
                        jsonObject4.put("number1", hundredRandom41 * 100 + tenRandom41 * 10 + oneRandom41);
                        jsonObject4.put("symbol1", "+");
                        jsonObject4.put("number2", (hundredRandom42 * 100) + tenRandom42 * 10 + oneRandom42);
                        jsonObject4.put("result", result4);
                        // Example: 999 + 1 reaches 1000, so the first wrong answer becomes 998.
                        if (random4.nextInt(2) == 0) {
                            if (result4 + 1 >= 1000) {
                                jsonObject4.put("wrongResult", result4 - 1);
                            } else {
                                jsonObject4.put("wrongResult", result4 + 1);
                            }
                        } else {
                            if (result4 - 1 <= 0) {
                                jsonObject4.put("wrongResult", result4 + 1);
                            } else {
                                jsonObject4.put("wrongResult", result4 - 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("json", AppHelpers.concat(hundredRandom41 * 100 + tenRandom41 * 10 + oneRandom41, "+", (hundredRandom42 * 100) + tenRandom42 * 10 + oneRandom42, "=", result4));
                    SubjectBean bean4 = (SubjectBean) CalcUtils.fromJson(jsonObject4.toString(), SubjectBean.class);
                    QuesBean quesBean4 = AppHelpers.newQuesBean(bean4, 2);
                    quesBean4.setShowStr(bean4.show());
                    quesBean4.setCorrectStr(bean4.getResult());
                    quesBean4.setErrorStr(bean4.getWrongResult());
                    // Example: 999 + 20 reaches 1000, so setSecondWrongOption is called with (999,
                    // -20, quesBean4).
                    if (random4.nextInt(2) == 0) {
                        if (result4 + 20 >= 1000) {//做一个容错的处理
                            AppHelpers.setSecondWrongOption(result4, -20, quesBean4);
                        } else {
                            quesBean4.setErrorStr2(String.valueOf(result4 + 20));
                        }
                    } else {
                        if (result4 - 20 <= 0) {//做一个容错的处理
                            AppHelpers.setSecondWrongOption(result4, 20, quesBean4);
                        } else {
                            quesBean4.setErrorStr2(String.valueOf(result4 - 20));
                        }
                    }
                    quesBean = quesBean4;
                } else {
                    // Same JSON as the other branch except that the first wrong answer is 10 away
                    // from the result, bounded at 1000 and zero.
                    try {
                        jsonObject4.put("number1", hundredRandom41 * 100 + tenRandom41 * 10 + oneRandom41);
                        jsonObject4.put("symbol1", "+");
                        jsonObject4.put("number2", (hundredRandom42 * 100) + tenRandom42 * 10 + oneRandom42);
                        jsonObject4.put("result", result4);
                        if (random4.nextInt(2) == 0) {
                            if (result4 + 10 >= 1000) {
                                jsonObject4.put("wrongResult", result4 - 10);
                            } else {
                                jsonObject4.put("wrongResult", result4 + 10);
                            }
                        } else {
                            if (result4 - 10 <= 0) {
                                jsonObject4.put("wrongResult", result4 + 10);
                            } else {
                                jsonObject4.put("wrongResult", result4 - 10);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This log line lists the second operand before the first; the JSON keeps the
                    // first operand as number1.
                    Log.d("json", AppHelpers.concat((hundredRandom42 * 100) + tenRandom42 * 10 + oneRandom42, "+", hundredRandom41 * 100 + tenRandom41 * 10 + oneRandom41, "=", result4));
                    SubjectBean bean4 = (SubjectBean) CalcUtils.fromJson(jsonObject4.toString(), SubjectBean.class);
                    QuesBean quesBean4 = AppHelpers.newQuesBean(bean4, 2);
                    quesBean4.setShowStr(bean4.show());
                    quesBean4.setCorrectStr(bean4.getResult());
                    quesBean4.setErrorStr(bean4.getWrongResult());
                    if (random4.nextInt(2) == 0) {
                        if (result4 + 20 >= 1000) {//做一个容错的处理
                            AppHelpers.setSecondWrongOption(result4, -20, quesBean4);
                        } else {
                            quesBean4.setErrorStr2(String.valueOf(result4 + 20));
                        }
                    } else {
                        if (result4 - 20 <= 0) {//做一个容错的处理
                            AppHelpers.setSecondWrongOption(result4, 20, quesBean4);
                        } else {
                            quesBean4.setErrorStr2(String.valueOf(result4 - 20));
                        }
                    }
                    quesBean = quesBean4;
                }

                break;

            case 4:
                JSONObject jsonObject5 = new JSONObject();
                Random random5 = new Random();
                // Type 4 subtracts three-digit numbers. The first operand has hundreds 1..6 and
                // tens and ones 0..7, so it lies between 100 and 677.
                int hundredRandom51 = random5.nextInt(6) + 1;
                int tenRandom51 = random5.nextInt(8);
                int oneRandom51 = random5.nextInt(8);
                // The second hundreds digit is 0..hundredRandom51, so the subtrahend can be under
                // 100.
                int hundredRandom52 = random5.nextInt(hundredRandom51 + 1);
                int tenRandom52 = 0;
                if (hundredRandom51 - hundredRandom52 == 0) {
                    // With equal hundreds, the second tens digit is 1..tenRandom51, never above
                    // the first; when the first tens digit is 0 it is forced to 0 as well.
                    tenRandom52 = tenRandom51 == 0 ? 0 : random5.nextInt(tenRandom51) + 1;
                } else {
                    tenRandom52 = random5.nextInt(10);
                }
                int oneRandom52;
                // When hundreds and tens both match, only the ones can keep the difference
                // positive. A zero ones digit becomes 1 so nextInt has a positive bound, and the
                // displayed number1 reflects it. Example: 300 and 300 become 301 - 300 = 1.
                if (hundredRandom51 - hundredRandom52 == 0 && tenRandom51 - tenRandom52 == 0) {
                    if (oneRandom51 == 0) {
                        oneRandom51++;
                    }
                    oneRandom52 = random5.nextInt(oneRandom51);
                } else {
                    oneRandom52 = random5.nextInt(10);
                }
                // The difference ranges from 1 to 677. A hundreds gap of 100 always covers a
                // tens-and-ones deficit of at most 99, and matching tens leave a ones gap of at
                // least 1.
                int result5 = (hundredRandom51 * 100 + tenRandom51 * 10 + oneRandom51) - ((hundredRandom52 * 100) + tenRandom52 * 10 + oneRandom52);
                try {
                    jsonObject5.put("number1", hundredRandom51 * 100 + tenRandom51 * 10 + oneRandom51);
                    jsonObject5.put("symbol1", "-");
                    jsonObject5.put("number2", (hundredRandom52 * 100) + tenRandom52 * 10 + oneRandom52);
                    jsonObject5.put("result", result5);
                    // Adding 1 cannot reach 1000 with results of at most 677, so only the -1 side
                    // is checked against zero; a result of 1 gets 2.
                    if (random5.nextInt(2) == 0) {
                        jsonObject5.put("wrongResult", result5 + 1);
                    } else {
                        if (result5 - 1 <= 0) {
                            jsonObject5.put("wrongResult", result5 + 1);
                        } else {
                            jsonObject5.put("wrongResult", result5 - 1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("json", AppHelpers.concat(hundredRandom51 * 100 + tenRandom51 * 10 + oneRandom51, "-", (hundredRandom52 * 100) + tenRandom52 * 10 + oneRandom52, "=", result5));
                SubjectBean bean = (SubjectBean) CalcUtils.fromJson(jsonObject5.toString(), SubjectBean.class);
                QuesBean quesBean5 = AppHelpers.newQuesBean(bean, 2);
                quesBean5.setShowStr(bean.show());
                quesBean5.setCorrectStr(bean.getResult());
                quesBean5.setErrorStr(bean.getWrongResult());
                // Second wrong answer is 2 above or below the result. For results 1 and 2, -2 is
                // not positive, so setSecondWrongOption gets the result with +2.
                if (random5.nextInt(2) == 0) {
                    if (result5 + 2 >= 1000) {
                        quesBean5.setErrorStr2(String.valueOf(result5 - 2));
                    } else {
                        quesBean5.setErrorStr2(String.valueOf(result5 + 2));
                    }
                } else {
                    if (result5 - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(result5, 2, quesBean5);
                    } else {
                        quesBean5.setErrorStr2(String.valueOf(result5 - 2));
                    }
                }

                quesBean = quesBean5;

                break;

            // Types 5 and 8 both delegate to the same three-digit-by-one-digit generator, which
            // builds and returns its own QuesBean.
            case 5:
                return createMultiplicationQuestion();
            case 6:
                JSONObject jsonObject6 = new JSONObject();
                int oneRandomMultiply = 0;
                int tenRandomMultiply = 0;
                int hundredRandomMultiply = 0;
                Random random6 = new Random();
                // random6Result is the single-digit multiplier (1..9), and the digit limits chosen
                // for it below make every column product at most 9, so the multiplication never
                // carries.
                int random6Result = random6.nextInt(9) + 1;
                switch (random6Result) {
                    // A multiplier of 1 allows any hundreds digit 0..8 and tens and ones 1..9,
                    // giving factors from 11 to 899.
                    case 1:
                        hundredRandomMultiply = random6.nextInt(9);
                        tenRandomMultiply = random6.nextInt(9) + 1;
                        oneRandomMultiply = random6.nextInt(9) + 1;
                        break;

                    // Digits up to 4 (hundreds up to 3) times 2 stay at or below 8 per column; the
                    // largest case is 344 × 2 = 688.
                    case 2:
                        hundredRandomMultiply = random6.nextInt(4);
                        tenRandomMultiply = random6.nextInt(4) + 1;
                        oneRandomMultiply = random6.nextInt(4) + 1;
                        break;

                    // Digits up to 3 (hundreds up to 2) times 3 stay at or below 9 per column; for
                    // example 233 × 3 = 699.
                    case 3:
                        hundredRandomMultiply = random6.nextInt(3);
                        tenRandomMultiply = random6.nextInt(3) + 1;
                        oneRandomMultiply = random6.nextInt(3) + 1;
                        break;

                    // Digits up to 2 (hundreds up to 1) times 4 stay at or below 8 per column; the
                    // largest case is 122 × 4 = 488.
                    case 4:
                        hundredRandomMultiply = random6.nextInt(2);
                        tenRandomMultiply = random6.nextInt(2) + 1;
                        oneRandomMultiply = random6.nextInt(2) + 1;
                        break;

                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // For multipliers of 5 or more, only 11 or 111 are used, so each column is
                        // just the multiplier; the largest product is 111 × 9 = 999.
                        hundredRandomMultiply = random6.nextInt(2);
                        tenRandomMultiply = 1;
                        oneRandomMultiply = 1;
                        break;
                }
                // The product ranges from 11 to 999. Example: hundreds 2, tens 3, ones 1 with
                // multiplier 3 gives 231 × 3 = 693.
                int multiplyResult = (hundredRandomMultiply * 100 + tenRandomMultiply * 10 + oneRandomMultiply) * random6Result;
                Log.d("json", AppHelpers.concat((hundredRandomMultiply * 100 + tenRandomMultiply * 10 + oneRandomMultiply), "*", random6Result, "=", multiplyResult));
                try {
                    jsonObject6.put("number1", hundredRandomMultiply * 100 + tenRandomMultiply * 10 + oneRandomMultiply);
                    jsonObject6.put("symbol1", "x");
                    jsonObject6.put("number2", random6Result);
                    jsonObject6.put("result", multiplyResult);
                    // Example: 999 + 1 reaches 1000, so the first wrong answer becomes 998; a
                    // product of 11 can use 10.
                    if (random6.nextInt(2) == 0) {
                        if (multiplyResult + 1 >= 1000) {
                            jsonObject6.put("wrongResult", multiplyResult - 1);
                        } else {
                            jsonObject6.put("wrongResult", multiplyResult + 1);
                        }
                    } else {
                        if (multiplyResult - 1 <= 0) {
                            jsonObject6.put("wrongResult", multiplyResult + 1);
                        } else {
                            jsonObject6.put("wrongResult", multiplyResult - 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean bean6 = (SubjectBean) CalcUtils.fromJson(jsonObject6.toString(), SubjectBean.class);
                QuesBean quesBean6 = AppHelpers.newQuesBean(bean6, 2);
                quesBean6.setShowStr(bean6.show());
                quesBean6.setCorrectStr(bean6.getResult());
                quesBean6.setErrorStr(bean6.getWrongResult());
                // Second wrong answer is 2 above or below the product; 999 falls back to 997, and
                // only a non-positive result of -2 goes to setSecondWrongOption.
                if (random6.nextInt(2) == 0) {
                    if (multiplyResult + 2 >= 1000) {
                        quesBean6.setErrorStr2(String.valueOf(multiplyResult - 2));
                    } else {
                        quesBean6.setErrorStr2(String.valueOf(multiplyResult + 2));
                    }
                } else {
                    if (multiplyResult - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(multiplyResult, 2, quesBean6);
                    } else {
                        quesBean6.setErrorStr2(String.valueOf(multiplyResult - 2));
                    }
                }

                quesBean = quesBean6;

                break;

            case 7:
                JSONObject jsonObject7 = new JSONObject();
                Random r = new Random();
                // By the formula, oneRandomMultiply7 is the tens digit (1..9) and
                // tenRandomMultiply7 the ones digit (4..9).
                int oneRandomMultiply7 = r.nextInt(9) + 1 ;
                int tenRandomMultiply7 = r.nextInt(6) + 4;
                // The multiplier is 3..9. A ones digit of at least 4 times at least 3 is at least
                // 12, so the ones column always carries; for example 14 × 3 has 4 × 3 = 12.
                int mulzRandom = r.nextInt(7) + 3;
                // Products range from 42 (14 × 3) to 891 (99 × 9). Example: 57 × 6 = 342.
                int multiplyResult7 = (oneRandomMultiply7 * 10 + tenRandomMultiply7) * mulzRandom;
                Log.d("json", AppHelpers.concat((oneRandomMultiply7 * 10 + tenRandomMultiply7), "*", mulzRandom, "=", multiplyResult7));
                try {
                    jsonObject7.put("number1", oneRandomMultiply7 * 10 + tenRandomMultiply7);
                    jsonObject7.put("symbol1", "x");
                    jsonObject7.put("number2", mulzRandom);
                    jsonObject7.put("result", multiplyResult7);
                    // Adding 1 stays below 1000 for products up to 891, so only the downward
                    // option is bounded.
                    if (r.nextInt(2) == 0) {
                        jsonObject7.put("wrongResult", multiplyResult7 + 1);
                    } else {
                        if (multiplyResult7 - 1 <= 0) {
                            jsonObject7.put("wrongResult", multiplyResult7 + 1);
                        } else {
                            jsonObject7.put("wrongResult", multiplyResult7 - 1);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean bean7 = (SubjectBean) CalcUtils.fromJson(jsonObject7.toString(), SubjectBean.class);
                QuesBean quesBean7 = AppHelpers.newQuesBean(bean7, 2);
                quesBean7.setShowStr(bean7.show());
                quesBean7.setCorrectStr(bean7.getResult());
                quesBean7.setErrorStr(bean7.getWrongResult());
                // Second wrong answer is 2 above or below the product. For 342 that gives 344 or
                // 340.
                if (r.nextInt(2) == 0) {
                    if (multiplyResult7 + 2 >= 1000) {
                        quesBean7.setErrorStr2(String.valueOf(multiplyResult7 - 2));
                    } else {
                        quesBean7.setErrorStr2(String.valueOf(multiplyResult7 + 2));
                    }
                } else {
                    if (multiplyResult7 - 2 <= 0) {
                        AppHelpers.setSecondWrongOption(multiplyResult7, 2, quesBean7);
                    } else {
                        quesBean7.setErrorStr2(String.valueOf(multiplyResult7 - 2));
                    }
                }

                quesBean = quesBean7;
                break;

            case 8:
                return createMultiplicationQuestion();

            case 9:
                JSONObject jsonObject9 = new JSONObject();
                Random random9 = new Random();
                // Type 9 multiplies a multiple of ten between 100 and 390 (hundreds 1..3, tens
                // 0..9, ones fixed at 0) by 1..5, so products run from 100 to 1950 and can exceed
                // three digits.
                int hundredRandomMultiply9 = random9.nextInt(3) + 1;
                int tenRandomMultiply9 = random9.nextInt(10);
                int oneRandomMultiply9 = 0;
                int hundredRandomMultiply29 = random9.nextInt(5) + 1;
                // Example: 270 × 4 = 1080.
                int multiplyResult9 = (hundredRandomMultiply9 * 100 + tenRandomMultiply9 * 10 + oneRandomMultiply9) * hundredRandomMultiply29;
                Log.d("json", AppHelpers.concat((hundredRandomMultiply9 * 100 + tenRandomMultiply9 * 10 + oneRandomMultiply9), "*", hundredRandomMultiply29, "=", multiplyResult9));
                try {
                    jsonObject9.put("number1", (hundredRandomMultiply9 * 100 + tenRandomMultiply9 * 10 + oneRandomMultiply9));
                    jsonObject9.put("symbol1", "x");
                    jsonObject9.put("number2", hundredRandomMultiply29);
                    jsonObject9.put("result", multiplyResult9);
                    // First wrong answer is 10 above or below the product; upward is not bounded,
                    // so 1950 can give 1960.
                    if (random9.nextInt(2) == 0) {
                        jsonObject9.put("wrongResult", multiplyResult9 + 10);
                    } else {
                        if (multiplyResult9 - 10 <= 0) {
                            jsonObject9.put("wrongResult", multiplyResult9 + 10);
                        } else {
                            jsonObject9.put("wrongResult", multiplyResult9 - 10);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean bean9 = (SubjectBean) CalcUtils.fromJson(jsonObject9.toString(), SubjectBean.class);
                QuesBean quesBean9 = AppHelpers.newQuesBean(bean9, 2);
                quesBean9.setShowStr(bean9.show());
                quesBean9.setCorrectStr(bean9.getResult());
                quesBean9.setErrorStr(bean9.getWrongResult());
                // Because products can pass 1000, the +20 side often hits its bound. For 1080,
                // setSecondWrongOption gets (1080, -20, quesBean9).
                if (random9.nextInt(2) == 0) {
                    if (multiplyResult9 + 20 >= 1000) {
                        AppHelpers.setSecondWrongOption(multiplyResult9, -20, quesBean9);
                    } else {
                        quesBean9.setErrorStr2(String.valueOf(multiplyResult9 + 20));
                    }
                } else {
                    if (multiplyResult9 - 20 <= 0) {
                        AppHelpers.setSecondWrongOption(multiplyResult9, 20, quesBean9);
                    } else {
                        quesBean9.setErrorStr2(String.valueOf(multiplyResult9 - 20));
                    }
                }

                quesBean = quesBean9;
                break;
            case 10:
                return createDivisionQuestion();
            // Unknown types produce no question; callers receive null from the final return.
            default:
                quesBean = null;
                break;
        }
        return quesBean;
    }


    /**
     * Counter used by the loop in createDivisionQuestion and reset to 0 there before each use; as
     * an instance field of the singleton, it is shared by every caller.
     */
    public int retryCount = 0;
    /**
     * 同分母分数加减法题目
     */
    public final QuesBean createDivisionQuestion() {
        // Builds a fraction question on a common denominator of 2..9. Answers are whole numbers (1
        // or 0) in some cases and fraction strings "n/d" in the rest. Whole-number answers use
        // newQuesBean type 3 with fixed wrong answers; fraction answers use type 4, store the
        // answer as result1 over result2, and get wrong answers that shift only the numerator.
        QuesBean quesBean = null;
        JSONObject jsonObject10 = new JSONObject();
        Random random10 = new Random();
        // A coin flip chooses addition or subtraction; both branches draw the denominator and
        // numerators the same way.
        if (random10.nextInt(2) == 0) {//同分母相加
            // oneRandomDivide10 is the shared denominator (2..9). The first numerator is 1..d-1
            // and the second is 1..d-n1, so the numerators never sum past the denominator.
            int oneRandomDivide10 = random10.nextInt(8) + 2;
            int oneRandomDivide102 = random10.nextInt(oneRandomDivide10 - 1) + 1;
            int oneRandomDivide103 = random10.nextInt(oneRandomDivide10 - oneRandomDivide102) + 1;
            int totalValue = oneRandomDivide102 + oneRandomDivide103;
            // A sum equal to the denominator is reported as the whole number 1. Example: d 5,
            // numerators 2 and 3 give 2/5 + 3/5 = 1.
            if (totalValue == oneRandomDivide10) {//同分母且结果=分母：则结果=1
                Log.d("json", AppHelpers.builder(oneRandomDivide102, "/", oneRandomDivide10, "+", oneRandomDivide103).append("/").append(oneRandomDivide10).append("=").append(1).toString());
                try {
                    jsonObject10.put("number1", oneRandomDivide102);
                    jsonObject10.put("symbol1", "/");
                    jsonObject10.put("number2", oneRandomDivide10);
                    jsonObject10.put("symbol2", "+");
                    jsonObject10.put("number3", oneRandomDivide103);
                    jsonObject10.put("symbol3", "/");
                    jsonObject10.put("number4", oneRandomDivide10);
                    jsonObject10.put("result", 1);
                    // For a whole-number answer of 1, the wrong answers are fixed at 0 and, below,
                    // the string "2".
                    jsonObject10.put("wrongResult", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                QuesBean quesBean10 = AppHelpers.newQuesBean(bean10, 3);
                quesBean10.setShowStr(bean10.show());
                quesBean10.setCorrectStr(bean10.getResult());
                quesBean10.setErrorStr(bean10.getWrongResult());
                quesBean10.setErrorStr2(String.valueOf(2));
                quesBean = quesBean10;
                // Returns at once; the proper-fraction path instead falls through to the final
                // return.
                return quesBean;
            } else {
                // Otherwise the sum is a proper fraction, for example 2/5 + 1/5 = 3/5, stored as
                // result1 3 over result2 5.
                Log.d("json", AppHelpers.builder(oneRandomDivide102, "/", oneRandomDivide10, "+", oneRandomDivide103).append("/").append(oneRandomDivide10).append("=").append(totalValue).append("/").append(oneRandomDivide10).toString());
                try {
                    jsonObject10.put("number1", oneRandomDivide102);
                    jsonObject10.put("symbol1", "/");
                    jsonObject10.put("number2", oneRandomDivide10);
                    jsonObject10.put("symbol2", "+");
                    jsonObject10.put("number3", oneRandomDivide103);
                    jsonObject10.put("symbol3", "/");
                    jsonObject10.put("number4", oneRandomDivide10);
                    jsonObject10.put("result1", totalValue);
                    jsonObject10.put("symbol4", "/");
                    jsonObject10.put("result2", oneRandomDivide10);
                    retryCount = 0;
                    int voidValue = new Random().nextInt(8) + 1;
                    while (voidValue + 1 == 0) {
                        retryCount++;
                        if (retryCount > 5) {
                            voidValue = 0;
                            break;
                        }
                        voidValue = new Random().nextInt(8) + 1;
                    }
                    jsonObject10.put("wrongResult", voidValue + 1);
                    // The first wrong answer is one numerator step away over the same denominator;
                    // for 3/5 it is 4/5 or 2/5, and the -1 side falls back to +1 when the
                    // numerator would reach zero.
                    if (random10.nextInt(2) == 0) {
                        jsonObject10.put("wrongResult", totalValue + 1 + "/" + oneRandomDivide10);
                    } else {
                        if (totalValue - 1 <= 0) {
                            jsonObject10.put("wrongResult", totalValue + 1 + "/" + oneRandomDivide10);
                        } else {
                            jsonObject10.put("wrongResult", totalValue - 1 + "/" + oneRandomDivide10);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                // Fraction answers use 4 where whole-number answers use 3.
                QuesBean bean4 = AppHelpers.newQuesBean(bean10, 4);
                bean4.setShowStr(bean10.show());
                bean4.setCorrectStr(bean10.getResult());
                bean4.setErrorStr(bean10.getWrongResult());

                // The second wrong answer moves the numerator by 2; for 3/5 it is 5/5 or 1/5, and
                // a numerator of 1 or 2 always takes the +2 form.
                if (random10.nextInt(2) == 0) {//分数加法
                    bean4.setErrorStr2(totalValue + 2 + "/" + oneRandomDivide10);
                } else {
                    if (totalValue - 2 <= 0) {//做个容错处理
                        bean4.setErrorStr2(totalValue + 2 + "/" + oneRandomDivide10);
                    } else {
                        bean4.setErrorStr2(totalValue - 2 + "/" + oneRandomDivide10);
                    }
                }

                quesBean = bean4;

            }
        } else {//同分母相减
            // Same draws as addition: the denominator is 2..9 and the numerators satisfy n1 + n2 ≤
            // d.
            int oneRandomDivide10 = random10.nextInt(8) + 2;
            int oneRandomDivide102 = random10.nextInt(oneRandomDivide10 - 1) + 1;
            int oneRandomDivide103 = random10.nextInt(oneRandomDivide10 - oneRandomDivide102) + 1;
            //第一个分子比第二个分子大，否则交换两者的位置
            if (oneRandomDivide102 > oneRandomDivide103) {
                // n1 - n2 cannot be 0 inside the n1 > n2 branch; equal numerators are handled in
                // the else branch further down.
                if (oneRandomDivide102 - oneRandomDivide103 == 0) {//分子相同，结果=0
                    Log.d("json", AppHelpers.builder(oneRandomDivide102, "/", oneRandomDivide10, "-", oneRandomDivide103).append("/").append(oneRandomDivide10).append("=").append(0).toString());
                    try {
                        jsonObject10.put("number1", oneRandomDivide102);
                        jsonObject10.put("symbol1", "/");
                        jsonObject10.put("number2", oneRandomDivide10);
                        jsonObject10.put("symbol2", "-");
                        jsonObject10.put("number3", oneRandomDivide103);
                        jsonObject10.put("symbol3", "/");
                        jsonObject10.put("number4", oneRandomDivide10);
                        jsonObject10.put("result", 0);
                        jsonObject10.put("wrongResult", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                    QuesBean bean3 = AppHelpers.newQuesBean(bean10, 3);
                    bean3.setShowStr(bean10.show());
                    bean3.setCorrectStr(bean10.getResult());
                    bean3.setErrorStr(bean10.getWrongResult());
                    bean3.setErrorStr2(String.valueOf(2));
                    quesBean = bean3;
                } else {//分子不同，分数相减
                    // Here the first numerator is larger, so the difference is at least 1.
                    // Example: d 9, numerators 6 and 2 give 6/9 - 2/9 = 4/9.
                    int diffenceResultInt = oneRandomDivide102 - oneRandomDivide103;
                    Log.d("json", AppHelpers.builder(oneRandomDivide102, "/", oneRandomDivide10, "-", oneRandomDivide103).append("/").append(oneRandomDivide10).append("=").append(diffenceResultInt).append("/").append(oneRandomDivide10).toString());
                    try {
                        jsonObject10.put("number1", oneRandomDivide102);
                        jsonObject10.put("symbol1", "/");
                        jsonObject10.put("number2", oneRandomDivide10);
                        jsonObject10.put("symbol2", "-");
                        jsonObject10.put("number3", oneRandomDivide103);
                        jsonObject10.put("symbol3", "/");
                        jsonObject10.put("number4", oneRandomDivide10);
                        jsonObject10.put("result1", diffenceResultInt);
                        jsonObject10.put("symbol4", "/");
                        jsonObject10.put("result2", oneRandomDivide10);
                        // For 4/9, the first wrong answer is 5/9 or 3/9; a difference of 1 always
                        // gets 2/d.
                        if (random10.nextInt(2) == 0) {
                            jsonObject10.put("wrongResult", diffenceResultInt + 1 + "/" + oneRandomDivide10);
                        } else {
                            if (diffenceResultInt - 1 <= 0) {
                                jsonObject10.put("wrongResult", diffenceResultInt + 1 + "/" + oneRandomDivide10);
                            } else {
                                jsonObject10.put("wrongResult", diffenceResultInt - 1 + "/" + oneRandomDivide10);
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                    QuesBean bean4 = AppHelpers.newQuesBean(bean10, 4);
                    bean4.setShowStr(bean10.show());
                    bean4.setCorrectStr(bean10.getResult());
                    bean4.setErrorStr(bean10.getWrongResult());

                    // For 4/9, the second wrong answer is 6/9 or 2/9; differences of 1 or 2 always
                    // use the +2 form.
                    if (random10.nextInt(2) == 0) {
                        bean4.setErrorStr2(diffenceResultInt + 2 + "/" + oneRandomDivide10);
                    } else {
                        if (diffenceResultInt - 2 <= 0) {//做个容错处理
                            bean4.setErrorStr2(diffenceResultInt + 2 + "/" + oneRandomDivide10);
                        } else {
                            bean4.setErrorStr2(diffenceResultInt - 2 + "/" + oneRandomDivide10);
                        }
                    }

                    quesBean = bean4;
                }
            } else {//第一个分子不大于第二个分子
                // Equal numerators can only reach this branch. Example: d 6 with both numerators 3
                // gives 3/6 - 3/6 = 0, answered as the whole number 0 with fixed wrong answers 1
                // and "2".
                if (oneRandomDivide103 - oneRandomDivide102 == 0) {//分子相同，结果=0
                    Log.d("json", AppHelpers.builder(oneRandomDivide103, "/", oneRandomDivide10, "-", oneRandomDivide102).append("/").append(oneRandomDivide10).append("=").append(0).toString());
                    try {
                        jsonObject10.put("number1", oneRandomDivide103);
                        jsonObject10.put("symbol1", "/");
                        jsonObject10.put("number2", oneRandomDivide10);
                        jsonObject10.put("symbol2", "-");
                        jsonObject10.put("number3", oneRandomDivide102);
                        jsonObject10.put("symbol3", "/");
                        jsonObject10.put("number4", oneRandomDivide10);
                        jsonObject10.put("result", 0);
                        jsonObject10.put("wrongResult", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                    QuesBean bean3 = AppHelpers.newQuesBean(bean10, 3);
                    bean3.setShowStr(bean10.show());
                    bean3.setCorrectStr(bean10.getResult());
                    bean3.setErrorStr(bean10.getWrongResult());
                    bean3.setErrorStr2(String.valueOf(2));
                    quesBean = bean3;

                } else {//分子不同，分数相减
                    // The larger second numerator is shown first (number1), so the difference is
                    // not negative. Example: d 7, numerators 2 and 5 give 5/7 - 2/7 = 3/7.
                    int diffenceResultInt = oneRandomDivide103 - oneRandomDivide102;
                    Log.d("json", AppHelpers.builder(oneRandomDivide103, "/", oneRandomDivide10, "-", oneRandomDivide102).append("/").append(oneRandomDivide10).append("=").append(diffenceResultInt).append("/").append(oneRandomDivide10).toString());
                    try {
                        jsonObject10.put("number1", oneRandomDivide103);
                        jsonObject10.put("symbol1", "/");
                        jsonObject10.put("number2", oneRandomDivide10);
                        jsonObject10.put("symbol2", "-");
                        jsonObject10.put("number3", oneRandomDivide102);
                        jsonObject10.put("symbol3", "/");
                        jsonObject10.put("number4", oneRandomDivide10);
                        jsonObject10.put("result1", diffenceResultInt);
                        jsonObject10.put("symbol4", "/");
                        jsonObject10.put("result2", oneRandomDivide10);
                        // For 3/7, the first wrong answer is 4/7 or 2/7, using the same zero bound
                        // on the numerator as the other branch.
                        if (random10.nextInt(2) == 0) {
                            jsonObject10.put("wrongResult", diffenceResultInt + 1 + "/" + oneRandomDivide10);
                        } else {
                            if (diffenceResultInt - 1 <= 0) {
                                jsonObject10.put("wrongResult", diffenceResultInt + 1 + "/" + oneRandomDivide10);
                            } else {
                                jsonObject10.put("wrongResult", diffenceResultInt - 1 + "/" + oneRandomDivide10);
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean bean10 = (SubjectBean) CalcUtils.fromJson(jsonObject10.toString(), SubjectBean.class);
                    QuesBean bean4 = AppHelpers.newQuesBean(bean10, 4);
                    bean4.setShowStr(bean10.show());
                    bean4.setCorrectStr(bean10.getResult());
                    bean4.setErrorStr(bean10.getWrongResult());

                    // For 3/7, the second wrong answer is 5/7 or 1/7.
                    if (random10.nextInt(2) == 0) {
                        bean4.setErrorStr2(diffenceResultInt + 2 + "/" + oneRandomDivide10);
                    } else {
                        if (diffenceResultInt - 2 <= 0) {//做个容错处理
                            bean4.setErrorStr2(diffenceResultInt + 2 + "/" + oneRandomDivide10);
                        } else {
                            bean4.setErrorStr2(diffenceResultInt - 2 + "/" + oneRandomDivide10);
                        }
                    }
                    quesBean = bean4;
                }
            }
        }
        // Only the subtraction branches and the proper-fraction addition path reach this return.
        return quesBean;
    }

    /**
     * 三位数乘一位数题目
     */
    public final QuesBean createMultiplicationQuestion() {
        // Builds a three-digit times one-digit question with a narrow range. The first factor is
        // 104..126 and the multiplier 3..5, so the product is between 312 and 630.
        JSONObject jsonObject8 = new JSONObject();
        Random random8 = new Random();
        // nextInt(1) always returns 0, so the hundreds digit is always 1.
        int hundredRandomMultiply8 = random8.nextInt(1) + 1;
        int tenRandomMultiply8 = random8.nextInt(3);
        // A ones digit of 4..6 times a multiplier of at least 3 gives at least 12, so the ones
        // column always carries.
        int oneRandomMultiply8 = random8.nextInt(3) + 4;

        // Example: tens 2, ones 5 and multiplier 4 give 125 × 4 = 500.
        int hundredRandomMultiply82 = random8.nextInt(3) + 3;
        int multiplyResult8 = (hundredRandomMultiply8 * 100 + tenRandomMultiply8 * 10 + oneRandomMultiply8) * hundredRandomMultiply82;
        Log.d("json", AppHelpers.concat((hundredRandomMultiply8 * 100 + tenRandomMultiply8 * 10 + oneRandomMultiply8), "*", hundredRandomMultiply82, "=", multiplyResult8));
        try {
            jsonObject8.put("number1", hundredRandomMultiply8 * 100 + tenRandomMultiply8 * 10 + oneRandomMultiply8);
            jsonObject8.put("symbol1", "x");
            jsonObject8.put("number2", hundredRandomMultiply82);
            jsonObject8.put("result", multiplyResult8);
            // Adding 1 stays below 1000 for products up to 630, so only the downward option is
            // bounded.
            if (random8.nextInt(2) == 0) {
                jsonObject8.put("wrongResult", multiplyResult8 + 1);
            } else {
                if (multiplyResult8 - 1 <= 0) {
                    jsonObject8.put("wrongResult", multiplyResult8 + 1);
                } else {
                    jsonObject8.put("wrongResult", multiplyResult8 - 1);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        SubjectBean bean8 = (SubjectBean) CalcUtils.fromJson(jsonObject8.toString(), SubjectBean.class);
        QuesBean quesBean8 = AppHelpers.newQuesBean(bean8, 2);
        quesBean8.setShowStr(bean8.show());
        quesBean8.setCorrectStr(bean8.getResult());
        quesBean8.setErrorStr(bean8.getWrongResult());
        // Second wrong answer is 2 above or below the product; for 500 it is 502 or 498.
        if (random8.nextInt(2) == 0) {
            if (multiplyResult8 + 2 >= 1000) {
                quesBean8.setErrorStr2(String.valueOf(multiplyResult8 - 2));
            } else {
                quesBean8.setErrorStr2(String.valueOf(multiplyResult8 + 2));
            }
        } else {
            if (multiplyResult8 - 2 <= 0) {
                AppHelpers.setSecondWrongOption(multiplyResult8, 2, quesBean8);
            } else {
                quesBean8.setErrorStr2(String.valueOf(multiplyResult8 - 2));
            }
        }

        // Returned directly to createQuestion's caller for types 5 and 8.
        return quesBean8;
    }
}
