/*
 * Generates random decimal quiz questions, either multiplication or division, each with a correct
 * answer and two wrong answers near it. createQuestion picks operands for one of four kinds and
 * writes them with the correct answer and the first wrong answer into a JSONObject. It hands that
 * JSON text to CalcUtils.fromJson to get a SubjectBean, copies the bean's display, answer and
 * wrong-answer strings into a QuesBean, and adds a second wrong answer itself. randomDecimal
 * supplies one-decimal factors for multiplication, pickDifferentNumber narrows divisor choices for
 * division, and the single shared instance's only state is pickDifferentNumber's retry counter.
 */
package calc.quiz;

import androidx.activity.result.AppHelpers;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.SubjectBean;
import quiz.CalcUtils;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps nothing between createQuestion calls; each call builds fresh Random, JSONObject and bean
 * objects.
 */
public final class QuestionGenerator2 {
    /**
     * Volatile, so under double-checked locking a thread that reads a non-null value also sees a
     * fully constructed object.
     */
    public static volatile QuestionGenerator2 instance;

    /**
     * Counts redraws inside pickDifferentNumber; it is reset at the start of each call, so it only
     * describes the latest call.
     */
    public int retryCount = 0;

    /**
     * Checks the field once without the lock and again inside it, so only early callers
     * synchronize and getInstance creates at most one object.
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

    // 返回 2 到 maxNum 之间不等于 diff 的数，重试超过 5 次则返回 1
    public final int pickDifferentNumber(int maxNum, int diff) {
        // Restarting the counter here makes the redraw limit apply to each call separately.
        retryCount = 0;
        // A maxNum of 1 or less leaves nothing in the 2..maxNum range, so 1 is returned without
        // drawing; this also keeps bound positive, since Random.nextInt rejects a bound of 0 or
        // less.
        if (1 >= maxNum) {
            return 1;
        }
        Random random = new Random();
        int bound = maxNum - 1;
        int offset = random.nextInt(bound);
        while (true) {
            // offset is 0..maxNum-2 and adding 2 maps it onto 2..maxNum; for (9, 5) that is 2..9
            // with 5 rejected, and for (3, 2) it is 2..3 with 2 rejected, so 3 is the only
            // accepted value.
            int num = offset + 1 + 1;
            if (num != diff) {
                return num;
            }
            // One first draw plus up to five redraws are tried: a sixth draw equal to diff brings
            // retryCount to 6 and returns 1.
            if (++retryCount > 5) {
                return 1;
            }
            // Redraws through AppHelpers.randomBelow with the same bound; the loop then maps it
            // onto the range the same way.
            offset = AppHelpers.randomBelow(bound);
        }
    }

    /**
     * 出题
     *
     * @param symbolType 0：小数乘整数；1：小数乘小数；2：小数除以整数；3：小数除以一位小数
     */
    public final QuesBean createQuestion(int symbolType) {
        // Stays null and is returned for any symbolType outside 0..3.
        QuesBean quesBean = null;
        switch (symbolType) {
            case 0:
                JSONObject jsonObject;
                SubjectBean subjectBean;
                int wrong;
                jsonObject = new JSONObject();
                //题目内容
                Random random = new Random();
                // The whole-number factor is 1..7.
                double num = 1 + random.nextInt(7);
                double num1;
                // nextInt(7) yields 0 to 6, picking a band whose whole part is the draw plus one,
                // e.g. draw 2 gives num1 in 3.1..3.9.
                switch (random.nextInt(7)) {
                    case 0:
                        num1 = Double.parseDouble(randomDecimal(1.1, 1.9));
                        break;
                    case 1:
                        num1 = Double.parseDouble(randomDecimal(2.1, 2.9));
                        break;
                    case 2:
                        num1 = Double.parseDouble(randomDecimal(3.1, 3.9));
                        break;
                    case 3:
                        num1 = Double.parseDouble(randomDecimal(4.1, 4.9));
                        break;
                    case 4:
                        num1 = Double.parseDouble(randomDecimal(5.1, 5.9));
                        break;
                    case 5:
                        num1 = Double.parseDouble(randomDecimal(6.1, 6.9));
                        break;
                    case 6:
                        num1 = Double.parseDouble(randomDecimal(7.1, 7.9));
                        break;
                    case 7:
                        num1 = Double.parseDouble(randomDecimal(8.1, 8.9));
                        break;
                    case 8:
                        num1 = Double.parseDouble(randomDecimal(9.1, 9.9));
                        break;
                    default:
                        num1 = 0;
                }
                try {
                    jsonObject.put("number1", num1);
                    jsonObject.put("symbol1", "x");
                    jsonObject.put("number2", num);
                    // num1 has one decimal and num is whole, so the exact product has one decimal;
                    // rounding to scale 1 removes binary noise, e.g. 2.3 × 3 = 6.8999999999999995
                    // becomes 6.9.
                    double result = num1 * num;
                    jsonObject.put("result", new BigDecimal(result).
                            setScale(1,
                                    BigDecimal.ROUND_HALF_UP).doubleValue());
                    // A coin flip puts the first wrong answer one above or one below the correct
                    // one; a below value that rounds to 0 or less is replaced by the above value,
                    // so the wrong answer stays positive.
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                setScale(1,
                                        BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        if ((new
                                BigDecimal(result - 1).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                            jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                    setScale(1,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());

                        } else {
                            jsonObject.put("wrongResult", new BigDecimal(result - 1).
                                    setScale(1,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());
                        }

                    }
                } catch (Exception e) {
                    // A failed put is only logged, and the bean is still built from whatever keys
                    // were stored.
                    e.printStackTrace();
                }
                // The keys written above are the only way the operands and answers reach
                // SubjectBean, through CalcUtils.fromJson on the JSON text.
                subjectBean = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                //由题目内容 装配成 题目bean
                quesBean = AppHelpers.newQuesBean(subjectBean, 2);
                quesBean.setShowStr(subjectBean.show());
                quesBean.setCorrectStr(subjectBean.getResult());
                quesBean.setErrorStr(subjectBean.getWrongResult());
                try {
                    // The second wrong answer is two away from the product, with its own coin flip
                    // and the same positivity fallback, so its value never equals the correct
                    // answer or the first wrong answer, which is one away; it is computed from
                    // num1 * num directly.
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(num1 * num + 2).
                                setScale(1,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));
                    } else {
                        double result = num1 * num;
                        if ((new BigDecimal(result - 2).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0D) {
                            quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                                    setScale(1,
                                            BigDecimal.ROUND_HALF_UP).doubleValue()));

                        } else {
                            quesBean.setErrorStr2(String.valueOf(new BigDecimal(result - 2).
                                    setScale(1,
                                            BigDecimal.ROUND_HALF_UP).doubleValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return quesBean;
            case 1:
                jsonObject = new JSONObject();
                //题目内容
                random = new Random();
                // nextFloat is in [0, 1); rounded half up to one decimal it becomes 0.0..1.0, so
                // this factor can be 0.0 or 1.0.
                double num2 = new BigDecimal(random.nextFloat()).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                switch (random.nextInt(7)) {
                    case 0:
                        num1 = Double.parseDouble(randomDecimal(1.1, 1.9));
                        break;
                    case 1:
                        num1 = Double.parseDouble(randomDecimal(2.1, 2.9));
                        break;
                    case 2:
                        num1 = Double.parseDouble(randomDecimal(3.1, 3.9));
                        break;
                    case 3:
                        num1 = Double.parseDouble(randomDecimal(4.1, 4.9));
                        break;
                    case 4:
                        num1 = Double.parseDouble(randomDecimal(5.1, 5.9));
                        break;
                    case 5:
                        num1 = Double.parseDouble(randomDecimal(6.1, 6.9));
                        break;
                    case 6:
                        num1 = Double.parseDouble(randomDecimal(7.1, 7.9));
                        break;
                    case 7:
                        num1 = Double.parseDouble(randomDecimal(8.1, 8.9));
                        break;
                    case 8:
                        num1 = Double.parseDouble(randomDecimal(9.1, 9.9));
                        break;
                    default:
                        num1 = 0;
                }
                try {
                    jsonObject.put("number1", num1);
                    jsonObject.put("symbol1", "x");
                    jsonObject.put("number2", num2);
                    // Two one-decimal factors give at most two decimals, hence scale 2 here, e.g.
                    // 3.4 × 0.6 = 2.04.
                    double result = num1 * num2;
                    jsonObject.put("result", new BigDecimal(result).
                            setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue());
                    // When num2 is 0.0 the result is 0, the below value rounds to -1.0, and the
                    // fallback gives wrongResult 1.0; the second wrong answer likewise falls back
                    // to 2.0.
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        if ((new BigDecimal(result - 1).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                            jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());


                        } else {
                            jsonObject.put("wrongResult", new BigDecimal(result - 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subjectBean = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                //由题目内容 装配成 题目bean
                quesBean = AppHelpers.newQuesBean(subjectBean, 2);
                quesBean.setShowStr((subjectBean.show()));
                quesBean.setCorrectStr((subjectBean.getResult()));
                quesBean.setErrorStr((subjectBean.getWrongResult()));
                try {
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(num1 * num2 + 2).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));
                    } else {
                        double result = num1 * num2;
                        if ((new BigDecimal(result - 2).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                            quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue()));

                        } else {
                            quesBean.setErrorStr2(String.valueOf(new BigDecimal(result - 2).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return quesBean;
            case 2:
                jsonObject = new JSONObject();
                //题目内容
                random = new Random();
                // The quotient's whole part is 1..8 and its tenths digit is 1..8.
                int num1_2 = 1 + random.nextInt(8);
                int num2_1 = 1 + random.nextInt(8);
                // result is the correct answer, e.g. 3 + 4 / 10.0 = 3.4; the dividend is built
                // from it below, so the division comes out exact.
                double result = num1_2 + num2_1 / 10.0;
                int num_1;
                // The divisor depends on the tenths digit so that number1 is never whole: an even
                // tenths digit times 5 is whole (3.4 × 5 = 17), so 5 is excluded; a tenths digit
                // of 5 times an even number is whole (3.5 × 2 = 7), so only 3 or the fallback 1
                // passes; the other odd digits allow any divisor 1..9.
                switch (num2_1) {
                    case 1:
                        num_1 = 1 + random.nextInt(9);
                        break;
                    case 2:
                        num_1 = pickDifferentNumber(9, 5);
                        break;
                    case 3:
                        num_1 = 1 + random.nextInt(9);
                        break;
                    case 4:
                        num_1 = pickDifferentNumber(9, 5);
                        break;
                    case 5:
                        num_1 = pickDifferentNumber(3, 2);
                        break;
                    case 6:
                        num_1 = pickDifferentNumber(9, 5);
                        break;
                    case 7:
                        num_1 = 1 + random.nextInt(9);
                        break;
                    case 8:
                        num_1 = pickDifferentNumber(9, 5);
                        break;
                    case 9:
                        num_1 = 1 + random.nextInt(9);
                        break;
                    default:
                        num_1 = 0;
                }
                try {
                    // number1 is divisor times quotient rounded to two places, e.g. 7 × 3.4 gives
                    // 23.8, so number1 ÷ number2 equals result.
                    jsonObject.put("number1", new BigDecimal(num_1 * result).
                            setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue());
                    jsonObject.put("symbol1", "÷");
                    jsonObject.put("number2", num_1);
                    // result goes in unrounded; in exact terms it has one decimal.
                    jsonObject.put("result", result);
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        if ((new BigDecimal(result - 1).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                            jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());


                        } else {
                            jsonObject.put("wrongResult", new BigDecimal(result - 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());
                        }
                    }
                } catch (JSONException e) {
                    // A JSON failure here returns null, so callers must handle a null QuesBean for
                    // the division kinds as well as for unknown types.
                    e.printStackTrace();
                    return null;
                }
                subjectBean = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                // Both division kinds set symbol type 2 on the parsed SubjectBean and build a
                // plain QuesBean instead of calling AppHelpers.newQuesBean.
                subjectBean.setSymbolType(2);
                //由题目内容 装配成 题目bean
                quesBean = new QuesBean();
                quesBean.setShowStr((subjectBean.show()));
                quesBean.setCorrectStr((subjectBean.getResult()));
                quesBean.setErrorStr((subjectBean.getWrongResult()));
                wrong = random.nextInt(2);
                if (wrong == 0) {
                    // Second wrong answer is result ± 2 at two places; e.g. for result 1.1 the
                    // below value -0.9 is not positive, so 3.1 is used.
                    quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                            setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue()));
                } else {
                    if ((new BigDecimal(result - 2).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));

                    } else {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(result - 2).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));
                    }
                }
                return quesBean;
            case 3:
                jsonObject = new JSONObject();
                //题目内容
                random = new Random();
                // Whole part and tenths digit both run 1..9 here, so result is 1.1..9.9.
                int num_2 = 1 + random.nextInt(9);
                int num1_3 = 1 + random.nextInt(9);
                result = num_2 + num1_3 / 10.0;
                int num2_3;
                // Same divisor rule as the whole-number division above, but the chosen digit
                // becomes the tenths of the divisor.
                switch (num1_3) {
                    case 1:
                        num2_3 = 1 + random.nextInt(9);
                        break;
                    case 2:
                        num2_3 = pickDifferentNumber(9, 5);
                        break;
                    case 3:
                        num2_3 = 1 + random.nextInt(9);
                        break;
                    case 4:
                        num2_3 = pickDifferentNumber(9, 5);
                        break;
                    case 5:
                        num2_3 = pickDifferentNumber(3, 2);
                        break;
                    case 6:
                        num2_3 = pickDifferentNumber(9, 5);
                        break;
                    case 7:
                        num2_3 = 1 + random.nextInt(9);
                        break;
                    case 8:
                        num2_3 = pickDifferentNumber(9, 5);
                        break;
                    case 9:
                        num2_3 = 1 + random.nextInt(9);
                        break;
                    default:
                        num2_3 = 0;
                }
                // divisor is 0.1..0.9, e.g. digit 7 gives 0.7.
                double divisor = num2_3 / 10.0;
                try {
                    // The product of two one-decimal numbers has at most two decimals, so scale 3
                    // keeps it without loss, e.g. 3.4 × 0.7 = 2.38.
                    jsonObject.put("number1", new BigDecimal(result * divisor).
                            setScale(3,
                                    BigDecimal.ROUND_HALF_UP).doubleValue());
                    jsonObject.put("symbol1", "÷");
                    // number2 is the double divisor, so the JSON carries e.g. 0.7 rather than a
                    // whole number.
                    jsonObject.put("number2", divisor);
                    jsonObject.put("result", result);
                    wrong = random.nextInt(2);
                    if (wrong == 0) {
                        jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue());
                    } else {
                        if ((new BigDecimal(result - 1).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                            jsonObject.put("wrongResult", new BigDecimal(result + 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());


                        } else {
                            jsonObject.put("wrongResult", new BigDecimal(result - 1).
                                    setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                subjectBean = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                subjectBean.setSymbolType(2);
                //由题目内容 装配成 题目bean
                quesBean = new QuesBean();
                quesBean.setShowStr((subjectBean.show()));
                quesBean.setCorrectStr((subjectBean.getResult()));
                quesBean.setErrorStr((subjectBean.getWrongResult()));
                // Same ± 2 second wrong answer and positivity fallback as the whole-number
                // division.
                wrong = random.nextInt(2);
                if (wrong == 0) {
                    quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                            setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue()));
                } else {
                    if ((new BigDecimal(result - 2).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue()) <= 0) {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(result + 2).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));

                    } else {
                        quesBean.setErrorStr2(String.valueOf(new BigDecimal(result - 2).
                                setScale(2,
                                        BigDecimal.ROUND_HALF_UP).doubleValue()));
                    }
                }
                return quesBean;
        }
        // Reached only when symbolType matches no case, returning null.
        return quesBean;
    }

    public static String randomDecimal(double start, double end) {
        // Draws uniformly in [start, end); the callers pass one-unit bands such as 1.1 to 1.9.
        double random = Math.random() * (end - start) + start;
        // Rounds to one place, so the result lies between start and end inclusive, e.g. 4.56
        // becomes 4.6 and a draw just under 1.9 becomes 1.9; toPlainString avoids exponent
        // notation, and each caller parses the string back into a double.
        return new BigDecimal(random).setScale(1, BigDecimal.ROUND_HALF_DOWN).toPlainString();
    }
}
