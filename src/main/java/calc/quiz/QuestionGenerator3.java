/*
 * Builds randomized quiz questions as QuesBean objects: greatest common factor, least common
 * multiple, reducing a proper fraction, adding or subtracting fractions with the same denominator,
 * and adding or subtracting two unit fractions. createQuestion picks a generator by type. Each
 * generator draws random operands and computes the answer, then writes operands, symbols, result
 * and a first wrong answer into a JSONObject. That object is converted by CalcUtils.fromJson into
 * a SubjectBean, whose show(), getResult() and getWrongResult() fill the QuesBean, and a second
 * wrong answer is set on the QuesBean directly. The class is a lazily created singleton, so the
 * public retryCount used by randomExcluding is one counter shared by every caller of getInstance.
 */
package calc.quiz;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.SubjectBean;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import quiz.CalcUtils;

/**
 * 题目生成器
 * 功能：生成最大公因数、最小公倍数、真分数约分及分数加减题目
 */
public final class QuestionGenerator3 {
    // 单例模式 确保线程安全
    public static volatile QuestionGenerator3 instance;
    /**
     * Reset to zero at the start of each randomExcluding call and raised once per rejected
     * candidate. It lives on the shared singleton, so overlapping calls from different threads
     * read and write the same counter.
     */
    public int retryCount = 0;
    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     * The volatile field makes the finished object visible to threads that skip the lock.
     */
    public static QuestionGenerator3 getInstance() {
        if (instance == null) {
            synchronized (QuestionGenerator3.class) {
                if (instance == null) {
                    instance = new QuestionGenerator3();
                }
            }
        }
        return instance;
    }

    // 创建题目
    public final QuesBean createQuestion(int type) {
        QuesBean ques = null;
        // Type 0 gives a common factor question, 1 a fraction to reduce, 2 a common multiple, 3
        // same-denominator addition or subtraction, and both 4 and 5 give unit-fraction addition
        // or subtraction. Any other type matches no case and returns null.
        switch (type) {
            case 0:
                ques = createGCDQuestion();
                break;
            case 1:
                ques = creatProperFractionQuestion();
                break;
            case 2:
                ques = creatLCMQuestion();
                break;
            case 3:
                ques = createEquationQuestion();
                break;
            case 4:
                ques = createFractionQuestion();
                break;
            case 5:
                ques = createFractionQuestion();
                break;
        }
        return ques;
    }

