/*
 * Forwards the stone-count response to a StringResultListener unparsed. A request error passes on
 * the exception's localized message.
 */
package app.net;

import callback.StringTaskCallback;

/**
 * 太阳石数量获取回调
 */
public final class EarthStoneCountCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public EarthStoneCountCallback(StringResultListener listener) {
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
        // The count arrives as the raw body, so the listener must parse it.
        listener.onSuccess(result);
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        listener.onFailure(error.getLocalizedMessage());
    }
}
