/*
 * Static drawable helpers. One sets a ripple's radius across API levels, and the other turns a
 * ColorStateList and a blend mode into a color filter for a drawable's current state.
 */
package util.drawable;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

/**
 * 图片设置工具类
 */
public final class DrawableUtils {

    /**
     * 设置 RippleDrawable 的波纹半径：<br>
     * <li>API 23+：直接调用 setRadius</li>
     * <li>更低版本：通过反射调用 setMaxRadius</li>
     *
     * @param drawable RippleDrawable
     * @param radius   半径
     */
    @TargetApi(21)
    public static void setRippleRadius(RippleDrawable drawable, int radius) {
        // Below API 23 the hidden setMaxRadius method is called by reflection, and the method
        // returns as soon as that call succeeds.
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.setRadius(radius);
        } else {
            Exception exception = null;
            try {
                //noinspection JavaReflectionMemberAccess
                RippleDrawable.class.getDeclaredMethod("setMaxRadius", int.class).invoke(drawable, radius);
                return;
            } catch (NoSuchMethodException e) {
                exception = e;
            } catch (InvocationTargetException e) {
                exception = e;
            } catch (IllegalAccessException e) {
                exception = e;
            }
            // Reaching this line means the reflective call failed. The caught exception is kept as
            // the cause.
            throw new IllegalStateException("Couldn't set RippleDrawable radius", exception);
        }
    }

    /**
     * 设置图片的颜色过滤
     *
     * @param drawable 原图片
     * @param colors   颜色（一般根据选中状态变化）
     * @param mode     混合模式
     * @return ColorFilter
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colors, PorterDuff.Mode mode) {
        // A null color list or null mode returns null instead of a filter.
        if (colors == null || mode == null) {
            return null;
        }
        // The color is chosen for the drawable's current state set, for example pressed, with 0
        // (transparent) as the fallback when no entry matches.
        final int color = colors.getColorForState(drawable.getState(), 0);
        return new PorterDuffColorFilter(color, mode);
    }
}
