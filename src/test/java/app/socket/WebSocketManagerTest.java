/*
 * Runs the app's WebSocketManager against a CalcServer, with a second player connected directly
 * over nv-websocket, and checks the EventBus events that reach a main-thread subscriber. start
 * registers two accounts through MathApi, resets the manager singleton, and subscribes the Screen
 * collector; stop undoes all of this. Each test logs the app in, drives the server from the guest
 * socket, and awaits events by type. Awaiting idles the main looper so that MAIN-mode deliveries
 * run.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingSuccessEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketExitTheRoomEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketReceiveMessageEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketScoresEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketSendMessageEvent;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.dalvetro.phone.jimmycalc.Activity.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.MathApi;
import app.net.MathApiTest;
import app.prefs.UserPrefs;
import calcserver.CalcServer;

/**
 * The app's WebSocketManager against the server stand-in (calc.server pointing the socket's own
 * address at it), a second player on a raw nv-websocket connection, and what arrives as the events
 * that the battle and letter screens subscribe to.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest {

    private CalcServer server;
    private WebSocket guest;
    /**
     * The guest's listener thread adds messages and guestGets drains them, so a blocking queue is
     * used.
     */
    private final BlockingQueue<JSONObject> guestInbox = new LinkedBlockingQueue<>();
    private final Screen screen = new Screen();
    /**
     * User ids returned by register; me is registered last.
     */
    private String me, other;

    /** Subscribes on the main thread as the screens do, and keeps what arrives. */
    public static final class Screen {
        /**
         * Events from the socket's thread are queued to the main looper and added here when await
         * idles it.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * The Object parameter makes this receive every event type posted on the bus.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Object event) {
            events.add(event);
        }

        <T> T await(Class<T> type) throws InterruptedException {
            // Up to 200 rounds of 25 ms, about 5 s.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Object e : events) {
                    if (type.isInstance(e)) {
                        // Removing the match lets a later await for the same type find the next
                        // one. Returning straight after the removal keeps the loop from going on
                        // over the changed list.
                        events.remove(e);
                        return type.cast(e);
                    }
                }
                Thread.sleep(25);
            }
            // The message lists what did arrive, to help diagnose a wrong code.
            throw new AssertionError("no " + type.getSimpleName() + " among " + events);
        }
    }

    @Before
    public void start() throws Exception {
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        // A manager whose Handler runs on this test's main looper.
        WebSocketManager.instance = null;
        StandIn.freshEventBus();
        EventBus.getDefault().register(screen);
        // Registering other first leaves User_ID holding me, the account whose coins and unread
        // count are read later.
        other = register();
        me = register();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(screen);
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
        // The guest is null when a test never logged it in.
        if (guest != null) guest.disconnect();
        System.clearProperty("calc.server");
        server.stop();
    }

    /**
     * Waits for the registration reply, requires success to be set, and returns the User_ID that
     * the registration stored.
     */
    private static String register() throws InterruptedException {
        MathApiTest.Reply reply = new MathApiTest.Reply();
        MathApi.getInstance().register(reply);
        assertNotNull(reply.await().success);
        return UserPrefs.getInstance().getPref("User_ID", "");
    }

    /** The app connects and logs in as the matching screens do on Event("999"). */
    private WebSocketManager appLogsIn(String userid) throws Exception {
        // The 1000 login is sent only after Event "999" has arrived.
        WebSocketManager app = WebSocketManager.getInstance();
        app.init();
        app.connect();
        assertEquals("999", screen.await(Event.class).getKey());
        app.send(new JSONObject().put("code", "1000").put("userid", userid).put("pass", "-").toString());
        return app;
    }

    private JSONObject guestGets(String code) throws Exception {
        // Each poll waits up to 5 s. Messages with other codes are dropped, and the helper gives
        // up after 5 s with nothing new.
        for (JSONObject m; (m = guestInbox.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (code.equals(m.optString("code"))) return m;
        }
        throw new AssertionError("guest got no " + code);
    }

    private void guestLogsIn() throws Exception {
        // Connects with a 5000 ms timeout, and parses each text frame into the inbox.
        guest = new WebSocketFactory().createSocket(server.url(), 5000).addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                guestInbox.add(new JSONObject(text));
            }
        }).connect();
        guest.sendText("{\"code\":\"1000\",\"userid\":\"" + other + "\",\"pass\":\"-\"}");
        // A 2000 reply with result 1 means the guest's login was accepted.
        assertEquals(1, guestGets("2000").getInt("result"));
    }

    @Test
    public void twoPlayerRoomMatchesRelaysScoresAndReportsTheExit() throws Exception {
        WebSocketManager app = appLogsIn(me);
        // SocketEvent carries the reply to the app's own 1000 login.
        assertEquals(1, screen.await(SocketEvent.class).getResult());
        // 1011 opens a two-player room, and the manager reports it as SocketDoubleMatchingEvent
        // with code 2011.
        app.send(new JSONObject().put("code", "1011").put("userid", me).toString());
        assertEquals("2011", screen.await(SocketDoubleMatchingEvent.class).getCode());

        guestLogsIn();
        // The guest joins with 1012, using the app user's id as the room id.
        guest.sendText("{\"code\":\"1012\",\"userid\":\"" + other + "\",\"roomid\":\"" + me + "\"}");
        SocketDoubleMatchingSuccessEvent match = screen.await(SocketDoubleMatchingSuccessEvent.class);
        assertEquals("2012", match.getCode());
        // The room id is compared as an int, so it matches me numerically.
        assertEquals(Integer.parseInt(me), Integer.parseInt(match.getRoomid()));
        assertEquals(2, match.getUserList().size());
        // The room owner comes first and the player who joined second.
        assertEquals(me, match.getUserList().get(0).getUserid());
        assertEquals(other, match.getUserList().get(1).getUserid());
        assertTrue(match.getGameCode(), match.getGameCode().startsWith("game"));

        // AnswerActivity's form: the user id unquoted, the room id quoted.
        guest.sendText("{\"code\":\"1002\",\"userid\":" + other + ",\"score\":20,\"roomid\":\"" + me + "\"}");
        SocketScoresEvent scores = screen.await(SocketScoresEvent.class);
        // The score event carries the user id as an int.
        assertEquals(Integer.parseInt(other), scores.getUserid());
        assertEquals(20, scores.getScore());

        guest.sendText("{\"code\":\"1004\",\"userid\":\"" + other + "\",\"roomid\":\"" + me + "\"}");
        // A 1004 from the guest reaches the app as 2004, carrying the id of the player who left.
        SocketExitTheRoomEvent exit = screen.await(SocketExitTheRoomEvent.class);
        assertEquals("2004", exit.getCode());
        assertEquals(other, exit.getUserid());
    }

    @Test
    public void fourPlayerMatchingAndPrivateLettersReachTheScreens() throws Exception {
        WebSocketManager app = appLogsIn(me);
        screen.await(SocketEvent.class);
        // 1001 asks for four-player matching; the first reply holds only the app's user.
        app.send(new JSONObject().put("code", "1001").put("userid", me).toString());
        SocketMatchingEvent alone = screen.await(SocketMatchingEvent.class);
        assertEquals(1, alone.getUserList().size());

        guestLogsIn();
        guest.sendText("{\"code\":\"1001\",\"userid\":\"" + other + "\"}");
        SocketMatchingEvent two = screen.await(SocketMatchingEvent.class);
        // The guest's 1001 lands in the same room, and the guest is listed second.
        assertEquals(alone.getRoomid(), two.getRoomid());
        assertEquals(other, two.getUserList().get(1).getUserid());

        // A letter to the app's user arrives as 3000 and counts as unread in the HTTP API.
        guest.sendText("{\"code\":\"1010\",\"fromid\":\"" + other + "\",\"toid\":\"" + me
                + "\",\"content\":\"你好\",\"free\":\"1\",\"pay\":\"1\"}");
        SocketReceiveMessageEvent received = screen.await(SocketReceiveMessageEvent.class);
        assertEquals(other, received.getFromid());
        assertEquals("你好", received.getContent());
        MathApiTest.Reply unread = new MathApiTest.Reply();
        MathApi.getInstance().getNewMessageNum(unread);
        // The unread count comes back as the string "1".
        assertEquals("1", unread.await().success);

        // The app's own letter: 2010 with the coin left, stored, and 3000 at the guest.
        app.send(new JSONObject().put("code", "1010").put("fromid", me).put("toid", other)
                .put("content", "好的").put("free", "1").put("pay", "1").toString());
        SocketSendMessageEvent sent = screen.await(SocketSendMessageEvent.class);
        assertEquals(1, sent.getResult());
        // One coin below the 10 that a new account shows in GradeSetActivityTest.
        assertEquals("9", UserPrefs.getInstance().getPref("User_Coin", ""));
        assertEquals("好的", guestGets("3000").getString("content"));
    }

    @Test
    public void aRefusedLoginShowsItsToastFromTheMainThread() throws Exception {
        // This userid is not one registered here, and the server refuses the login.
        appLogsIn("999999");
        // The toast is posted to the main looper from the socket's thread, so the test polls and
        // idles until a toast text appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("账号异常,用户登录失败", ShadowToast.getTextOfLatestToast());
    }
}
