/*
 * Static helpers for relative date labels, quadratic Bézier points, animator timing, identity
 * strings, argument checks and a view tag sit beside a lazily created singleton that builds
 * operator-choice multiplication and division questions. createQuestion draws operands through
 * randomOperand, fills a TwoQuesBean with the display text and the correct and wrong operator
 * symbols, then copies them into the QuesBean it returns. The static helpers share no state.
 */
package quiz;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.R;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public final class CalcHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; the
     * inner null check stops two racing threads from each creating one.
     */
    public static volatile CalcHelper instance;

    public static CalcHelper getInstance() {
        if (instance == null) {
            synchronized (CalcHelper.class) {
                if (instance == null) {
                    instance = new CalcHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reads timeStr as Unix seconds and compares its yyyyMMdd day, in the default time zone, with
     * today, now minus 86,400,000 ms and now minus twice that. A match gives that day's label plus
     * HH:mm; otherwise characters 4–5 and 6–7 supply the month and day. Non-numeric input makes
     * Long.parseLong throw NumberFormatException.
     */
    public static String formatRelativeDate(String timeStr) {
        Long time = Long.parseLong(timeStr) * 1000;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400 * 1000L));
        String twoDay = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400 * 1000L - 86400 * 1000L));

        String timeStr2 = new SimpleDateFormat("yyyyMMdd").format(new Date(time));

        if(today.equals(timeStr2)){

            return "今天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
        }else if(yesterday.equals(timeStr2)){

            return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
        }else if(twoDay.equals(timeStr2)){

            return "前天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
        }else {

            return timeStr2.substring(4,6)+"月"+timeStr2.substring(6,8) +"日";
        }
    }

    /**
     * Evaluates the quadratic form (1−t)²·start + 2t(1−t)·control + t²·end on each axis. At t =
     * 0.5 the weights are 0.25, 0.5 and 0.25, so start (0,0), control (10,20) and end (20,0) give
     * (10,10). t is not clamped.
     */
    public static PointF cubicBezierPoint(float t, PointF start, PointF control, PointF end) {
        PointF point = new PointF();
        float u = 1.0F - t;
        float controlWeight = 2.0F * t * u;
        double startWeight = Math.pow((double)u, 2.0D);
        double startX = (double)start.x;
        double controlX = (double)(controlWeight * control.x);
        double endWeight = Math.pow((double)t, 2.0D);
        double endX = (double)end.x;
        point.x = (float)(startWeight * startX + controlX + endWeight * endX);
        startWeight = Math.pow((double)u, 2.0D);
        double startY = (double)start.y;
        double controlY = (double)(controlWeight * control.y);
        endWeight = Math.pow((double)t, 2.0D);
        double endY = (double)end.y;
        point.y = (float)(startWeight * startY + controlY + endWeight * endY);
        return point;
    }

    /**
     * Reaches Looper.getMainLooper through reflection and returns false when the class or method
     * is missing, inaccessible, throws, or returns null.
     */
    public static boolean isMainLooperAvailable() {
        Class<?> looperClass;
        try {
            looperClass = Class.forName("android.os.Looper");
        } catch (ClassNotFoundException e) {
            return false;
        }

        try {
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            return getMainLooper.invoke((Object)null) != null;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    /**
     * Takes the latest child end as start delay plus duration, so children of (100 ms delay, 300
     * ms) and (0, 250 ms) give 400 ms. The list is changed in place and must accept add; an empty
     * list still gets a 0 ms placeholder.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, List<Animator> animators) {
        int size = animators.size();
        long totalDuration = 0L;

        for(int i = 0; i < size; ++i) {
            Animator animator = (Animator)animators.get(i);
            long end = animator.getStartDelay();
            end += animator.getDuration();
            if (end > totalDuration) {
                totalDuration = end;
            }
        }

        // Placeholder that keeps the set running for the longest child
        ValueAnimator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        animators.add(0, placeholder);
        animatorSet.playTogether(animators);
    }

    public static boolean isSamsungOrLge() {
        String manufacturer = Build.MANUFACTURER;
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, so the match
        // against the two lowercase names ignores case.
        return manufacturer.toLowerCase(Locale.ENGLISH).equals("lge") || manufacturer.toLowerCase(Locale.ENGLISH).equals("samsung");
    }

    /**
     * Appends the class's simple name, an opening brace and the identity hash in hex, or appends
     * null when the object is null; the caller must close the brace. Anonymous classes have an
     * empty simple name, so the full name is cut after the last separator that lastIndexOf finds
     * past index 0.
     */
    public static void appendObjectIdentity(@Nullable Object object, StringBuilder builder) {
        if (object == null) {
            builder.append("null");
        } else {
            String name = object.getClass().getSimpleName();
            if (name.length() <= 0) {
                String fullName = object.getClass().getName();
                int lastDot = fullName.lastIndexOf(46);
                name = fullName;
                if (lastDot > 0) {
                    name = fullName.substring(lastDot + 1);
                }
            }

            builder.append(name);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    public static void checkArgument(boolean expression, @NonNull String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    @NonNull
    public static Object requireNonNull(@Nullable Object object) {
        return Objects.requireNonNull(object, "Argument must not be null");
    }

    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // Stores owner as a view tag under the library's view_tree_view_model_store_owner id, so
        // code that reads that same key gets it back.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    /**
     * nextInt(19) yields 0–18, so operands run from 2 to 20; each call makes a new Random.
     */
    public int randomOperand() {
        return new Random().nextInt(19) + 1 + 1;
    }
    
    /**
     * type:  0 division, the operator is left blank
     *        1 multiplication, the operator is left blank
     */
    public QuesBean createQuestion(int type) {
        QuesBean bean = new QuesBean();
        switch (type) {
            case 0:
                TwoQuesBean q1 = new TwoQuesBean();
                int num1 = randomOperand();
                int num2 = randomOperand();
                // The product is fixed before the optional swap, so 3 and 4 show as 12 ○ 3 = 4 or
                // 12 ○ 4 = 3, and both are exact divisions.
                int product = num1 * num2;
                if (androidx.activity.result.AppHelpers.randomBelowMod(2, 2) != 0) {
                    int tmp = num2;
                    num2 = num1;
                    num1 = tmp;
                }
                q1.setShowStr(androidx.activity.result.AppHelpers.concat(product, " ○ ", num1, " = ", num2));
                q1.setResult2("÷");
                q1.setWrongResult("×");
                q1.setWrongResult2("+");
                bean.setShowStr(q1.getShowStr());
                // errorStr takes WrongResult2 and errorStr2 takes WrongResult, in both branches.
                bean.setCorrectStr(String.valueOf(q1.getResult2()));
                bean.setErrorStr(String.valueOf(q1.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q1.getWrongResult()));
                break;
            case 1:
                TwoQuesBean q = new TwoQuesBean();
                int factor = androidx.activity.result.AppHelpers.randomBelow(19) + 1 + 1;
                // With factor never 2, factor × operand cannot equal factor + operand, since that
                // needs both to be 2, so the wrong "+" cannot also fit. Operand is at least 2, so
                // "÷" cannot fit either.
                while (factor == 2) {
                    factor = androidx.activity.result.AppHelpers.randomBelow(19) + 1 + 1;
                }
                int operand = randomOperand();
                q.setShowStr(androidx.activity.result.AppHelpers.concat(factor, " ○ ", operand, " = ", factor * operand));
                q.setResult2("×");
                q.setWrongResult("÷");
                q.setWrongResult2("+");
                bean.setShowStr(q.getShowStr());
                bean.setCorrectStr(String.valueOf(q.getResult2()));
                bean.setErrorStr(String.valueOf(q.getWrongResult2()));
                bean.setErrorStr2(String.valueOf(q.getWrongResult()));
                break;
            // Other types return the QuesBean with none of these fields set.
            default:
        }
        return bean;
    }
}
