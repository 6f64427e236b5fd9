/*
 * Handles a user-coin response on WxPayActivity. When info.coin differs from the activity's
 * coinCount, it stores the new value under User_Coin, shows a success toast and closes the page.
 * An unchanged value, missing fields or bad JSON leave everything as it is.
 */
package app.ui.handlers;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.net.params.ToastUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;

import org.json.JSONObject;

/**
 * 余额变化时保存新余额并关闭页面。
 */
public final class WxPayCoinListener implements StringResultListener {
    public final WxPayActivity activity;

    public WxPayCoinListener(WxPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        LogUtil.logDebug("userCoinInfo:" + response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.has("info")) {
                JSONObject info = json.getJSONObject("info");
                if (info.has("coin")) {
                    // String.valueOf makes numeric and string coin values compare the same way
                    // against coinCount, e.g. 12 and "12" both give "12".
                    String coin = String.valueOf(info.opt("coin"));
                    // A value equal to coinCount means no change yet: with coinCount "5", a coin
                    // of 5 does nothing, while 6 saves and closes the page.
                    if (!coin.equals(this.activity.coinCount)) {
                        UserPrefs.getInstance().putPref("User_Coin", coin);
                        ToastUtils.showSuccessToast();
                        this.activity.finish();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void onFailure(String error) {
    }
}
