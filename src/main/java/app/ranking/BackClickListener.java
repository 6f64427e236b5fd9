/*
 * Click handler that closes the ranking screen by calling finish() on the NaComRankActivity it was
 * built with.
 */
package app.ranking;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.Rank.NaComRankActivity;

/**
 * 排行榜返回监听器
 * <p>
 * 点击后结束排行榜 Activity。
 * </p>
 */
public final class BackClickListener implements View.OnClickListener {

    public final NaComRankActivity activity;

    public BackClickListener(NaComRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
