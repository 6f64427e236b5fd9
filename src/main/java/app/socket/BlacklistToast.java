/*
 * Shows a fixed error toast saying the user is on the private-message blacklist.
 */
package app.socket;

import app.net.params.ToastUtils;

public final class BlacklistToast implements Runnable {
    @Override
    public final void run() {
        ToastUtils.showErrorToast("您已被加入私信黑名单!");
    }

    public BlacklistToast() {
    }
}
