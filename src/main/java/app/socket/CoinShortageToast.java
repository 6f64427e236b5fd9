/*
 * Shows a fixed error toast about an insufficient bean balance when run.
 */
package app.socket;

import app.net.params.ToastUtils;

public final class CoinShortageToast implements Runnable {
    @Override
    public final void run() {
        ToastUtils.showErrorToast("智慧豆数量不足！");
    }

    public CoinShortageToast() {
    }
}
