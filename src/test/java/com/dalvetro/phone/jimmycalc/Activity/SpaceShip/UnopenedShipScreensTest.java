package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchTest.tap;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.event.EventMessage;
import app.prefs.UserPrefs;

/** The three ship screens that nothing opens, started directly against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedShipScreensTest {
    private StandIn standIn;
    private String me;
    /**
     * A wildcard type, since each test builds a different activity and casts what get() returns.
     */
    private ActivityController<?> screen;
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(EventMessage message) {
        events.add(message.type);
    }

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        me = UserPrefs.getInstance().getPref("User_ID", "");
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        screen.pause().stop().destroy();
        ShadowChoreographer.setPaused(false); // Robolectric keeps it for the next test class
        standIn.stop();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void myShipShowsTheShipAndStonesRefuelsAndFires() throws Exception {
        screen = Robolectric.buildActivity(MySpaceShipActivity.class).setup();
        MySpaceShipActivity activity = (MySpaceShipActivity) screen.get();
        // The screen starts grounded, with the account's two stones shown at the bottom.
        settleUntil(() -> "停飞状态".equals(text(activity.statusText)) && "2".equals(text(activity.bottomText)));
        assertEquals("同学001", text(activity.nameText));
        assertEquals("LV.1", text(activity.infoText));
        assertEquals("宇宙石 0", text(activity.footerText));
        tap(activity.addFuelLayout);
        // Confirming moves one stone into the ship: the bottom count goes from 2 to 1 and rest
        // becomes "1".
        tap(activity.addFuelPopup.getContentView().findViewById(R.id.confirm));
        settleUntil(() -> "1".equals(text(activity.bottomText)) && "1".equals(activity.shipBean.getRest()));
        // Once fuelled, the fly button starts the ship.
        tap(activity.flyLayout);
        settleUntil(() -> "1".equals(activity.shipBean.getFly()));
        assertEquals("飞船启动成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myShipCountsThoseWhoReachedTheNextStar() throws Exception {
        screen = Robolectric.buildActivity(MySpaceShipActivity.class).setup();
        MySpaceShipActivity activity = (MySpaceShipActivity) screen.get();
        // Waits for the screen's own fetches to store both prefs, so that the value written next
        // is not replaced by them.
        settleUntil(() -> activity.shipBean != null && !UserPrefs.getInstance().getPref("Star_Arrival", "").isEmpty()
                && !UserPrefs.getInstance().getPref("StarDistance", "").isEmpty());
        // Five people at star 1 and two at star 2; for a ship on star 1, the count for star 2 is
        // the one the task must show.
        UserPrefs.getInstance().putPref("Star_Arrival", "{\"peopleNum\":[{\"star\":1,\"num\":5},{\"star\":2,\"num\":2}]}");
        activity.proValue = 0; // ticks 1..5 of a cycle show the arrivals
        new app.spaceship.SpaceShipUpdateTask(activity).run(); // the ship is on star 1, the earth
        // num 2 for star 2 gives "2 people"; the star-1 count of 5 is not shown.
        assertEquals("当前已有2人到达月球", text(activity.actionText));
    }

    @Test
    public void gemsShowTheStoneCounts() throws Exception {
        // Gifts are given before the screen opens so that its first fetch counts them.
        standIn.server.give(me, "s", 3);
        standIn.server.give(me, "u", 4);
        screen = Robolectric.buildActivity(GemActivity.class).setup();
        GemActivity activity = (GemActivity) screen.get();
        settleUntil(() -> "同学001".equals(text(activity.nicknameView)));
        // The first two stats show the 3 and 4 given; the other two are the starting account's 0
        // and 2.
        assertEquals("3 4 0 2", text(activity.firstStatView) + " " + text(activity.secondStatView) + " "
                + text(activity.thirdStatView) + " " + text(activity.fourthStatView));
    }

    @Test
    public void flyingShipsFireAndArrive() throws Exception {
        EventBus.getDefault().register(this);
        ShadowChoreographer.setPaused(true); // the ships fly for ever: frames only as the clock moves
        screen = Robolectric.buildActivity(SSFlyingActivity.class).setup();
        SSFlyingActivity activity = (SSFlyingActivity) screen.get();
        assertEquals(11, activity.flyArea.getChildCount()); // the template ship, the fire ship and nine flying
        assertEquals("点击飞船，开始加速吧！", ShadowToast.getTextOfLatestToast());
        // Tapping the fire ship leads to the arrival, after which the screen finishes.
        tap(activity.fire);
        settleUntil(activity::isFinishing);
        assertEquals("恭喜，飞船成功飞抵新的星球!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.fire.getVisibility());
        // Arrival posts exactly one EventMessage, of type 7.
        assertEquals(List.of(7), events);
        // The fire animation has ended by the time the screen finishes.
        assertTrue(activity.fireAnim.hasEnded());
    }
}
