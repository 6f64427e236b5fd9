/*
 * Plays AnswerActivity rounds in a two-player room set up by Battle, with the Guest socket as the
 * second player. Scores go out as 1002 and come back as 2002. The tests step the main looper clock
 * past the round's timer and check which result screen starts and the scores saved in PrefsUtil's
 * userList. card picks an option by comparing its text with the current question's answer.
 * resultOf posts SocketScoresEvent straight to the EventBus instead of sending it over the socket.
 * Each test makes its own Battle, and stop ends it.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.challenging.Battle;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketScoresEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.google.gson.Gson;

import quiz.VoiceQuesGenerator;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import app.audio.PathAudioPlayer;
import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.UserPrefs;
import app.prefs.AppUtils;

/** A battle round in a room of two: answers score (1002), 2002 shows both, the end picks the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private Battle battle;

    @After
    public void stop() {
        battle.end();
    }

    /**
     * Checks the three options in order and returns the first visible one whose text matches the
     * answer, or differs from it when right is false; hidden options are skipped, and if none fits
     * the AssertionError names the question.
     */
    private static TextView card(AnswerActivity round, boolean right) {
        for (TextView card : new TextView[] {round.option1View, round.option2View, round.option3View}) {
            boolean isRight = card.getText().toString().equals(round.currentQuestion.getAnswer());
            if (card.getVisibility() == View.VISIBLE && isRight == right) return card;
        }
        throw new AssertionError("no such card for " + round.currentQuestion.getQuestion());
    }

    @Test
    public void answersSendTheScoreAndTheRoundEndsOnTheResultScreenWithTheScoresStored() throws Exception {
        battle = new Battle();
        battle.roomOfTwo();
        // The round reads the match that roomOfTwo stored.
        AnswerActivity round = battle.open(AnswerActivity.class, Battle.intent(AnswerActivity.class));
        assertEquals("59", round.timerText.getText().toString());

        TextView right = card(round, true);
        right.performClick();
        assertEquals(R.drawable.btn_challengeok, shadowOf(right.getBackground()).getCreatedFromResId());
        // A right answer is worth 20: the guest receives it in 2002, and the screen then shows it
        // as player1's score.
        assertEquals(20, battle.guest.await("2002").getInt("score"));
        until(() -> "20".equals(round.player1Score.getText().toString()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the next question
        // Zeroing lastClickTime makes the second click count as if wall-clock time had passed
        // since the first; the looper step above moves only the scheduler clock.
        AppUtils.lastClickTime = 0; // a tap 0.6 s (of the wall clock) later
        card(round, false).performClick();
        // A wrong answer sends 0, and the player's shown score drops from 20 to 0, so each 2002
        // replaces the score rather than adding to it.
        assertEquals(0, battle.guest.await("2002").getInt("score"));
        // The guest reports 40 for the room named by battle.me, the owner's id; userid goes as a
        // JSON number and roomid as a string.
        battle.guest.send("{\"code\":\"1002\",\"userid\":" + battle.guest.userid + ",\"score\":40,\"roomid\":\"" + battle.me + "\"}");
        until(() -> "40".equals(round.player2Score.getText().toString()));
        assertEquals("0", round.player1Score.getText().toString());

        // 60 ticks × 0.9 s = 54 s, plus 0.5 s = 54.5 s, so a 55 s step passes the end of the
        // round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55)); // 60 ticks of 0.9 s, then 0.5 s
        assertTrue(round.isFinishing());
        Intent result = shadowOf(round).getNextStartedActivity();
        // The guest's 40 against the player's 0 gives the lost screen.
        assertEquals(AnswerLostActivity.class.getName(), result.getComponent().getClassName());
        List<SocketMatchingEvent.UserListDTO> stored =
                new Gson().fromJson(PrefsUtil.getString("userList"), new UserListTypeTokenA().getType());
        // The stored list may hold the players in either order, so the guest's index is found
        // first and the player's is 1 - guestAt.
        int guestAt = stored.get(0).getUserid().equals(battle.guest.userid) ? 0 : 1;
        assertEquals(40, stored.get(guestAt).getScore());
        assertEquals(0, stored.get(1 - guestAt).getScore());
    }

    /** The round, its two players' scores as 2002 brings them, and the result screen it opens. */
    private String resultOf(int mine, int theirs) {
        // Each call opens a new round; Battle destroys all of them at the end.
        AnswerActivity round = battle.open(AnswerActivity.class, Battle.intent(AnswerActivity.class));
        for (String[] player : new String[][] {{battle.me, "" + mine}, {battle.guest.userid, "" + theirs}}) {
            SocketScoresEvent scores = new SocketScoresEvent();
            scores.setCode("2002");
            scores.setUserid(Integer.parseInt(player[0]));
            scores.setScore(Integer.parseInt(player[1]));
            // One event per player, with that player's id and score, as if 2002 had come over the
            // socket.
            EventBus.getDefault().post(scores);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55)); // 60 ticks of 0.9 s, then 0.5 s
        return shadowOf(round).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theEndComparesThePlayersOwnScoreWhereverTheyStandInTheList() throws Exception {
        battle = new Battle();
        PrefsUtil.putList("gameCode", Collections.singletonList("game1"));
        // The guest is listed first, so the result must come from finding the player's own id, not
        // from list position: 60 against 40 wins and 40 against 40 ties.
        PrefsUtil.putString("userList", "[{\"userid\":\"" + battle.guest.userid + "\"},{\"userid\":\"" + battle.me + "\"}]");
        assertEquals(AnswerWinActivity.class.getName(), resultOf(60, 40));
        assertEquals(AnswerTieActivity.class.getName(), resultOf(40, 40));
    }

    @Test
    public void aListeningRoundDownloadsAndPlaysItsQuestionsVoice() throws Exception {
        battle = new Battle();
        PathAudioPlayer.instance = null; // another screen's player, released, may be left
        // Fills voice_subject_list the way the tips screen does before a listening round, and
        // waits until it holds a JSON array of objects.
        MathApi.getInstance().getVoiceSubjectList(new VoiceQuesGenerator()); // as the tips screen does (1048)
        until(() -> PrefsUtil.getString("voice_subject_list").startsWith("[{"));
        PrefsUtil.putList("gameCode", Collections.singletonList("game9"));
        PrefsUtil.putString("userList", "[{\"userid\":\"" + battle.me + "\"},{\"userid\":\"" + battle.guest.userid + "\"}]");
        AnswerActivity round = battle.open(AnswerActivity.class, Battle.intent(AnswerActivity.class));
        // For game9 the round shows the voice button.
        assertEquals(View.VISIBLE, round.voiceButton.getVisibility());
        // Waits for the round's own player to be made and to start playing.
        until(() -> PathAudioPlayer.instance != null && PathAudioPlayer.instance.player != null
                && PathAudioPlayer.instance.player.isPlaying());
        // The player's data source is the voice file path from UserPrefs, the file the round
        // downloaded.
        assertEquals(DataSource.toDataSource(UserPrefs.getVoiceFilePath(round.getApplicationContext())),
                shadowOf(PathAudioPlayer.instance.player).getDataSource());
    }
}
