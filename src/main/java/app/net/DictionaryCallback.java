/*
 * Caches the dictionary response in UserPrefs under Dictionaries, but only when the body is JSON
 * containing a dict key. Request errors are ignored.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 字典信息获取回调
 */
public final class DictionaryCallback extends StringTaskCallback {

    @Override
    public void onError(Exception error) {
        // 错误处理，此处不做具体处理
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        LogUtil.logDebug("星空词典数据:" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Malformed JSON or a missing dict key fails silently and leaves the previously cached
            // Dictionaries value untouched.
            if (jsonObj.has("dict")) {
                UserPrefs.getInstance().putPref("Dictionaries", result);
            }
        } catch (Exception e) {}
    }
}
