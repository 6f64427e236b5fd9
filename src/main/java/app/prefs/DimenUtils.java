/*
 * Reads a text-size dimension as a string, drops a "px" suffix and truncates the number to an int;
 * any failure leaves the fallback of 22.
 */
package app.prefs;

import android.content.Context;

import com.dalvetro.phone.jimmycalc.R;

public final class DimenUtils {

    public static int getDimenPx(Context context) {
        int valueInt = 22;
        try {
            String valueString = context.getResources().getString(R.dimen.ad_normal_text_size);
            valueInt = (int) Float.parseFloat(valueString.replace("px", ""));
        } catch (Exception ignored) {
        }
        return valueInt;
    }

}
