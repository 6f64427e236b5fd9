/*
 * Click handler for the second ranking tab: it moves the activity's viewPager to page 1 and
 * restyles all three tab icons and labels through the activity's public fields.
 */
package app.ranking;

import android.graphics.Color;
import android.view.View;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.Rank.NaComRankActivity;

/**
 * 排行榜第二个 Tab 按钮点击监听器
 * <p>
 * 点击后切换到第 1 页，并更新三个 Tab 的视觉选中态：
 * 第二个 Tab 背景变为 bg_rank_1，第一和第三个 Tab 背景清除，
 * 字体颜色相应切换。
 * </p>
 */
public final class SecondTabClickListener implements View.OnClickListener {

    public final NaComRankActivity activity;

    /**
     * Holds the activity whose viewPager and tab views are read on each click, so they must be set
     * before a click arrives.
     */
    public SecondTabClickListener(NaComRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
        // Every tab's background and color are set explicitly, so the result does not depend on
        // the previously selected tab. Resource id 0 clears a background.
        activity.firstTabIcon.setBackgroundResource(0);
        activity.secondTabIcon.setBackgroundResource(R.drawable.bg_rank_1);
        activity.thirdTabIcon.setBackgroundResource(0);
        activity.firstTabText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.secondTabText.setTextColor(Color.parseColor("#3E20A0"));
        activity.thirdTabText.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
