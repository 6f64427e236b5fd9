/*
 * Static helpers shared across the app: a tap debouncer with one timestamp for all callers, a
 * single reused centered Toast, an MD5 hex digest and an epoch-seconds year formatter. The
 * singleton matters only for md5, the one instance method.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppUtils {

    public static volatile AppUtils instance;

    @SuppressLint("StaticFieldLeak")
    public static long lastClickTime;

    public static Toast toast;

    public AppUtils() {
    }

    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the last accepted tap was under delay ms ago. Only accepted taps move
     * lastClickTime, so with delay 500, taps at 1000, 1300 and 1600 give false, true, false. A gap
     * of zero or less, such as after the clock moves back, counts as accepted.
     */
    public static boolean isRapidTap(int delay) {
        long t = System.currentTimeMillis();
        long d = t - lastClickTime;
        if (0 < d && d < delay) {
            return true;
        } else {
            lastClickTime = t;
            return false;
        }
    }

    public static void showToast(String msg) {
        // Reusing one Toast and only changing its text makes quick repeated calls replace the
        // message on screen instead of queueing new toasts.
        Toast current = toast;
        if (current == null) {
            toast = Toast.makeText(CALCApplication.instance, msg, Toast.LENGTH_SHORT);
        } else {
            current.setText(msg);
        }
        // The y offset is 64 dp in pixels, rounded to nearest: density 2.0 gives 128.5, which the
        // cast truncates to 128.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, (int) (CALCApplication.instance.getResources().getDisplayMetrics().density * 64.0F + 0.5F));
        toast.show();
    }

    /**
     * Hashes the bytes in the platform default charset and returns 32 lowercase hex digits; if MD5
     * is unavailable the input comes back unchanged.
     */
    public String md5(String password) {
        String md5 = password;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                int i = bytes[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a
                // leading zero to keep two digits per byte.
                if (i < 0) i += 256;
                if (i < 16) sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Takes epoch seconds and scales them to milliseconds for Date; the year is computed in the
     * device's default time zone.
     */
    public static String formatYear(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(new Date(seconds * 1000));
    }

}
