/*
 * Navigation-rail item view built on the Material navigation bar item. It supplies the rail item
 * layout and icon margin resources, and adjusts measuring so that an unconstrained height still
 * honours the size given in the spec.
 */
package app.navigation;

import android.content.Context;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationRailItemView extends NavigationBarItemView {

    public NavigationRailItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the parent leaves the height unconstrained, the item takes the larger of its
        // measured height and the spec's size: measured 56 with spec size 80 gives 80. In this
        // mode resolveSizeAndState returns that value unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int maxHeight = Math.max(getMeasuredHeight(), size);
            setMeasuredDimension(getMeasuredWidthAndState(),
                    View.resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
        }
    }
}
