/*
 * Shows a toast saying that submitting the result failed.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import app.prefs.AppUtils;

public final class SubmitFailRunnable implements Runnable {
    @Override
    public final void run() {
        AppUtils.showToast("结果提交失败");
    }
}
