/*
 * Drives the win, loss and tie result screens of a two-player round and checks the score, coin and
 * game counts they submit and the screens they open next. Each test first writes the players and
 * scores with scores(), then opens a result activity through battle.open. It then waits until the
 * submission shows in stat(), which reads the player's info back through getUserInfo, and taps
 * through to AnswerEndActivity. The Battle built in start() serves the whole test, and stop()
 * calls its end() after each one.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.challenging.Battle;
import com.dalvetro.phone.jimmycalc.Activity.challenging.ChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.R;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.MathApi;
import app.net.MathApiTest;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;

/** The result screens after a round: 1009 submitted, the stone, the end screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Built fresh for every test; its me id, guest and standIn are shared by all steps of that
     * test.
     */
    private Battle battle;

    @Before
    public void start() throws Exception {
        battle = new Battle();
        // The one game code "game1" is the same game id every submitCompeteResult call in this
        // class passes.
        PrefsUtil.putList("gameCode", Collections.singletonList("game1"));
    }

    @After
    public void stop() {
        battle.end();
    }

    /** The players and scores as the round leaves them in the userList pref. */
    private void scores(int mine, int theirs, int roomId) {
        PrefsUtil.putInt("roomId", roomId);
        // Writes a JSON array of two entries, the player first and the guest second, each with
        // userid, nickname and score. For example, scores(40, 20, id) gives the player 40 and the
        // guest 20, which the end screen later shows as "40" on the left.
        PrefsUtil.putString("userList", "[{\"userid\":\"" + battle.me + "\",\"nickname\":\"我\",\"score\":" + mine
                + "},{\"userid\":\"" + battle.guest.userid + "\",\"nickname\":\"对手\",\"score\":" + theirs + "}]");
    }

    /** The player's count of games (or score) as the stand-in has it (1003). */
    private int stat(String key) {
        try {
            // Blocks on the reply with await(), parses its success JSON and reads one int under
            // "info". Any failure is rethrown as AssertionError, so stat() throws no checked
            // exception and can sit inside the until() lambdas.
            MathApiTest.Reply info = new MathApiTest.Reply();
            MathApi.getInstance().getUserInfo(battle.me, info);
            return new JSONObject(info.await().success).getJSONObject("info").getInt(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String shown(View screen, int id) {
        // Casts the view with the given id to TextView, so a missing id or a non-text view fails
        // the test with an exception.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // Clears the recorded last-click time before every tap, so taps made in quick succession
        // each start with no recent click on record.
        AppUtils.lastClickTime = 0;
        view.performClick();
    }

    @Test
    public void aWinIsSubmittedAndItsStoneLeadsToTheEndScreenThatLeavesTheRoom() throws Exception {
        for (int room = 1; room <= 3; room++) { // the day's three free matches, lost
            PrefsUtil.putInt("roomId", room);
            MathApi.getInstance().submitCompeteResult(battle.guest.userid, "game1", "0", "10", battle.standIn);
            battle.standIn.reply();
        }
        // After the three lost rounds the coin count reads 10, the baseline that the 9 below is
        // measured against.
        assertEquals(10, stat("coin"));
        battle.roomOfTwo();
        scores(40, 20, Integer.parseInt(battle.me));
        AnswerWinActivity win = battle.open(AnswerWinActivity.class, Battle.intent(AnswerWinActivity.class));
        // Waits on submitBean rather than a fixed delay, so the stat() reads below see the
        // submitted win.
        until(() -> win.submitBean != null); // 1009
        // A win adds 2 to the score, which the end screen later shows as "+2".
        assertEquals(2, stat("score"));
        assertEquals(9, stat("coin")); // a match past the free ones costs a coin
        tap(win.findViewById(2131296698)); // the gift
        Intent toStone = shadowOf(win).getNextStartedActivity();
        assertEquals("e", toStone.getStringExtra("stone"));

        // The stone screen is opened with exactly the intent the gift tap started, so it receives
        // the same "stone" extra.
        AnswerStoneActivity stone = battle.open(AnswerStoneActivity.class, toStone);
        assertEquals("地球石*1", stone.tv_stone.getText().toString());
        tap(stone.findViewById(2131296586));
        assertTrue(stone.popupWindow.isShowing());
        assertEquals(stone.reward_text_data[0], shown(stone.popupWindow.getContentView(), 2131296518));
        tap(stone.findViewById(2131296720));
        Intent toEnd = shadowOf(stone).getNextStartedActivity();

        AnswerEndActivity end = battle.open(AnswerEndActivity.class, toEnd);
        // Opening the end screen makes the guest receive a "2004" message, and that message must
        // carry the player's id as userid.
        assertEquals(battle.me, battle.guest.await("2004").getString("userid")); // 1004
        assertEquals("我", end.leftNameText.getText().toString());
        assertEquals("40", end.leftScoreText.getText().toString());
        assertEquals("+2", end.leftChangeText.getText().toString());
        assertEquals("*1", shown(end.getWindow().getDecorView(), R.id.stone_number));
        tap(end.costButton);
        tap(end.costPopup.getContentView().findViewById(R.id.recharge));
        // Confirming recharge in the cost popup dismisses it and nulls costPopup before
        // ChallengingActivity is started.
        assertNull(end.costPopup);
        assertEquals(ChallengingActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLossOrATieIsSubmittedAndTheEndScreenPairsEachNameWithItsScore() throws Exception {
        PrefsUtil.putString("challenging", "ChallengingActivity");
        scores(20, 40, 7);
        AnswerLostActivity lost = battle.open(AnswerLostActivity.class, Battle.intent(AnswerLostActivity.class));
        // The loss screen submits on its own; the test polls the games count until it reaches 1
        // instead of sleeping.
        until(() -> stat("games") == 1); // 1009
        tap(lost.findViewById(R.id.close));
        AnswerEndActivity end = battle.open(AnswerEndActivity.class, shadowOf(lost).getNextStartedActivity());
        // The player sorts first (lower score): the left side is theirs, name and score alike.
        assertEquals("我", end.leftNameText.getText().toString());
        assertEquals("20", end.leftScoreText.getText().toString());
        assertEquals("对手", end.rightNameText.getText().toString());
        assertEquals("40", end.rightScoreText.getText().toString());
        // A loss shows a change of -1, against +2 for a win and +1 for a tie in this class.
        assertEquals("-1", end.leftChangeText.getText().toString());

        // Play again in a two-player room, with no room to join: the player's own room opens.
        new EndButtonClickListener(end, 3).onClick(end.costButton);
        Intent again = shadowOf(end).getNextStartedActivity();
        assertEquals(TwoPeopleChallengingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(battle.me, again.getStringExtra("User_ID"));
        assertTrue(again.getBooleanExtra("isChallenging", false));

        // A second round in room 8 with equal scores, 30 each; the games count then goes from 1 to
        // 2.
        scores(30, 30, 8);
        AnswerTieActivity tie = battle.open(AnswerTieActivity.class, Battle.intent(AnswerTieActivity.class));
        until(() -> stat("games") == 2);
        assertEquals(1, stat("score"));
        tap(tie.findViewById(2131296687));
        AnswerEndActivity tieEnd = battle.open(AnswerEndActivity.class, shadowOf(tie).getNextStartedActivity());
        // In a tie both sides show +1 and the left result icon is hidden rather than removed.
        assertEquals("+1", tieEnd.leftChangeText.getText().toString());
        assertEquals("+1", tieEnd.rightChangeText.getText().toString());
        assertEquals(View.INVISIBLE, tieEnd.leftResultIcon.getVisibility());
    }
}
