package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.prefs.UserPrefs;

/** Every screen's BaseActivity.onResume logs in again (1004) when the session is unset or over 25 minutes old. */
@RunWith(RobolectricTestRunner.class)
public class SessionRefreshTest {

    private StandIn standIn;
    private final UserPrefs prefs = UserPrefs.getInstance();

    @Before
    public void consented() throws Exception {
        standIn = new StandIn();
        prefs.putPref("Privacy", "true");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** Opens a screen (a plain BaseActivity one) with the session time given, then waits for a later request's reply. */
    private void resumeWith(String cookieTime) throws Exception {
        prefs.putPref("cookie_update_time", cookieTime);
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        // A request made after setup; its reply is awaited on the next line, so the screen has had
        // time to run its own calls before it is torn down.
        MathApi.getInstance().getUserInfo(prefs.getPref("User_ID", ""), standIn);
        standIn.reply();
        screen.pause().stop().destroy();
    }

    @Test
    public void aScreenResumedWithNoSessionTimeLogsIn() throws Exception {
        // The session ID starts empty, so any refresh seen below comes from the blank time alone.
        assertEquals("", prefs.getPref("User_SessionID", ""));
        resumeWith("");
        until(() -> prefs.getPref("User_SessionID", "").startsWith("PHPSESSID="));
        // The stored time must have been rewritten to within 60000 ms of now.
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs.getPref("cookie_update_time", "0")) < 60000);
    }

    @Test
    public void onlyASessionOlderThan25MinutesIsRefreshed() throws Exception {
        // 26 * 60 * 1000 = 1,560,000 ms ago, which is past the 25-minute limit of 1,500,000 ms, so
        // this resume must log in and replace the time.
        String stale = String.valueOf(System.currentTimeMillis() - 26 * 60 * 1000);
        resumeWith(stale);
        until(() -> !prefs.getPref("cookie_update_time", "").equals(stale));

        String session = prefs.getPref("User_SessionID", "");
        // 24 minutes back is 1,440,000 ms, under the limit, so the time and the session ID left by
        // the first resume must stay as they are.
        String fresh = String.valueOf(System.currentTimeMillis() - 24 * 60 * 1000);
        resumeWith(fresh);
        assertEquals(fresh, prefs.getPref("cookie_update_time", ""));
        assertEquals(session, prefs.getPref("User_SessionID", ""));
    }
}
