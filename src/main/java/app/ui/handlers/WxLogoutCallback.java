/*
 * Completes logout after register succeeds. It stores "1" under wxLogouted, then posts a logout
 * Event on EventBus, then finishes the activity, so the pref is already set when the event is
 * posted. A failed register changes nothing.
 */
package app.ui.handlers;

import org.greenrobot.eventbus.EventBus;
import app.net.StringResultListener;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.WxLogoutActivity;
import com.dalvetro.phone.jimmycalc.Bean.Event;

/** onSuccess(register) — sets wxLogouted pref, posts the logout event, finishes. */
public final class WxLogoutCallback implements StringResultListener {

    private final WxLogoutActivity activity;

    public WxLogoutCallback(WxLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        UserPrefs.getInstance().putPref("wxLogouted", "1");
        EventBus.getDefault().post(new Event("微信退出成功"));
        activity.finish();
    }

    @Override
    public void onFailure(String s) {
    }
}
