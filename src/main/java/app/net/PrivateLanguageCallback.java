/*
 * Maps the response to a SquareLanguageBean and hands it to the listener's onLanguageReceived; a
 * parse or mapping failure, or an error from the request, calls onFailed instead.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Bean.SquareLanguageBean;
import quiz.CalcUtils;

import org.json.JSONObject;

public final class PrivateLanguageCallback extends StringTaskCallback {
    public final SquareLanguageListener callback;
    public PrivateLanguageCallback(SquareLanguageListener cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        LogUtil.logDebug("getPrivateLanguageList:" + s);
        try {
            // Parsing to a JSONObject first means a body that is not a JSON object reaches
            // onFailed before the mapper runs; an exception thrown by onLanguageReceived also ends
            // in onFailed.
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
