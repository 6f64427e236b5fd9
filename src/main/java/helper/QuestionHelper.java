package helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import app.net.params.OrderedJsonObject;
import app.prefs.UserPrefs;
import app.quiz3.GameConfig;
import permission.PermissionCallback;

/**
 * The app's shared static helpers: pref checks, inflating, request URLs and headers, question
 * texts and the option rules that the generators share.
 */
public final class QuestionHelper {

    /** True when the stored pref (def when unset) equals value. */
    public static boolean prefEquals(String key, String def, String value) {
        return UserPrefs.getInstance().getPref(key, def).equals(value);
    }

    /** Inflates a popup's content without a parent, focusable so that it takes the back key. */
    public static View inflate(LayoutInflater inflater, int layout, ViewGroup root, boolean focusable, boolean focusableInTouchMode) {
        View view = inflater.inflate(layout, root);
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusableInTouchMode);
        return view;
    }

    /** Inflates a list item with the parent's context. */
    public static View inflateItem(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** The request URL: the prefix ("...?param=") followed by the params as ordered JSON. */
    public static String buildRequestUrl(OrderedJsonObject params, StringBuilder prefix) {
        return prefix.append(params.toOrderedJson()).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static LinkedHashMap<String, String> singleHeader(String name, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(name, value);
        return map;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    /** The two-line fruit text: builder + (a - b) + s1 + c + s2 + (d + e + f) + s3. */
    public static String appendEquation(int a, int b, StringBuilder builder, String s1, int c, String s2, int d, int e, int f, String s3) {
        return builder.append(a - b).append(s1).append(c).append(s2).append(d + e + f).append(s3).toString();
    }

    /** A sequence stem: the list's text without its brackets, then the prompt. */
    public static String buildQuestionText(List<?> list, int start, String listText, int end, StringBuilder builder, String prompt) {
        return builder.append(listText.substring(start, list.toString().length() - end)).append(prompt).toString();
    }

    /** Sets the text and the right answer; returns r.nextInt(n), which picks the side of the first wrong option. */
    public static int fillQuestion(QuesBean bean, String text, int answer, Random r, int n) {
        return fillQuestion(bean, text, String.valueOf(answer), r, n);
    }

    public static int fillQuestion(QuesBean bean, String text, String answer, Random r, int n) {
        bean.setShowStr(text);
        bean.setCorrectStr(answer);
        return r.nextInt(n);
    }

    /** First wrong option: the answer moved by offset. */
    public static void setErrorWithOffset(int answer, int offset, QuesBean bean) {
        bean.setErrorStr(String.valueOf(answer + offset));
    }

    public static void setErrorWithOffset(String answer, int offset, QuesBean bean) {
        setErrorWithOffset(Integer.parseInt(answer), offset, bean);
    }

    /** Second wrong option: the answer moved by offset. */
    public static void setError2WithOffset(String answer, int offset, QuesBean bean) {
        androidx.activity.result.AppHelpers.setSecondWrongOption(Integer.parseInt(answer), offset, bean);
    }

    /** Copies a judgement or two-step question; errorStr2 is left as it is. */
    public static void copyToQuesBean(TwoQuesBean from, QuesBean to) {
        to.setShowStr(from.getShowStr());
        to.setCorrectStr(String.valueOf(from.getResult2()));
        to.setErrorStr(String.valueOf(from.getWrongResult2()));
    }

    public static void fillTwoQues(TwoQuesBean bean, String text, String result, String wrongResult) {
        bean.setShowStr(text);
        bean.setResult2(result);
        bean.setWrongResult2(wrongResult);
    }

    /** Stores the row and hands back a new one for the caller to fill next. */
    public static GameConfig cloneAndAdd(ArrayList<GameConfig> list, GameConfig row) {
        list.add(row);
        return new GameConfig();
    }

    /** The permission interceptor's default: pass the result on to the callback, if any. */
    public static void handleGranted(List granted, boolean all, PermissionCallback callback) {
        if (callback != null) callback.onResult(all);
    }

    public static void handleDenied(List denied, boolean never, PermissionCallback callback) {
        if (callback != null) callback.onDenied();
    }
}
