/*
 * Click handler that dismisses HomeActivity's chargePopupWindow and nulls the field, skipping
 * rapid repeat taps reported by AppUtils.isRapidTap(500).
 */
package app.ui.handlers;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

/**
 * 关闭首页的 chargePopupWindow 弹窗，逻辑与 HomeAudioPopupDismissListener 相同。
 */
public final class HomeCoinPopupDismissListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeCoinPopupDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }

        // If the field is already null, dismiss throws and the catch absorbs it, so a repeat click
        // after closing is harmless.
        try {
            this.activity.chargePopupWindow.dismiss();
            this.activity.chargePopupWindow = null;
        } catch (Exception e) {
        }

    }
}
