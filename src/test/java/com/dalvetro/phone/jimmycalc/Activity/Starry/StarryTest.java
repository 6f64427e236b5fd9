/*
 * Checks the star dictionary screens against a CalcServer started through WeChatAndPayTest's
 * helpers. Before each test the dictionary is fetched and the looper is settled until the
 * Dictionaries pref is filled, so StarryActivity and ParticularsActivity find it when they are set
 * up. After each test that same server is stopped. One test empties the pref to see the empty
 * case; the others page through the entries, check the index passed to the detail screen, and play
 * one entry's audio twice.
 */
package com.dalvetro.phone.jimmycalc.Activity.Starry;

import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.startServer;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvetro.phone.jimmycalc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.audio.PathAudioPlayer;
import app.net.MathApi;
import app.prefs.UserPrefs;
import calcserver.CalcServer;

/** The star dictionary as the spaceship data refresh (1019) leaves it in the Dictionaries pref. */
@RunWith(RobolectricTestRunner.class)
public class StarryTest {
    private CalcServer server;

    @Before
    public void loadDictionary() throws Exception {
        server = startServer();
        MathApi.getInstance().getDictionary();
        // getDictionary answers asynchronously, so the looper is settled until the pref is
        // written; without this wait the activity would open as in the empty case.
        settleUntil(() -> !UserPrefs.getInstance().getPref("Dictionaries", "").isEmpty());
    }

    @After
    public void stop() {
        stopServer(server);
    }

    @Test
    public void withNoStarStoredItOpensAtTheFirstEntryAndPagesOn() {
        StarryActivity activity = Robolectric.buildActivity(StarryActivity.class).setup().get();
        assertEquals("月球", activity.titleView.getText().toString());
        activity.nextButton.performClick();
        assertEquals("火星", activity.titleView.getText().toString());
        activity.detailButton.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // One page on from the first entry (index 0) gives index 1, the same index the audio test
        // opens ParticularsActivity with, so its title is that second entry too.
        assertEquals(1, detail.getIntExtra("starry", -1));
    }

    @Test
    public void withNoDictionaryStoredItOpensEmpty() {
        // Overwrites what @Before stored, so the activity finds no dictionary when it is set up.
        UserPrefs.getInstance().putPref("Dictionaries", "");
        StarryActivity activity = Robolectric.buildActivity(StarryActivity.class).setup().get();
        assertEquals("", activity.titleView.getText().toString());
        activity.detailButton.performClick();
        // With no entry shown, the detail button starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void particularsPlaysTheEntrysAudioAgainAfterItEnds() throws Exception {
        Intent intent = new Intent().putExtra("starry", 1);
        ParticularsActivity activity = Robolectric.buildActivity(ParticularsActivity.class, intent).setup().get();
        assertEquals("火星", activity.titleView.getText().toString());
        for (int round = 0; round < 2; round++) {
            Thread.sleep(600);
            activity.playButton.performClick();
            // The pause icon shows as soon as the tap starts playback, well before the audio ends.
            assertEquals(R.drawable.icon_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
            // AudioFilePath/star3.mp3 is downloaded, played, and its end resets the button.
            settleUntil(() -> shadowOf(activity.playButton.getDrawable()).getCreatedFromResId() == R.drawable.icon_play);
            // Once playback ends the player instance is cleared, so the second round's tap has to
            // create a new one.
            assertNull(PathAudioPlayer.instance);
        }
    }
}
