// Stand-in for the audio library's listener (no registry serves it).
package player;

/**
 * onComplete gets the saved file once the download is done, onError and onFailed hear that it
 * failed. The other states are named as the app's listeners name them; the stand-in only downloads
 * and never enters them.
 */
public interface PlayerListener {
    void onComplete(PlayerEvent event);

    default void onError() {
    }

    default void onFailed() {
    }

    default void onStart() {
    }

    default void onStarted() {
    }

    default void onBuffer() {
    }

    default void onPause() {
    }

    default void onPaused() {
    }

    default void onResumed() {
    }

    default void onStop() {
    }

    default void onRelease() {
    }

    default void onCancelled() {
    }
}
