/*
 * Static helpers that read device facts from a Context: the secure Android id, the installed
 * version name, and the display's width and height in pixels.
 */
package app.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device and screen facts that requests and layouts use: device id, app version, screen size in
 * pixels.
 */
public final class ScreenUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is an empty string instead of an exception.
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the current display metrics, so they follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
