/*
 * Drives FeedbackActivity's speech input with a recognised sentence set on EventManagerFactory. It
 * checks that the sentence is appended to the text already in the box, then submits and waits for
 * the screen to finish with the success toast.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback by speech: the recognised sentence goes into the box, and the box is submitted (1015). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StandIn standIn;

    @After
    public void stop() {
        // The recognised text is set through a static call, so it is reset here for other tests.
        EventManagerFactory.setRecognizedText(null);
        standIn.stop();
    }

    @Test
    public void spokenFeedbackIsTypedIntoTheBoxAndSent() throws Exception {
        standIn = new StandIn();
        // The audio permission is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EventManagerFactory.setRecognizedText("多出些应用题");
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = screen.get();
        activity.inputBox.setText("希望");

        activity.inputBox.performClick(); // no third-party keyboard: the speech popup opens
        View start = activity.voicePopup.getContentView().findViewById(R.id.btn_start);
        // A long press starts recognition, and idling the looper runs the work it posts.
        start.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Arguments: down time 0, event time 0, ACTION_UP, x 0, y 0, meta state 0. The release
        // ends recognition, and the sentence is appended after "希望".
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("希望多出些应用题", activity.inputBox.getText().toString());

        // Clicking voiceButton submits the box's text.
        activity.voiceButton.performClick();
        // The screen finishes once the server has accepted the feedback.
        until(activity::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }
}
