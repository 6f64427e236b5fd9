/*
 * Logs the response and forwards the raw string to the listener's onSuccess; on error, the
 * listener's onFailure gets the exception's localized message, which may be null.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;

public final class PlaneSwitchCallback extends StringTaskCallback {
    public final StringResultListener callback;
    public PlaneSwitchCallback(StringResultListener cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        LogUtil.logDebug("飞船更换结果:" + s);
        callback.onSuccess(s);
    }

    @Override
    public final void onError(Exception e) {
        callback.onFailure(e.getLocalizedMessage());
    }
}
