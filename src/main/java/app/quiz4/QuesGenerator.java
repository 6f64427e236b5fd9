/*
 * Generates multiple-choice puzzles in which two equations combine the unknowns [苹果] and [梨]
 * (apple and pear), and the player must find one of them. createQuestion chooses the generator by
 * type. Each generator creates its own Random, picks the hidden values and builds the multi-line
 * prompt. It then passes the prompt, the correct value, that Random and the constant 2 to
 * QuestionHelper.fillQuestion on a fresh QuesBean. Two wrong options follow: the answer minus 1
 * and minus 2 when those are positive, otherwise values from QuestionHelper.setErrorWithOffset and
 * AppHelpers.setSecondWrongOption. The generators read and write no fields, so the shared instance
 * from getInstance carries no state between questions.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import androidx.activity.result.AppHelpers;
import helper.QuestionHelper;

import java.util.Random;

import org.json.JSONObject;

/**
 * Only the instance field is stored. Every question is built from local variables, so one object
 * can serve all callers.
 */
public final class QuesGenerator {
    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object, as the Java memory model requires for double-checked locking.
     */
    public static volatile QuesGenerator instance;

    /**
     * Creates the object lazily on first use. Later calls take the unsynchronized fast path and
     * return the same reference.
     */
    public static QuesGenerator getInstance() {
        if (instance == null) {
            // The lock is taken only while the field is still null, so once the object exists,
            // callers never contend for it.
            synchronized (QuesGenerator.class) {
                // Checked again inside the lock: two threads can both pass the outer check, and
                // only the first to enter may construct the object.
                if (instance == null) {
                    instance = new QuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * 创建不同类型的题目
     *
     * @param type 题目类型，0 为小数字，1 为较大数字，其他类型返回 null
     * @return 生成的题目
     */
    public final QuesBean createQuestion(int type) {
        // Type 1 is served by genQuiz3, the larger-number generator. No other type value is
        // mapped.
        switch (type) {
            case 0: {
                return genQuiz0();
            }
            case 1: {//随机大数字
                return genQuiz3();
            }
        }
        // Any type other than 0 or 1 ends here, so callers must check the result for null before
        // using it.
        return null;
    }

    /**
     * 根据两个算式求苹果或梨的值，数字较小
     * @return 生成的题目
     */
    private QuesBean genQuiz0() {
        // Assigned in both the apple and the pear branch before their layout switch, so the value
        // returned is never null.
        QuesBean quesBean;
        // A new Random per question. The same Random is passed to QuestionHelper.fillQuestion, so
        // all the random choices for one question come from a single generator.
        Random random = new Random();
        JSONObject jsonObject = new JSONObject();
        // A coin flip decides whether the question asks for [苹果] or [梨]. Each branch picks its own
        // numbers.
        if (random.nextInt(2)==0){//求苹果
            // The pear value lies in 1..3.
            int x1 = random.nextInt(3)+1;//梨
            // The apple value lies in x1..x1+2, so it is never below the pear and the difference
            // line never shows a negative number. It can equal the pear, giving a difference of 0.
            // The largest possible value is 5.
            int x2 = random.nextInt(3)+x1;//苹果
            // The player recovers the apple as (sum + sub) / 2. Because sum and sub always share
            // parity, that division is exact.
            int sum = x1 + x2;
            int sub = x2 - x1;
            quesBean = new QuesBean();
            // The two values of nextInt(2) only swap the order of the sum line and the difference
            // line. The numbers and the answer stay the same.
            switch (random.nextInt(2)){
                case 0:{
                    // For example, x1 = 2 and x2 = 3 give "[苹果] + [梨] = 5", "[苹果] - [梨] = 1",
                    // "[苹果] = ?", with 3 as the answer.
                    String label = "[苹果] + [梨] = ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(sum);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] - [梨] = ");
                    stringBuilder.append(sub);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        // x2 - 1 is positive whenever x2 is at least 2. It is not positive only
                        // when x1 = 1 and the added offset is 0, which makes x2 = 1; then the
                        // helper supplies the value instead.
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        // The answer minus two is used only when x2 is at least 3. For x2 of 1 or
                        // 2, AppHelpers.setSecondWrongOption receives the answer and the offset 2.
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                case 1:{
                    // Same equations as case 0, with the difference line printed first.
                    String label = "[苹果] - [梨] = ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(sub);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] + [梨] = ");
                    stringBuilder.append(sum);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                default:{
                    break;
                }
            }

        }else {
            //求梨
            int max = random.nextInt(3)+1;//梨
            int min = random.nextInt(3)+max;//苹果
            int sum = max + min;
            // The pear is recovered as (sum - sub) / 2. For example, max = 1 and min = 3 give sum
            // 4 and sub 2, so the pear is 1.
            int sub = min - max;
            quesBean = new QuesBean();
            switch (random.nextInt(2)){
                case 0:{
                    String label = "[苹果] + [梨] = ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(sum);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] - [梨] = ");
                    stringBuilder.append(sub);
                    stringBuilder.append("\n");
                    // Only this last line differs from the apple branch. It asks for [梨], and the
                    // correct value passed to fillQuestion is max.
                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        // With max = 1, as in the example above, max - 1 is 0. The helper with
                        // offset 1 is then used, even when fillQuestion returned a non-zero
                        // result.
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        // max can be 1 or 2, so max - 2 is not positive in those cases and AppHelpers.setSecondWrongOption
                        // is used.
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }
                    break;
                }
                case 1:{
                    // Difference line first, then sum line. The answer is still max.
                    String label = "[苹果] - [梨] = ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(sub);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] + [梨] = ");
                    stringBuilder.append(sum);
                    stringBuilder.append("\n");
                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        // As in case 0, max - 2 is positive only when max is 3.
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }
                    break;
                }
                default:{
                    break;
                }
            }

        }

        // Returns the bean filled in by fillQuestion and by the two wrong-option steps of
        // whichever layout ran.
        return quesBean;
    }

