/*
 * Exercises MathApi request families against a CalcServer on a free port, with the calc.server
 * property routing requests to it. Each test registers two fresh accounts, other and then me.
 * Calls go through MathApiTest.Reply, which blocks the test thread and drains the main looper
 * until a reply arrives. Assertions read the prefs, JSON replies and beans that the callbacks
 * produced.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Bean.LikeListBean.LikeListBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.google.gson.Gson;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.params.PrefsUtil;
import app.prefs.UserPrefs;
import calcserver.CalcServer;

/**
 * One request family each, through MathApi's own calls and callbacks to the server stand-in,
 * checking what the app side receives (listener, prefs, beans). Register and login are MathApiTest's;
 * the unread count of letters is WebSocketManagerTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MathApiFamiliesTest {

    private CalcServer server;
    private final MathApi api = MathApi.getInstance();
    private String me, other;

    @Before
    public void start() throws Exception {
        // Port 0 lets CalcServer take any free port, and its url() becomes the redirect target.
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        other = register();
        // me registers last, so User_ID and the other user prefs describe me for the rest of each
        // test.
        me = register();
    }

    @After
    public void stop() {
        System.clearProperty("calc.server");
        server.stop();
    }

    private String register() throws InterruptedException {
        // The new id is read back from prefs after the reply, since register stores it there.
        assertTrue(ask(api::register).success != null);
        return pref("User_ID");
    }

    /**
     * Passes a fresh Reply as the listener and waits until it has been told. A reply still missing
     * after 200 rounds of 25 ms fails the test.
     */
    private static MathApiTest.Reply ask(Consumer<StringResultListener> request) throws InterruptedException {
        MathApiTest.Reply reply = new MathApiTest.Reply();
        request.accept(reply);
        return reply.await();
    }

    private static JSONObject json(Consumer<StringResultListener> request) throws Exception {
        return new JSONObject(ask(request).success);
    }

    private static String pref(String key) {
        return UserPrefs.getInstance().getPref(key, "");
    }

    private static JSONObject awaitPref(String key) throws Exception {
        // Polls like Reply.await, for calls that take no listener. If the pref is still empty
        // after 200 rounds, the JSONObject constructor throws.
        for (int i = 0; i < 200 && pref(key).isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new JSONObject(pref(key));
    }

    @Test
    public void userInfoIsStoredForTheUserThemselfOnly() throws Exception {
        JSONObject others = json(l -> api.getUserInfo(other, l));
        assertEquals(other, others.getJSONObject("info").getString("userid"));
        // Fetching another user's info leaves My_UserInfo empty; only a request for me fills it,
        // along with userCode and User_Name.
        assertEquals("", pref("My_UserInfo"));

        JSONObject mine = json(l -> api.getUserInfo(me, l)).getJSONObject("info");
        assertEquals(me, new JSONObject(pref("My_UserInfo")).getString("userid"));
        assertEquals(mine.getString("userCode"), pref("userCode"));
        assertEquals(mine.getString("nickname"), pref("User_Name"));
    }

    @Test
    public void coinsAreChargedUntilNoneAreLeftAndEarthStonesRunOut() throws Exception {
        assertTrue(ask(l -> api.consumeCoinWithType(4, l)).success != null);
        // A new account starts with 10 coins, so one charge leaves 9.
        assertEquals("9", pref("User_Coin"));
        // give takes me down to 0 on the server. The refused charge then reports the server's
        // message through onFailure and leaves the stored 9 unchanged.
        server.give(me, "coin", -9);
        assertEquals("金币不足", ask(l -> api.consumeCoinWithType(7, l)).failure);
        assertEquals("9", pref("User_Coin"));

        // Two earth stones at the start: two units of fuel, then "-1" (not enough).
        assertEquals("1", json(l -> api.addEarthStone(1, l)).getString("result"));
        assertEquals("1", json(l -> api.addEarthStone(1, l)).getString("result"));
        assertEquals("-1", json(l -> api.addEarthStone(1, l)).getString("result"));
        ask(l -> api.getUserInfo(me, l));
        assertEquals(0, new JSONObject(pref("My_UserInfo")).getInt("e"));
    }

    @Test
    public void profileNicknameLikesAndReports() throws Exception {
        assertEquals("1", json(l -> api.updateNickname("小明", "1", l)).getString("result"));
        // A refused nickname comes back as result 0 with the matched word in desc, and the stored
        // name stays the accepted one.
        JSONObject refused = json(l -> api.updateNickname("大笨蛋", "1", l));
        assertEquals("0", refused.getString("result"));
        assertEquals("笨蛋", refused.getString("desc"));
        ask(l -> api.getUserInfo(me, l));
        assertEquals("小明", pref("User_Name"));

        LikeListBean likes = new Gson().fromJson(ask(l -> api.getLikeData(other, me, l)).success, LikeListBean.class);
        assertEquals("0", likes.getUpNum());
        assertTrue(likes.getList().isEmpty());

        assertTrue(ask(l -> api.complainChatMsg(other, "不好的话", l)).success != null);
    }

    @Test
    public void squareWordsCostACoinUnlessFree() throws Exception {
        // The third argument is the free flag: "0" charges one coin, so 10 becomes 9, while "1"
        // charges nothing.
        ask(l -> api.saveWord("大家好", l, "0"));
        assertEquals("9", pref("User_Coin"));
        ask(l -> api.saveWord("我是免费的", l, "1"));
        assertEquals("9", pref("User_Coin"));
    }

    @Test
    public void wonRoundsBringAStoneAndLostOnesNone() throws Exception {
        JSONObject trainWon = json(l -> api.submitTrainResult("1", l));
        JSONObject trainLost = json(l -> api.submitTrainResult("0", l));
        // Each battle gets its own room id in prefs before the call, since the call itself is
        // passed no room.
        PrefsUtil.putInt("roomId", 7);
        JSONObject battleWon = json(l -> api.submitCompeteResult(other, "game1", "100", "40", l));
        PrefsUtil.putInt("roomId", 8);
        JSONObject battleTied = json(l -> api.submitCompeteResult(other, "game2", "60", "60", l));
        // A lost training round and a tied battle carry none of the four stone kinds. Each won
        // round carries exactly one stone in total, counted by stones().
        for (String kind : new String[] {"e", "s", "g", "u"}) {
            assertFalse(trainLost.has(kind) || battleTied.has(kind));
        }
        assertEquals(1, stones(trainWon));
        assertEquals(1, stones(battleWon));
    }

    private static int stones(JSONObject reply) {
        return reply.optInt("e") + reply.optInt("s") + reply.optInt("g") + reply.optInt("u");
    }

    @Test
    public void shipIsFuelledFiredBoostedAndHelped() throws Exception {
        SpaceShipBean ship = new SpaceShipBean();
        ship.setSpaceShipInfo(json(l -> api.getAirshipStatus(me, l)).getJSONObject("shipInfo"));
        assertEquals("0", ship.getFly());
        // A new account's ship is grounded and has no earth stones; one unit of fuel then sets fly
        // and rest to 1.
        assertEquals("0", json(l -> api.getEarthStoneCount(l)).getString("result"));

        json(l -> api.addEarthStone(1, l));
        assertEquals("1", json(l -> api.getEarthStoneCount(l)).getString("result"));
        ship.setSpaceShipInfo(json(l -> api.getAirshipStatus(me, l)).getJSONObject("shipInfo"));
        assertEquals("1", ship.getFly());
        assertEquals("1", ship.getRest());

        assertEquals("0", json(l -> api.getUserList(l)).getString("result"));
        server.give(me, "u", 1);
        assertEquals("1", json(l -> api.getUserList(l)).getString("result"));
        assertEquals("0", json(l -> api.getUserAirship(me, l)).getString("result"));

        // Sending a stone fails with -1 while me has no s stone, and succeeds once one is given.
        assertEquals("-1", json(l -> api.sendEarthStone(me, other, "1", l)).getString("result"));
        server.give(me, "s", 1);
        assertEquals("1", json(l -> api.sendEarthStone(me, other, "1", l)).getString("result"));
        JSONObject next = json(l -> api.setUserGrade(2, l));
        assertTrue(next.getInt("speed") > Integer.parseInt(ship.getSpeed()));
    }

    @Test
    public void shipAndStarDataAreStoredForTheShipScreens() throws Exception {
        // These calls take no listener and store their replies in prefs, so the test polls the
        // prefs instead of awaiting a Reply.
        api.getAirshipLevel();
        api.getStarDistance();
        api.getStarArrival();
        api.getSpaceShipList();
        api.getDictionary();
        assertTrue(awaitPref("AirshipLevel").getJSONArray("levelList").length() > 1);
        assertTrue(awaitPref("StarDistance").getJSONArray("starList").length() > 1);
        assertTrue(awaitPref("Star_Arrival").getJSONArray("peopleNum").length() > 1);
        assertTrue(awaitPref("SpaceShipListInfo").getJSONArray("shipList").length() > 0);
        assertTrue(awaitPref("Dictionaries").getJSONArray("dict").length() > 0);
    }

    @Test
    public void aPayOrderAddsNoCoins() throws Exception {
        // The pay call hands back the session cookie and stores it as login does. getUserInfo
        // afterwards still shows the 10 starting coins, so placing an order alone adds none.
        String session = ask(l -> api.payWithWechat(l, "6")).success;
        assertTrue(session, session.startsWith("PHPSESSID="));
        assertEquals(session, pref("User_SessionID"));
        ask(l -> api.getUserInfo(me, l));
        assertEquals("10", pref("User_Coin"));
        assertNotEquals("", pref("My_UserInfo"));
    }
}
