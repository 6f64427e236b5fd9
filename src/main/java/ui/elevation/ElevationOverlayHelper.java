/*
 * Reads the theme's elevation overlay switch, overlay color, surface color and display density
 * once. It then tints colors that match the opaque surface color toward the overlay color, by an
 * amount that grows with elevation.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import app.net.params.ViewUtils;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;

public final class ElevationOverlayHelper {

  public final boolean enabled;

  public final int overlayColor;

  public final float density;

  public final int surfaceColor;

  public ElevationOverlayHelper(Context context) {
    TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // 18 = TypedValue.TYPE_INT_BOOLEAN
    this.enabled = typedValue != null && typedValue.type == 18 && typedValue.data != 0;
    this.overlayColor = ViewUtils.getThemeAttrData(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = ViewUtils.getThemeAttrData(context, R.attr.colorSurface, 0);
    this.density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Returns color unchanged unless enabled is true and color, after
   * ColorUtils.setAlphaComponent(color, 255), equals the theme surface color.
   */
  public final int blendOverlay(int color, float elevation) {
    if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
      float density = this.density;
      // f = min((4.5·ln(1+elevation/density)+2)/100, 1), or 0 when density or elevation is not
      // positive; e.g. elevation 16 at density 2 gives ln 9≈2.20, so f≈0.119.
      float f = !(density <= 0.0F) && !(elevation <= 0.0F)
          ? Math.min(((float) Math.log1p(elevation / density) * 4.5F + 2.0F) / 100.0F, 1.0F)
          : 0.0F;
      // The input's alpha is saved, the blend runs on the opaque color, and the saved alpha is put
      // back on the result.
      int alpha = Color.alpha(color);
      color = ColorUtils.setAlphaComponent(
          ViewUtils.blendColor(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, f), alpha);
    }
    return color;
  }
}
