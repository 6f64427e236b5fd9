/*
 * Passes a like-another-user reply straight to onSuccess without parsing it. On a transport error
 * the exception is dropped and a fixed message goes to onFailure.
 */
package app.net;

import callback.StringTaskCallback;

public final class LikeOtherCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public LikeOtherCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("点赞其他用户成功失败");
    }

    @Override
    public void onSuccess(final String result) {
        listener.onSuccess(result);
    }
}
