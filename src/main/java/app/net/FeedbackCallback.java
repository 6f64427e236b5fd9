/*
 * Logs the feedback submission reply and forwards it to onSuccess without parsing, so any body
 * counts as success. Transport errors become a fixed failure message.
 */
package app.net;

import callback.StringTaskCallback;
import app.log.LogUtil;

public final class FeedbackCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public FeedbackCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("反馈信息失败");
    }

    @Override
    public void onSuccess(final String result) {
        LogUtil.logDebug("submitFeedback:" + result);
        listener.onSuccess(result);
    }
}
