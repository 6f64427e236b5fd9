/*
 * Tests the random matching screen and the two-player room screen through Battle, which registers
 * the app's account and connects a raw Guest socket client to the StandIn server. Each test opens
 * a screen and sends the guest's socket messages until the screen lists two players. tipsOpenedBy
 * then steps 1.5 s and checks the tips screen start and the match data written to PrefsUtil. A
 * fresh Battle is made before each test and ended after it, destroying the screens and closing the
 * guest and server.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static com.dalvetro.phone.jimmycalc.Activity.challenging.Battle.tipsOpenedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.Guest;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.params.PrefsUtil;

/** The two matching screens against the stand-in's socket, with a raw second player. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {
    private Battle battle;

    @Before
    public void start() throws Exception {
        battle = new Battle();
    }

    @After
    public void stop() {
        battle.end();
    }

    @Test
    public void randomMatchOfTwoStoresTheRoomAndOpensTheTips() throws Exception {
        ChallengingActivity screen = battle.open(ChallengingActivity.class, Battle.intent(ChallengingActivity.class));
        until(() -> screen.userList.size() == 1); // 1000, 2000, 1001: alone in the room (2001)
        // The guest sends the same match request as the app, lands in the screen's waiting room,
        // and the screen starts.
        battle.guest.send("{\"code\":\"1001\",\"userid\":\"" + battle.guest.userid + "\"}");
        until(() -> screen.isStarting);
        // The back button is hidden once the match starts.
        assertEquals(View.INVISIBLE, screen.backButton.getVisibility());
        // The room closed at two: a third player who asks for a match waits alone in a room of its own.
        String param = URLEncoder.encode("{\"code\":\"1000\",\"deviceid\":\"third\"}", "UTF-8");
        // A third account is registered with a plain HTTP GET of code 1000 under its own device
        // id, without MathApi, and its userid is read from userInfo in the reply.
        String third = new JSONObject(new String(new URL(battle.standIn.server.url() + "/api/api.php?param=" + param)
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("userInfo").getString("userid");
        Guest late = new Guest(battle.standIn.server, third);
        late.send("{\"code\":\"1001\",\"userid\":\"" + third + "\"}");
        assertEquals(1, late.await("2001").getJSONArray("userList").length());
        late.close();
        // The screen still lists two, so the third player did not get in.
        assertEquals(2, screen.userList.size());
        tipsOpenedBy(screen);
        assertEquals("ChallengingActivity", PrefsUtil.getString("challenging"));
        assertEquals("game1", PrefsUtil.getGameList().get(0));
        // The stored room id is the screen's own roomId, read back as an int.
        assertEquals(screen.roomId, PrefsUtil.getInt("roomId", 0));
        String players = PrefsUtil.getString("userList");
        assertTrue(players, players.contains(battle.me) && players.contains(battle.guest.userid));
    }

    @Test
    public void ownTwoPlayerRoomStartsWhenTheGuestJoins() throws Exception {
        // The openers with no room to join (play again, Home) pass the player's own id as the owner.
        battle.roomOfTwo();
        // A room opened by its owner stores this screen's name under challenging and uses the
        // owner's id, parsed as an int, as the room id.
        assertEquals("TwoPeopleChallengingActivity", PrefsUtil.getString("challenging"));
        assertEquals(Integer.parseInt(battle.me), PrefsUtil.getInt("roomId", 0));
    }

    @Test
    public void aChallengeJoinsTheOwnersRoomOrLeavesWhenNoOwnerIsThere() throws Exception {
        // The guest opens its own room and waits for 2011, so the room exists before the app's
        // screen asks to join it.
        battle.guest.send("{\"code\":\"1011\",\"userid\":\"" + battle.guest.userid + "\"}");
        battle.guest.await("2011");
        // With isChallenging false the screen joins the owner's room instead of opening one, so
        // the room id becomes the guest's id.
        TwoPeopleChallengingActivity screen = battle.twoPeople(battle.guest.userid, false);
        until(() -> screen.hasStarted);
        assertEquals(2, screen.userList.size());
        tipsOpenedBy(screen);
        assertEquals(Integer.parseInt(battle.guest.userid), PrefsUtil.getInt("roomId", 0));

        // 100999 owns no open room; the screen shows the server's no-owner toast, and the 1 s step
        // lets its delayed finish run.
        TwoPeopleChallengingActivity late = battle.twoPeople("100999", false);
        until(() -> "房主不在哦".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(late.isFinishing());
    }
}
