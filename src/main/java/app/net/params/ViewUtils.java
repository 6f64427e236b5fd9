/*
 * Static view, color, theme and range helpers, plus a lazily created singleton whose instance
 * methods keep a free speech counter in UserPrefs as a decimal string. The shared state is the
 * single centered toast reused by showToast and the double-checked singleton instance.
 * calculateRunPenalty scores runs of equal cells in a zxing ByteMatrix. isRangeClear and
 * isColumnRangeClear scan byte rows and columns for ones within clamped bounds.
 */
package app.net.params;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.WithHint;
import androidx.core.graphics.ColorUtils;
import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.prefs.UserPrefs;

public final class ViewUtils {

    public static Toast toast;

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile ViewUtils instance;

    /**
     * Lowers color2's alpha by ratio and composites it over color1. Example: an opaque color2 with
     * ratio 0.5 gets alpha round(127.5) = 128, so the result sits about halfway between the two
     * colors.
     */
    public static int blendColor(int color1, int color2, float ratio) {
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)), color1);
    }

    /**
     * Only a MaterialShapeDrawable background takes the elevation; other backgrounds are left
     * unchanged.
     */
    public static void setDrawableElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    // findToolbarTitle
    public static TextView findToolbarTitle(Toolbar toolbar, CharSequence title) {
        // Checks direct children only and returns the first TextView whose text equals title, or
        // null when none matches.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (TextUtils.equals(tv.getText(), title)) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * Returns whether the given Uri is a content URI served by the media provider.
     */
    public static boolean isMediaContentUri(@Nullable Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** Returns the data of the given theme attribute, or {@code defaultValue} if it can't be resolved. */
    public static int getThemeAttrData(
            Context context, @AttrRes int attribute, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attribute);
        return typedValue != null ? typedValue.data : defaultValue;
    }

    /**
     * Returns true if the range from {@code start} (inclusive) to {@code end} (exclusive) in
     * {@code runLength} contains no ones.
     */
    public static boolean isRangeClear(byte[] runLength, int start, int end) {
        // Bounds are clamped to the array, so out-of-range values shrink the scan rather than
        // throw. Example: start -2 and end 10 on a length-4 array checks indexes 0 to 3.
        start = Math.max(start, 0);
        end = Math.min(end, runLength.length);

        for (int i = start; i < end; i++) {
            if (runLength[i] == 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true if the rows from {@code start} (inclusive) to {@code end} (exclusive) of the
     * given column contain no ones.
     */
    public static boolean isColumnRangeClear(byte[][] matrix, int column, int start, int end) {
        // Only the row bounds are clamped, and column is used as given. When start is at or past
        // end, nothing is checked and true is returned.
        start = Math.max(start, 0);
        end = Math.min(end, matrix.length);

        for (int i = start; i < end; i++) {
            if (matrix[i][column] == 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike getThemeAttrData, this has no fallback value. The view's canonical class name goes to
     * resolveOrThrow together with the attribute.
     */
    public static int getThemeColorForView(View view, @AttrRes int attribute) {
        return MaterialAttributes.resolveOrThrow(
                view.getContext(),
                attribute,
                view.getClass().getCanonicalName());
    }

    /**
     * The min test comes first, so when min exceeds max the result is min. Example: clampInt(15,
     * 0, 10) gives 10, and clampInt(5, 10, 0) also gives 10.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    public static void setSavedStateOwner(final View view, final SavedStateRegistryOwner owner) {
        // Stores the owner as a tag under the androidx saved-state owner id, which is the key that
        // view-tree lookups for a SavedStateRegistryOwner read.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static int requireNonNegative(final int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        } else {
            return value;
        }
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    // applyAlpha
    public static int applyAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it. Example: alpha 200 with an alpha
        // argument of 128 gives 200 * 128 / 255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new NullPointerException(String.valueOf(message));
        } else {
            return obj;
        }
    }

    public static InputConnection withHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Fills hintText only when a connection exists and the editor gave no hint. It takes the
        // nearest WithHint ancestor and leaves the hint unset if there is none.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    break;
                }
            }
        }
        return inputConnection;
    }

    public int getFreeSpeechNum() {
        int num = 0;
        try {
            // If the stored value is not a whole number, parseInt throws. The count is then read
            // as 0 and the stored value is reset to 0.
            num = Integer.parseInt(UserPrefs.getInstance().getPref("freeSpeechNum", "0"));
        } catch (Exception ex) {
            num = 0;
            resetFreeSpeechNum();
        }
        return num;
    }

    public void resetFreeSpeechNum() {
        UserPrefs.getInstance().putPref("freeSpeechNum", "0");
    }

    public int incrementFreeSpeechCount() {
        int num = 0;
        try {
            // An unparseable stored count is treated as 0 here without being rewritten first, so
            // the value saved below becomes 1.
            num = Integer.parseInt(UserPrefs.getInstance().getPref("freeSpeechNum", "0"));
        } catch (Exception ex) {
            num = 0;
        }
        num++;
        UserPrefs.getInstance().putPref("freeSpeechNum", String.valueOf(num));
        return num;
    }

    // updateElevation
    public static void updateElevation(View view) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof MaterialShapeDrawable) {
            updateElevationState(view, (MaterialShapeDrawable) drawable);
        }
    }

    public static void updateElevationState(View view, MaterialShapeDrawable h2) {
        boolean flag = h2.isElevationOverlayEnabled();
        // The parent's absolute elevation is pushed into the drawable only when its elevation
        // overlay is on; otherwise the drawable is left as it is.
        if (flag) {
            float o = com.google.android.material.internal.ViewUtils.getParentAbsoluteElevation(view);
            h2.setParentAbsoluteElevation(o);
        }
    }

    public static void showToast(String msg) {
        // The toast is built and centered only once. Later calls reuse it, changing the text and
        // showing it again.
        if (toast == null) {
            toast = Toast.makeText(CALCApplication.instance, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * 获取 ViewUtils实例
     */
    public static ViewUtils getInstance() {
        if (instance == null) {
            synchronized (ViewUtils.class) {
                if (instance == null) {
                    instance = new ViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Type 1 gives a cut corner; 0, 2 and any other value give a rounded corner.
     */
    public static CornerTreatment createStrategy(int type) {
        switch (type) {
            case 0:
            case 2:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    // calculateRunPenalty
    public static int calculateRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        // Horizontal mode walks each row across its columns, and vertical mode walks each column
        // down its rows. getArray is indexed by row then column, which is why the index below is
        // swapped.
        int outerLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] cells = matrix.getArray();
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            // Starting at -1 means the first cell of each line begins a run of length 1, whichever
            // branch it takes.
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerLimit; inner++) {
                byte current = isHorizontal ? cells[outer][inner] : cells[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    // runs of five or more cost 3 plus one per extra cell
                    if (runLength >= 5) {
                        penalty += 3 + (runLength - 5);
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // A run that reaches the end of the line never hits the else branch, so it is scored
            // here. Example: a row ending in seven equal cells adds 3 + (7 - 5) = 5.
            if (runLength >= 5) {
                penalty += 3 + (runLength - 5);
            }
        }
        return penalty;
    }

}
