/*
 * Generates fill-in-the-blank sequence questions for three patterns: squares of consecutive
 * integers, consecutive Fibonacci numbers, and sequences whose gap grows or shrinks by one at each
 * step. A lazily created shared instance serves callers. createQuestion builds the terms, hides
 * one as "()", and passes them with the answer and its Random to QuestionHelper to fill a new
 * QuesBean. It then sets two wrong options at offsets of 1 and 2 from the answer, stores the bean
 * in the field for its pattern and returns it. The recursive fibonacci method supplies the terms
 * for type 1.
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
 * Keeps the most recent question of each pattern in public fields. The instance field stays null
 * until getInstance first runs.
 */
public final class PatternQuesFactory {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static PatternQuesFactory instance = null;

    /**
     * The last type-0 question. Each later type-0 call replaces it.
     */
    public QuesBean squareQues;
    /**
     * The last type-1 question. Each later type-1 call replaces it.
     */
    public QuesBean fibonacciQues;
    /**
     * The last type-2 question. Each later type-2 call replaces it.
     */
    public QuesBean differenceSeqQues;

    /**
     * The outer check skips the lock once the instance exists. The inner check under the class
     * lock stops two racing threads from each creating one.
     */
    public static PatternQuesFactory getInstance() {
        if (instance == null) {
            synchronized (PatternQuesFactory.class) {
                if (instance == null) {
                    instance = new PatternQuesFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new question for type 0 (squares), 1 (Fibonacci) or 2 (gaps changing by one). The
     * switch has no default, so any other type reaches the final return of null.
     */
    public final QuesBean createQuestion(int type) {
        Random random = new Random();
        JSONObject jsonObject = new JSONObject();
        // Raw Comparable elements let a slot hold a number first and the String "()" once it is
        // hidden.
        List<Comparable> list = new ArrayList<>();
        switch (type) {
            case 2: {
                if (random.nextInt(2) == 0) {

                    //填空问题  右边（正序）
                    int start = random.nextInt(3) + 1;
                    // Ascending: start is 1..3 and the first gap a is 1..2.
                    list.add(start);
                    int a = random.nextInt(2) + 1;
                    // The for statement has no update clause. i moves inside the body after a is
                    // incremented, so each step is one larger than the last, and the loop ends
                    // once i reaches 20. For example, start 2 with a 1 gives 2, 3, 5, 8; the
                    // largest case, start 3 with a 2, gives 3, 5, 8, 12.
                    for (int i = start + a; i < 20; ) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                        a++;
                        i += a;
                    }
                    //随机隐藏一项
                    int showIndex = random.nextInt(list.size());
                    //结果赋值
                    String result = list.get(showIndex) + "";
                    // The answer is saved as text before its slot becomes "()".
                    list.set(showIndex, "()");
                    try {
                        // Stripping the first and last characters of "[2, (), 5, 8]" leaves "2,
                        // (), 5, 8".
                        jsonObject.put("result", list.toString().substring(1, list.toString().length() - 1));
                        Log.d("json", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(jsonObject.toString(), NumericalLawBean.class);
                    //问题 选项设置
                    QuesBean quesBean = new QuesBean();
                    StringBuilder stem = new StringBuilder();
                    // Only the int returned here is used below, to choose between +1 and -1 for
                    // the first wrong option.
                    int sign = QuestionHelper.fillQuestion(quesBean, QuestionHelper.buildQuestionText(list, 1, list.toString(), 1, stem, "括号中应填入下面哪个数字"), result, random, 2);
                    //错误项
                    if (Integer.parseInt(result) - 1 <= 0) {
                        // Answers of 1 or less always get +1, so the wrong option is never zero or
                        // negative.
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
                    // A separate coin flip chooses +2 or -2, and answers of 2 or less always get
                    // +2.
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
                    differenceSeqQues = quesBean;
                    differenceSeqQues.setType("前后两项的差，为连续的数");
                    return differenceSeqQues;
                } else {
                    // Descending: start is 15..19 and the first gap a is 1..3. For example, start
                    // 17 with a 2 gives 17, 15, 12, 8. Even start 15 with a 3 gives 15, 12, 8, 3,
                    // so four positive terms always fit.
                    int start = random.nextInt(5) + 15;
                    int a = random.nextInt(3) + 1;
                    list.add(start);
                    // i is lowered inside the body by the already incremented a, and the loop
                    // stops once i is zero or less.
                    for (int i = start - a; i > 0; ) {
                        if (list.size() < 4) {
                            list.add(i);
                        }
                        a++;
                        i -= a;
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
                    differenceSeqQues = quesBean;
                    differenceSeqQues.setType("前后两项的差，为连续的数");
                    return differenceSeqQues;
                }
            }
            // Type 1 takes five consecutive Fibonacci numbers, one more term than the other two
            // patterns.
            case 1: {

                // The first index is 1..5 and the size check caps the list at five terms, so the
                // last index used is at most 9, within the bound of 10. For example, first index 3
                // gives 2, 3, 5, 8, 13.
                for (int i = 1 + random.nextInt(5); i <= 10; i++) {
                    if (list.size() < 5) {
                        // fibonacci returns long, so these elements are boxed as Long. The answer
                        // is read back through its string form, so Integer.parseInt still applies.
                        list.add(fibonacci(i));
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
                if (Integer.parseInt(result) - 1 <= 0) {
                    // A first index of 1 gives 1, 1, 2, 3, 5, so hiding a 1 forces +1 here.
                    // Likewise, hiding a 1 or 2 forces +2 below.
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
                // Stored in fibonacciQues, which the next type-1 call overwrites.
                fibonacciQues = quesBean;
                fibonacciQues.setType("第三项等于前两项之和");
                return fibonacciQues;
            }
              // Type 0 takes the squares of four consecutive integers.
              case 0: {
                // The first base is 1..5 and four squares are taken, so the largest base used is
                // 8, within the bound of 9. For example, base 2 gives 4, 9, 16, 25.
                for (int i = 1 + random.nextInt(5); i <= 9; i++) {
                    if (list.size() < 4) {
                        list.add(i * i);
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
                // Stored in squareQues, which the next type-0 call overwrites.
                squareQues = quesBean;
                squareQues.setType("项数的平方");
                return squareQues;
            }
            }
        // Reached only for a type other than 0, 1 or 2, and no field is changed.
        return null;
    }

    /**
     * Plain recursion with base cases 0 and 1, so fibonacci(1) and fibonacci(2) are both 1 and
     * fibonacci(7) is 13. The call count grows exponentially with n, but createQuestion passes at
     * most 9. Expects n of zero or more, since a negative n reaches neither base case.
     */
    public static long fibonacci(long n) {
        if (n == 0) return 0;
        else if (n == 1) return 1;
        else return fibonacci(n - 1) + fibonacci(n - 2);
    }

}
