/*
 * Forwards the result of a competition-result submission to a StringResultListener. A request
 * error is reported as the exception message, and an exception thrown while forwarding a success
 * becomes an onFailure.
 */
package app.net;

import android.util.Log;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 比赛结果提交回调
 */
public final class CompeteResultCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public CompeteResultCallback(StringResultListener listener) {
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
        // The try guards only the log and the listener call. If listener.onSuccess throws part way
        // through, the same listener then also receives onFailure for this one response.
        try {
            Log.d("json", "提交的比赛结果数据成功: " + result);
            listener.onSuccess(result);
        } catch (Exception e) {
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            listener.onFailure(e.getLocalizedMessage());
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // getMessage may be null and is passed on unchanged.
        listener.onFailure(error.getMessage());
    }
}
