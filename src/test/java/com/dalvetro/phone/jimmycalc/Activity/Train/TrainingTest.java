/*
 * Drives the training screens under Robolectric: the rule countdown, a TrainingActivity round, and
 * the win, lost, stone and wrong-topic screens that follow it. Each test builds a StandIn first (a
 * fresh EventBus, the loopback server, a registered account), then subscribes this class to record
 * EventMessages, sets grade 3 and clears the three audio singletons. Screen timers are moved by
 * idle, which advances the main looper's clock, while until sleeps and idles to wait for replies
 * on okhttp's threads. round reopens TrainingActivity until the random kind of round wanted comes
 * up, and option, tap and next pick an answer, get past the rapid-tap guard and open the screen
 * that was started.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import app.audio.PathAudioPlayer;
import app.audio.StoppableAssetAudioPlayer;
import app.event.EventMessage;
import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import app.quiz3.Question;

/** A training round and its result screens, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    private StandIn standIn;
    /**
     * Controller of the last round opened by round(), kept so tests can pause and resume that
     * activity's lifecycle.
     */
    private ActivityController<TrainingActivity> screen;
    /**
     * Every EventMessage posted on the default bus during a test, in order; the tests read the
     * first one.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void on(EventMessage message) {
        events.add(message);
    }

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        // Registered only after StandIn has dropped the old default bus; registering earlier would
        // subscribe to the discarded instance.
        EventBus.getDefault().register(this);
        UserPrefs.getInstance().putPref("User_Grade", "3");
        // The static players outlive a test, so they are cleared here; the isPlaying and instance
        // checks then concern players this test created.
        BgmPlayer.instance = null;
        PathAudioPlayer.instance = null;
        StoppableAssetAudioPlayer.instance = null;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        CALCApplication.inBackground = true; // the screens stay started; the flag is static
        standIn.stop();
    }

    @Test
    public void ruleCountsDownIntoARoundOfSevenQuestionsAndOneListening() throws Exception {
        TrainRuleActivity rule = Robolectric.buildActivity(TrainRuleActivity.class).setup().get();
        TextView count = rule.findViewById(R.id.go_title);
        idle(1100); // a frame's few ms are added to each tick here
        assertEquals("2", count.getText().toString());
        // 4.1 s in all is past the countdown, so the rule screen finishes and starts
        // TrainingActivity.
        idle(3000);
        assertTrue(rule.isFinishing());
        assertEquals(TrainingActivity.class.getName(), shadowOf(rule).getNextStartedActivity().getComponent().getClassName());

        // Opened through round() instead of the started intent, so that a word round can be
        // retried away.
        TrainingActivity round = round(false);
        // idle(0) runs the messages already due, which is what starts the background music.
        idle(0);
        assertTrue(BgmPlayer.getInstance().isPlaying());
        assertEquals("competplaybgm", BgmPlayer.getInstance().currentTrack);
        // The question list is filled from a server reply, so it is awaited with until rather than
        // by moving the looper clock.
        until(() -> round.allQuestions.size() == 8);
        assertEquals(1, round.allQuestions.stream().filter(q -> "听算".equals(q.getCategory())).count());
        // The step counts to six right answers, not to the eight questions in the list; the win
        // test taps six times.
        assertEquals("1 / 6", round.tv_step.getText().toString());
        assertEquals("59 s", round.tv_countdown.getText().toString());
    }

    @Test
    public void answersMarkTheOptionMoveTheStepAndListeningPlaysItsVoice() throws Exception {
        TrainingActivity round = round(false);
        until(() -> round.allQuestions.size() == 8);
        Question first = round.currentQuestion;
        TextView right = option(round, true);
        tap(right);
        // The right option's background changes at once, before the 500 ms after which the screen
        // moves on.
        assertEquals(R.mipmap.exam_bkg_a, shadowOf(right.getBackground()).getCreatedFromResId());
        idle(0);
        // idle(0) lets the queued answer sound start on the asset player.
        assertTrue(StoppableAssetAudioPlayer.instance.player.isPlaying());
        idle(500);
        assertEquals("2 / 6", round.tv_step.getText().toString());
        assertFalse(first == round.currentQuestion);

        // Answers right until the current question is the listening one; each pass waits the 500
        // ms the screen takes to move to the next question.
        while (!"听算".equals(round.currentQuestion.getCategory())) {
            tap(option(round, true));
            idle(500);
        }
        assertEquals(View.VISIBLE, round.img_voice.getVisibility());
        assertEquals("请听语音选择答案：", round.tv_question.getText().toString());
        String voice = UserPrefs.getInstance().getVoiceFilePath(round);
        // The voice file plays through PathAudioPlayer only after a delay, so until polls for it;
        // the data source must match the path UserPrefs gives for this activity.
        until(() -> PathAudioPlayer.instance != null && PathAudioPlayer.instance.player != null
                && PathAudioPlayer.instance.player.isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(PathAudioPlayer.instance.player).getDataSource());
    }

    @Test
    public void sixRightAnswersWinTheRewardThenTheStoneScreen() throws Exception {
        TrainingActivity round = round(false);
        for (int i = 0; i < 6; i++) {
            tap(option(round, true));
            idle(500);
        }
        // next checks that the started intent names TrainWinActivity and builds that screen from
        // it.
        TrainWinActivity win = next(round, TrainWinActivity.class);
        // rewardType holds "unGet" until the reward reply arrives from the server.
        until(() -> !"unGet".equals(win.rewardType));
        assertEquals(4, events.get(0).type);
        tap(win.findViewById(R.id.Train_Win_Iv_Reward));
        Intent reward = shadowOf(win).getNextStartedActivity();
        assertEquals("e", reward.getStringExtra("stone"));
        assertEquals("1", reward.getStringExtra("stone_number"));

        // Refreshes the stored user info from the server before the stone screen reads it; reply
        // blocks until this listener is answered.
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
        standIn.reply();
        // Built from the reward intent so that it reads the stone and stone_number extras.
        TrainStoneActivity stone = Robolectric.buildActivity(TrainStoneActivity.class, reward).setup().get();
        assertEquals("地球石*1", stone.numberText.getText().toString());
        assertEquals("当前地球石：3", stone.ownedText.getText().toString());
        stone.findViewById(R.id.Train_Stone_Iv_Stone).performClick();
        TextView desc = stone.descWindow.getContentView().findViewById(R.id.Dialog_Stone_Desc_Tv_Desc);
        assertEquals(stone.descriptions[0], desc.getText().toString());
        stone.findViewById(R.id.TrainStone_Iv_Tip).performClick();
        View tip = stone.tipWindow.getContentView();
        assertEquals("今日剩3次免费机会\n当前需消耗 1 次免费机会",
                ((TextView) tip.findViewById(R.id.Tip_Play_Tv_Title)).getText().toString());
        // With a free round left, confirming goes back to the rule screen.
        tap(tip.findViewById(R.id.Tip_Play_Tv_Confirm));
        assertEquals(TrainRuleActivity.class.getName(), shadowOf(stone).getNextStartedActivity().getComponent().getClassName());

        UserPrefs.getInstance().putPref("todaySelfGameNum", "3"); // no free round and no coin: the pay page
        UserPrefs.getInstance().putPref("User_Coin", "0");
        stone.findViewById(R.id.TrainStone_Iv_Tip).performClick();
        tip = stone.tipWindow.getContentView();
        assertEquals("当前练习需消耗 1 颗智慧豆", ((TextView) tip.findViewById(R.id.Tip_Play_Tv_Title)).getText().toString());
        tap(tip.findViewById(R.id.Tip_Play_Tv_Confirm));
        // With no free round and no coins, the same confirm opens PayActivity instead.
        assertEquals(PayActivity.class.getName(), shadowOf(stone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongAnswerLosesThenTheReviewMarksBothOptions() throws Exception {
        TrainingActivity round = round(false);
        // The first visible option whose text is not the answer, so tapping it loses the round.
        TextView wrong = option(round, false);
        tap(wrong);
        assertEquals(R.mipmap.exam_bkg_b, shadowOf(wrong.getBackground()).getCreatedFromResId());
        idle(500);
        TrainLostActivity lost = next(round, TrainLostActivity.class);
        String letter = lost.getIntent().getStringExtra("answer");
        // The lost screen gets the tapped option's letter, mapped here from which of the three
        // views was chosen.
        assertEquals(wrong == round.tv_option_A ? "A" : wrong == round.tv_option_B ? "B" : "C", letter);
        // The event may come after the lost screen opens, so it is awaited.
        until(() -> !events.isEmpty());
        assertEquals(4, events.get(0).type);

        lost.findViewById(R.id.iv_info).performClick();
        View popup = lost.popupWindow.getContentView();
        assertEquals("今日剩3次免费机会\n当前需消耗 1 次免费机会",
                ((TextView) popup.findViewById(R.id.tv_wisdom_bean)).getText().toString());
        tap(popup.findViewById(R.id.btn_ensure));
        assertEquals(TrainRuleActivity.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());

        lost.findViewById(R.id.iv_swipe).performClick();
        TrainWrongTopicActivity review = next(lost, TrainWrongTopicActivity.class);
        // The review's option carrying the same letter as the lost answer must show the wrong
        // background, and whichever option's text equals the answer the right one.
        TextView chosen = letter.equals("A") ? review.optionAView : letter.equals("B") ? review.optionBView : review.optionCView;
        assertEquals(R.drawable.ic_game_result_wrongbg, shadowOf(chosen.getBackground()).getCreatedFromResId());
        for (TextView option : new TextView[] {review.optionAView, review.optionBView, review.optionCView}) {
            if (option.getText().toString().equals(review.question.getAnswer())) {
                assertEquals(R.drawable.ic_game_result_rightbg, shadowOf(option.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void backAndPausePopupsHoldTheTimerUntilContinuedOrLeave() throws Exception {
        TrainingActivity round = round(false);
        // The back key opens the confirm popup instead of leaving the round.
        round.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View back = round.mPopBack.getContentView();
        assertEquals("确定要退出训练吗?", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
        // The timer is held while the popup is open: 2.7 s later it still reads 59 s.
        idle(2700);
        assertEquals("59 s", round.tv_countdown.getText().toString());
        tap(back.findViewById(R.id.tv_confim)); // 继续
        assertNull(round.mPopBack);
        idle(1000);
        assertEquals("57 s", round.tv_countdown.getText().toString());

        // Pausing the activity shows the pause popup and holds the timer.
        screen.pause();
        View paused = round.mPop.getContentView();
        assertEquals("挑战被暂停\n需要继续吗？", ((TextView) paused.findViewById(R.id.txt_pause_title)).getText().toString());
        idle(2700);
        screen.resume();
        tap(paused.findViewById(R.id.txt_pause_continue));
        idle(1100);
        // The timer read 57 s before the pause; 56 s now shows it did not run during the 2.7 s the
        // screen was paused.
        assertEquals("56 s", round.tv_countdown.getText().toString());

        round.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(round.mPopBack.getContentView().findViewById(R.id.tv_pause_cancel)); // 退出
        assertTrue(round.isFinishing());
        // A new round, whose controller screen now holds, so the following pause acts on it and
        // its exit button can be checked.
        round = round(false);
        screen.pause();
        tap(round.mPop.getContentView().findViewById(R.id.txt_pause_exit));
        assertTrue(round.isFinishing());
    }

    @Test
    public void noFreeRoundLeftChargesOneCoin() throws Exception {
        // Three rounds already played today leaves no free round, so starting one costs a coin.
        UserPrefs.getInstance().putPref("todaySelfGameNum", "3");
        TrainingActivity round = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        until(() -> round.tv_option_A != null); // a word round is set up when 1033 answers
        // The charge reaches the server on its own, so user info is fetched again, at most 50
        // times, until the stored coin count reads 9.
        for (int i = 0; i < 50 && UserPrefs.getInstance().getCoin() != 9; i++) {
            MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
            standIn.reply();
        }
        assertEquals(9, UserPrefs.getInstance().getCoin());
    }

    @Test
    public void aWordRoundIsWonByOneRightAnswerAndPlaysItsVoice() throws Exception {
        TrainingActivity round = round(true);
        // A word round has one step, so one right answer wins it.
        assertEquals("1 / 1", round.tv_step.getText().toString());
        String voice = UserPrefs.getInstance().getVoiceFilePath(round);
        until(() -> PathAudioPlayer.instance != null && PathAudioPlayer.instance.player != null
                && PathAudioPlayer.instance.player.isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(PathAudioPlayer.instance.player).getDataSource());
        tap(option(round, true));
        idle(500);
        next(round, TrainWinActivity.class);
    }

    @Test
    public void theTimeOutLosesWithNoOptionChosen() throws Exception {
        TrainingActivity round = round(false);
        // Stored only by the time-out test as a worked case.
        idle(50000); // 60 ticks of 900 ms: 53.1 s
        // Still running at 50 s, since the 60 ticks only end at 54 s.
        assertFalse(round.finished);
        idle(10000);
        // After 60 s the round is lost, and as no option was tapped the answer extra is empty.
        assertEquals("", next(round, TrainLostActivity.class).getIntent().getStringExtra("answer"));
    }

    @Test
    public void aRefillMidRoundKeepsOneCountdown() throws Exception {
        TrainingActivity round = round(false);
        until(() -> round.allQuestions.size() == 8);
        while (round.allQuestions.size() > 2) round.allQuestions.remove(round.allQuestions.size() - 1);
        tap(option(round, true));
        idle(500); // two left: nextQuestion refills the list
        // Reads the seconds out of text of the form "NN s".
        int before = Integer.parseInt(round.tv_countdown.getText().toString().replace(" s", ""));
        idle(2700);
        // 2.7 s covers three ticks of 900 ms, so exactly three seconds less; a second countdown
        // started by the refill would take more.
        assertEquals((before - 3) + " s", round.tv_countdown.getText().toString());
        assertEquals("2 / 6", round.tv_step.getText().toString());
    }

    /** Opens the round as TrainRuleActivity does; again while one in ten goes the other way (word problems). */
    private TrainingActivity round(boolean words) throws InterruptedException {
        // Up to 300 attempts; if none gives the wanted kind, the test fails.
        for (int i = 0; i < 300; i++) {
            screen = Robolectric.buildActivity(TrainingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class)).setup();
            TrainingActivity round = screen.get();
            until(() -> round.tv_option_A != null); // a word round is set up when 1033 answers
            // True when the round's question is a word problem; kept only when that matches the
            // words flag.
            if ("应用题".equals(round.currentQuestion.getCategory()) == words) return round;
            // Tears the unwanted activity fully down before the next attempt replaces screen.
            screen.pause().stop().destroy();
        }
        fail("no such round");
        return null;
    }

    /** The shown option whose text is (or is not) the current question's answer. */
    private static TextView option(TrainingActivity round, boolean right) {
        for (TextView option : new TextView[] {round.tv_option_A, round.tv_option_B, round.tv_option_C}) {
            // Hidden options are skipped; the first match in A, B, C order is returned.
            if (option.getVisibility() == View.VISIBLE && option.getText().toString().equals(round.currentQuestion.getAnswer()) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    private static void tap(View view) {
        // Resetting the last click time lets back-to-back taps through the app's rapid-tap guard.
        AppUtils.lastClickTime = 0;
        view.performClick();
    }

    private static void idle(long ms) {
        // Advances the looper clock by ms and runs each message due in that time; with 0 only
        // those already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recently started intent off the activity's shadow, so each call returns
        // the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
