/*
 * Logs each ViewPager callback through LogUtil.logDebug with its scroll state or page position. It
 * has no other effect on paging.
 */
package app.spaceship;

import androidx.viewpager.widget.ViewPager;

import app.log.LogUtil;

public final class PageChangeLogger implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int i) {
        LogUtil.logDebug("onPageScrollStateChanged:" + i);
    }

    @Override
    public void onPageSelected(int i) {
        LogUtil.logDebug("onPageSelected:" + i);
    }

    @Override
    public void onPageScrolled(int i, float f, int px) {
        // Only the position is logged; the offset and pixel arguments are ignored.
        LogUtil.logDebug("onPageScrolled:" + i);
    }
}
