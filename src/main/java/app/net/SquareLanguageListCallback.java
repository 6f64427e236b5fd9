/*
 * Parses the square-language response into a SquareLanguageBean for the listener, with one success
 * path and one failure path: onLanguageReceived after a good mapping, onFailed after a parse error
 * or a request error.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Bean.SquareLanguageBean;
import quiz.CalcUtils;

import org.json.JSONObject;

public final class SquareLanguageListCallback extends StringTaskCallback {
    public final SquareLanguageListener callback;
    public SquareLanguageListCallback(SquareLanguageListener cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        LogUtil.logDebug("getSquareLanguageList:" + s);
        try {
            // A body that is not an object, such as a JSON array, throws here before fromJson
            // runs, so the listener gets onFailed.
            JSONObject jsonObject = new JSONObject(s);
            SquareLanguageBean TestBean = CalcUtils.fromJson(jsonObject.toString(), SquareLanguageBean.class);
            callback.onLanguageReceived(TestBean);
        } catch (Exception e) {
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            e.getLocalizedMessage();
            callback.onFailed();
        }
    }

    @Override
    public final void onError(Exception e) {
        e.getLocalizedMessage();
        callback.onFailed();
    }
}
