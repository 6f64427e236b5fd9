/*
 * Confirm action of the free-change prompt that RandomHeadSetListener sets up. It closes the
 * dialog, lowers the stored free random-head count by one, and applies the pending head through
 * updateHeadImage.
 */
package app.ui.handlers;

import android.view.View;

import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

/** Uses up one free random-head change and applies the pending head. */
public final class RandomHeadRetryListener implements View.OnClickListener {

    public final RandomHeadActivity activity;

    public RandomHeadRetryListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.payDialog.setVisibility(View.GONE);
        int freeCount;
        try {
            String freeNum = UserPrefs.getInstance().getPref("setFreeHeadNum", String.valueOf(5));
            freeCount = Integer.parseInt(freeNum);
        } catch (Exception e) {
            // A missing or unparseable count is treated as 5, so the first use then stores 4.
            freeCount = 5;
        }
        freeCount--;
        UserPrefs.getInstance().putPref("setFreeHeadNum", String.valueOf(freeCount));
        // The file name follows the pattern tx-<id>; for example, pendingHeadId 10042 gives
        // tx-10042.
        String selectedHeadFile = "tx-" + String.valueOf(activity.pendingHeadId);
        activity.updateHeadImage(selectedHeadFile);
    }
}
