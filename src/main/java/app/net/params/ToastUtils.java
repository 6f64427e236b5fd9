/*
 * Builds and shows toasts on the application context. Error and warning toasts go through
 * makeCustomToast, which inflates toast_layout, tints the bg_toast nine-patch with the given
 * color, and sets the icon and text. It installs that new view on one shared customToast. The
 * success toast is a separate cached plain toast with fixed text. Because customToast is reused,
 * each custom call replaces the view of the previous one.
 */
package app.net.params;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

@SuppressLint("InflateParams")
public final class ToastUtils {

    public static final int whiteColor = Color.parseColor("#FFFFFF");
    private static final int infoColor = Color.parseColor("#3F51B5");
    public static final int errorColor = Color.parseColor("#FD4C5B");
    private static final int successColor = Color.parseColor("#388E3C");
    public static final int warningColor = Color.parseColor("#FFA900");
    public static Toast customToast;

    /**
     *
     * @param msg 错误信息
     */
    public static void showErrorToast(String msg) {
        // Uses the white clear icon, white text and the red errorColor background tint.
        Toast del= makeCustomToast(CALCApplication.instance,
                msg, getDrawableCompat(CALCApplication.instance, R.drawable.ic_clear_white_48dp),
                whiteColor, errorColor);
        del.show();
    }

    public static Toast makeCustomToast(Context context, String message, Drawable icon, int textColor, int tintColor) {
        if (customToast == null) customToast = new Toast(context);
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView lico = (ImageView) layout.findViewById(R.id.toast_icon);
        TextView tv = (TextView) layout.findViewById(R.id.toast_text);
        // bg_toast has to be a nine-patch, or this cast throws. SRC_IN keeps the drawable's shape
        // but paints it fully in tintColor.
        final NinePatchDrawable toastDrawable = (NinePatchDrawable) getDrawableCompat(context, R.drawable.bg_toast);
        toastDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        layout.setBackground(toastDrawable);

        // This check runs after the layout is inflated and tinted, so a null icon still throws,
        // only later.
        if (icon == null) {
            throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
        }
        //icon
        lico.setBackground(icon);
        //Text
        tv.setTextColor(textColor);
        tv.setText(message);
        tv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        customToast.setView(layout);
        customToast.setDuration(Toast.LENGTH_SHORT);
        return customToast;
    }

    /**
     * API 21 and later take the drawable from Context.getDrawable; older levels use
     * Resources.getDrawable.
     */
    public static final Drawable getDrawableCompat(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    public static Toast successToast;

    public static void showSuccessToast(){
        // The first call creates the toast. Later calls set the same text on it again and show the
        // existing instance.
        if(successToast==null) {
            successToast = Toast.makeText(CALCApplication.instance, "智慧豆购买成功", Toast.LENGTH_LONG);
        }else{
            successToast.setText("智慧豆购买成功");
        }
        successToast.show();
    }

    public static void showWarningToast(String msg) {
        // Follows the same path as showErrorToast, with the warning icon and the amber
        // warningColor tint.
        Toast del= makeCustomToast(CALCApplication.instance,
                msg, getDrawableCompat(CALCApplication.instance, R.drawable.ic_warning_white_48dp),
                whiteColor, warningColor);
        del.show();
    }
}
