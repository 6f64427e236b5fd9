package app.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;

/**
 * The attributes that every progress indicator spec shares: the track's corner radius and the
 * indicator colours (an array, one colour, or else the theme's colorPrimary). Material's own base
 * spec can't be extended from this package, as its validateSpec is package-private.
 */
public abstract class BaseIndicatorSpec {

  public int cornerRadius;
  public int[] indicatorColors = new int[0];

  protected BaseIndicatorSpec(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
    cornerRadius =
        attributes.getDimensionPixelSize(R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
    int index = R.styleable.BaseProgressIndicator_indicatorColor;
    TypedValue value = attributes.peekValue(index);
    if (value == null) {
      indicatorColors = new int[] {MaterialColors.getColor(context, R.attr.colorPrimary, -1)};
    } else if (value.type != TypedValue.TYPE_REFERENCE) {
      indicatorColors = new int[] {attributes.getColor(index, -1)};
    } else {
      indicatorColors = context.getResources().getIntArray(attributes.getResourceId(index, -1));
    }
    attributes.recycle();
  }

  abstract void validateSpec();
}
