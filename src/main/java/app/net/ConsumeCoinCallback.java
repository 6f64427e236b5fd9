/*
 * Confirms a coin-spending request and saves the new balance under User_Coin before notifying the
 * listener.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;

public final class ConsumeCoinCallback extends StringTaskCallback {
    public final StringResultListener listener;

    public ConsumeCoinCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("数据返回错误");
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.logDebug("conumeCoinWithType:" + result);
        try {

            JSONObject jo = new JSONObject(result);
            // The result is compared as text, so a numeric 1 also passes. For
            // {"result":1,"coin":20} the saved balance is "20", and a missing coin would be saved
            // as "null".
            if (jo.has("result") && String.valueOf(jo.opt("result")).equals("1")) {
                UserPrefs.getInstance().putPref("User_Coin", String.valueOf(jo.opt("coin")));
                listener.onSuccess(result);
            } else {
                // Every other outcome, including a missing result, is reported as insufficient
                // coins.
                listener.onFailure("金币不足");
            }

        } catch (Exception e) {
            listener.onFailure("数据返回错误");
        }
    }
}
