/*
 * Logs the bug-report response string at debug level on success; onError does nothing.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;

public final class BugReportCallback extends StringTaskCallback {
    public BugReportCallback() {
    }

    @Override
    public final void onSuccess(Object o) {
        LogUtil.logDebug("bug回传数据:" + (String) o);
    }

    @Override
    public final void onError(Exception e) {
    }
}
