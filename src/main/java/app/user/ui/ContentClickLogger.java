/*
 * Click handler that only writes one fixed debug log entry and changes no view state.
 */
package app.user.ui;

import android.view.View;

import app.log.LogUtil;

/**
 * 输入框被点击时打印日志。
 */
public final class ContentClickLogger implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        LogUtil.logDebug("contentEt.click");
    }
}
