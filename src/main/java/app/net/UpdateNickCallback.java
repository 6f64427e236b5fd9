/*
 * Forwards the nickname update response to a StringResultListener after logging it under its own
 * tag. A request error reports a fixed failure text instead of the exception.
 */
package app.net;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 昵称更新回调
 */
public final class UpdateNickCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public UpdateNickCallback(StringResultListener listener) {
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
        LogUtil.logWithTag("updateUserNameResponse", result);
        listener.onSuccess(result);
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // The exception is dropped; only the fixed text reaches the listener.
        listener.onFailure("昵称设置失败");
    }
}
