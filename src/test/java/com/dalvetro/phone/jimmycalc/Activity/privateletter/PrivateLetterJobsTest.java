/*
 * Runs PrivateLetterActivity end to end against a Guest account, which writes letters over its raw
 * socket to the registered player before the screen is built. The tests page through the history,
 * send a challenge, follow taps on each kind of row and report a letter. setUp clears static
 * prefs, toast and socket state, raises the music volume, creates the StandIn and Guest, and
 * registers the player. tearDown closes the activity, guest, socket and StandIn in that order.
 * unread() asks the server for the unread count, to show that leaving the conversation marks its
 * letters read.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.Guest;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.net.MathApi;
import app.net.StringResultListener;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;

/** Private letters with another player (a raw socket on the stand-in), as PrivateLetterActivity runs them. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterJobsTest {
    private StandIn standIn;
    private Guest guest;
    private String me;
    private ActivityController<PrivateLetterActivity> controller;
    private PrivateLetterActivity letter;

    @Before
    public void setUp() throws Exception {
        // Clears statics an earlier test in the same JVM may have left, before anything here reads
        // them.
        PrefsUtil.prefs = null;
        AppUtils.toast = null;
        WebSocketManager.instance = null;
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        standIn = new StandIn();
        // The Guest takes the User_ID held before register() below, while me is read after it, so
        // the two accounts differ.
        guest = new Guest(standIn.server, UserPrefs.getInstance().getPref("User_ID", ""));
        MathApi.getInstance().register(standIn);
        // reply() completes the register() call before User_ID is read on the next line.
        standIn.reply();
        me = UserPrefs.getInstance().getPref("User_ID", "");
    }

    @After
    public void tearDown() {
        // controller is null when a test has already destroyed the activity itself, as the first
        // test does to trigger mark-read.
        if (controller != null) controller.pause().stop().destroy();
        guest.close();
        // The socket is disconnected and released only after the guest has closed and before the
        // StandIn stops.
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
        standIn.stop();
    }

    /** Opens the letters with the guest as the board's row does. */
    private void open(String... letters) throws Exception {
        // Letters are written before the activity is built, so they are already on record when its
        // first page loads.
        for (String content : letters) guest.write(me, content);
        // frrId names the other party, the guest, and setup() takes the activity through create,
        // start and resume.
        controller = Robolectric.buildActivity(PrivateLetterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class).putExtra("frrId", guest.userid)
                        .putExtra("User_Head", "tx-10030").putExtra("User_Name", "同学").putExtra("2002", "0")).setup();
        letter = controller.get();
        // Waits until the adapter exists, then idles the main looper so rows are bound before
        // tests look them up.
        StandIn.until(() -> letter.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() throws InterruptedException {
        // peek waits without consuming the intent; getNextStartedActivity then removes it, so each
        // call returns the next new start.
        StandIn.until(() -> shadowOf(letter).peekNextStartedActivity() != null);
        return shadowOf(letter).getNextStartedActivity();
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for off-screen rows.
        return letter.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String unread() throws InterruptedException {
        // A one-slot array lets the anonymous listener hand its result back. Success and failure
        // both fill it, so a failure string is compared just like a count.
        String[] count = {null};
        MathApi.getInstance().getNewMessageNum(new StringResultListener() {
            @Override
            public void onSuccess(String s) {
                count[0] = s;
            }

            @Override
            public void onFailure(String s) {
                count[0] = s;
            }
        });
        StandIn.until(() -> count[0] != null);
        return count[0];
    }

    @Test
    public void historyPagesAChallengeGoesOverTheSocketAndClosingMarksRead() throws Exception {
        String[] letters = new String[11];
        for (int i = 0; i < 11; i++) letters[i] = "第" + (i + 1) + "封";
        open(letters);
        // Eleven letters are one more than a page: the first page holds 10, with the newest, 第11封,
        // at index 0.
        assertEquals(10, letter.adapter.getItemCount());
        assertEquals("第11封", letter.messages.get(0).getContent());
        letter.refreshLayout.autoLoadMore();
        // idleFor advances the main looper's clock 2 seconds so delayed work queued by
        // autoLoadMore runs; until() then waits for the eleventh letter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.until(() -> letter.adapter.getItemCount() == 11);

        // 发起挑战: the cost popup, then a challenge phrase as a letter; its echo opens the room.
        StandIn.until(() -> WebSocketManager.getInstance().socket != null && WebSocketManager.getInstance().socket.isOpen());
        letter.findViewById(R.id.audio_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_button_text).performClick();
        // The guest must receive a "3000" message whose content is one of CALCApplication.phrases.
        String phrase = guest.await("3000").getString("content");
        assertTrue(Arrays.asList(CALCApplication.phrases).contains(phrase));
        Intent room = next();
        assertEquals(TwoPeopleChallengingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(me, room.getStringExtra("User_ID"));
        assertTrue(room.getBooleanExtra("isChallenging", false));
        // The sent phrase becomes the newest letter, and User_Coin reads "9" after this one
        // challenge.
        StandIn.until(() -> phrase.equals(letter.messages.get(0).getContent()));
        assertEquals("9", UserPrefs.getInstance().getPref("User_Coin", ""));

        // All 11 guest letters still count as unread while the conversation is open.
        assertEquals("11", unread());
        // The activity is destroyed here, and controller is nulled so tearDown skips it. unread()
        // is then polled up to 20 times 25 ms apart, about half a second, until it reports "0".
        controller.pause().stop().destroy();
        controller = null;
        for (int i = 0; i < 20 && !"0".equals(unread()); i++) Thread.sleep(25);
        assertEquals("0", unread());
    }

    @Test
    public void rowsChallengeOpenShipAndProfileAndReportALetter() throws Exception {
        open("你好", CALCApplication.tags[0], CALCApplication.phrases[0]);
        // Newest first: the guest's challenge phrase, cheer phrase, plain letter.
        row(0, R.id.reset).performClick();
        Intent room = next();
        assertEquals(TwoPeopleChallengingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(guest.userid, room.getStringExtra("User_ID"));
        // Tapping the guest's challenge phrase opens a room under the guest's id with
        // isChallenging false, unlike the player's own challenge, which sets it true.
        assertFalse(room.getBooleanExtra("isChallenging", true));

        // The same reset id on the cheer-phrase row opens the guest's ship instead of a room.
        row(1, R.id.reset).performClick();
        Intent ship = next();
        assertEquals(OtherSpaceShipActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(guest.userid, ship.getStringExtra("fromId"));

        row(2, R.id.avatar).performClick();
        Intent profile = next();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(guest.userid, profile.getStringExtra("fromId"));

        // A long press on the plain letter opens a report popup whose text ends with that letter.
        row(2, R.id.content).performLongClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) popup.findViewById(R.id.report_content)).getText().toString().endsWith("你好"));
        // Zeroed so the report tap is not held back by the clicks just made.
        AppUtils.lastClickTime = 0;
        popup.findViewById(R.id.report_icon).performClick();
        StandIn.until(() -> "投诉成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
