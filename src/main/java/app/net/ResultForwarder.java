package app.net;

import callback.StringTaskCallback;

/**
 * 结果转发器，用于转发异步操作的结果到回调接口
 */
public final class ResultForwarder extends StringTaskCallback {
    public final StringResultListener payload;
    
    /**
     * 构造函数
     *
     * @param cb 回调接口实例
     */
    public ResultForwarder(StringResultListener cb) {
        this.payload = cb;
    }

    /**
     * 成功回调处理
     *
     * @param o 成功结果字符串
     */
    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        // Passes the raw response text through unchanged, with no parsing or logging.
        payload.onSuccess(s);
    }

    /**
     * 失败回调处理
     *
     * @param e 异常信息
     */
    @Override
    public final void onError(Exception e) {
        // Only the localized message reaches the listener, and it is null when the exception has
        // no message.
        payload.onFailure(e.getLocalizedMessage());
    }
}
