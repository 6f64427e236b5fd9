/*
 * Logs ViewPager page events at debug level through LogUtil, each as the callback name followed by
 * its first int argument. onPageScrolled logs only the position and leaves out the offset and
 * pixel arguments. The listener keeps no state and changes nothing.
 */
package app.spaceship;

import androidx.viewpager.widget.ViewPager;

import app.log.LogUtil;

public final class PageChangeLogger2 implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPageScrollStateChanged:");
        stringBuilder.append(i);
        LogUtil.logDebug(stringBuilder.toString());
    }

    @Override
    public final void onPageScrolled(int i, float f, int px) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPageScrolled:");
        stringBuilder.append(i);
        LogUtil.logDebug(stringBuilder.toString());
    }

    @Override
    public final void onPageSelected(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPageSelected:");
        stringBuilder.append(i);
        LogUtil.logDebug(stringBuilder.toString());
    }
}
