/*
 * Reads and changes the music stream volume through the system AudioManager, working in whole
 * percents of the stream's maximum.
 */
package app.net.params;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeController {

    public AudioManager audioManager;

    public VolumeController(Context context) {
        this.audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final int getVolumePercent() {
        // Integer division truncates: volume 7 of a maximum of 15 gives 700 / 15 = 46.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final int decreaseVolume() {
        // Goes 10 percent below the current level and floors the result back to a stream index.
        // Example: with maximum 15 at 46 percent, 15 * 36 * 0.01 = 5.4 becomes 5, and the method
        // returns 33.
        int percent = getVolumePercent() - 10;
        int volume = (int) Math.floor(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent * 0.01d);
        if (volume <= 0) {
            volume = 0;
        }
        if (volume >= 100) {
            volume = 100;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return getVolumePercent();
    }

    public final VolumeController raiseVolume() {
        // Raises the volume by one system step with no flags, so no volume UI is shown, and
        // returns this for chaining.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        return this;
    }

}
