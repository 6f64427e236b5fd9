/*
 * Picks a new random head id, loads its image into the head view, and installs the toggle and head
 * click listeners. The previous pending id moves into selectedHeadId first, so
 * RandomHeadToggleListener can switch back to it.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

import app.image.ImageLoader;
import app.prefs.UserPrefs;

/** Rolls a new random head and shows it. */
public final class RandomHeadRollListener implements View.OnClickListener {

    public final RandomHeadActivity activity;

    public RandomHeadRollListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String headKey = UserPrefs.getInstance().getPref("User_Head", "");
        // A null preference value is replaced by the key head_unknow.
        String headKey2 = headKey == null ? "head_unknow" : headKey;
        activity.freeLayout.setVisibility(View.VISIBLE);
        activity.freeLayout.setOnClickListener(new RandomHeadToggleListener(activity, headKey2));

        activity.selectedHeadId = activity.pendingHeadId;
        // nextInt(2463) yields 0 to 2462, so the resulting pendingHeadId lies between 10000 and
        // 12462.
        activity.clickCount = activity.random.nextInt(2463);
        // Draws again until the value is allowed. For example, 1050 is redrawn, while 42 becomes
        // id 10042.
        while (true) {
            int cls = activity.clickCount;
            // ids 1050 and 1685 are skipped
            if (cls == 1050 || cls == 1685) {
                activity.clickCount = activity.random.nextInt(2463);
            } else {
                activity.pendingHeadId = cls + 10000;
                Log.d("ADGN", "随机数是:" + activity.pendingHeadId + "  地址: " + "https://static.example/imgs/headimg/" + "tx-" + String.valueOf(activity.pendingHeadId) + ".jpeg");
                ImageLoader.withActivity(activity)
                        .loadUrl("https://static.example/imgs/headimg/" + UserPrefs.getInstance().getPref(headKey2, "tx-" + String.valueOf(activity.pendingHeadId)) + ".jpeg")
                        .into(activity.headImage);
                // The head view's click handler is replaced on every roll.
                activity.headImage.setOnClickListener(new RandomHeadDebugClickListener(activity));
                return;
            }
        }
    }
}
