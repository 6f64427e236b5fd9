/*
 * Click handler that dismisses HomeActivity's comOnPopupWindow and clears the field, skipping
 * rapid repeat taps reported by AppUtils.isRapidTap(500).
 */
package app.ui.handlers;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

/**
 * 关闭首页的 comOnPopupWindow 弹窗。
 */
public final class HomeAudioPopupDismissListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeAudioPopupDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }

        // If the field is already null, dismiss throws; the catch absorbs it, so a click after
        // dismissal does nothing.
        try {
            this.activity.comOnPopupWindow.dismiss();
            this.activity.comOnPopupWindow = null;
        } catch (Exception e) {
        }

    }
}
