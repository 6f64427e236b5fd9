package androidx.activity.result;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.SubjectBean;

import java.util.Random;

/**
 * The app's own small static helpers (not androidx's): random numbers, text building, the value
 * arrays of the int-valued type constants (1..n) that size the switch maps, and QuesBean fills.
 */
public final class AppHelpers {

    /** The event types: 1..11. */
    public static int[] eventTypes() {
        return values(11);
    }

    /** The game types: 1..8. */
    public static int[] gameTypes() {
        return values(8);
    }

    /** The action types: 1..9. */
    public static int[] actionTypes() {
        return values(9);
    }

    private static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) values[i] = i + 1;
        return values;
    }

    /** The name of a grade state of UserPrefs.getUserGrade(). */
    public static String gradeStateName(int state) {
        switch (state) {
            case 1: return "未设置年级";
            case 2: return "已设置年级";
            case 3: return "未获取到年级设置信息";
            default: return "null";
        }
    }

    public static int randomBelow(int n) {
        return new Random().nextInt(n);
    }

    public static int randomBelowMod(int n, int m) {
        return new Random().nextInt(n) % m;
    }

    /** r.nextInt(hi - lo) + base + add: with base lo and add 1, a number in lo+1..hi. */
    public static int randomFrom(int hi, int lo, Random r, int base, int add) {
        return r.nextInt(hi - lo) + base + add;
    }

    public static QuesBean newQuesBean(SubjectBean subject, int symbolType) {
        subject.setSymbolType(symbolType);
        return new QuesBean();
    }

    public static String appendSum(int n, int k, StringBuilder builder, String suffix) {
        return builder.append(n + k).append(suffix).toString();
    }

    public static String appendDifference(int n, int k, StringBuilder builder, String suffix) {
        return builder.append(n - k).append(suffix).toString();
    }

    public static String concat(int a, String b, int c, String d) {
        return a + b + c + d;
    }

    public static String concat(int a, String b, int c, String d, int e) {
        return a + b + c + d + e;
    }

    public static String concat(String a, int b) {
        return a + b;
    }

    public static StringBuilder builder(int a, String b, int c, String d, int e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builder(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** Second wrong option: the answer moved by offset. */
    public static void setSecondWrongOption(int answer, int offset, QuesBean bean) {
        bean.setErrorStr2(String.valueOf(answer + offset));
    }

    public static void fill(QuesBean bean, String show, String correct, String error, String error2) {
        bean.setShowStr(show);
        bean.setCorrectStr(correct);
        bean.setErrorStr(error);
        bean.setErrorStr2(error2);
    }
}
