/*
 * Prepared callback that starts the given PathAudioPlayer's current MediaPlayer, so playback
 * begins only after asynchronous preparation finishes.
 */
package app.audio;

import android.media.MediaPlayer;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PathAudioPlayer audioPlayer;

    public StartOnPreparedListener(PathAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        audioPlayer.player.start(); //会添加监听器监听什么时候初始化完成再进行播放
    }
}
