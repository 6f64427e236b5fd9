/*
 * Click handler for the first ranking tab: it moves the activity's viewPager to page 0 and
 * restyles all three tab icons and labels through the activity's public fields.
 */
package app.ranking;

import android.graphics.Color;
import android.view.View;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.Rank.NaComRankActivity;

/**
 * 排行榜第一个 Tab 按钮点击监听器
 * <p>
 * 点击后切换到第 0 页，并更新三个 Tab 的视觉选中态：
 * 第一个 Tab 背景变为 bg_rank_1，第二和第三个 Tab 背景清除，
 * 字体颜色相应切换。
 * </p>
 */
public final class FirstTabClickListener implements View.OnClickListener {

    public final NaComRankActivity activity;

    /**
     * The activity's viewPager and tab views are read at click time, so they must be set by then.
     */
    public FirstTabClickListener(NaComRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All three tabs are set on every click, so the result never depends on which tab was
        // selected before.
        activity.viewPager.setCurrentItem(0);
        activity.firstTabIcon.setBackgroundResource(R.drawable.bg_rank_1);
        // Resource id 0 removes the view's background.
        activity.secondTabIcon.setBackgroundResource(0);
        activity.thirdTabIcon.setBackgroundResource(0);
        activity.firstTabText.setTextColor(Color.parseColor("#3E20A0"));
        activity.secondTabText.setTextColor(Color.parseColor("#FFFFFF"));
        activity.thirdTabText.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
