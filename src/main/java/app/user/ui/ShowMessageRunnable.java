/*
 * Runnable that shows its fixed message as a toast through AppUtils, suited to posting with
 * runOnUiThread.
 */
package app.user.ui;

import app.prefs.AppUtils;

public final class ShowMessageRunnable implements Runnable {
    public final String message;

    @Override
    public final void run() {
        AppUtils.showToast(this.message);
    }
    
    public ShowMessageRunnable(String message) {
        this.message = message;
    }
}
