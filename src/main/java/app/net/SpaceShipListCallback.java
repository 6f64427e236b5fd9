/*
 * Caches the spaceship list response under SpaceShipListInfo, but only when the body is JSON
 * containing shipList. Request errors are ignored.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 太空船列表获取回调
 */
public final class SpaceShipListCallback extends StringTaskCallback {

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
        LogUtil.logDebug("飞船信息:" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Malformed JSON or a missing shipList key fails silently and keeps the previous
            // cached value.
            if (jsonObj.has("shipList")) {
                UserPrefs.getInstance().putPref("SpaceShipListInfo", result);
            }
        } catch (Exception e) {}
    }
}
