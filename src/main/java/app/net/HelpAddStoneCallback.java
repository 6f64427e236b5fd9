/*
 * Forwards the response to a request that sends stones to another user, after a debug log. A
 * request error reports a fixed failure text rather than the exception details.
 */
package app.net;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 帮助他人添加太阳石回调
 */
public final class HelpAddStoneCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public HelpAddStoneCallback(StringResultListener listener) {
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
        LogUtil.logDebug("getUserAirship:" + result);
        listener.onSuccess(result);
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // The exception is discarded, and the listener sees only this fixed text.
        listener.onFailure("帮助别人添加太阳石失败");
    }
}
