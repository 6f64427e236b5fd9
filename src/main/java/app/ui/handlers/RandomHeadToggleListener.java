/*
 * Switches the head view between a just-rolled head and the one shown before it, using
 * pendingHeadId and selectedHeadId, with -1 checked as the empty value. With no pending head, it
 * copies currentHeadId into selectedHeadId and reloads the image from the value saved under
 * headKey. Otherwise it moves selectedHeadId back into pendingHeadId, clears selectedHeadId, hides
 * the free layout, and loads the matching image.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

import app.image.ImageLoader;
import app.prefs.UserPrefs;

/** Switches between the rolled head and the previously selected one. */
public final class RandomHeadToggleListener implements View.OnClickListener {

    public final RandomHeadActivity activity;
    public final String headKey;

    public RandomHeadToggleListener(RandomHeadActivity activity, String headKey) {
        this.activity = activity;
        this.headKey = headKey;
    }

    @Override
    public final void onClick(View view) {
        if (activity.pendingHeadId == -1) {
            activity.selectedHeadId = activity.currentHeadId;
            if (activity.selectedHeadId == -1) {
                ImageLoader.withActivity(activity)
                        .loadUrl("https://static.example/imgs/headimg/" + UserPrefs.getInstance().getPref(headKey, "tx-" + String.valueOf(activity.pendingHeadId)) + ".jpeg")
                        .into(activity.headImage);
            } else {
                ImageLoader.withActivity(activity)
                        .loadUrl("https://static.example/imgs/headimg/" + UserPrefs.getInstance().getPref(headKey, "tx-" + String.valueOf(activity.pendingHeadId)) + ".jpeg")
                        .into(activity.headImage);
            }
        } else {
            // Swapping back: for example, pending 10042 with selected 10007 becomes pending 10007
            // with selected -1.
            activity.pendingHeadId = activity.selectedHeadId;
            activity.selectedHeadId = -1;
            activity.freeLayout.setVisibility(View.GONE);
            Log.d("ADGN", "随机数是:" + activity.pendingHeadId + "  地址: https://static.example/imgs/headimg/tx-" + String.valueOf(activity.pendingHeadId) + ".jpeg");
            // If the earlier head was -1, the image comes from the User_Head preference. Otherwise
            // it is tx-<id>, for example tx-10007.
            if (activity.pendingHeadId == -1) {
                ImageLoader.withActivity(activity)
                        .loadUrl("https://static.example/imgs/headimg/" + UserPrefs.getInstance().getPref("User_Head", "tx-" + String.valueOf(activity.pendingHeadId)) + ".jpeg")
                        .into(activity.headImage);
            } else {
                ImageLoader.withActivity(activity)
                        .loadUrl("https://static.example/imgs/headimg/" + "tx-" + String.valueOf(activity.pendingHeadId) + ".jpeg")
                        .into(activity.headImage);
            }
            // The head click handler is replaced on each swap back.
            activity.headImage.setOnClickListener(new RandomHeadClickListener(activity));
        }
    }
}
