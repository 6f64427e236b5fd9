/*
 * Opens GradeSetActivity for a fresh account with a BackEvent extra, raises the grade and confirms
 * both popups. It then checks the free-first-setting tip and the two EventMessages posted. A
 * getUserInfo request afterwards shows the grade was stored and no coins were spent.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.event.EventMessage;
import app.mapper.ActionTypeMapper;
import app.net.MathApi;
import app.prefs.UserPrefs;

/** Setting the grade the first time, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class GradeSetActivityTest {

    private StandIn standIn;
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void on(EventMessage message) {
        events.add(message);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        standIn.stop();
    }

    @Test
    public void firstSettingIsFreeStoresTheGradeAndSendsHomeBackToItsAction() throws Exception {
        standIn = new StandIn();
        // Registered after the StandIn exists and unregistered in stop.
        EventBus.getDefault().register(this);
        assertEquals(1, UserPrefs.getInstance().getUserGrade()); // a new account has no grade

        // The extra's value becomes the actionType of the second message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeSetActivity.class)
                .putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Rank");
        ActivityController<GradeSetActivity> screen = Robolectric.buildActivity(GradeSetActivity.class, intent).setup();
        GradeSetActivity activity = screen.get();
        // One tap raises the grade by one step before the change is confirmed.
        activity.findViewById(R.id.set_grade_up_button).performClick();
        activity.findViewById(R.id.set_grade_change_button).performClick();
        // Confirming the grade popup opens the cost tip popup, whose text is checked next.
        activity.gradePopup.getContentView().findViewById(R.id.normal_popup_confirm_text).performClick();
        TextView tip = activity.tipPopup.getContentView().findViewById(R.id.coin_consume_tip);
        assertEquals("首次设置年级不计入当年免费次数", tip.getText().toString());

        Thread.sleep(900); // the cost popup's confirm ignores a tap within 800 ms of the last
        activity.tipPopup.getContentView().findViewById(R.id.coin_consume_confirm).performClick();
        until(activity::isFinishing);
        screen.pause().stop().destroy();
        // Exactly two messages, in order: type 4, then type 11.
        assertEquals(2, events.size());
        assertEquals(4, events.get(0).type); // Home logs in again
        assertEquals(11, events.get(1).type);
        // The back event reaches Home's switch as its rank case.
        assertEquals(2, HomeSwitchMaps.actionTypeMap[ActionTypeMapper.ordinal(events.get(1).actionType)]);

        // Asks the server for the account so the prefs reflect what it stored.
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
        standIn.reply();
        // The stored grade string after one step up from the new account's grade.
        assertEquals("4", UserPrefs.getInstance().getPref("User_Grade", ""));
        assertEquals(10, UserPrefs.getInstance().getCoin()); // the first setting costs nothing
    }
}
