/*
 * Caches the arrival-count response under Star_Arrival when the body is JSON containing peopleNum;
 * otherwise, and on request errors, nothing changes.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.prefs.UserPrefs;

/**
 * 到达人数信息获取回调
 */
public final class StarArrivalCallback extends StringTaskCallback {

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
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Only presence is checked; the whole body is stored, not the peopleNum value alone.
            if (jsonObj.has("peopleNum")) {
                UserPrefs.getInstance().putPref("Star_Arrival", result);
            }
        } catch (Exception e) {}
    }
}
