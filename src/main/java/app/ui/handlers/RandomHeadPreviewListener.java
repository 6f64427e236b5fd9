/*
 * Shows the notice layout and an enlarged copy of a head image, loading the image by file name
 * from the head-image server into the activity's decor image.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

import app.image.ImageLoader;
import app.prefs.UserPrefs;

/** Shows an enlarged preview of the head. */
public final class RandomHeadPreviewListener implements View.OnClickListener {

    public final RandomHeadActivity activity;
    /**
     * Preference key whose saved value, if there is one, replaces the file name built from
     * pendingHeadId.
     */
    public final String headKey;

    public RandomHeadPreviewListener(RandomHeadActivity activity, String headKey) {
        this.activity = activity;
        this.headKey = headKey;
    }

    @Override
    public final void onClick(View view) {
        Log.d("ADGN", "点击了ivHead!!!");
        activity.noticeLayout.setVisibility(View.VISIBLE);
        activity.decorImage.setVisibility(View.VISIBLE);
        // If nothing is saved under headKey, the file name falls back to tx- plus pendingHeadId,
        // for example tx-10042 for id 10042, and .jpeg is appended.
        String fileName = UserPrefs.getInstance().getPref(headKey, "tx-" + String.valueOf(activity.pendingHeadId));
        ImageLoader.withActivity(activity)
                .loadUrl("https://static.example/imgs/headimg/" + fileName + ".jpeg")
                .into(activity.decorImage);
    }
}
