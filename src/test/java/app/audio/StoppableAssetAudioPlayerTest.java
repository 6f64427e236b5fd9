/*
 * Starts an answer sound through StoppableAssetAudioPlayer with a 1000 ms media length. It checks
 * that release() on the singleton puts the player that was playing into the END state before the
 * sound is over.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The answer sounds of a round: release() on leaving the screen stops the sound that plays. */
@RunWith(RobolectricTestRunner.class)
public class StoppableAssetAudioPlayerTest {

    @Test
    public void releaseThroughGetInstanceStopsThePlayingSound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StoppableAssetAudioPlayer.getInstance().play("chooseright");
        shadowOf(Looper.getMainLooper()).idle();
        // The player is taken from the static instance before release, because the assertion must
        // look at that same object afterwards.
        MediaPlayer playing = StoppableAssetAudioPlayer.instance.player;
        assertTrue(playing.isPlaying());

        StoppableAssetAudioPlayer.getInstance().release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
