/*
 * Caches the point-level response under PointLevelString in UserPrefs and forwards it. A request
 * error reports a fixed failure text.
 */
package app.net;

import android.util.Log;

import callback.StringTaskCallback;
import app.prefs.UserPrefs;

/**
 * 积分等级信息获取回调
 */
public final class PointLevelCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public PointLevelCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        Log.d("积分等级", result);
        // The pref is written before forwarding, so the listener already sees PointLevelString
        // updated.
        UserPrefs.getInstance().putPref("PointLevelString", result);
        listener.onSuccess(result);
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // The exception is dropped; only the fixed text reaches the listener.
        listener.onFailure("失败");
    }
}
