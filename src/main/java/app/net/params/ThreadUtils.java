package app.net.params;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from network and socket callbacks, which arrive on other threads.
 */
public final class ThreadUtils {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
