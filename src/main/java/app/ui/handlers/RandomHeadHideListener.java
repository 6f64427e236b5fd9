/*
 * Dismiss handler for the enlarged head preview. It hides the preview image and the notice layout,
 * which are the two views RandomHeadPreviewListener made visible.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

/** Hides the enlarged head preview. */
public final class RandomHeadHideListener implements View.OnClickListener {

    public final RandomHeadActivity activity;

    public RandomHeadHideListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("ADGN", "点击了rlShow!!!");
        activity.decorImage.setVisibility(View.GONE);
        activity.noticeLayout.setVisibility(View.GONE);
    }
}
