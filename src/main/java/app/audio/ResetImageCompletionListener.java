/*
 * Completion callback for a PathAudioPlayer that also reports the end of playback to a
 * MediaCallback. The constructor takes both, and the callback touches only those two objects and
 * the static instance field.
 */
package app.audio;

import android.media.MediaPlayer;

/**
 * On completion, releases the path player, tells the callback that playback stopped and clears
 * PathAudioPlayer.instance.
 */
public final class ResetImageCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PathAudioPlayer player;
    public final MediaCallback listener;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            // 释放并置空对象，释放MediaPlayer
            if (player.player != null) {
                player.player.setOnCompletionListener(null);
                player.player.setOnPreparedListener(null);
                player.player.reset();
                player.player.release();
            }
            // stopPlay() runs even when the inner player was already null. If reset or release
            // throws, the catch skips both stopPlay() and the instance reset.
            listener.stopPlay();
            PathAudioPlayer.instance = null;
        } catch (Exception e) {
        
        }
    }
    
    public ResetImageCompletionListener(PathAudioPlayer player, MediaCallback listener) {
        this.player = player;
        this.listener = listener;
    }
}
