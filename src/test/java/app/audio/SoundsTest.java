/*
 * Plays a BgmPlayer track and an AssetAudioPlayer sound together under Robolectric's
 * ShadowMediaPlayer, where every source reports a 1000 ms length. It then advances the main looper
 * past that end to see which player loops and which is released.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.prefs.BgmPlayer;

/** The background track plays again at its end; a one-shot asset sound lets its player go at its end. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    @Test
    public void backgroundTrackLoopsWhileAOneShotSoundEndsReleased() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both singletons are cleared first, so neither carries a player or a track over from an
        // earlier test.
        BgmPlayer.instance = null;
        AssetAudioPlayer.instance = null;
        BgmPlayer.getInstance().playTrack("competbgm");
        AssetAudioPlayer.getInstance().play("wxlogin");
        MediaPlayer sound = AssetAudioPlayer.instance.player;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sound.isPlaying());

        // 1500 ms is past the 1000 ms length given by the media info provider, so both players
        // have reached their end by the time of the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(BgmPlayer.getInstance().isPlaying());
        assertEquals("competbgm", BgmPlayer.getInstance().currentTrack);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertNull(AssetAudioPlayer.instance);
    }
}
