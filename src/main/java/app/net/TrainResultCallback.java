/*
 * Forwards the training-result submission response to a StringResultListener unparsed, after a
 * debug log. A request error passes on the exception's localized message.
 */
package app.net;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 训练结果提交回调
 */
public final class TrainResultCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public TrainResultCallback(StringResultListener listener) {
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
        LogUtil.logDebug("submitTrainResult:" + result);
        listener.onSuccess(result);
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // getLocalizedMessage may be null and is passed on as is.
        listener.onFailure(error.getLocalizedMessage());
    }
}