    /**
     * 根据两个算式求苹果或梨的值，数字较大
     * @return 生成的题目
     */
    private QuesBean genQuiz3() {
        // Same structure as genQuiz0, but with larger values and a random offset h (subHalf). The
        // offset is added to or subtracted from both equation lines, so the player must cancel it
        // before solving.
        QuesBean quesBean;
        Random random = new Random();
        JSONObject jsonObject = new JSONObject();
        if (random.nextInt(2)==0){//求苹果
            // The pear value lies in 1..8.
            int x1 = random.nextInt(8)+1;//梨
            // The apple value lies in x1+3..x1+10, so it exceeds the pear by 3 to 10 and ranges
            // from 4 to 18.
            int x2 = x1+3+random.nextInt(8);//苹果
            int sum = x1 + x2;
            int sub = x2 - x1;
            // nextInt(sub) requires a positive bound, and sub is at least 3 here, so the call
            // cannot throw. subHalf lies in 1..sub, so sub - subHalf lies in 0..sub-1 and is never
            // negative.
            int subHalf = random.nextInt(sub)+1;
            quesBean = new QuesBean();

            // Four layouts. Cases 0, 1 and 3 add h to the sum line and subtract it from the
            // difference line. Case 2 subtracts h from both lines. Case 1 and case 3 print the
            // difference line first.
            switch (random.nextInt(4)){
                case 0:{
                    // For example, x1 = 4 and x2 = 9 give sum 13 and sub 5. With h = 2 the prompt
                    // is "[苹果] + [梨] + 2 = 15", "[苹果] - [梨] - 2 = 3", "[苹果] = ?". Adding the two
                    // lines cancels both h and the pear, giving 2 × apple = 18, so the answer is
                    // 9.
                    String label = "[苹果] + [梨] + ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] - [梨] - ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                case 1: {
                    // The difference line comes first, then the sum line plus h.
                    String label = "[苹果] - [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] + [梨] + ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                case 2:{
                    // The sum line subtracts h here. sum - h is at least 2 × x1, so the printed
                    // value stays positive. In the example above, with h = 2, the lines read 11
                    // and 3, and the answer is again (11 + 3 + 2 × 2) / 2 = 9.
                    String label = "[苹果] + [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] - [梨] - ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub - subHalf);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                case 3:{
                    // The difference line minus h first, then the sum line plus h, the same layout
                    // as case 1.
                    String label = "[苹果] - [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub - subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] + [梨] + ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");
                    stringBuilder.append("[苹果] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, x2, random,2)==0){
                        QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                    }else {
                        if (x2-1>0){
                            quesBean.setErrorStr(String.valueOf(x2 - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(x2, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(x2, 2, quesBean);

                    }else {
                        if (x2-2>0){
                            quesBean.setErrorStr2(String.valueOf(x2-2));
                        }else {
                            AppHelpers.setSecondWrongOption(x2, 2, quesBean);
                        }
                    }
                    break;
                }
                default:{
                    break;
                }
            }

        }else {
            //求梨
            int max = random.nextInt(8)+1;//梨
            // The apple value (named min) lies in max+3..max+10, so sub is between 3 and 10, and
            // nextInt(sub) below always gets a positive bound.
            int min = max+3+random.nextInt(8);//苹果
            int sum = max + min;
            int sub = min - max;
            int subHalf = random.nextInt(sub)+1;
            quesBean = new QuesBean();

            // The same four layouts as the apple branch, each ending with "[梨] = ?".
            switch (random.nextInt(4)){
                case 0: {
                    String label = "[苹果] + [梨] + ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] - [梨] - ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        // max can be 1 here, making max - 1 zero. In that case the helper supplies
                        // setErrorStr regardless of fillQuestion's result.
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        // max - 2 is positive only for max of 3 or more. For max of 1 or 2, the
                        // second wrong option always comes from AppHelpers.setSecondWrongOption.
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }
                    break;
                }

                case 1:{
                    // The difference line first, then the sum line. The pear is still (sum - sub)
                    // / 2.
                    String label = "[苹果] - [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] + [梨] + ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }

                    break;
                }
                case 2:{
                    // For example, max = 2 and min = 9 give sum 11 and sub 7. With h = 3 the lines
                    // read "[苹果] + [梨] - 3 = 8" and "[苹果] - [梨] - 3 = 4". Subtracting them gives 2
                    // × pear = 4, so the answer is 2.
                    String label = "[苹果] + [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum-subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] - [梨] - ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub - subHalf);
                    stringBuilder.append("\n");
                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }
                    break;
                }
                case 3:{
                    // The same layout as case 1: the difference line minus h, then the sum line
                    // plus h.
                    String label = "[苹果] - [梨] - ";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(label);
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sub - subHalf);
                    stringBuilder.append("\n");

                    stringBuilder.append("[苹果] + [梨] + ");
                    stringBuilder.append(subHalf);
                    stringBuilder.append(" = ");
                    stringBuilder.append(sum+subHalf);
                    stringBuilder.append("\n");
                    stringBuilder.append("[梨] = ?");
                    String str = stringBuilder.toString();
                    //选项
                    if (QuestionHelper.fillQuestion(quesBean, str, max, random,2)==0){
                        QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                    }else {
                        if (max-1>0){
                            quesBean.setErrorStr(String.valueOf(max - 1));
                        }else {
                            QuestionHelper.setErrorWithOffset(max, 1, quesBean);
                        }
                    }

                    //第二个错误选项
                    if (random.nextInt(2)==0){
                        AppHelpers.setSecondWrongOption(max, 2, quesBean);

                    }else {
                        if (max-2>0){
                            quesBean.setErrorStr2(String.valueOf(max-2));
                        }else {
                            AppHelpers.setSecondWrongOption(max, 2, quesBean);
                        }
                    }
                    break;
                }
                default:{
                    break;
                }
            }

        }

        // quesBean was assigned in whichever branch ran, so this is the filled bean and never
        // null.
        return quesBean;
    }
}
