/*
 * Checks the ship info screen, its speed, location and fuel tabs, and its links to the hull choice
 * and the stone cards. open() runs the launch screen until it has stored the ship, the stones and
 * the game data. It then takes the intent that the launch screen's status text starts, closes the
 * launch screen, and builds the info screen from that intent. This way the info screen gets the
 * same prefs and extras it gets in the app. Each test names its gifts to open(), which gives them
 * before the launch screen's first fetch.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchTest.tap;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;

/** The ship info screen as the launch screen opens it (tap on the ship's texts), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShipInfoTest {
    private StandIn standIn;
    private ActivityController<SpaceShipInfoActivity> screen;
    private SpaceShipInfoActivity activity;

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stop() {
        if (screen != null) screen.pause().stop().destroy();
        standIn.stop();
    }

    /** The launch screen loads the ship, the stones and the game data into the prefs; its status text opens this screen. */
    private void open(String... gifts) throws InterruptedException {
        String me = UserPrefs.getInstance().getPref("User_ID", "");
        // Gifts must land before the launch screen starts, so that its fetch already counts them.
        for (String gift : gifts) standIn.server.give(me, gift, 1);
        // Marked as seen so the intro and the guide do not pop up over the launch screen's status
        // text.
        UserPrefs.getInstance().putPref("Launch_Explain_Pop", "true");
        UserPrefs.getInstance().putPref("Lead_Show", "true");
        ActivityController<SpaceShipLaunchActivity> launch = Robolectric.buildActivity(SpaceShipLaunchActivity.class).setup().windowFocusChanged(true);
        SpaceShipLaunchActivity launchActivity = launch.get();
        // The info screen reads this stored data, so the ship, the stones and Star_Arrival must
        // all be present before the intent is used.
        settleUntil(() -> launchActivity.ship != null && launchActivity.stoneBean != null
                && !UserPrefs.getInstance().getPref("Star_Arrival", "").isEmpty());
        tap(launchActivity.statusText);
        Intent intent = shadowOf(launchActivity).getNextStartedActivity();
        launch.pause().stop().destroy();
        screen = Robolectric.buildActivity(SpaceShipInfoActivity.class, intent).setup().windowFocusChanged(true);
        activity = screen.get();
    }

    /**
     * Reads the text of the view with this ID under root; the cast fails if that ID names a view
     * that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSpeedTabShowsTheNextLevelAndUpgradesTheShipForAGalaxyStone() throws Exception {
        open("g");
        assertEquals("探索号 LV.1", text(activity.detailView, R.id.name));
        // Level 1 figures: 50 km/s and a 600 kg tank.
        assertEquals("速度 50km/s\n燃料箱容量 600kg", text(activity.detailView, R.id.speedAndCap));
        tap(activity.detailView.findViewById(R.id.earthInfo));
        View speed = activity.speedView;
        assertEquals("  当前速度为  50km/s", text(speed, R.id.speedNow));
        // The one gift from open("g") is counted here.
        assertEquals("x 1", text(speed, R.id.gemNumber));
        // The next-level capacity is filled in later than the rest of the tab, hence the wait: 600
        // kg now, 800 kg after the upgrade.
        settleUntil(() -> text(speed, R.id.capacity).equals("  升级后可达 800kg"));
        assertEquals("  升级后可达  60km/s", text(speed, R.id.speed2));

        tap(speed.findViewById(R.id.upgrade));
        PopupWindow confirm = activity.extraPopup;
        assertEquals("确认升级飞船\n需消耗银河石", text(confirm.getContentView(), R.id.tv_buy_text));
        assertEquals("x 1", text(confirm.getContentView(), R.id.count_text));
        // no_btn is the button that confirms in this popup.
        tap(confirm.getContentView().findViewById(R.id.no_btn));
        // upgradePopup is set only once the upgrade call has answered.
        settleUntil(() -> activity.upgradePopup != null);
        assertEquals("飞船升级成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("LV.1 -> LV.2", text(activity.upgradePopup.getContentView(), R.id.gradeText));
        // After the upgrade, the speed shows the former next-level 60 km/s and the stone count
        // drops from 1 to 0.
        settleUntil(() -> text(speed, R.id.speedNow).equals("  当前速度为  60km/s") && text(speed, R.id.gemNumber).equals("x 0"));
    }

    @Test
    public void theLocationTabShowsTheStarsAndTheFuelTabRefuelsWithAnEarthStone() throws Exception {
        // No gifts, so the fuel tab counts the starting account's two stones.
        open();
        tap(activity.detailView.findViewById(R.id.moonInfo));
        assertEquals("当前已飞离   地球", text(activity.infoView, R.id.state));
        // 38.0万公里 is 380,000 km, shown with one decimal.
        assertEquals("距离月球还有38.0万公里", text(activity.infoView, R.id.distance));
        tap(activity.infoView.findViewById(R.id.fanfan2));
        View fuel = activity.stoneView;
        assertEquals("  当前剩余燃料  0kg", text(fuel, R.id.remainingBuming));
        assertEquals("x 2", text(fuel, R.id.earthNumber));
        tap(fuel.findViewById(R.id.btn2));
        tap(activity.dialogPopup.getContentView().findViewById(R.id.addfuel_confirm));
        // One stone adds 100 kg: the tank goes from 0 kg to 100 kg and the stones from 2 to 1.
        settleUntil(() -> text(fuel, R.id.remainingBuming).equals("  当前剩余燃料  100kg") && text(fuel, R.id.earthNumber).equals("x 1"));
        assertEquals("燃料添加成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationTabShowsTheDistanceUnderACommaLocale() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // This locale writes decimals with a comma, so the same "38.0" proves the distance text
        // does not follow the default locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            open();
            tap(activity.detailView.findViewById(R.id.moonInfo));
            assertEquals("距离月球还有38.0万公里", text(activity.infoView, R.id.distance));
        } finally {
            // Restored in finally so that a failure does not leave the German locale to later
            // tests in the same JVM.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void theGemButtonOpensTheStoneCardsAndTheMoneyButtonTheHullChoice() throws Exception {
        open("u");
        tap(activity.detailView.findViewById(R.id.detailMoney));
        assertEquals(SpaceShipSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this call sees the card
        // screen's intent and not the hull choice's.
        tap(activity.detailView.findViewById(R.id.detailGemStone));
        Intent cards = shadowOf(activity).getNextStartedActivity();
        GemStoneListActivity list = Robolectric.buildActivity(GemStoneListActivity.class, cards).setup().get();
        ViewPager pager = list.pager;
        // The pager holds one card page for each stone kind: four.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        View universe = pager.getChildAt(3);
        // Page 3 shows the single gift from open("u").
        assertEquals("1", text(universe, R.id.gemCount));
        assertEquals(list.descriptions[3], text(universe, R.id.gemDescription));
        tap(list.findViewById(R.id.gemPageCreateLiveClose));
        // The close button finishes the card screen.
        assertEquals(true, list.isFinishing());
    }
}
