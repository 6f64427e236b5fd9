package app.spaceship;

import androidx.viewpager.widget.ViewPager;

import app.log.LogUtil;

/**
 * Page-change listener that only logs; none of the three callbacks changes any state.
 */
public final class PageChangeLogger implements ViewPager.j_2 {
    @Override
    public void b(int i) {
        LogUtil.logDebug("onPageScrollStateChanged:" + i);
    }

    @Override
    public void c(int i) {
        LogUtil.logDebug("onPageSelected:" + i);
    }

    @Override
    public void a(int i, float f) {
        LogUtil.logDebug("onPageScrolled:" + i);
    }
}
