/*
 * Builds one random multiple-choice puzzle per createQuestion call and writes it into a new
 * QuesBean: two equations over the [苹果] and [梨] placeholders, the value asked for, and two wrong
 * choices. getInstance hands out one lazily created shared generator, but createQuestion uses only
 * locals and a fresh Random, so calls do not affect each other. Within a call, a coin flip picks
 * whether [苹果] (dongMingNum) or [梨] (xiaoMingNum) is asked, and a second roll picks the equation
 * layout. The text and answer then go to QuestionHelper.fillQuestion; the wrong-choice setters run
 * only after it returns, since the first one depends on its result. Any type other than 0 or 1
 * yields null.
 */
package app.quiz4;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import helper.QuestionHelper;

import java.util.Random;

import org.json.JSONObject;

// Builds apple/pear equation puzzles: type 0 uses two plain equations, type 1 adds an extra number to each.
public final class QuesGenerator2 {
    /**
     * Holds the shared generator once getInstance has built it. It is volatile so that a thread
     * reading a non-null value also sees the fully constructed object.
     */
    public static volatile QuesGenerator2 instance;

    /**
     * Double-checked lazy creation: the unlocked null test lets later calls skip the class lock,
     * and the test is repeated inside the lock.
     */
    public static QuesGenerator2 getInstance() {
        if (instance == null) {
            synchronized (QuesGenerator2.class) {
                // Repeated inside the lock so that two threads that both saw null at the outer
                // test do not each create an instance; the second thread to enter finds the first
                // one's object.
                if (instance == null) {
                    instance = new QuesGenerator2();
                }
            }
        }
        return instance;
    }


