/*
 * Checks SquareActivity against the StandIn with two accounts. The first, read into other in
 * setUp, posts words through saveWord; a second, registered by openAsMe(), opens the square as me.
 * Tests cover feed paging and the unread badge, the cheer-phrase and own-challenge buttons with
 * their volume and cost popups, taps on each row kind, and the volume popup's buttons. post() has
 * to run before openAsMe(), because registering replaces User_ID with the second account. popup()
 * takes the latest popup and asserts it is showing.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.Guest;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.time.Duration;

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
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/** The square's jobs (feed, cheer phrase, own challenge, rows) as SquareActivity runs them against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {
    private StandIn standIn;
    private String other, me;
    private ActivityController<SquareActivity> controller;
    private SquareActivity square;

    @Before
    public void setUp() throws Exception {
        // Clears statics an earlier test may have left, before the StandIn and the prefs are used.
        PrefsUtil.prefs = null;
        AppUtils.toast = null;
        standIn = new StandIn();
        // Robolectric's music stream starts silent; half volume keeps the low-volume popup away.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // Read before any register, so this is the first account's id; words from post() and the
        // Guest's letter come from it.
        other = UserPrefs.getInstance().getPref("User_ID", "");
    }

    @After
    public void tearDown() {
        // Null when a test fails before openAsMe() has built the activity.
        if (controller != null) controller.pause().stop().destroy();
        standIn.stop();
    }

    /** Posts free words as the current user (the first account). */
    private void post(String... words) throws Exception {
        for (String word : words) {
            // Each saveWord is answered by reply() before the next one is sent, so words are
            // stored in order, oldest first.
            MathApi.getInstance().saveWord(word, standIn, "1");
            standIn.reply();
        }
    }

    /** Registers a second account, the one that opens the square. */
    private void openAsMe() throws Exception {
        // A second register makes a new account, whose id replaces User_ID and becomes me.
        MathApi.getInstance().register(standIn);
        standIn.reply();
        me = UserPrefs.getInstance().getPref("User_ID", "");
        controller = Robolectric.buildActivity(SquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquareActivity.class)).setup();
        square = controller.get();
        // Waits until the adapter is set before any test reads it.
        StandIn.until(() -> square.adapter != null);
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test if the latest popup has already been dismissed, so each call checks the
        // popup expected at that step.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private Intent next() throws InterruptedException {
        StandIn.until(() -> shadowOf(square).peekNextStartedActivity() != null);
        return shadowOf(square).getNextStartedActivity();
    }

    private View row(int position, int id) {
        return square.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void feedLoadsTenAPageMoreOnPullUpPageOneOnPullDownAndTheUnreadBadge() throws Exception {
        // Eleven words are one past a page of 10: 第11句 leads page one and 第1句 arrives alone on
        // page two.
        for (int i = 1; i <= 11; i++) post("第" + i + "句");
        openAsMe();
        assertEquals(10, square.adapter.getItemCount());
        assertEquals("第11句", square.wordsList.get(0).getWord());
        // With no letters yet, the unread badge is hidden.
        assertEquals(View.GONE, square.binding.countBadge.getVisibility());

        square.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.until(() -> square.adapter.getItemCount() == 11);
        assertEquals("第1句", square.wordsList.get(10).getWord());
        // Pull-down reloads only page one and drops the row that pull-up added, so the count goes
        // from 11 back to 10.
        square.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.until(() -> square.adapter.getItemCount() == 10);

        // The first account sends me one letter over a Guest socket and closes it.
        Guest guest = new Guest(standIn.server, other);
        guest.write(me, "你好");
        guest.close();
        // Pausing and resuming makes the square show the new unread count, so the badge appears
        // with "1".
        controller.pause().resume();
        StandIn.until(() -> square.binding.countBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", square.binding.countBadge.getText().toString());
    }

    @Test
    public void cheerPhraseAndOwnChallengeAskFirstThenPost() throws Exception {
        openAsMe();
        // text_one posts CALCApplication.tags[0] after its confirm popup, and that costs one coin.
        square.findViewById(R.id.text_one).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        StandIn.until(() -> square.adapter.getItemCount() == 1);
        assertEquals(CALCApplication.tags[0], square.wordsList.get(0).getWord());
        assertEquals("9", UserPrefs.getInstance().getPref("User_Coin", ""));

        // Under 30 % volume the challenge asks to turn it up, then asks to confirm the cost.
        AudioManager audio = (AudioManager) square.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        square.findViewById(R.id.text_two).performClick();
        // tv_audio_confirm closes the volume popup, so the next popup() call finds the cost popup.
        popup().findViewById(R.id.tv_audio_confirm).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        Intent room = next();
        assertEquals(TwoPeopleChallengingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(me, room.getStringExtra("User_ID"));
        assertTrue(room.getBooleanExtra("isChallenging", false));
        StandIn.until(() -> square.adapter.getItemCount() == 2);
        // The challenge also posts a word starting 银河漫游 above the cheer phrase, making 2 rows.
        assertTrue(square.wordsList.get(0).getWord().startsWith("银河漫游"));
    }

    @Test
    public void rowsChallengeOpenShipAndProfileAndReportAWord() throws Exception {
        post("大家好", CALCApplication.tags[0], CALCApplication.phrases[0]);
        openAsMe();
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: another's challenge phrase, cheer phrase, plain word.
        row(0, R.id.delete_icon).performClick();
        Intent room = next();
        assertEquals(TwoPeopleChallengingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(other, room.getStringExtra("User_ID"));
        // isChallenging is false for another's challenge and true for one's own, as in the
        // previous test.
        assertFalse(room.getBooleanExtra("isChallenging", true));

        // The delete_icon on the cheer-phrase row opens the poster's ship rather than a room.
        row(1, R.id.delete_icon).performClick();
        Intent ship = next();
        assertEquals(OtherSpaceShipActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(other, ship.getStringExtra("fromId"));

        row(2, R.id.headImage).performClick();
        Intent profile = next();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other, profile.getStringExtra("fromId"));

        row(2, R.id.word).performLongClick();
        assertTrue(((TextView) popup().findViewById(R.id.report_content)).getText().toString().endsWith("大家好"));
        popup().findViewById(R.id.report_icon).performClick();
        StandIn.until(() -> "投诉成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void volumePopupButtonsTurnTheVolumeTheWayTheySay() throws Exception {
        openAsMe();
        AudioManager audio = (AudioManager) square.getSystemService(Context.AUDIO_SERVICE);
        // The shown numbers fit level × 100 / 15, truncated: level 3 gives 20, 4 gives 26, 2 gives
        // 13.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        square.findViewById(R.id.text_two).performClick();
        View popup = popup();
        TextView shown = popup.findViewById(R.id.tv_current_volume);
        assertEquals("20", shown.getText().toString());
        popup.findViewById(R.id.btn_increment).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("26", shown.getText().toString());
        // The first energy bar is visible at 26 and hidden at 13, so its threshold lies between
        // those two values.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.energy_bar_1).getVisibility());
        popup.findViewById(R.id.btn_decrement).performClick();
        // The decrement takes the level from 4 to 2, while the increment above raised it from 3 to
        // 4.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("13", shown.getText().toString());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.energy_bar_1).getVisibility());
    }
}
