/*
 * Builds randomized multiple-choice arithmetic questions. Each call picks operands with
 * java.util.Random, writes them and the answers into a JSONObject, and converts that JSON into a
 * SubjectBean through CalcUtils.fromJson. It then copies the bean's display text, correct answer
 * and first wrong answer into a QuesBean and sets a second wrong answer directly. getQuestion
 * dispatches on a type code 0 to 5 and hands type 5 to createDecimalQuestion, which draws its
 * one-decimal operands from randomDecimal. One shared instance is reached through getInstance, and
 * the remainder-division branch resets and reuses its retryCount field on every call.
 */
package calc.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.SubjectBean;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import quiz.CalcUtils;

/**
 * 四则运算数字，模拟题
 */
public final class ArithmeticQuestionFactory {
    /**
     * Lazily created singleton; volatile so that the double-checked lock in getInstance publishes
     * a fully built object to other threads.
     */
    public static volatile ArithmeticQuestionFactory instance;
    /**
     * Attempt counter for the wrong-remainder loop in type 2; it lives on the shared instance, so
     * it is reset to 0 before each loop instead of carrying counts between calls.
     */
    public int retryCount = 0;

    /**
     * Returns the single instance, checking for null once without the lock and again inside it so
     * only the first caller constructs the object.
     */
    public static ArithmeticQuestionFactory getInstance() {
        if (instance == null) {
            synchronized (ArithmeticQuestionFactory.class) {
                if (instance == null) {
                    instance = new ArithmeticQuestionFactory();
                }
            }
        }
        return instance;
    }

