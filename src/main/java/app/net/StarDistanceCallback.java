/*
 * Logs the star distance response and stores it under StarDistance without checking its content.
 * Request errors are ignored and leave the old value.
 */
package app.net;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 星星距离信息获取回调
 */
public final class StarDistanceCallback extends StringTaskCallback {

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
        LogUtil.logDebug("getStarsDistanceInfo:" + result);
        UserPrefs.getInstance().putPref("StarDistance", result);
    }
}
