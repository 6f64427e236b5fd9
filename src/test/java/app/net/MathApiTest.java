package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import calcserver.CalcServer;

/**
 * Requests through MathApi and the HTTP layer to the server stand-in on loopback, the calc.server
 * setting pointing the code's own host at it.
 */
@RunWith(RobolectricTestRunner.class)
public class MathApiTest {

    private CalcServer server;

    @After
    public void stop() {
        System.clearProperty("calc.server");
        if (server != null) server.stop();
    }

    /** What a StringResultListener was told, once the reply has reached the main thread. */
    public static final class Reply implements StringResultListener {
        public String success, failure;
        public boolean done;

        @Override
        public void onSuccess(String s) {
            success = s;
            done = true;
        }

        @Override
        public void onFailure(String s) {
            failure = s;
            done = true;
        }

        public Reply await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply", done);
            return this;
        }
    }

    @Test
    public void registerThenLoginStoresTheAccountAndTheSession() throws Exception {
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());

        Reply registered = new Reply();
        MathApi.getInstance().register(registered);
        registered.await();
        assertNotNull(registered.success);
        String userid = new JSONObject(registered.success).getJSONObject("userInfo").getString("userid");
        assertEquals(userid, UserPrefs.getInstance().getPref("User_ID", ""));
        assertEquals("10", UserPrefs.getInstance().getPref("User_Coin", ""));

        Reply loggedIn = new Reply();
        MathApi.getInstance().login(loggedIn);
        loggedIn.await();
        // The session is the Set-Cookie value up to ';', stored for the cookie header of later requests.
        assertTrue(loggedIn.success, loggedIn.success.startsWith("PHPSESSID="));
        assertFalse(loggedIn.success.contains(";"));
        assertEquals(loggedIn.success, UserPrefs.getInstance().getPref("User_SessionID", ""));
    }

    @Test
    public void refusedConnectionsAndRefusedLoginsReachTheFailureBranches() throws Exception {
        // result 0: the stand-in knows no user 999999, so login hands on "error" and stores no session.
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        UserPrefs.getInstance().putPref("User_ID", "999999");
        Reply login = new Reply();
        MathApi.getInstance().login(login);
        assertEquals("error", login.await().success);
        assertEquals("", UserPrefs.getInstance().getPref("User_SessionID", ""));

        // Nothing listens on a port just freed: register's transport error reaches onFailure.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("calc.server", "http://127.0.0.1:" + port);
        Reply register = new Reply();
        MathApi.getInstance().register(register);
        assertEquals("", register.await().failure);
        assertEquals("999999", UserPrefs.getInstance().getPref("User_ID", ""));

        // The same refused connection on login hands on "error" too, so the start screen goes on.
        Reply offline = new Reply();
        MathApi.getInstance().login(offline);
        assertEquals("error", offline.await().success);
    }
}