    /**
     * Takes the puzzle family, 0 or 1, and returns a newly filled QuesBean; the number ranges and
     * the layouts chosen below depend on it.
     */
    public final QuesBean createQuestion(int type) {
        // Stays null when type matches neither case, since the switch has no default branch.
        QuesBean questionBean = null;

        switch (type) {
            case 0:

                // A new unseeded Random per call, so each call draws its own sequence and nothing
                // carries over between calls.
                Random random = new Random();
                new JSONObject();

                // 0 asks for [苹果], whose value is dongMingNum; the else branch asks for [梨], whose
                // value is xiaoMingNum.
                if (random.nextInt(2) == 0) {
                    // xiaoMingNum is 1 to 3.
                    int xiaoMingNum = random.nextInt(3) + 1;
                    // dongMingNum is xiaoMingNum plus 0 to 2, so it is 1 to 5 and never below
                    // xiaoMingNum.
                    int dongMingNum = random.nextInt(3) + xiaoMingNum;

                    // Because dongMingNum is at least xiaoMingNum, the difference is 0 or more and
                    // the second equation never shows a negative result. For example, xiaoMingNum
                    // 2 and a draw of 1 give dongMingNum 3, a sum of 5 and a difference of 1.
                    int dongMingAddXiaoMing = dongMingNum + xiaoMingNum;
                    int dongMingDelXiaoMing = dongMingNum - xiaoMingNum;

                    // Created before fillQuestion, so that call and the wrong-choice setters all
                    // write into the same bean, which is what the method returns.
                    questionBean = new QuesBean();


                    // Picks the order of the two equations: case 0 shows the sum first and case 1
                    // the difference first; the numbers and answer stay the same.
                    switch (random.nextInt(2)) {
                        case 0:
                            // When fillQuestion returns 0, the first wrong choice comes from
                            // setErrorWithOffset. Otherwise it is the answer minus 1, with
                            // setErrorWithOffset as the fallback when that would be 0 or less.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.joinParts("[苹果] + [梨] = ", dongMingAddXiaoMing, "\n[苹果] - [梨] = ", dongMingDelXiaoMing, "\n[苹果] = ?"),
                                    dongMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                // Example: dongMingNum 3 gives aaa 2 as the first wrong choice,
                                // while dongMingNum 1 gives 0, which this path does not use as a
                                // choice.
                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            // The second wrong choice is chosen by a coin flip. It either goes
                            // through AppHelpers.setSecondWrongOption, or it is the answer minus 2 when that stays positive.
                            if (random.nextInt(2) == 0) {
                                // This coin flip is separate from the step that chose the first
                                // wrong choice, so the two paths combine freely.
                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                // Example: dongMingNum 5 gives 3 here, distinct from the 4 that
                                // dongMingNum - 1 gives for the first wrong choice.
                                int aaaa = dongMingNum - 2;
                                // True when dongMingNum is 1 or 2, so those counts always go
                                // through AppHelpers.setSecondWrongOption.
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                        // Same numbers and answer as case 0 with the difference line first; the
                        // wrong-choice steps below repeat case 0's.
                        case 1:
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.joinParts("[苹果] - [梨] = ", dongMingDelXiaoMing, "\n[苹果] + [梨] = ", dongMingAddXiaoMing, "\n[苹果] = ?"),
                                    dongMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                int aaaa = dongMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                    }
                } else {
                    // The [梨] branch draws its numbers exactly as the [苹果] branch does, so
                    // xiaoMingNum is 1 to 3 and dongMingNum 1 to 5; only the asked value and the
                    // answer change.
                    int xiaoMingNum = random.nextInt(3) + 1;
                    int dongMingNum = random.nextInt(3) + xiaoMingNum;

                    int dongMingAddXiaoMing = dongMingNum + xiaoMingNum;
                    int dongMingDelXiaoMing = dongMingNum - xiaoMingNum;

                    questionBean = new QuesBean();
                    switch (random.nextInt(2)) {
                        case 0:
                            // The answer is xiaoMingNum. Example: xiaoMingNum 2 and dongMingNum 3
                            // give the results 5 and 1, with 2 as the answer.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.joinParts("[苹果] + [梨] = ", dongMingAddXiaoMing, "\n[苹果] - [梨] = ", dongMingDelXiaoMing, "\n[梨] = ?"),
                                    xiaoMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {

                                // xiaoMingNum 1 gives 0 here and falls back to setErrorWithOffset;
                                // xiaoMingNum 2 or 3 gives 1 or 2.
                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }


                            }
                            if (random.nextInt(2) == 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {

                                // Only xiaoMingNum 3 reaches setErrorStr2 here, with the value 1.
                                int aaaa = xiaoMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }


                            }
                            break;
                        // Difference line first, otherwise the same as case 0 of this branch.
                        case 1:
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.joinParts("[苹果] - [梨] = ", dongMingDelXiaoMing, "\n[苹果] + [梨] = ", dongMingAddXiaoMing, "\n[梨] = ?"),
                                    xiaoMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {

                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {

                                int aaaa = xiaoMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                    }
                }


                // Ends type 0 so that control does not fall into the type 1 code.
                break;
            // random is the variable declared under case 0. A switch block is one scope, so it is
            // visible here but not initialized on this path, which is why it is assigned rather
            // than declared again.
            case 1:
                random = new Random();
                new JSONObject();
                // As in type 0, 0 asks for [苹果] (dongMingNum) and the else branch asks for [梨]
                // (xiaoMingNum).
                if (random.nextInt(2) == 0) {
                    // xiaoMingNum is 1 to 8.
                    int xiaoMingNum = random.nextInt(8) + 1;
                    // dongMingNum is xiaoMingNum plus 3 to 10, so it is 4 to 18.
                    int dongMingNum = random.nextInt(8) + xiaoMingNum + 3;
                    // m is the gap dongMingNum - xiaoMingNum, from 3 to 10.
                    int m = dongMingNum - xiaoMingNum;
                    // n is 1 to m. nextInt needs a positive bound, which holds because m is at
                    // least 3, and n ≤ m keeps m - n, the result of the difference line, at 0 or
                    // more.
                    int n = random.nextInt(m) + 1;


                    questionBean = new QuesBean();
                    // Four layouts. Cases 0 and 2 build the text here with AppHelpers.builder,
                    // adding n (case 0) or subtracting n (case 2) in the sum line. Cases 1 and 3
                    // pass the pieces to QuestionHelper.appendEquation with the difference line
                    // first.
                    switch (random.nextInt(4)) {
                        case 0:
                            // Example: xiaoMingNum 4, a draw of 2 giving dongMingNum 9, m 5 and n
                            // 2 produce "[苹果] + [梨] + 2 = 15" and "[苹果] - [梨] - 2 = 3", with 9 as
                            // the answer.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    androidx.activity.result.AppHelpers.builder("[苹果] + [梨] + ", n, " = ")
                                            .append(xiaoMingNum + dongMingNum + n)
                                            .append("\n[苹果] - [梨] - ")
                                            .append(n)
                                            .append(" = ")
                                            .append(m - n)
                                            .append("\n[苹果] = ?")
                                            .toString(),
                                    dongMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                // dongMingNum is at least 4 in type 1, so aaa is at least 3; for
                                // example, 9 gives 8.
                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            // Likewise dongMingNum - 2 is at least 2 here; with dongMingNum 9, the
                            // second wrong choice from this path is 7.
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                int aaaa = dongMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }

                            }

                            break;
                        case 1:
                            // appendEquation receives m and n for the difference line, a builder
                            // already started with "[苹果] - [梨] - ", n and " = ", the pieces of the
                            // sum line, the addends xiaoMingNum, dongMingNum and n, and the
                            // closing question. How it joins them is defined in QuestionHelper.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.appendEquation(
                                            m,
                                            n,
                                            androidx.activity.result.AppHelpers.builder("[苹果] - [梨] - ", n, " = "),
                                            "\n[苹果] + [梨] + ",
                                            n,
                                            " = ",
                                            xiaoMingNum,
                                            dongMingNum,
                                            n,
                                            "\n[苹果] = ?"
                                    ),
                                    dongMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                int aaaa = dongMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }

                            break;
                        case 2:
                            // The sum line subtracts n, and dongMingNum + xiaoMingNum - n stays at
                            // least 2 × xiaoMingNum because n ≤ m. Example: 9, 4 and n 2 give 11,
                            // with the difference line still 3.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    androidx.activity.result.AppHelpers.builder("[苹果] + [梨] - ", n, " = ")
                                            .append(xiaoMingNum + dongMingNum - n)
                                            .append("\n[苹果] - [梨] - ").append(n).append(" = ")
                                            .append(m - n)
                                            .append("\n[苹果] = ?").toString(),
                                    dongMingNum,
                                    random,
                                    2) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                int aaaa = dongMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                        case 3:
                            // Gets the same arguments as case 1, so rolls of 1 and 3 lead to the
                            // same call.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.appendEquation(
                                            m, n, androidx.activity.result.AppHelpers.builder("[苹果] - [梨] - ", n, " = "), "\n[苹果] + [梨] + ", n, " = ", xiaoMingNum, dongMingNum, n,
                                            "\n[苹果] = ?"
                                    ),
                                    dongMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                            } else {

                                int aaa = dongMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(dongMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                            } else {

                                int aaaa = dongMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(dongMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                    }
                } else {

                    // Same ranges as the [苹果] branch: xiaoMingNum 1 to 8, dongMingNum 4 to 18, m 3
                    // to 10 and n 1 to m.
                    int xiaoMingNum = random.nextInt(8) + 1;
                    int dongMingNum = random.nextInt(8) + xiaoMingNum + 3;
                    int m = dongMingNum - xiaoMingNum;
                    int n = random.nextInt(m) + 1;


                    questionBean = new QuesBean();
                    // Same four layouts as above, now asking for [梨], so each answer is
                    // xiaoMingNum.
                    switch (random.nextInt(4)) {
                        case 0:
                            // Example: xiaoMingNum 4, dongMingNum 9 and n 2 give 15 and 3 again,
                            // now with 4 as the answer.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    androidx.activity.result.AppHelpers.builder("[苹果] + [梨] + ", n, " = ")
                                            .append(dongMingNum + xiaoMingNum + n)
                                            .append("\n[苹果] - [梨] - ")
                                            .append(n)
                                            .append(" = ")
                                            .append(m - n)
                                            .append("\n[梨] = ?")
                                            .toString(),
                                    xiaoMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {

                                // xiaoMingNum 1 gives 0 and falls back to setErrorWithOffset;
                                // larger values give xiaoMingNum - 1, so 4 gives 3.
                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {

                                int aaaa = xiaoMingNum - 2;
                                // Fires when xiaoMingNum is 1 or 2, so for those counts the second
                                // wrong choice always goes through AppHelpers.setSecondWrongOption.
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                        case 1:
                            // Here the addends are passed as dongMingNum then xiaoMingNum, the
                            // reverse of the [苹果] branch, and the closing question is "[梨] = ?".
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.appendEquation(
                                            m,
                                            n,
                                            androidx.activity.result.AppHelpers.builder("[苹果] - [梨] - ", n, " = "),
                                            "\n[苹果] + [梨] + ",
                                            n,
                                            " = ",
                                            dongMingNum,
                                            xiaoMingNum,
                                            n,
                                            "\n[梨] = ?"
                                    ),
                                    xiaoMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {

                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }
                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {

                                int aaaa = xiaoMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                        case 2:
                            // The sum line subtracts n; for example, 9 + 4 - 2 = 11, with 4 as the
                            // answer.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    androidx.activity.result.AppHelpers.builder("[苹果] + [梨] - ", n, " = ")
                                            .append(dongMingNum + xiaoMingNum - n)
                                            .append("\n[苹果] - [梨] - ").append(n).append(" = ")
                                            .append(m - n)
                                            .append("\n[梨] = ?").toString(),
                                    xiaoMingNum,
                                    random,
                                    2) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {

                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }

                            }
                            if (random.nextInt(2) == 0) {

                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {

                                int aaaa = xiaoMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }
                            }
                            break;
                        case 3:
                            // Gets the same arguments as case 1 of this branch.
                            if (QuestionHelper.fillQuestion(
                                    questionBean,
                                    QuestionHelper.appendEquation(
                                            m, n, androidx.activity.result.AppHelpers.builder("[苹果] - [梨] - ", n, " = "), "\n[苹果] + [梨] + ", n, " = ", dongMingNum, xiaoMingNum, n,
                                            "\n[梨] = ?"
                                    ),
                                    xiaoMingNum,
                                    random,
                                    2
                            ) == 0) {
                                QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                            } else {
                                int aaa = xiaoMingNum - 1;
                                if(aaa <= 0){
                                    QuestionHelper.setErrorWithOffset(xiaoMingNum, 1, questionBean);
                                }else{
                                    questionBean.setErrorStr(String.valueOf(aaa));
                                }

                            }
                            if (random.nextInt(2) == 0) {
                                androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                            } else {
                                // For example, xiaoMingNum 4 gives 2; when xiaoMingNum is 1 or 2
                                // the result is 0 or less and the choice goes to
                                // setSecondWrongOption, as in case 0.
                                int aaaa = xiaoMingNum - 2;
                                if(aaaa <= 0){
                                    androidx.activity.result.AppHelpers.setSecondWrongOption(xiaoMingNum, 2, questionBean);
                                }else{
                                    questionBean.setErrorStr2(String.valueOf(aaaa));
                                }

                            }
                            break;
                    }
                }


                // Ends type 1; questionBean now holds the filled bean.
                break;
        }
        // A caller passing any type other than 0 or 1 gets null here.
        return questionBean;
    }

}
