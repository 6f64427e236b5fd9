/*
 * Builds a four-term arithmetic sequence question, rising or falling, and blanks one term. It
 * wraps the question in a QuesBean with the answer and two nearby wrong choices. The blanked list
 * is also stored in a JSON object under "result", logged, and handed to CalcUtils.fromJson with
 * NumericalLawBean.class. Callers share one instance from getInstance, and each generate call
 * overwrites the ques field.
 */
package app.puzzle;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.NumericalLawBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import quiz.CalcUtils;

import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出题管理器
 */
public final class SequenceQuestionGenerator {

    public QuesBean ques;

    /**
     * Set lazily by getInstance; the volatile field plus the second null check inside the lock
     * stop two concurrent first calls from each building an instance.
     */
    public static volatile SequenceQuestionGenerator instance = null;//判斷是否有控制器
    public static SequenceQuestionGenerator getInstance() {
        if (instance==null) {//判斷是否有控制器
            synchronized (SequenceQuestionGenerator.class) {//建立安全線程
                if (instance==null) {//判斷是否有控制器
                    instance =new SequenceQuestionGenerator();//實例化本類
                }
            }
        }
        return instance;
    }


    /**
     * Only quaType 0 is handled; any other value returns null and leaves ques as it was.
     */
    public final QuesBean generate(int quaType) {
        String value;
        switch (quaType) {
            case 0://等差数列
                ArrayList data0 = new ArrayList<>();
                Random r0 = new Random();
                JSONObject json = new JSONObject();
                if (r0.nextInt(2)== 0) {
                    // The rising start is 1 or 2 with step 1..3, so the largest possible fourth
                    // term is 2+3×3=11, below 20. The loop therefore always stops on the length
                    // limit of 4, e.g. 2, 5, 8, 11.
                    int t = r0.nextInt(2)+1;
                    data0.add(t);
                    int s = r0.nextInt(3)+1;
                    int len = 4;
                    while (t+s<20){
                        if (data0.size()<len){
                            data0.add(t+s);
                            t=t+s;
                        }else{
                            break;
                        }
                    }
                    //获得数字
                    int bit = r0.nextInt(data0.size());
                    value = data0.get(bit).toString();
                    data0.set(bit,"()");

                    try {
                        // Stripping the list's outer brackets turns, e.g., [2, (), 8, 11] into "2,
                        // (), 8, 11".
                        json.put("result", data0.toString().substring(1, data0.toString().length() - 1));
                        Log.d("json",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // The falling start is 14..19 with step 1..3, so the smallest possible fourth
                    // term is 14−3×3=5, still positive, and four terms are always made, e.g. 17,
                    // 14, 11, 8.
                    int t = r0.nextInt(6)+14;
                    data0.add(t);
                    int s = r0.nextInt(3)+1;
                    int len = 4;
                    while (t-s>0){
                        if (data0.size()<len){
                            data0.add(t-s);
                            t=t-s;
                        }else{
                            break;
                        }
                    }
                    //获得数字
                    int bit = r0.nextInt(data0.size());
                    value = data0.get(bit).toString();
                    data0.set(bit,"()");

                    try {
                        json.put("result", data0.toString().substring(1, data0.toString().length() - 1));
                        Log.d("json",json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                //数据封装
                NumericalLawBean numericalLawBean = (NumericalLawBean) CalcUtils.fromJson(json.toString(), NumericalLawBean.class);
                ques = new QuesBean();
                StringBuilder builder = new StringBuilder();
                int rightSolution = QuestionHelper.fillQuestion(ques,
                        QuestionHelper.buildQuestionText(data0, 1, data0.toString(), 1, builder, "括号中应填入下面哪个数字"),
                        value, r0, 2);
                // When fillQuestion returns 0, the near distractor is value+1. Otherwise it is
                // value−1, unless that would not be positive.
                if (rightSolution == 0) {
                    QuestionHelper.setErrorWithOffset(value, 1, ques);
                }
                else if (Integer.parseInt(value)-1>0) {
                    QuestionHelper.setErrorWithOffset(value, -1, ques);
                }else {
                    QuestionHelper.setErrorWithOffset(value, 1, ques);
                }
                // Second wrong choice: a coin flip picks value+2; otherwise value−2 if still
                // positive, else value+2, e.g. answer 2 gives 0, so 4 is used.
                if (r0.nextInt(2)==0) {
                    QuestionHelper.setError2WithOffset(value,2,ques);
                }
                else if (Integer.parseInt(value)-2>0) {
                    QuestionHelper.setError2WithOffset(value,-2,ques);
                }else {
                    QuestionHelper.setError2WithOffset(value,2,ques);
                }
                break;
            default:
                return null;
        }
        ques.setType("前后两项的差相同");
        return ques;
    }
}
