/*
 * Holds one message and, when run, shows it as a toast; the activity's showToast posts these to
 * the UI thread.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import app.prefs.AppUtils;

public final class MessageRunnable implements Runnable {
        public final String message;
        public MessageRunnable(String message) {
            this.message = message;
        }
    @Override
    public void run() {
        AppUtils.showToast(message);

    }
}
