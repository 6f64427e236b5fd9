package app.ui.handlers;

import com.dalvetro.phone.jimmycalc.Activity.WxLoginActivity;

/**
 * Runnable that calls pollWechatId() on the login activity.
 */
public final class WxLoginLoadRunnable implements Runnable {

    private final WxLoginActivity activity;

    public WxLoginLoadRunnable(WxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pollWechatId();
    }
}
