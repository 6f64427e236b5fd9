/*
 * Static Android helpers sit beside a lazily created singleton that makes addition, subtraction
 * and mixed multiplication questions. The helpers cover permission and app-op checks, settings
 * intents that fall back to the app details screen, geometry and unit conversion, a tag setter, an
 * HTTP method test and a Gson wrapper. createQuestion builds a TwoQuesBean itself or gets one from
 * createTwoOperandQues, then copies its display text and operator symbols into a QuesBean. Bounded
 * numbers come from randomInRange.
 */
package quiz;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.runtime.R;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.os.BuildCompat;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.lang.reflect.Type;
import java.util.Random;

public final class CalcUtils {

    public static volatile CalcUtils instance;

    /**
     * Returns PERMISSION_DENIED when the runtime check fails. It returns PERMISSION_GRANTED when
     * the check passes and either no app op maps to the permission or the op is allowed, and -2
     * when the op is not allowed. The op is noted for the app's package, which is looked up from
     * the uid when getPackageName gives null. A uid with no packages counts as denied.
     */
    public static int checkPermissionState(@NonNull Context context, @NonNull String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        int result = context.checkPermission(permission, pid, uid);
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String appOpStr = AppOpsManagerCompat.permissionToOp(permission);
        // Not all permissions have a corresponding op.
        if (appOpStr == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        // -2: granted, but denied by the app op
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, appOpStr, packageName) != AppOpsManager.MODE_ALLOWED
                ? -2
                : PackageManager.PERMISSION_GRANTED;
    }

    public static Uri buildPackageUri(@NonNull Context context) {
        // Builds a package: URI naming this app, the data both settings actions below are given.
        return Uri.parse(androidx.activity.result.AppHelpers.builder("package:").append(context.getPackageName()).toString());
    }

