/*
 * Opens an alpha layer over the given rectangle and returns the save count. Up to Lollipop it uses
 * the six-argument saveLayerAlpha with ALL_SAVE_FLAG, and above that the flagless overload.
 */
package app.graphics;

import android.graphics.Canvas;
import android.os.Build;

/**
 * 按系统版本选择 Canvas.saveLayerAlpha 调用方式的兼容包装类
 */
public final class CanvasCompat {

    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top,
            float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
        int result = canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        return result;
    }
}
