/*
 * Generates multiple-choice fill-in-the-blank sequence questions. The terms follow one of three
 * rules: a fixed small step, a fixed gap in whole hundreds, or a gap that itself grows or shrinks
 * by a fixed amount. A lazily created shared instance serves callers, and each createQuestion call
 * flips a coin for ascending or descending order, builds four terms and replaces one of them with
 * "()". It then passes the list, the hidden value and its Random to QuestionHelper to fill a new
 * QuesBean. Two wrong options are set at fixed offsets from the answer, and the bean is stored in
 * the field for its kind, labelled and returned.
 */
package app.puzzle;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.NumericalLawBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import helper.QuestionHelper;
import quiz.CalcUtils;

/**
 * Keeps the most recent question of each kind in public fields. The instance field is public too,
 * and it stays null until getInstance first runs.
 */
public final class DifferenceQuesFactory {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static DifferenceQuesFactory instance = null;

    /**
     * The last question built for type 0. Each later type-0 call replaces it, and it is null
     * before the first one.
     */
    public QuesBean consecutiveQues;//连续的数
    /**
     * The last question built for type 1, replaced by each later type-1 call.
     */
    public QuesBean sameDiffQues;
    /**
     * The last question built for type 2, replaced by each later type-2 call.
     */
    public QuesBean growingDiffQues;

