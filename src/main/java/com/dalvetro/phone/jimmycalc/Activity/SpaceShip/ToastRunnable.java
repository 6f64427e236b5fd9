/*
 * Holds one message so that showToast can post it to the main thread, where run hands it to
 * AppUtils.showToast.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import app.prefs.AppUtils;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        AppUtils.showToast(message);
    }
}
