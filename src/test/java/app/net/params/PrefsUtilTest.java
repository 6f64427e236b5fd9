package app.net.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The match's game code is stored as a JSON list when a room fills and read back on the result screens. */
@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {

    @Test
    public void gameCodeListRoundTripsAndEmptyListsKeepTheStoredOne() {
        PrefsUtil.prefs = null;
        assertTrue(PrefsUtil.getGameList().isEmpty());
        ArrayList<String> gameCode = new ArrayList<>();
        gameCode.add("game9");
        PrefsUtil.putList("gameCode", gameCode);
        PrefsUtil.putList("gameCode", new ArrayList<String>());
        PrefsUtil.putList("gameCode", null);
        assertEquals(Collections.singletonList("game9"), PrefsUtil.getGameList());
    }
}
