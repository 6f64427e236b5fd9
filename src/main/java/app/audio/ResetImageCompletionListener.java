package app.audio;

import android.media.MediaPlayer;

import com.dalvetro.phone.jimmycalc.Activity.Starry.ParticularsImageHolder;

/**
 * On completion, releases the path player, resets the holder's image and clears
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
            ((ParticularsImageHolder) listener).activity.playButton.setImageResource(2131230872);
            PathAudioPlayer.instance = null;
        } catch (Exception e) {
        
        }
    }
    
    public ResetImageCompletionListener(PathAudioPlayer player, MediaCallback listener) {
        this.player = player;
        this.listener = listener;
    }
}
