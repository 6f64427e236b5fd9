/*
 * Relays the reply body to onSuccess without inspecting it. A transport error is replaced by a
 * fixed failure message, and its exception is not passed on.
 */
package app.net;

import callback.StringTaskCallback;

/**
 * 直接 Passthrough 的回调
 */
public final class PassthroughCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public PassthroughCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("请求结果失败");
    }

    @Override
    public void onSuccess(String response) {
        listener.onSuccess(response);
    }
}
