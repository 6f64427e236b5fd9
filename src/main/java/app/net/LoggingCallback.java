/*
 * Writes each successful reply to the Android log under the tag response, then forwards it
 * unchanged. Transport errors reach onFailure as a fixed message, without the exception.
 */
package app.net;

import android.util.Log;

import callback.StringTaskCallback;

public final class LoggingCallback extends StringTaskCallback {

    /**
     * 网络请求结果返回(失败/结果解析后)
     */
    public final StringResultListener listener;

    public LoggingCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("请求结果失败");
    }

    @Override
    public void onSuccess(final String result) {
        Log.d("response", "onResponse: " + result);
        listener.onSuccess(result);
    }
}
