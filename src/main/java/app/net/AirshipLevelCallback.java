/*
 * Logs the airship level response and saves the raw string in UserPrefs under AirshipLevel without
 * checking it. Request errors are ignored, so the previously stored value stays.
 */
package app.net;

import android.util.Log;

import callback.StringTaskCallback;
import app.prefs.UserPrefs;

/**
 * 飞船等级信息获取回调
 */
public final class AirshipLevelCallback extends StringTaskCallback {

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
        Log.d("飞船升级银河石数量", result);
        UserPrefs.getInstance().putPref("AirshipLevel", result);
    }
}