    //type：题型，[0，1，2，3，4，5]分别为[整除，整除（商较大），有余数除法，乘法，乘加减，小数加减]
    //生成模拟题，return模拟题题目；其他题型返回null
    public final QuesBean getQuestion(int type) {
        QuesBean bean;
        // Every branch returns a QuesBean whose show text, correct string and first wrong string
        // come from a SubjectBean and whose second wrong string is set here. Types outside 0 to 5
        // return null, and branches 0 to 2 return null when a JSONException is caught.
        switch (type) {
            case 0: {
                //整除（一位数除数）
                JSONObject json = new JSONObject();
                Random rand = new Random();
                // The divisor is 1 to 9, and each quotient range below keeps the dividend result *
                // i0 two-digit: for i0 = 7 the quotient is 2 to 14, giving dividends 14 to 98; for
                // i0 = 1 it is 10 to 99.
                int i0 = rand.nextInt(9) + 1;
                int result = 0;
                switch (i0) {
                    case 1:
                        result = rand.nextInt(90) + 10;
                        break;
                    case 2:
                        result = rand.nextInt(45) + 5;
                        break;
                    case 3:
                        result = rand.nextInt(30) + 4;
                        break;
                    case 4:
                        result = rand.nextInt(22) + 3;
                        break;
                    case 5:
                        result = rand.nextInt(18) + 2;
                        break;
                    case 6:
                        result = rand.nextInt(15) + 2;
                        break;
                    case 7:
                        result = rand.nextInt(13) + 2;
                        break;
                    case 8:
                        result = rand.nextInt(11) + 2;
                        break;
                    case 9:
                        result = rand.nextInt(10) + 2;
                        break;
                    default:
                        break;
                }
                // The dividend is built as quotient times divisor, so the division is always
                // exact; e.g. result 12 and i0 = 4 give 48 ÷ 4.
                int n0 = result * i0;
                try {
                    json.put("number1", n0);
                    json.put("symbol1", "÷");
                    json.put("number2", i0);
                    json.put("result", result);
                    // The first wrong answer is one away from the quotient, with a coin flip
                    // choosing up or down. Down is used only if it stays above zero; otherwise it
                    // falls back to result + 1.
                    int b = rand.nextInt(2);
                    if (b == 0) {
                        json.put("wrongResult", result + 1);
                    } else {
                        if (result - 1 > 0) {
                            json.put("wrongResult", result - 1);
                        } else {
                            json.put("wrongResult", result + 1);
                        }
                    }
                    // Round-trips the JSON into a SubjectBean; the symbol type is set before
                    // show() is called for the display text.
                    SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
                    subjectBean.setSymbolType(2);
                    bean = new QuesBean();
                    bean.setShowStr(subjectBean.show());
                    bean.setCorrectStr(subjectBean.getResult());
                    bean.setErrorStr(subjectBean.getWrongResult());
                    // The second wrong answer is two away from the quotient, so it can never equal
                    // the correct answer or the first wrong answer, which is one away. Example:
                    // result 2 with a downward flip gives 0, which is not above zero, so "4" is
                    // used.
                    int bheng = rand.nextInt(2);
                    if (bheng == 0) {
                        bean.setErrorStr2(String.valueOf(result + 2));
                    } else {
                        if (result - 2 > 0) {
                            bean.setErrorStr2(String.valueOf(result - 2));
                        } else {
                            bean.setErrorStr2(String.valueOf(result + 2));
                        }
                    }
                } catch (JSONException e) {
                    // On a JSON failure the partly built bean is dropped and this type returns
                    // null.
                    e.printStackTrace();
                    bean = null;
                }

                break;
            }
            case 1: {
                //整除（商较大）
                JSONObject json = new JSONObject();
                Random rand = new Random();
                // Same scheme as type 0, but the quotient ranges keep the dividend three-digit: i0
                // = 3 gives quotients 34 to 333 and dividends 102 to 999; i0 = 9 gives 12 to 111
                // and 108 to 999.
                int i0 = rand.nextInt(9) + 1;
                int result = 0;
                switch (i0) {
                    case 1:
                        result = rand.nextInt(900) + 100;
                        break;
                    case 2:
                        result = rand.nextInt(450) + 50;
                        break;
                    case 3:
                        result = rand.nextInt(300) + 34;
                        break;
                    case 4:
                        result = rand.nextInt(225) + 25;
                        break;
                    case 5:
                        result = rand.nextInt(180) + 20;
                        break;
                    case 6:
                        result = rand.nextInt(150) + 17;
                        break;
                    case 7:
                        result = rand.nextInt(128) + 15;
                        break;
                    case 8:
                        result = rand.nextInt(112) + 13;
                        break;
                    case 9:
                        result = rand.nextInt(100) + 12;
                        break;
                    default:
                        break;
                }
                // Exact division again; e.g. result 215 with i0 = 4 gives 860 ÷ 4 = 215.
                int n0 = result * i0;
                try {
                    json.put("number1", n0);
                    json.put("symbol1", "÷");
                    json.put("number2", i0);
                    json.put("result", result);
                    int b = rand.nextInt(2);
                    if (b == 0) {
                        json.put("wrongResult", result + 1);
                    } else {
                        if (result - 1 > 0) {
                            json.put("wrongResult", result - 1);
                        } else {
                            json.put("wrongResult", result + 1);
                        }
                    }
                    SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
                    subjectBean.setSymbolType(2);
                    bean = new QuesBean();
                    bean.setShowStr(subjectBean.show());
                    bean.setCorrectStr(subjectBean.getResult());
                    bean.setErrorStr(subjectBean.getWrongResult());
                    int bheng = rand.nextInt(2);
                    if (bheng == 0) {
                        bean.setErrorStr2(String.valueOf(result + 2));
                    } else {
                        if (result - 2 > 0) {
                            bean.setErrorStr2(String.valueOf(result - 2));
                        } else {
                            bean.setErrorStr2(String.valueOf(result + 2));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean = null;
                }

                break;
            }
            case 2: {
                Random rand = new Random();
                //有余数除法（三位数除一位数）
                JSONObject json = new JSONObject();
                // The divisor is 2 plus nextInt(6), i.e. 2 to 7. Each case picks a quotient and a
                // remainder b from an array holding 1 to i0 - 1, so the remainder is nonzero and
                // smaller than the divisor.
                int i0 = rand.nextInt(6) + 2;
                int result = 0;
                switch (i0) {
                    case 2: {
                        //500*2
                        result = rand.nextInt(450) + 50;
                        int[] bb = new int[]{1};
                        // b is the array element at the index randomBelow returns for the array's
                        // length; with i0 = 2 the array holds only 1.
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(1)];
                        try {
                            // Keeps the dividend below 1000: when quotient times divisor plus b
                            // would reach 1000, this case subtracts b instead of adding it.
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * result - b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 3: {
                        //333*3
                        result = rand.nextInt(300) + 34;
                        int[] bb = new int[]{1, 2};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(2)];
                        try {
                            // When the dividend would reach 1000, the quotient is decremented
                            // before multiplying so result still matches. Result 333 with b = 2
                            // gives 1001, so result becomes 332 and number1 is 3 * 332 + 2 = 998,
                            // remainder 2.
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * --result + b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 4: {
                        //250*4
                        result = rand.nextInt(225) + 25;
                        int[] bb = new int[]{1, 2, 3};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(3)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * result - b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 5: {
                        //200*5
                        result = rand.nextInt(180) + 20;
                        int[] bb = new int[]{1, 2, 3, 4};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(4)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * result - b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 6: {
                        //167*6
                        result = rand.nextInt(150) + 17;
                        int[] bb = new int[]{1, 2, 3, 4, 5};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(5)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * --result + b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 7: {
                        //143*7
                        result = rand.nextInt(128) + 15;
                        int[] bb = new int[]{1, 2, 3, 4, 5, 6};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(6)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * --result + b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 8: {
                        //125*8
                        result = rand.nextInt(112) + 13;
                        int[] bb = new int[]{1, 2, 3, 4, 5, 6, 7};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(7)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * result - b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 9: {
                        //111*9
                        result = rand.nextInt(100) + 12;
                        int[] bb = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
                        int b = bb[androidx.activity.result.AppHelpers.randomBelow(8)];
                        try {
                            if (b + i0 * result >= 1000) {
                                json.put("number1", i0 * result - b);
                            } else {
                                json.put("number1", i0 * result + b);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
                try {
                    json.put("symbol1", "÷");
                    json.put("symbol2", "余");
                    json.put("number2", i0);
                    json.put("result1", result);
                    // The remainder is recomputed from the stored number1 instead of taken from b,
                    // so it matches whichever branch built the dividend. If no number1 was stored,
                    // getInt throws and the method returns null.
                    json.put("result2", json.getInt("number1") % i0);
                    int aa = json.getInt("number1") % i0;
                    // Reset here because the counter is an instance field that the previous call
                    // left at its last value.
                    retryCount = 0;
                    //错误余数为2或3，与正确余数相同时重试，超过5次则取1
                    int seed = new Random().nextInt(2) + 1;
                    // seed + 1 is the candidate wrong remainder. Only one of the two candidates
                    // can equal aa, so each redraw has an even chance of ending the loop.
                    while (seed + 1 == aa) {
                        retryCount = retryCount + 1;
                        if (retryCount > 5) {
                            seed = 0;
                            break;
                        } else {
                            seed = new Random().nextInt(2) + 1;
                        }
                    }
                    // Wrong answers use the display form quotient余remainder, pairing the correct
                    // quotient with the substituted remainder; e.g. 152余3 when the true answer is
                    // 152余1.
                    String aa2 = String.valueOf(result) + "余" + String.valueOf(seed + 1);
                    json.put("wrongResult", aa2);
                    SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
                    subjectBean.setSymbolType(5);
                    bean = new QuesBean();
                    bean.setShowStr(subjectBean.show());
                    bean.setCorrectStr(subjectBean.getResult());
                    bean.setErrorStr(subjectBean.getWrongResult());
                    // The second wrong answer shifts the quotient by one but reuses the same wrong
                    // remainder, so it differs from the first wrong answer in its quotient.
                    int bheng = rand.nextInt(2);
                    if (bheng == 0) {
                        bean.setErrorStr2(String.valueOf(result + 1) + "余" + String.valueOf(seed + 1));
                    } else {
                        if (result - 1 > 0) {
                            bean.setErrorStr2(String.valueOf(result - 1) + "余" + String.valueOf(seed + 1));
                        } else {
                            bean.setErrorStr2(String.valueOf(result + 1) + "余" + String.valueOf(seed + 1));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean = null;
                }
                return bean == null ? null : bean;
            }
            case 3: {
                //两位数乘两位数
                JSONObject json = new JSONObject();
                Random rand = new Random();
                // Operands are 10 to 29 (tens digit 1 or 2 plus a units digit) times 10 to 19;
                // e.g. i0 = 2, i1 = 3, i2 = 4 give 23 x 14.
                int i0 = rand.nextInt(2) + 1;
                int i1 = rand.nextInt(10);
                int i2 = rand.nextInt(10);
                int n0 = i0 * 10 + i1;
                int n1 = i2 + 10;
                try {
                    json.put("number1", n0);
                    json.put("symbol1", "x");
                    //乘数为10-19
                    json.put("number2", n1);
                    // The product is at least 10 x 10 = 100, so the minus-one and minus-two wrong
                    // answers stay positive; 23 x 14 gives 322, with a first wrong answer of 321
                    // or 323.
                    json.put("result", json.getInt("number1") * json.getInt("number2"));
                    int b = rand.nextInt(2);
                    if (b == 0) {
                        json.put("wrongResult", json.getInt("number1") * json.getInt("number2") + 1);
                    } else {
                        if (json.getInt("number1") * json.getInt("number2") - 1 > 0) {
                            json.put("wrongResult", json.getInt("number1") * json.getInt("number2") - 1);
                        } else {
                            json.put("wrongResult", json.getInt("number1") * json.getInt("number2") + 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike types 0 to 2, a JSONException here is only printed, and the bean is still
                // built from whatever the JSON holds.
                SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
                // The QuesBean comes from newQuesBean, given the subject bean and code 2; the
                // three strings below are set from subjectBean regardless of what that call fills
                // in.
                bean = androidx.activity.result.AppHelpers.newQuesBean(subjectBean, 2);
                bean.setShowStr(subjectBean.show());
                bean.setCorrectStr(subjectBean.getResult());
                bean.setErrorStr(subjectBean.getWrongResult());
                try {
                    // The second wrong answer is the product ± 2, e.g. 320 or 324 for 322.
                    int b2 = rand.nextInt(2);
                    if (b2 == 0) {
                        bean.setErrorStr2(String.valueOf(json.getInt("number1") * json.getInt("number2") + 2));
                    } else {
                        if (json.getInt("number1") * json.getInt("number2") - 2 > 0) {
                            bean.setErrorStr2(String.valueOf(json.getInt("number1") * json.getInt("number2") - 2));
                        } else {
                            bean.setErrorStr2(String.valueOf(json.getInt("number1") * json.getInt("number2") + 2));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            }
            case 4: {
                //乘加减：两位数x两位数，再加或减一位数
                JSONObject json = new JSONObject();
                Random rand = new Random();
                // Both factors are 10 to 29 and the added or subtracted term i4 is 1 to 9, so the
                // result is at least 100 - 9 = 91.
                int i0 = rand.nextInt(2) + 1;
                int i1 = rand.nextInt(10);
                int i2 = rand.nextInt(2) + 1;
                int i3 = rand.nextInt(10);
                int i4 = rand.nextInt(9) + 1;
                int n0 = i0 * 10 + i1;
                int n1 = i2 * 10 + i3;
                try {
                    json.put("number1", n0);
                    json.put("symbol1", "x");
                    json.put("number2", n1);
                    json.put("number3", i4);
                    // A coin flip picks + or -, and result is computed to match; e.g. 12 x 25 - 7
                    // = 293.
                    if (rand.nextInt(2) == 0) {
                        json.put("symbol2", "+");
                        json.put("result", n0 * n1 + i4);
                    } else {
                        json.put("symbol2", "-");
                        json.put("result", n0 * n1 - i4);
                    }
                    // Wrong answers are read back from the stored result: 292 or 294 for 293, and
                    // 291 or 295 for the second one below.
                    int b = rand.nextInt(2);
                    if (b == 0) {
                        json.put("wrongResult", json.getInt("result") + 1);
                    } else {
                        if (json.getInt("result") - 1 > 0) {
                            json.put("wrongResult", json.getInt("result") - 1);
                        } else {
                            json.put("wrongResult", json.getInt("result") + 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
                // Same construction as type 3, with code 6 passed to newQuesBean.
                bean = androidx.activity.result.AppHelpers.newQuesBean(subjectBean, 6);
                bean.setShowStr(subjectBean.show());
                bean.setCorrectStr(subjectBean.getResult());
                bean.setErrorStr(subjectBean.getWrongResult());
                try {
                    int b2 = rand.nextInt(2);
                    if (b2 == 0) {
                        bean.setErrorStr2(String.valueOf(json.getInt("result") + 2));
                    } else {
                        if (json.getInt("result") - 2 > 0) {
                            bean.setErrorStr2(String.valueOf(json.getInt("result") - 2));
                        } else {
                            bean.setErrorStr2(String.valueOf(json.getInt("result") + 2));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            }
            case 5:
                // Decimal addition and subtraction have their own builder and skip the shared
                // return below.
                return createDecimalQuestion();
            default:
                return null;
        }
        return bean;
    }

    //小数加减
    public final QuesBean createDecimalQuestion() {
        // Builds a one-decimal addition or subtraction question; unlike the integer types it never
        // returns null, because JSON errors are only printed.
        JSONObject json = new JSONObject();
        double n0 = 0.0;
        double n1 = 0.0;
        Random rand = new Random();
        // For i0 0 to 7 the first operand is k.1 to k.9 with k = i0 + 1, paired with a second
        // operand of 0.1 to 0.9.
        int i0 = rand.nextInt(9);
        switch (i0) {
            case 0:
                n0 = Double.parseDouble(randomDecimal(1.1, 1.9));
                // The arguments run from 0.9 down to 0.1; randomDecimal computes from + r * (end -
                // from), which works in either direction and here yields 0.9 - 0.8r for r in [0,
                // 1).
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 1:
                n0 = Double.parseDouble(randomDecimal(2.1, 2.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 2:
                n0 = Double.parseDouble(randomDecimal(3.1, 3.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 3:
                n0 = Double.parseDouble(randomDecimal(4.1, 4.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 4:
                n0 = Double.parseDouble(randomDecimal(5.1, 5.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 5:
                n0 = Double.parseDouble(randomDecimal(6.1, 6.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 6:
                n0 = Double.parseDouble(randomDecimal(7.1, 7.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 7:
                n0 = Double.parseDouble(randomDecimal(8.1, 8.9));
                n1 = Double.parseDouble(randomDecimal(0.9, 0.1));
                break;
            case 8:
                // Narrower ranges keep the sum below 10: 9.5 + 0.4 = 9.9, while the other cases
                // reach at most 8.9 + 0.9 = 9.8.
                n0 = Double.parseDouble(randomDecimal(9.1, 9.5));
                n1 = Double.parseDouble(randomDecimal(0.4, 0.1));
                break;
        }
        // Created before the try so the second wrong answer can be set inside the branches and the
        // bean survives a JSON failure.
        QuesBean bean = new QuesBean();
        try {

            json.put("number1", n0);
            json.put("number2", n1);
            // ppp = 1 means addition and 0 means subtraction. Differences are at least 1.1 - 0.9 =
            // 0.2, so the correct result is always positive.
            int ppp = rand.nextInt(2);
            if (ppp == 1) {
                //加法
                json.put("symbol1", "+");
                double sum = n0 + n1;
                // A double sum such as n0 + n1 can carry extra binary digits; wrapping it in
                // BigDecimal and rounding to one place HALF_UP turns it back into a one-decimal
                // value such as 3.7.
                json.put("result", new BigDecimal(sum).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                int b = rand.nextInt(2);
                // The first wrong answer is sum ± 1, and the minus branch is kept only while the
                // rounded value is above zero; e.g. sum 1.2 gives 0.2 or 2.2.
                if (b == 0) {
                    json.put("wrongResult", new BigDecimal(1.0 + sum).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                } else {
                    if (new BigDecimal(sum - 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() > 0.0) {
                        json.put("wrongResult", new BigDecimal(sum - 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        json.put("wrongResult", new BigDecimal(1.0 + sum).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                }
                int b2 = rand.nextInt(2);

                // The second wrong answer is sum ± 2; e.g. sum 1.5 going down gives -0.5, which is
                // not above zero, so 3.5 is used.
                if (b2 == 0) {
                    bean.setErrorStr2(String.valueOf(new BigDecimal(sum + 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                } else {
                    if (new BigDecimal(sum - 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() > 0.0) {
                        bean.setErrorStr2(String.valueOf(new BigDecimal(sum - 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    } else {
                        bean.setErrorStr2(String.valueOf(new BigDecimal(sum + 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    }
                }

            } else {
                //减法
                json.put("symbol1", "-");
                double diff = n0 - n1;
                json.put("result", new BigDecimal(diff).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                int b = rand.nextInt(2);
                if (b == 0) {
                    json.put("wrongResult", new BigDecimal(diff + 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                } else {
                    // Here the rounded diff - 1.0 is used only when it exceeds 1.0, since the test
                    // subtracts a further 1; e.g. diff 1.8 gives 0.8, so 2.8 is stored instead.
                    if (new BigDecimal(diff - 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() - 1 > 0.0) {
                        json.put("wrongResult", new BigDecimal(diff - 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        json.put("wrongResult", new BigDecimal(diff + 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                }
                int b2 = rand.nextInt(2);

                if (b2 == 0) {
                    bean.setErrorStr2(String.valueOf(new BigDecimal(diff + 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                } else {
                    // The same test applies to the second wrong answer: diff - 2.0 must exceed
                    // 1.0, so diff 5.4 gives 3.4, while diff 2.6 falls back to 4.6.
                    if (new BigDecimal(diff - 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() - 1 > 0.0) {
                        bean.setErrorStr2(String.valueOf(new BigDecimal(diff - 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    } else {
                        bean.setErrorStr2(String.valueOf(new BigDecimal(diff + 2.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    }
                }
            }


        } catch (JSONException e) {
            // After a JSON failure the bean is still assembled from whatever keys were stored.
            e.printStackTrace();
        }

        // The display text and first wrong answer come through SubjectBean with symbol type 2, the
        // same code the integer division types set.
        SubjectBean subjectBean = (SubjectBean) CalcUtils.fromJson(json.toString(), SubjectBean.class);
        subjectBean.setSymbolType(2);
        bean.setShowStr(subjectBean.show());
        bean.setCorrectStr(subjectBean.getResult());
        bean.setErrorStr(subjectBean.getWrongResult());
        return bean;
    }

    //生成带有1位小数的随机数字，例：randomDecimal(1.1d,1.9d),返回如1.4
    public static String randomDecimal(double from, double end) {
        // Math.random() is in [0, 1), so the raw value lies between from and end, and rounding to
        // one place HALF_DOWN can still land on end: randomDecimal(1.1, 1.9) with r = 0.99 gives
        // 1.892, returned as "1.9". toPlainString keeps the text free of exponent notation for
        // Double.parseDouble.
        return new BigDecimal((from + Math.random() * (end - from))).setScale(1, BigDecimal.ROUND_HALF_DOWN).toPlainString();
    }
}
