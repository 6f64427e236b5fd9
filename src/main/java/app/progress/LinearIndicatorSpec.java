/*
 * Reads a linear progress indicator's style attributes on top of the base spec, then checks them.
 * The constructor reads the indeterminate animation type (default 1) and direction (default 0),
 * recycles the array, runs validateSpec, and only then derives reversed from the direction.
 * validateSpec restricts only type 0, throwing IllegalArgumentException there for a positive
 * corner radius or fewer than three indicator colors.
 */
package app.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Specifications for a linear progress indicator. */
public final class LinearIndicatorSpec extends BaseIndicatorSpec {

  /**
   * Comes from the style; only 0 triggers the checks in validateSpec.
   */
  public int indeterminateAnimationType;
  public int indicatorDirection;
  public boolean reversed;

  public LinearIndicatorSpec(
      Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        R.attr.linearProgressIndicatorStyle,
        LinearProgressIndicator.DEF_STYLE_RES);

    // Obtain attributes.
    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            R.styleable.LinearProgressIndicator,
            R.attr.linearProgressIndicatorStyle,
            LinearProgressIndicator.DEF_STYLE_RES);

    // A style that omits the attribute gets 1, so the type-0 checks apply only when 0 is set
    // explicitly.
    indeterminateAnimationType =
        attributes.getInt(R.styleable.LinearProgressIndicator_indeterminateAnimationType, 1);

    indicatorDirection =
        attributes.getInt(R.styleable.LinearProgressIndicator_indicatorDirectionLinear, 0);

    // Cleanup the TypedArray.
    attributes.recycle();

    // Runs after both ints are read because the check depends on indeterminateAnimationType; a bad
    // combination throws out of the constructor.
    validateSpec();
    // Direction 1 means reversed; 0 or any other value leaves it false.
    reversed = (indicatorDirection == 1);
  }

  @Override
  public final void validateSpec() {
    if (indeterminateAnimationType == 0) {
      if (cornerRadius > 0) {
        throw new IllegalArgumentException(
            "Rounded corners are not supported in" + " contiguous indeterminate animation.");
      }
      // With type 0, two colors throw and three pass.
      if (indicatorColors.length < 3) {
        throw new IllegalArgumentException(
            "Contiguous indeterminate animation" + " must be used with 3 or more indicator colors.");
      }
    }
  }
}
