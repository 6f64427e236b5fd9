/*
 * Logs the read-status update response at debug level; errors produce no log or other action.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;

public final class ReadStatusCallback extends StringTaskCallback {
    public ReadStatusCallback() {
    }

    @Override
    public final void onSuccess(Object o) {
        LogUtil.logDebug("已读数据更新结果:" + (String) o);
    }

    @Override
    public final void onError(Exception e) {
    }
}
