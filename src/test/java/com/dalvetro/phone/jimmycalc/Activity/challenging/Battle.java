package com.dalvetro.phone.jimmycalc.Activity.challenging;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Activity.Guest;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.AnswerTipsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;

/**
 * A battle's two players on the stand-in: the app's account (registered last, so in the prefs) and
 * a raw guest; the screens a test opens are destroyed at the end, as screens left subscribed to the
 * one EventBus would answer the next test's socket events.
 */
public final class Battle {
    public final StandIn standIn;
    public final Guest guest;
    public final String me;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private boolean guestIn;

    public Battle() throws Exception {
        WebSocketManager.instance = null;
        PrefsUtil.prefs = null;
        standIn = new StandIn();
        String other = UserPrefs.getInstance().getPref("User_ID", "");
        MathApi.getInstance().register(standIn);
        standIn.reply();
        me = UserPrefs.getInstance().getPref("User_ID", "");
        guest = new Guest(standIn.server, other);
    }

    public void end() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
        guest.close();
        standIn.stop();
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public TwoPeopleChallengingActivity twoPeople(String owner, boolean isChallenging) {
        return open(TwoPeopleChallengingActivity.class,
                intent(TwoPeopleChallengingActivity.class).putExtra("User_ID", owner).putExtra("isChallenging", isChallenging));
    }

    /** The guest asks to join (1012) until the room is there: 2012 then lists both. */
    public boolean joined(String room) {
        try {
            if (guestIn) return true;
            guest.send("{\"code\":\"1012\",\"userid\":\"" + guest.userid + "\",\"roomid\":\"" + room + "\"}");
            return guestIn = guest.await("2012").getJSONArray("userList").length() == 2;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The player's own two-player room, joined by the guest: the match stored and the tips opened. */
    public TwoPeopleChallengingActivity roomOfTwo() throws Exception {
        TwoPeopleChallengingActivity screen = twoPeople(me, true);
        until(() -> joined(me));
        until(() -> screen.hasStarted);
        tipsOpenedBy(screen);
        return screen;
    }

    /** The matching screen's 1.5 s wait, then the tips screen it opened. */
    public static Intent tipsOpenedBy(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AnswerTipsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ChallengingActivity", next.getStringExtra("config"));
        assertTrue(screen.isFinishing());
        return next;
    }
}
