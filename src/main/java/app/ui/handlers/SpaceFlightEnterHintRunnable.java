package app.ui.handlers;

import app.prefs.AppUtils;

/** Shows the "entering space flight" toast. */
public final class SpaceFlightEnterHintRunnable implements Runnable {

    @Override
    public final void run() {
        // This shows the same toast as SpaceFlightEnterToastRunnable and holds no state.
        AppUtils.showToast("正在进入飞船空间...");
    }
}
