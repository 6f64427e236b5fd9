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
import androidx.appcompat.widget.s0_2;
import androidx.savedstate.R;

import com.google.android.material.internal.o_2;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.prefs.UserPrefs;

public final class ViewUtils {

    public static Toast toast;

    public static volatile ViewUtils instance;

    public static int blendColor(int color1, int color2, float ratio) {
        // The value passed with color2 is its alpha scaled by ratio; e.g. alpha 255 at ratio 0.5
        // rounds to 128.
        return v.a_2.a(v.a_2.c(color2, Math.round(Color.alpha(color2) * ratio)), color1);
    }

    public static void setDrawableElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof x2.h_2) {
            ((x2.h_2) background).o(elevation);
        }
    }

    // findToolbarTitle
    public static TextView findToolbarTitle(Toolbar toolbar, CharSequence title) {
        // Matches by text and returns the first TextView child showing title, or null if none
        // shows it yet.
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
        TypedValue typedValue = u2.b_2.a(context, attribute);
        return typedValue != null ? typedValue.data : defaultValue;
    }

    /**
     * Returns true if the range from {@code start} (inclusive) to {@code end} (exclusive) in
     * {@code runLength} contains no ones.
     */
    public static boolean isRangeClear(byte[] runLength, int start, int end) {
        // Out-of-range bounds are clamped rather than rejected; an empty or inverted range returns
        // true.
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
        start = Math.max(start, 0);
        // Only the row range is clamped; column must be a valid index in every row that is
        // checked.
        end = Math.min(end, matrix.length);

        for (int i = start; i < end; i++) {
            if (matrix[i][column] == 1) {
                return false;
            }
        }

        return true;
    }

    public static int getThemeColorForView(View view, @AttrRes int attribute) {
        return u2.b_2.b(
                view.getContext(),
                attribute,
                view.getClass().getCanonicalName());
    }

    public static int clampInt(int value, int min, int max) {
        // If min is greater than max, values below min return min and all others return max.
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    public static void setSavedStateOwner(final View view, final androidx.savedstate.c_2 owner) {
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
        // Scales the color's existing alpha by alpha / 255; e.g. alpha 200 with 128 gives 25600 /
        // 255 = 100.
        return v.a_2.c(color, (Color.alpha(color) * alpha) / 255);
    }

    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return obj;
        }
    }

    public static InputConnection withHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Fills hintText only when a connection exists and the editor gave no hint. It takes the
        // nearest s0_2 ancestor and leaves the hint unset if there is none.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof s0_2) {
                    editorInfo.hintText = ((s0_2) parent).a();
                    break;
                }
            }
        }
        return inputConnection;
    }

    public int getFreeSpeechNum() {
        int num = 0;
        try {
            // A stored value that does not parse is reset to "0" and counted as 0.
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
            // An unparseable stored value restarts the count, so this call stores and returns 1.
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
        if (drawable instanceof x2.h_2) {
            updateElevationState(view, (x2.h_2) drawable);
        }
    }

    public static void updateElevationState(View view, x2.h_2 h2) {
        p2.a_2 overlayProvider = h2.a.b;
        boolean flag = overlayProvider != null && overlayProvider.a;
        if (flag) {
            float o = o_2.e(view);
            x2.h_2.b_2 state = h2.a;
            if (state.m != o) {
                state.m = o;
                h2.B();
            }
        }
    }

    public static void showToast(String msg) {
        // The first call centres the shared Toast with a long duration. Later calls only swap the
        // text, so rapid calls update one toast instead of queueing.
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
        // Double-checked locking: volatile on instance ensures the unlocked read sees a fully
        // constructed object, and the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (ViewUtils.class) {
                if (instance == null) {
                    instance = new ViewUtils();
                }
            }
        }
        return instance;
    }

    public static x2.f_2 createStrategy(int type) {
        // Types 0 and 2 and any unknown value get the same result; only 1 differs.
        switch (type) {
            case 0:
            case 2:
                return new x2.k_2();
            case 1:
                return new x2.d_2();
            default:
                return new x2.k_2();
        }
    }

    // calculateRunPenalty
    public static int calculateRunPenalty(l3.b_2 matrix, boolean isHorizontal) {
        int outerLimit = isHorizontal ? matrix.c : matrix.b;
        int innerLimit = isHorizontal ? matrix.b : matrix.c;
        byte[][] cells = matrix.a;
        int penalty = 0;
        // A run of n equal cells, with n of at least 5, adds n - 2; e.g. seven in a row adds 3 + 2
        // = 5. Starting previous at -1 makes the first cell open a new run.
        for (int outer = 0; outer < outerLimit; outer++) {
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
            // The loop scores a run only when the value changes, so the last run of each line is
            // scored here.
            if (runLength >= 5) {
                penalty += 3 + (runLength - 5);
            }
        }
        return penalty;
    }

}
