/*
 * Checks buying a hull on the select screen, and the move to the pay screen when coins fall short.
 * Setup runs the game-data fetch so the hull list is stored before the screen reads it, then
 * registers this test on EventBus. Events posted during a purchase are collected by their type
 * numbers and compared once the screen has finished.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchTest.tap;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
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
import org.robolectric.shadows.ShadowToast;

import app.event.EventMessage;
import app.net.MathApi;
import app.prefs.UserPrefs;
import app.spaceship.DataRefreshRunnable;

/** The hull choice (1047) against the stand-in, with the hull list the launch screen's data fetch stored. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShipSelectTest {
    private StandIn standIn;
    private String me;
    /**
     * The types of EventMessage posts seen after setup, in the order they arrive.
     */
    private final List<Integer> events = new ArrayList<>();
    private ActivityController<SpaceShipSelectActivity> screen;

    @Subscribe
    public void on(EventMessage message) {
        events.add(message.type);
    }

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        me = UserPrefs.getInstance().getPref("User_ID", "");
        new DataRefreshRunnable().run();
        settleUntil(() -> !UserPrefs.getInstance().getPref("Star_Arrival", "").isEmpty());
        // Registered only after the data run has settled, so events from that run are not counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        screen.pause().stop().destroy(); // a screen left registered would hear the next test's events
        standIn.stop();
    }

    /** The action button of the page that shows this hull's name. */
    private static View action(SpaceShipSelectActivity activity, String name) {
        // Only the pages the pager currently holds as children are searched; a hull whose page is
        // not built ends in an AssertionError naming it.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View page = activity.pager.getChildAt(i);
            TextView title = page.findViewById(R.id.activity_spaceship_select_page_item_name);
            if (title.getText().toString().equals(name)) return page.findViewById(R.id.activity_spaceship_select_page_item_action);
        }
        throw new AssertionError(name);
    }

    @Test
    public void aHullIsBoughtWithCoinsAndAnnouncedToTheShipScreens() throws Exception {
        standIn.server.give(me, "coin", 40);
        MathApi.getInstance().getUserInfo(me, standIn);
        // The reply stores the account's coins in the prefs, and the screen reads them when it is
        // built.
        standIn.reply();
        SpaceShipSelectActivity activity = (screen = Robolectric.buildActivity(SpaceShipSelectActivity.class).setup()).get();
        // The screen consumes the back key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        tap(action(activity, "启明号"));
        View alert = activity.popup.getContentView();
        // The confirm popup prices the chosen hull at 50.
        assertEquals("x 50", ((TextView) alert.findViewById(R.id.spaceship_alert_bottom_cost)).getText().toString());
        tap(alert.findViewById(R.id.spaceship_alert_confirm));
        // A successful change finishes the screen.
        settleUntil(activity::isFinishing);
        assertEquals("飞船更换成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", UserPrefs.getInstance().getPref("SpaceShip_Code", ""));
        // Exactly one event, of type 9, goes out.
        assertEquals(List.of(9), events);
        // Fresh user info is fetched so that getCoin shows the balance after the purchase.
        MathApi.getInstance().getUserInfo(me, standIn);
        standIn.reply();
        assertEquals(0, UserPrefs.getInstance().getCoin());
    }

    @Test
    public void tooFewCoinsOpenThePayScreen() throws Exception {
        // No coins are given, so the account cannot pay for this hull.
        SpaceShipSelectActivity activity = (screen = Robolectric.buildActivity(SpaceShipSelectActivity.class).setup()).get();
        tap(action(activity, "银河号"));
        assertEquals("智慧豆数量不足!", ShadowToast.getTextOfLatestToast());
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.activity_spaceship_select_back));
        assertTrue(activity.isFinishing());
    }
}
