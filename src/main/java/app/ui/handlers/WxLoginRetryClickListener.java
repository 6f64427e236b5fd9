/*
 * Restarts QR login polling on click. It resets pollCount, shows qrImage, hides retryLayout and
 * calls pollWechatId at once.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.WxLoginActivity;

public final class WxLoginRetryClickListener implements View.OnClickListener {

    private final WxLoginActivity activity;

    public WxLoginRetryClickListener(WxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count is reset before polling so the new round starts from zero.
        activity.pollCount = 0;
        activity.qrImage.setVisibility(View.VISIBLE);
        activity.retryLayout.setVisibility(View.INVISIBLE);
        activity.pollWechatId();
    }
}
