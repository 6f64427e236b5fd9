/*
 * Runnable that shows a fixed network-unavailable message through AppUtils.showToast each time it
 * runs.
 */
package app.spaceship;

import app.prefs.AppUtils;

public final class NetworkErrorToast implements Runnable {

    public final String message = "当前网络不可用";

    public NetworkErrorToast() {
    }

    @Override
    public void run() {
        AppUtils.showToast(message);
    }
}
