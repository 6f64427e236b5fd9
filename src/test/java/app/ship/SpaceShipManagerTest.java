/*
 * Starts a CalcServer, points the app at it through the calc.server system property, and runs
 * DataRefreshRunnable on its own thread. Once five prefs have appeared, it checks what
 * SpaceShipManager derives from them. A second test writes one pref by hand and checks the
 * fallbacks when entries are missing.
 */
package app.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import app.spaceship.DataRefreshRunnable;
import app.spaceship.StarInfo;
import calcserver.CalcServer;

/**
 * The launch screen's game data fetch (DataRefreshRunnable) stores the server's replies in the
 * prefs, and SpaceShipManager reads the ship screens' data from them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceShipManagerTest {
    /**
     * This stays null in a test that starts no server, which is why stop checks it.
     */
    private CalcServer server;

    @After
    public void stop() {
        // The property is cleared so it does not outlive this test's server.
        System.clearProperty("calc.server");
        if (server != null) server.stop();
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s. Each round idles the main looper so work posted
     * to it runs, and the pref must be non-empty at the end.
     */
    private static void awaitPref(String key) throws InterruptedException {
        for (int i = 0; i < 200 && UserPrefs.getInstance().getPref(key, "").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no " + key, !UserPrefs.getInstance().getPref(key, "").isEmpty());
    }

    @Test
    public void theLaunchFetchFillsWhatTheShipScreensRead() throws Exception {
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        // The runnable runs on its own thread, so the test has to poll for its results.
        new Thread(new DataRefreshRunnable()).start();
        for (String key : new String[]{"AirshipLevel", "StarDistance", "Dictionaries", "SpaceShipListInfo", "Star_Arrival"}) {
            awaitPref(key);
        }
        SpaceShipManager manager = SpaceShipManager.getInstance();
        // Star 1 is the current star and star 2 the next, which is why star2.png is expected as
        // the next image.
        SpaceShipBean ship = manager.toSpaceShipBean(new JSONObject("{\"star\":1,\"grade\":1}"));
        StarInfo star = manager.getStarInfo(ship);
        assertEquals("地球", star.currentName);
        assertEquals("月球", star.nextName);
        assertEquals("star2.png", star.nextImage);
        assertEquals(38, manager.getStarDistance(1));
        assertEquals(1, manager.getAirshipGrade(1));
        assertEquals(5, manager.getShipList().size());
        assertEquals("50", manager.getShipByCode("2").price);
    }

    @Test
    public void missingDataGivesEmptyValuesNotNull() throws Exception {
        SpaceShipManager manager = SpaceShipManager.getInstance();
        // The list holds only star 8, so a ship on star 8 has no next star.
        UserPrefs.getInstance().putPref("StarDistance", "{\"starList\":[{\"star\":\"8\",\"name\":\"X\",\"image\":\"x.png\",\"distance\":\"0\"}]}");
        StarInfo last = manager.getStarInfo(manager.toSpaceShipBean(new JSONObject("{\"star\":8}")));
        assertEquals("X", last.currentName);
        // The missing next star gives empty strings rather than null.
        assertEquals("", last.nextName);
        assertEquals("", manager.getShipByCode("1").imageUrl);
        assertEquals(0, manager.getAirshipGrade(3));
        // Counts are read whether they arrive as strings or numbers. e, s, g and u fill the earth,
        // sun, galaxy and universe stones, in that order.
        SpaceShipStoneBean stones = manager.getStoneBean("{\"e\":\"4\",\"s\":2,\"g\":\"1\",\"u\":0}");
        assertEquals("4 2 1 0", stones.getEarthStone() + " " + stones.getSunStone() + " " + stones.getGalaxyStone() + " " + stones.getUniverseStone());
        // An empty string gives a bean with zero counts.
        assertEquals(0, manager.getStoneBean("").getEarthStone());
    }
}