    //生成最小公倍数题目 最小公倍数
    private QuesBean creatLCMQuestion() {
        JSONObject jsonObject = new JSONObject();
        Random random = new Random();
        // Both operands fall in 1..9, so their product is at most 81 and the int arithmetic below
        // cannot overflow.
        int num1 = random.nextInt(9) + 1;
        int num2 = random.nextInt(9) + 1;
        int c = num1 % num2;
        int c1 = num1 * num2;
        // 辗转相除求最大公约数
        int gcd = num2;
        // Euclid's algorithm: (gcd, c) becomes (c, gcd % c) until the remainder is zero. With 6
        // and 4, c starts at 2 and gcd at 4, one step gives c=0 and gcd=2, and the multiple is
        // 24/2=12. With 4 and 6 the first step only swaps the roles, and the result is the same.
        while (c != 0) {
            int tmp = c;
            c = gcd % c;
            gcd = tmp;
        }

        System.out.println("最大公约数为：" + gcd);
        System.out.println("最小公倍数为：" + c1 / gcd);

        String result = "" + c1 / gcd;
        try {
            jsonObject.put("number1", num1);
            jsonObject.put("symbol1", "最小公倍数");
            jsonObject.put("number2", num2);
            jsonObject.put("result", result);
            // The first wrong answer is result plus or minus one, chosen by a coin flip. Minus is
            // used only when it stays positive, so a result of 1 (from 1 and 1) always gets 2.
            if (random.nextInt(2) == 0) {
                jsonObject.put("wrongResult", (Integer.parseInt(result)+1));
            } else {
                if(Integer.parseInt(result)-1<=0){
                    jsonObject.put("wrongResult", (Integer.parseInt(result)+1));
                }else {
                    jsonObject.put("wrongResult", (Integer.parseInt(result)-1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON round trip turns the keys written above into SubjectBean fields. The QuesBean
        // then takes its display text, correct answer and first wrong answer from that bean.
        SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
        QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 7);
        ques.setShowStr(s.show());
        ques.setCorrectStr(s.getResult());
        ques.setErrorStr(s.getWrongResult());
        try {
            // The second wrong answer is plus or minus two, with the same positivity guard: a
            // result of 1 or 2 always gets +2. The first wrong answer is one away and this one is
            // two away, so the two never equal each other or the result.
            if (random.nextInt(2) == 0) {
                ques.setErrorStr2(String.valueOf(Integer.parseInt(result) + 2));
            } else {
                if (Integer.parseInt(result) - 2 <= 0) {
                    ques.setErrorStr2(String.valueOf(Integer.parseInt(result) + 2));
                } else {
                    ques.setErrorStr2(String.valueOf(Integer.parseInt(result) - 2));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ques;
    }

    // 生成最大公因数题目
    private QuesBean createGCDQuestion() {

        JSONObject jsonObject = new JSONObject();
        Random random = new Random();
        // Both numbers are built as a multiple of the same factor numb1_2 (1..7), so they always
        // share it. Examples are 3*4=12 and 3*6=18.
        int numb1_1 = random.nextInt(10) + 1;
        int numb1_2 = random.nextInt(7) + 1;
        int numb1 = numb1_1*numb1_2;
        int numb2_1 = random.nextInt(10) + 1;
        int numb2 = numb2_1*numb1_2;
        int minResult;
        if(numb2>numb1){
            minResult=numb1;
        }else {
            minResult=numb2;
        }
        // Counts down from the smaller number to the first value that divides both, which is the
        // greatest common factor. The loop stops at numb1_2 at the latest, and at 1 in the worst
        // case. For 12 and 18 it tries 12 through 7 and stops at 6.
        while( numb2% minResult != 0 || numb1% minResult !=0 ){
            minResult--;
        }
        System.out.println(minResult);
        try {
            jsonObject.put("number1", numb1);
            jsonObject.put("symbol1", "最大公因数");
            jsonObject.put("number2", numb2);
            jsonObject.put("result", minResult);
            if (random.nextInt(2) == 0) {
                // The wrong value passes through BigDecimal at scale 2 and is stored as a double,
                // but its numeric value is still minResult plus or minus one.
                jsonObject.put("wrongResult", (new BigDecimal(minResult+1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            } else {
                // Minus one is taken only when minResult is at least 2. A factor of 1 always gets
                // 2 as its wrong answer.
                if(new BigDecimal(minResult-1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()<=0){
                    jsonObject.put("wrongResult", (new BigDecimal(minResult+1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                }else {
                    jsonObject.put("wrongResult", (new BigDecimal(minResult-1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
        QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 7);
        ques.setShowStr(s.show());
        ques.setCorrectStr(s.getResult());
        ques.setErrorStr(s.getWrongResult());
        try {
            if (random.nextInt(2) == 0) {
                // Here intValue turns the scaled BigDecimal back into a whole number before it
                // becomes a string. Minus two is used only when minResult is 3 or more.
                ques.setErrorStr2(String.valueOf(new BigDecimal(minResult+2).setScale(2, BigDecimal.ROUND_HALF_UP).intValue()));
            } else {
                if (new BigDecimal(minResult - 2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() <= 0) {
                    ques.setErrorStr2(String.valueOf(new BigDecimal(minResult+2).setScale(2, BigDecimal.ROUND_HALF_UP).intValue()));
                } else {
                    ques.setErrorStr2(String.valueOf(new BigDecimal(minResult-2).setScale(2,BigDecimal.ROUND_HALF_UP).intValue()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ques;
    }

    // 在 (min, max] 中取随机数并避开 exclude，重试超过5次则返回 min
    public final int randomExcluding(int min, int max, int exclude) {
        // The counter is cleared first, so retryCount afterwards reflects only this call.
        retryCount = 0;
        // An empty or reversed range has no candidates and returns min at once.
        if(min>=max){
            return min;
        }

        Random random = new Random();
        int range = max - min;
        // nextInt(range) gives 0..range-1, and adding min+1 below shifts it to min+1..max. For (5,
        // 11) the candidates are 6 through 11.
        int randomNumber = random.nextInt(range);

        while (true) {
            int candidate = randomNumber + min + 1;
            if (candidate != exclude) {
                return candidate;
            }
            // 如果当前随机数与要排除的数字相同，则重新生成一个随机数并继续检查
            retryCount += 1;
            // After six draws that all hit exclude, min is returned. min lies outside the
            // candidate range, so it equals exclude only when the caller passes the same value for
            // both.
            if (retryCount > 5) {
                return min;
            }
            randomNumber = new Random().nextInt(range);
        }
    }

    /**
     * 生成真分数题目
     */
    private QuesBean creatProperFractionQuestion() {
        JSONObject jsonObject = new JSONObject();
        Random random = new Random();
        // The denominator is a multiplier 3..11 times anum and the numerator is 2 times anum. The
        // fraction is therefore 2/multiplier scaled by anum and always proper, because the
        // denominator is at least 3*anum.
        int anum = random.nextInt(9) + 1;
        int denominator = (random.nextInt(9) + 3) * anum;
        int numerator = anum * 2;
        // Counting down from the numerator finds the greatest common factor. For anum=3 and
        // multiplier 6, the fraction 6/18 divides by 6 on the first test and becomes 1/3.
        int gcd = numerator;

        // 求分子分母的最大公因数用于约分
        while (numerator % gcd != 0 || denominator % gcd != 0) {
            gcd--;
        }

        System.out.println(numerator / gcd + "/" + denominator / gcd);

        String s1 = numerator / gcd + "/" + denominator / gcd;
        // Index 0 holds the reduced numerator and index 1 the reduced denominator. The reduced
        // numerator is always 1 or 2, because 2*anum over multiplier*anum reduces to 2 over the
        // multiplier.
        String[] result = s1.split("/");
        try {
            jsonObject.put("number1", numerator);
            jsonObject.put("symbol1", "/");
            jsonObject.put("number2", denominator);
            jsonObject.put("result", s1);
            // Only the numerator changes, by one. A reduced numerator of 1 cannot go to 0, so it
            // falls back to 2 over the same denominator.
            if (random.nextInt(2) == 0) {
                jsonObject.put("wrongResult", (Integer.parseInt(result[0]) + 1) + "/" + result[1]);
            } else {
                if(Integer.parseInt(result[0]) - 1<=0){
                    jsonObject.put("wrongResult", (Integer.parseInt(result[0]) + 1) + "/" + result[1]);
                }else {
                    jsonObject.put("wrongResult", (Integer.parseInt(result[0]) - 1) + "/" + result[1]);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
        QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 2);
        ques.setShowStr(s.show());
        ques.setCorrectStr(s.getResult());
        ques.setErrorStr(s.getWrongResult());
        try {
            if (random.nextInt(2) == 0) {
                ques.setErrorStr2(Integer.parseInt(result[0]) + 2 + "/" + result[1]);
            } else {
                // The reduced numerator is at most 2, so subtracting two never stays positive.
                // This branch therefore always produces numerator+2.
                if(Integer.parseInt(result[0]) - 2<=0){
                    ques.setErrorStr2(Integer.parseInt(result[0]) + 2 + "/" + result[1]);
                }else {
                    ques.setErrorStr2(Integer.parseInt(result[0]) - 2 + "/" + result[1]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ques;

    }


    // 生成同分母分数加减题目
    public final QuesBean createEquationQuestion() {
        JSONObject jsonObject = new JSONObject();
        Random random = new Random();
        // A coin flip chooses between addition and subtraction.
        if (random.nextInt(2) == 0) {
            // The denominator is 2..9. The first numerator is 1..d-1 and the second is 1..d minus
            // the first numerator, so the sum never exceeds the denominator. For d=5 and a first
            // numerator of 3, the second can only be 1 or 2.
            int num1_1 = random.nextInt(8) + 2;
            int num1_2 = random.nextInt(num1_1 - 1) + 1;
            int num1_3 = random.nextInt(num1_1 - num1_2) + 1;
            int numTotal = num1_2 + num1_3;
            // A sum equal to the denominator gives the whole number 1. The wrong answers are fixed
            // at 0 and 2 instead of fractions.
            if (numTotal == num1_1) {// 分子之和等于分母，结果为1
                Log.d("json", num1_2 + "/" + num1_1 + "+" + num1_3 + "/" + num1_1 + "=" + 1);
                try {
                    jsonObject.put("number1", num1_2);
                    jsonObject.put("symbol1", "/");
                    jsonObject.put("number2", num1_1);
                    jsonObject.put("symbol2", "+");
                    jsonObject.put("number3", num1_3);
                    jsonObject.put("symbol3", "/");
                    jsonObject.put("number4", num1_1);
                    jsonObject.put("result", 1);
                    jsonObject.put("wrongResult", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 3);
                ques.setShowStr(s.show());
                ques.setCorrectStr(s.getResult());
                ques.setErrorStr(s.getWrongResult());
                ques.setErrorStr2(String.valueOf(2));
                return ques;
            } else {
                // In this branch the result is written as separate result1/symbol4/result2 keys
                // rather than a single result. It is not reduced, so 1/4+1/4 stays 2/4.
                Log.d("json", num1_2 + "/" + num1_1 + "+" + num1_3 + "/" + num1_1 + "=" + numTotal + "/" + num1_1);
                try {
                    jsonObject.put("number1", num1_2);
                    jsonObject.put("symbol1", "/");
                    jsonObject.put("number2", num1_1);
                    jsonObject.put("symbol2", "+");
                    jsonObject.put("number3", num1_3);
                    jsonObject.put("symbol3", "/");
                    jsonObject.put("number4", num1_1);
                    jsonObject.put("result1", numTotal);
                    jsonObject.put("symbol4", "/");
                    jsonObject.put("result2", num1_1);
                    // Both numerators are at least 1, so numTotal is at least 2 and the minus
                    // branch always applies when chosen.
                    if (random.nextInt(2) == 0) {
                        jsonObject.put("wrongResult", (numTotal + 1) + "/" + num1_1);
                    } else {
                        if(numTotal-1<=0){
                            jsonObject.put("wrongResult", (numTotal + 1) + "/" + num1_1);
                        }else {
                            jsonObject.put("wrongResult", (numTotal - 1) + "/" + num1_1);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 4);
                ques.setShowStr(s.show());
                ques.setCorrectStr(s.getResult());
                ques.setErrorStr(s.getWrongResult());
                try {
                    if (random.nextInt(2) == 0) {
                        ques.setErrorStr2((numTotal + 2) + "/" + num1_1);
                    } else {
                        // A sum of exactly 2 would reach 0 by subtracting two, so it gets
                        // numTotal+2 instead.
                        if(numTotal - 2<=0){
                            ques.setErrorStr2((numTotal + 2) + "/" + num1_1);
                        }else {
                            ques.setErrorStr2((numTotal - 2) + "/" + num1_1);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ques;
            }

        } else {

            // The operands are drawn the same way as for addition. The larger numerator is then
            // written first, so the difference is never negative.
            int num2_1 = random.nextInt(8) + 2;
            int num2_2 = random.nextInt(num2_1 - 1) + 1;
            int num2_3 = random.nextInt(num2_1 - num2_2) + 1;
            if (num2_2 > num2_3) {
                // Here num2_2 is strictly larger, so subTotal is at least 1.
                int subTotal = num2_2 - num2_3;
                if (subTotal == 0) {// 差为0
                    Log.d("json", num2_2 + "/" + num2_1 + "-" + num2_3 + "/" + num2_1 + "=" + subTotal);
                    try {
                        jsonObject.put("number1", num2_2);
                        jsonObject.put("symbol1", "/");
                        jsonObject.put("number2", num2_1);
                        jsonObject.put("symbol2", "-");
                        jsonObject.put("number3", num2_3);
                        jsonObject.put("symbol3", "/");
                        jsonObject.put("number4", num2_1);
                        jsonObject.put("result", subTotal);
                        randomExcluding(1, 9, 0);
                        jsonObject.put("wrongResult", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                    QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 3);
                    ques.setShowStr(s.show());
                    ques.setCorrectStr(s.getResult());
                    ques.setErrorStr(s.getWrongResult());
                    ques.setErrorStr2(String.valueOf(2));
                    return ques;
                } else {
                    Log.d("json", num2_2 + "/" + num2_1 + "-" + num2_3 + "/" + num2_1 + "=" + subTotal + "/" + num2_1);
                    try {
                        jsonObject.put("number1", num2_2);
                        jsonObject.put("symbol1", "/");
                        jsonObject.put("number2", num2_1);
                        jsonObject.put("symbol2", "-");
                        jsonObject.put("number3", num2_3);
                        jsonObject.put("symbol3", "/");
                        jsonObject.put("number4", num2_1);
                        jsonObject.put("result1", subTotal);
                        jsonObject.put("symbol4", "/");
                        jsonObject.put("result2", num2_1);
                        randomExcluding(1, 9, 0);

                        if (random.nextInt(2) == 0) {
                            jsonObject.put("wrongResult", (subTotal + 1) + "/" + num2_1);
                        } else {
                            // A difference of 1 cannot drop to 0, so its wrong answer becomes 2
                            // over the same denominator.
                            if(subTotal-1<=0){
                                jsonObject.put("wrongResult", (subTotal + 1) + "/" + num2_1);
                            }else {
                                jsonObject.put("wrongResult", (subTotal - 1) + "/" + num2_1);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                    QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 4);
                    ques.setShowStr(s.show());
                    ques.setCorrectStr(s.getResult());
                    ques.setErrorStr(s.getWrongResult());
                    try {
                        if (random.nextInt(2) == 0) {
                            ques.setErrorStr2((subTotal + 2) + "/" + num2_1);
                        } else {
                            if(subTotal - 2<=0){
                                ques.setErrorStr2((subTotal + 2) + "/" + num2_1);
                            }else {
                                ques.setErrorStr2((subTotal - 2) + "/" + num2_1);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return ques;
                }
            } else {
                // Here num2_3 is at least num2_2, so the difference is zero when they are equal.
                // For example, d=9 with both numerators drawn as 4 gives 0.
                int subTotal = num2_3 - num2_2;
                // A zero difference is stored as the whole number 0, with fixed wrong answers 1
                // and 2.
                if (subTotal == 0) {// 差为0
                    Log.d("json", num2_3 + "/" + num2_1 + "-" + num2_2 + "/" + num2_1 + "=" + subTotal);
                    try {
                        jsonObject.put("number1", num2_3);
                        jsonObject.put("symbol1", "/");
                        jsonObject.put("number2", num2_1);
                        jsonObject.put("symbol2", "-");
                        jsonObject.put("number3", num2_2);
                        jsonObject.put("symbol3", "/");
                        jsonObject.put("number4", num2_1);
                        jsonObject.put("result", subTotal);
                        randomExcluding(1, 9, 0);
                        jsonObject.put("wrongResult", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                    QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 3);
                    ques.setShowStr(s.show());
                    ques.setCorrectStr(s.getResult());
                    ques.setErrorStr(s.getWrongResult());
                    ques.setErrorStr2(String.valueOf(2));
                    return ques;
                } else {
                    Log.d("json", num2_3 + "/" + num2_1 + "-" + num2_2 + "/" + num2_1 + "=" + subTotal + "/" + num2_1);
                    try {
                        jsonObject.put("number1", num2_3);
                        jsonObject.put("symbol1", "/");
                        jsonObject.put("number2", num2_1);
                        jsonObject.put("symbol2", "-");
                        jsonObject.put("number3", num2_2);
                        jsonObject.put("symbol3", "/");
                        jsonObject.put("number4", num2_1);
                        jsonObject.put("result1", subTotal);
                        jsonObject.put("symbol4", "/");
                        jsonObject.put("result2", num2_1);
                        randomExcluding(1, 9, 0);
                        if (random.nextInt(2) == 0) {
                            jsonObject.put("wrongResult", (subTotal + 1) + "/" + num2_1);
                        } else {
                            // Here subTotal is at least 1, so a difference of 1 takes the +1
                            // fallback.
                            if(subTotal-1<=0){
                                jsonObject.put("wrongResult", (subTotal + 1) + "/" + num2_1);
                            }else {
                                jsonObject.put("wrongResult", (subTotal - 1) + "/" + num2_1);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
                    QuesBean ques = androidx.activity.result.AppHelpers.newQuesBean(s, 4);
                    ques.setShowStr(s.show());
                    ques.setCorrectStr(s.getResult());
                    ques.setErrorStr(s.getWrongResult());
                    try {
                        if (random.nextInt(2) == 0) {
                            ques.setErrorStr2((subTotal + 2) + "/" + num2_1);
                        } else {
                            // A difference of 1 or 2 would fall to 0 or below, so it gets
                            // subTotal+2.
                            if(subTotal-2<=0){
                                ques.setErrorStr2((subTotal + 2) + "/" + num2_1);
                            }else {
                                ques.setErrorStr2((subTotal - 2) + "/" + num2_1);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return ques;
                }

            }

        }
    }


    // 分数加减题目
    public final QuesBean createFractionQuestion() {
        JSONObject jsonObject = new JSONObject();
        Random random = new Random();
        // The first denominator is 3..10. The second comes from (5, 11], so it is 6..11 and
        // differs from the first unless all retries fail and 5 is returned.
        int num1 = random.nextInt(8) + 3;
        int num2 = randomExcluding(5, 11, num1);
        // 创建一个对象
        QuesBean ques = new QuesBean();

        // 创建两个 Fraction 对象
        Fraction fraction1 = new Fraction(1, num1);
        Fraction fraction2 = new Fraction(1, num2);

        try {
            jsonObject.put("number1", "1/" + num1);
            jsonObject.put("number2", "1/" + num2);
            if (random.nextInt(2) == 0) {
                jsonObject.put("symbol1", "+");
                // 通分后分子相加
                Fraction fraction4 = new Fraction(fraction2.numerator * fraction1.denominator + fraction1.numerator * fraction2.denominator, fraction1.denominator * fraction2.denominator);
                if (fraction4.numerator == fraction4.denominator) {
                    jsonObject.put("result", 1);
                } else {
                    jsonObject.put("result", fraction4.numerator + "/" + fraction4.denominator);
                }
                // The wrong answers change the reduced numerator by one and by two, keeping the
                // denominator. The guard tests numerator-2, so a numerator of 1 or 2 switches both
                // wrong answers to the plus side.
                if (random.nextInt(2) == 0) {
                    jsonObject.put("wrongResult", (fraction4.numerator + 1) + "/" + fraction4.denominator);
                    ques.setErrorStr2((fraction4.numerator + 2) + "/" + fraction4.denominator);
                } else {
                    if(fraction4.numerator-2<=0){
                        jsonObject.put("wrongResult", (fraction4.numerator + 1) + "/" + fraction4.denominator);
                        ques.setErrorStr2((fraction4.numerator + 2) + "/" + fraction4.denominator);
                    }else {
                        jsonObject.put("wrongResult", (fraction4.numerator - 1) + "/" + fraction4.denominator);
                        ques.setErrorStr2((fraction4.numerator - 2) + "/" + fraction4.denominator);
                    }

                }
            } else {
                // 1/num1 minus 1/num2 is negative when num1 is larger. In that case the operands
                // are swapped in the JSON and the difference is recomputed the other way, so the
                // shown result is never negative.
                Fraction fraction3 = fraction1.subtract(fraction2);
                if(fraction3.numerator<0){
                    jsonObject.put("number1", "1/" + num2);
                    jsonObject.put("number2", "1/" + num1);
                    fraction3 = fraction2.subtract(fraction1);
                    jsonObject.put("symbol1", "-");
                    // The constructor turns a zero numerator into 0/1. A zero difference happens
                    // only when both denominators are equal, and it is then written as the whole
                    // number 0.
                    if(fraction3.numerator==0||fraction3.denominator==0){
                        jsonObject.put("result", 0);
                    }else {
                        jsonObject.put("result", fraction3.numerator + "/" + fraction3.denominator);
                    }
                }

                else {
                    jsonObject.put("symbol1", "-");
                    if(fraction3.numerator==0||fraction3.denominator==0){
                        jsonObject.put("result", 0);
                    }else {
                        jsonObject.put("result", fraction3.numerator + "/" + fraction3.denominator);
                    }
                }

                if (random.nextInt(2) == 0) {
                    // The wrong answers here are built from fraction3 after any swap. For 1/4-1/6
                    // = 2/24, reduced to 1/12, the guard sends both wrong answers to 2/12 and
                    // 3/12.
                    jsonObject.put("wrongResult", (fraction3.numerator + 1) + "/" + fraction3.denominator);
                    ques.setErrorStr2((fraction3.numerator + 2) + "/" + fraction3.denominator);
                } else {
                    if(fraction3.numerator - 2<=0){
                        jsonObject.put("wrongResult", (fraction3.numerator + 1) + "/" + fraction3.denominator);
                        ques.setErrorStr2((fraction3.numerator + 2) + "/" + fraction3.denominator);
                    }else {
                        jsonObject.put("wrongResult", (fraction3.numerator - 1) + "/" + fraction3.denominator);
                        ques.setErrorStr2((fraction3.numerator - 2) + "/" + fraction3.denominator);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubjectBean s = (SubjectBean) CalcUtils.fromJson(jsonObject.toString(), SubjectBean.class);
        s.setSymbolType(2);
        ques.setShowStr(s.show());
        ques.setCorrectStr(s.getResult());
        ques.setErrorStr(s.getWrongResult());
        return ques;

    }

    /**
     * Holds a fraction reduced at construction. It is an inner class, so each Fraction needs an
     * enclosing generator instance, which the instance methods above supply.
     */
    public final class Fraction {
        public int numerator;
        public int denominator;

        public Fraction(int nume, int deno) {
            // A zero numerator is stored as 0/1, whatever the denominator.
            if (nume == 0) {
                this.numerator = 0;
                this.denominator = 1;
            } else {
                int factor;
                int absNume = Math.abs(nume);
                int absDeno = Math.abs(deno);
                factor = absNume < absDeno ? absNume : absDeno;
                // Counts down from the smaller absolute value to the first common divisor above 1,
                // which is the greatest common factor. If there is none, factor ends at 1. For
                // 10/24 the loop stops at 2 and gives 5/12. A zero denominator with a nonzero
                // numerator starts factor at 0, and the division below then throws
                // ArithmeticException.
                for (factor = absNume < absDeno ? absNume : absDeno; factor > 1; factor--) {
                    if (absNume % factor == 0 && absDeno % factor == 0) {
                        break;
                    }
                }
                this.numerator = nume / factor;
                this.denominator = deno / factor;
                // Signs are flipped only when both parts are negative. A negative denominator with
                // a positive numerator keeps its signs.
                if (this.numerator < 0 && this.denominator < 0) {
                    this.numerator = -this.numerator;
                    this.denominator = -this.denominator;
                }

            }
        }

        //减法：通分后分子相减
        public final Fraction subtract(Fraction f) {
            // Cross-multiplies and subtracts, and the constructor reduces the result. For example,
            // 1/4 minus 1/6 gives (6-4)/24, which becomes 1/12.
            return new Fraction(this.numerator * f.denominator - this.denominator * f.numerator, this.denominator * f.denominator);
        }
    }

}
