package app.audio;

/**
 * Told when a path player's playback starts and stops.
 */
public interface MediaCallback {
    void startPlay();

    void stopPlay();
}
