package app.ui.handlers;

import app.prefs.AppUtils;

/** Shows the "entering space flight" toast. */
public final class SpaceFlightEnterToastRunnable implements Runnable {

    @Override
    public final void run() {
        // This shows the same toast as SpaceFlightEnterHintRunnable and holds no state.
        AppUtils.showToast("正在进入飞船空间...");
    }
}