    /**
     * The outer null check avoids taking the lock once the instance exists. The second check,
     * inside the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static DifferenceQuesFactory getInstance() {
        if (instance == null) {
            synchronized (DifferenceQuesFactory.class) {
                if (instance == null) {
                    instance = new DifferenceQuesFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new question for type 0, 1 or 2, and null for any other value. Every branch
     * follows the same steps: generate four terms, hide one at a random index, format the
     * remaining terms as text, let QuestionHelper fill the bean, then add two wrong options. The
     * offsets are 1 and 2 for type 0, and 100 and 200 for types 1 and 2, matching the size of the
     * gaps.
     */
    public final QuesBean createQuestion(int type) {
        // A new Random per call. It is also passed to fillQuestion, so the helper draws from the
        // same source.
        Random random = new Random();
        JSONObject jsonObject = new JSONObject();
        // The raw Comparable element type lets one slot hold an Integer term first and the String
        // placeholder "()" later.
        List<Comparable> list = new ArrayList<>();
        switch (type) {
            case 0: {
                //连续的数
                if (random.nextInt(2) == 0) {

                    //填空问题  右边（正序）
                    int start = random.nextInt(5) + 1;

                    list.add(start);
                    // Ascending branch: start is 1..5 and the step a is 1..9. The largest fourth
                    // term is 5 + 3*9 = 32, which is under the bound of 100, so the list always
                    // ends with exactly four terms.
                    int a = random.nextInt(9) + 1;
                    // The loop keeps running until i reaches 100, but the size check stops adding
                    // after the fourth term. For example, start 3 with a 4 gives 3, 7, 11, 15.
                    for (int i = start + a; i < 100; i += a) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    // The hidden value is saved as a string before its slot is overwritten. Hiding
                    // index 2 of 3, 7, 11, 15 gives result "11" and the list 3, 7, (), 15.
                    list.set(showIndex, "()");
                    try {
                        // ArrayList.toString gives "[3, 7, (), 15]". The substring drops the first
                        // and last characters, the brackets, leaving "3, 7, (), 15" under the key
                        // "result".
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    // fillQuestion receives the bean, the text built by buildQuestionText, the
                    // answer, the Random and 2. Its int return is used below only to choose the
                    // direction of the first wrong option.
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 1 <= 0) {
                        // For an answer of 1 or less, the answer minus 1 would be zero or
                        // negative, so the upward offset is forced.
                        sign = 0;
                    }
                    // Only sign 0 gives the answer plus 1. Any other value falls to the default
                    // branch and gives the answer minus 1.
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 1, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -1, quesBean);
                        }
                        break;

                    }
                    // The second wrong option uses its own coin flip rather than fillQuestion's
                    // return. So the two wrong options can fall on the same side of the answer or
                    // on opposite sides.
                    int sign1 = random.nextInt(2);
                    // An answer of 2 or less always gets +2. For example, answer 2 gets offset +2
                    // rather than a zero option.
                    if (Integer.parseInt(result) - 2 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 2, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -2, quesBean);
                        }
                        break;

                    }
                    // The bean is kept in the shared field, so a later type-0 call replaces the
                    // one returned here. The type label is set on that same object before it is
                    // returned.
                    consecutiveQues = quesBean;
                    consecutiveQues.setType("连续的数");
                    return consecutiveQues;
                } else {
                    //填空问题  左边（逆序）
                    int start = random.nextInt(50) + 50;
                    // Descending branch: start is 50..99 and the step a is 5..7. Even 50 - 3*7 =
                    // 29 stays above zero, so four terms always fit. For example, start 60 with a
                    // 6 gives 60, 54, 48, 42.
                    int a = random.nextInt(3) + 5;
                    list.add(start);
                    // Counting down, the loop ends once i is zero or below, and terms past the
                    // fourth are skipped.
                    for (int i = start - a; i > 0; i -= a) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    // This uses the same hiding step as the ascending branch. Hiding index 0 of
                    // 60, 54, 48, 42 gives result "60" and the list (), 54, 48, 42.
                    list.set(showIndex, "()");
                    try {
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 1 <= 0) {
                        sign = 0;
                    }
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 1, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -1, quesBean);
                        }
                        break;

                    }
                    int sign1 = random.nextInt(2);
                    if (Integer.parseInt(result) - 2 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 2, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -2, quesBean);
                        }
                        break;

                    }
                    consecutiveQues = quesBean;
                    consecutiveQues.setType("连续的数");
                    return consecutiveQues;
                }
            }
            // Type 1: terms are spaced by one constant gap in whole hundreds, so the wrong-option
            // offsets are 100 and 200 instead of 1 and 2.
            case 1: {
                //前后两项的差一样
                if (random.nextInt(2) == 0) {
                    //填空问题  右边（正序）
                    //随机生成
                    int end = 10;
                    // nextInt(9) gives 0..8, so start is 1000..1800 in steps of 100. The variable
                    // end only sets that bound.
                    int start =  random.nextInt(end -1) * 100 + 1000;
                    list.add(start);
                    // a is 100..900 in steps of 100. The fourth term is at most 1800 + 3*900 =
                    // 4500, below the bound of 10000, so there are always four terms.
                    int a = random.nextInt(9) * 100 + 100;
                    // For example, start 1200 with a 300 gives 1200, 1500, 1800, 2100.
                    for (int i = start + a; i < 10000; i += a) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    list.set(showIndex, "()");
                    try {
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 100 <= 0) {
                        // For an answer of 100 or less, the answer minus 100 would be zero or
                        // negative, so the upward offset is used instead.
                        sign = 0;
                    }
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 100, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -100, quesBean);
                        }
                        break;

                    }
                    int sign1 = random.nextInt(2);
                    // The second wrong option follows the same rule at 200: answers of 200 or less
                    // always get +200.
                    if (Integer.parseInt(result) - 200 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 200, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -200, quesBean);
                        }
                        break;

                    }
                    // Stored in sameDiffQues, which the next type-1 call overwrites.
                    sameDiffQues = quesBean;
                    sameDiffQues.setType("前后两项的差相同");
                    return sameDiffQues;
                } else {
                    //填空问题  左边（逆序）
                    //随机生成
                    int start = random.nextInt(20) * 300 + 3000;
                    // Descending: start is 3000..8700 in steps of 300 and a is 100..300, so the
                    // smallest possible fourth term is 3000 - 900 = 2100. For example, start 3600
                    // with a 200 gives 3600, 3400, 3200, 3000.
                    int a =  random.nextInt(3) * 100 + 100;
                    list.add(start);

                    for (int i = start - a; i > 0; i -= a) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    list.set(showIndex, "()");
                    try {
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 100 <= 0) {
                        sign = 0;
                    }
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 100, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -100, quesBean);
                        }
                        break;

                    }
                    int sign1 = random.nextInt(2);
                    if (Integer.parseInt(result) - 200 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 200, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -200, quesBean);
                        }
                        break;

                    }
                    sameDiffQues = quesBean;
                    sameDiffQues.setType("前后两项的差相同");
                    return sameDiffQues;
                }
            }

            // Type 2: the gap between terms changes by a fixed amount b at each step, so the
            // differences themselves form an equal-step sequence.
            case 2: {
                //前后两项的差，相差同一个数
                if (random.nextInt(2) == 0) {
                    //填空问题  右边（正序）
                    //随机生成
                    int start = 1000 + random.nextInt(9) * 100;
                    list.add(start);
                    // Ascending: start is 1000..1800. The first gap a and its growth b are each
                    // 100..300 in steps of 100.
                    int a = random.nextInt(3) * 100 + 100;
                    int b = random.nextInt(3) * 100 + 100;
                    // The largest fourth term is 1800 + 300 + 600 + 900 = 3600, under 10000, so
                    // four terms always fit.
                    for (int i = start + a; i < 10000; i += a) {
                        // a grows inside the body, before the i += a update runs, so the gaps are
                        // a, a+b, a+2b. For example, start 1000, a 100, b 200 gives 1100 (a
                        // becomes 300), then 1400 (a 500), then 1900, for 1000, 1100, 1400, 1900.
                        a = a + b;
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    list.set(showIndex, "()");
                    try {
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 100 <= 0) {
                        sign = 0;
                    }
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 100, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -100, quesBean);
                        }
                        break;

                    }
                    int sign1 = random.nextInt(2);
                    if (Integer.parseInt(result) - 200 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 200, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -200, quesBean);
                        }
                        break;

                    }
                    // Stored in growingDiffQues, which the next type-2 call overwrites.
                    growingDiffQues = quesBean;
                    growingDiffQues.setType("前后两项的差，相差同一个数");
                    return growingDiffQues;
                } else {
                    //填空问题  左边（逆序）
                    //随机生成
                    int start = random.nextInt(20) * 300 + 3000;
                    // Descending: start is 3000..8700 in steps of 300, the first gap a is 600..800
                    // and the shrink b is 100..200. The third gap a - 2b is at least 600 - 400 =
                    // 200, and the smallest fourth term is 3000 - 2100 = 900, so the four terms
                    // stay positive and decreasing.
                    int a = random.nextInt(3) * 100 + 600;
                    int b = random.nextInt(2) * 100 + 100;
                    list.add(start);

                    for (int i = start - a; i > 0; i -= a) {
                        // a shrinks before the i -= a update. For example, start 3000, a 600, b
                        // 100 gives 2400 (a becomes 500), then 1900 (a 400), then 1500, for 3000,
                        // 2400, 1900, 1500.
                        a = a - b;
                        if (list.size() < 4) {
                            list.add(i);
                        }
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    list.set(showIndex, "()");
                    try {
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 100 <= 0) {
                        sign = 0;
                    }
                    switch (sign) {
                        case 0: {
                            QuestionHelper.setErrorWithOffset(result, 100, quesBean);
                        }
                        break;
                        default: {
                            QuestionHelper.setErrorWithOffset(result, -100, quesBean);
                        }
                        break;

                    }
                    int sign1 = random.nextInt(2);
                    if (Integer.parseInt(result) - 200 <= 0) {
                        sign1 = 0;
                    }
                    switch (sign1) {
                        case 0: {
                            QuestionHelper.setError2WithOffset(result, 200, quesBean);
                        }
                        break;
                        case 1: {
                            QuestionHelper.setError2WithOffset(result, -200, quesBean);
                        }
                        break;

                    }
                    growingDiffQues = quesBean;
                    growingDiffQues.setType("前后两项的差，相差同一个数");
                    return growingDiffQues;
                }
            }
            // Any type other than 0, 1 or 2 builds nothing and leaves all three fields unchanged.
            default: {
                return null;
            }
        }

    }

}
