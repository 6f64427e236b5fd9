/*
 * Handles a successful login by fetching user info for the User_ID stored in UserPrefs. Only when
 * that second request succeeds does it post a login Event on EventBus and finish the activity. A
 * failure of either request is ignored and the activity stays open.
 */
package app.ui.handlers;

import org.greenrobot.eventbus.EventBus;
import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.WxLoginActivity;
import com.dalvetro.phone.jimmycalc.Bean.Event;

/** onSuccess after wxLogin — fetches user info and finishes the activity. */
public final class WxLoginSuccessCallback implements StringResultListener {

    private final WxLoginActivity activity;

    public WxLoginSuccessCallback(WxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""),
                new StringResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new Event("微信登入成功"));
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String s) {
                    }
                });
    }

    @Override
    public void onFailure(String s) {
    }
}
