package app.audio;

/**
 * Told when a path playback starts and stops (ParticularsActivity passes one to
 * ResetImageCompletionListener).
 */
public interface MediaCallback {
    void startPlay();

    void stopPlay();
}
