/*
 * Checks the tips screen shown between a match and its round for game9: its header image, the
 * voice question list fetched from the StandIn and stored in PrefsUtil, and a countdown that ends
 * by starting AnswerActivity. The StandIn is made inside the test after PrefsUtil's cached prefs
 * are dropped, and it is stopped in stop.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerActivity;
import com.dalvetro.phone.jimmycalc.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.net.params.PrefsUtil;

/** The tips screen between a match and its round. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTipsActivityTest {
    /**
     * Made in the test body, so stop works only once the test has reached that line.
     */
    private StandIn standIn;

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void listeningGameLoadsItsVoiceQuestionsAndCountsDownIntoTheRound() throws Exception {
        // The cached PrefsUtil holder is dropped so this test does not start from one left by an
        // earlier test.
        PrefsUtil.prefs = null;
        standIn = new StandIn();
        // A first game code of game9 picks the ninth header image and makes the screen fetch the
        // voice questions.
        PrefsUtil.putList("gameCode", Collections.singletonList("game9"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerTipsActivity.class)
                .putExtra("config", "ChallengingActivity");
        ActivityController<AnswerTipsActivity> controller = Robolectric.buildActivity(AnswerTipsActivity.class, intent).setup();
        AnswerTipsActivity screen = controller.get();
        assertEquals(R.mipmap.answer_top_image9, shadowOf(screen.topImage.getDrawable()).getCreatedFromResId());
        until(() -> PrefsUtil.getString("voice_subject_list").startsWith("[{")); // 1048

        // One second in, the countdown shows 3; three more seconds bring it to 0 and start the
        // round, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3", screen.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", screen.countdownText.getText().toString());
        assertTrue(screen.isFinishing());
        Intent round = shadowOf(screen).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), round.getComponent().getClassName());
        // The screen is torn down fully before stop shuts the StandIn.
        controller.pause().stop().destroy();
    }
}