    public static Intent buildAppSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(CalcUtils.buildPackageUri(context));
        return intent;
    }

    public static Intent buildAllFilesAccessIntent(@NonNull Context context) {
        Intent intent = null;
        // The all-files-access action is only built on Android R and later; older versions, and
        // devices with no activity for it, get the app details screen instead.
        if (BuildCompat.isAtLeastR()) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(CalcUtils.buildPackageUri(context));
        }
        return (intent == null || !canHandleIntent(context, intent)) ? buildAppSettingsIntent(context) : intent;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, which a
     * plain startActivity needs.
     */
    public static boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }

    /**
     * Returns the distance from (x, y) to the farthest corner of a width × height box at the
     * origin. For (10, 10) in 100 × 50 the corners are about 14.1, 90.6, 98.5 and 41.2 away, so
     * 98.5 is returned. On ties the strict comparisons fall through to a later corner of equal
     * length.
     */
    public static float maxDistance(float x, float y, float width, float height) {
        // Top-left ----------------------------------------------------------------
        float topLeft = CalcUtils.distance(x, y, 0, 0);
        // Top-right ---------------------------------------------------------------
        float topRight = CalcUtils.distance(x, y, width, 0);
        // Bottom-right ------------------------------------------------------------
        float bottomRight = CalcUtils.distance(x, y, width, height);
        // Bottom-left -------------------------------------------------------------
        float bottomLeft = CalcUtils.distance(x, y, 0, height);
        if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
            return topLeft;
        }
        if (topRight > bottomRight && topRight > bottomLeft) {
            return topRight;
        }
        return bottomRight > bottomLeft ? bottomRight : bottomLeft;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float hy = y2 - y1;
        float hx = x2 - x1;
        // Math.hypot avoids overflow and underflow in the intermediate squares.
        return (float) Math.hypot(hx, hy);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 and becomes 28. Negative results truncate toward zero instead.
        return (int) (dp * density + 0.5F);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    public static float lerp(float a, float b, float t) {
        // t = 0 gives a and t = 1 gives b. t is not clamped, so values outside 0–1 extrapolate; a
        // = 10, b = 20, t = 0.25 gives 12.5.
        return (1 - t) * a + t * b;
    }

    public static boolean allowsBody(String method) {
        // Compares case-sensitively, so only the exact uppercase GET and HEAD return false; a null
        // method throws NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static CalcUtils getInstance() {
        if (instance == null) {
            synchronized (CalcUtils.class) {
                if (instance == null) {
                    instance = new CalcUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Makes a new Gson on every call. Any parse or type error is printed and null is returned, so
     * callers must check for null. The result is cast unchecked to T, so a mismatched T fails at
     * the caller.
     */
    public static <T> T fromJson(String json, Type calss) {
        Gson gson = new Gson();
        T intent = null;
        try {
            intent = gson.fromJson(json, calss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public int randomInRange(int lo, int hi) {
        // Returns lo without drawing when lo is not below hi.
        return lo >= hi ? lo : androidx.activity.result.AppHelpers.randomFrom(hi, lo, new Random(), lo, 1);
    }

    public TwoQuesBean createTwoOperandQues(int type) {
        TwoQuesBean q = new TwoQuesBean();
        String sign;
        // Type 1 gives addition and every other value gives subtraction.
        if(type == 1) {
            sign = "+";
        } else {
            sign = "-";
        }
        if (sign.equals("+")) {
            int addend1 = randomInRange(1, 1000);
            // addend2's upper bound shrinks as addend1 grows; once addend1 reaches 999 the range
            // collapses and addend2 is 1.
            int addend2 = randomInRange(1, 1000 - addend1);
            q.setShowStr(androidx.activity.result.AppHelpers.concat(addend1, " ○ ", addend2, " = ", addend1 + addend2));
            q.setResult2(sign);
            q.setWrongResult("×");
            q.setWrongResult2("-");
        } else {
            int minuend = randomInRange(2, 1000);
            // Minuend starts at 2 so that minuend − 1 is at least 1; at minuend 2 the range
            // collapses and subtrahend is 1.
            int subtrahend = randomInRange(1, minuend - 1);
            q.setShowStr(androidx.activity.result.AppHelpers.concat(minuend, " ○ ", subtrahend, " = ", minuend - subtrahend));
            q.setResult2(sign);
            q.setWrongResult("×");
            q.setWrongResult2("+");
        }
        return q;
    }

    /**
     * type:  0 addition or subtraction below 100
     *        1 addition up to 1000
     *        2 subtraction up to 1000
     *        3 multiplication followed by addition or subtraction
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        switch (type) {
            case 0: {
                TwoQuesBean q = new TwoQuesBean();
                String sign = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                if (sign.equals("+")) {
                    int addend1 = randomInRange(10, 98);
                    // At addend1 98 the bound 99 − addend1 collapses to 1, so addend2 is 1 and the
                    // sum is 99.
                    int addend2 = randomInRange(1, 99 - addend1);
                    q.setShowStr(androidx.activity.result.AppHelpers.concat(addend1, " ○ ", addend2, " = ", addend1 + addend2));
                    q.setResult2(sign);
                    q.setWrongResult("×");
                    q.setWrongResult2("-");
                } else {
                    int minuend = randomInRange(10, 99);
                    int subtrahend = randomInRange(1, minuend - 1);
                    q.setShowStr(androidx.activity.result.AppHelpers.concat(minuend, " ○ ", subtrahend, " = ", minuend - subtrahend));
                    q.setResult2(sign);
                    q.setWrongResult("×");
                    q.setWrongResult2("+");
                }
                bean.setShowStr(q.getShowStr());
                bean.setCorrectStr(String.valueOf(q.getResult2()));
                bean.setErrorStr(String.valueOf(q.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q.getWrongResult()));
                break;
            }
            case 1:
                // Cases 1 and 2 reuse createTwoOperandQues, passing 1 for addition and 2 for
                // subtraction.
                TwoQuesBean q1 =  createTwoOperandQues(1);
                bean.setShowStr(q1.getShowStr());
                bean.setCorrectStr(String.valueOf(q1.getResult2()));
                bean.setErrorStr(String.valueOf(q1.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q1.getWrongResult()));
                break;
            case 2: {
                TwoQuesBean q = createTwoOperandQues(2);
                bean.setShowStr(q.getShowStr());
                bean.setCorrectStr(String.valueOf(q.getResult2()));
                bean.setErrorStr(String.valueOf(q.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q.getWrongResult()));
                break;
            }
            case 3: {
                TwoQuesBean q = new TwoQuesBean();
                String sign = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                int num1 = androidx.activity.result.AppHelpers.randomBelow(19) + 1 + 1;
                // num1 is redrawn until it is not 2; the loop stops at the first draw of any other
                // value.
                while (num1 == 2) {
                    num1 = androidx.activity.result.AppHelpers.randomBelow(19) + 1 + 1;
                }
                int num2 = randomInRange(1, 9);
                int product = num1 * num2;
                int num3 = randomInRange(1, 9);
                if (sign.equals("+")) {
                    // The blank sits after the product, so the answer is the sign joining it to
                    // num3: 4 × 3 ○ 5 shows 17 for + and 7 for −.
                    q.setShowStr(androidx.activity.result.AppHelpers.builder(num1, " × ", num2, " ○", num3).append(" = ")
                            .append(product + num3).toString());
                    q.setWrongResult2("-");
                } else {
                    q.setShowStr(androidx.activity.result.AppHelpers.builder(num1, " × ", num2, " ○", num3).append(" = ")
                            .append(product - num3).toString());
                    q.setWrongResult2("+");
                }
                // The correct and wrong symbols are set after the branch. Only the wrong sign
                // depends on it, and × is the fixed second wrong option.
                q.setResult2(sign);
                q.setWrongResult("×");
                bean.setShowStr(q.getShowStr());
                bean.setCorrectStr(String.valueOf(q.getResult2()));
                bean.setErrorStr(String.valueOf(q.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q.getWrongResult()));
                break;
            }
            // Unknown types return an unfilled QuesBean.
            default:
        }
        return bean;
    }
}
