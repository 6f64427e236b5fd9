package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.Starry.StarryActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.spaceship.DataRefreshRunnable;

/** The launch screen against the server stand-in: intro, first-run guide, fuel, fire, boost, landing, exit and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShipLaunchTest {
    private StandIn standIn;
    private String me;
    private ActivityController<SpaceShipLaunchActivity> screen;
    private SpaceShipLaunchActivity activity;

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        // The account logged in at start; every gift and refuel in this class goes to it.
        me = UserPrefs.getInstance().getPref("User_ID", "");
    }

    @After
    public void stop() {
        if (screen != null) screen.pause().stop().destroy();
        standIn.stop();
    }

    /** Taps a view as a user would, not within the app's rapid-tap window of the last tap. */
    static void tap(View view) {
        // Zeroing the time of the last click lets the app's rapid-tap check pass, however soon
        // this tap follows the previous one.
        AppUtils.lastClickTime = 0;
        view.performClick();
    }

    /** Opens the screen as Home does and gives it focus; seen marks the intro and the guide as shown. */
    private void open(boolean seen) throws InterruptedException {
        // When these two prefs are unset, the intro pops up first and the guide comes after it.
        if (seen) {
            UserPrefs.getInstance().putPref("Launch_Explain_Pop", "true");
            UserPrefs.getInstance().putPref("Lead_Show", "true");
        }
        // Built through setup, then given window focus, as a device does once the screen is
        // showing.
        screen = Robolectric.buildActivity(SpaceShipLaunchActivity.class).setup().windowFocusChanged(true);
        activity = screen.get();
        // With the popups skipped, the ship and stone fetches are awaited here; when seen is
        // false, each test waits for what it needs itself.
        if (seen) settleUntil(() -> activity.ship != null && activity.stoneBean != null);
    }

    private TextView popupText(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void introIsTypedThenTheShipStonesAndGameDataLoad() throws Exception {
        open(false);
        TextView intro = popupText(activity.explainWindow, R.id.intro_text);
        // The intro is typed out over time; once more than four characters show, the shown text
        // must be a prefix of the full introText.
        settleUntil(() -> intro.getText().length() > 4);
        assertTrue(activity.introText.startsWith(intro.getText().toString()));
        // A tap anywhere on the intro closes it and nulls explainWindow.
        tap(activity.explainWindow.getContentView().findViewById(R.id.whole_layout));
        assertEquals(null, activity.explainWindow);
        settleUntil(() -> activity.ship != null && activity.stoneBean != null && !activity.closeView.getText().toString().isEmpty());
        assertEquals("LV.1", activity.infoText.getText().toString());
        assertEquals("停飞状态", activity.statusText.getText().toString());
        assertEquals("0kg", activity.closeView.getText().toString());
        // The starting account has two earth stones and no universe stones, and its ship is level
        // 1, grounded and empty.
        assertEquals("2", activity.earthStoneText.getText().toString());
        assertEquals("宇宙石 0", activity.universeStoneText.getText().toString());
        settleUntil(() -> !UserPrefs.getInstance().getPref("Star_Arrival", "").isEmpty());
        // The hull list fetched with the game data is stored as SpaceShipListInfo, which
        // SpaceShipSelectTest also relies on.
        assertTrue(UserPrefs.getInstance().getPref("SpaceShipListInfo", "").contains("启明号"));
    }

    @Test
    public void firstRunGuideUsesAnEarthStoneThenDepartsAfterTheCountdown() throws Exception {
        // Only the intro is marked as seen, so the first-run guide opens.
        UserPrefs.getInstance().putPref("Launch_Explain_Pop", "true");
        open(false);
        settleUntil(() -> activity.leadPopup != null);
        // The guide offers the account's two stones.
        assertEquals("2", popupText(activity.leadPopup, R.id.stone_count).getText().toString());
        tap(activity.leadPopup.getContentView().findViewById(R.id.use_stone));
        // 1034 adds one unit; the guide's second step follows.
        settleUntil(() -> activity.leadPopup != null && activity.leadPopup.getContentView().findViewById(R.id.start_fly).isShown());
        tap(activity.leadPopup.getContentView().findViewById(R.id.start_fly));
        TextView countdown = popupText(activity.flyWindow, R.id.tv_countdown_in_pop);
        assertEquals("从地球向月球出发", popupText(activity.flyWindow, R.id.tv_fly_title).getText().toString());
        assertEquals("3", countdown.getText().toString());
        // The countdown starts at 3; fly turns to "1" once the countdown has run out and the start
        // call has answered.
        settleUntil(() -> activity.ship.getFly().equals("1"));
        assertEquals("飞船启动成功!", ShadowToast.getTextOfLatestToast());
        // Departing closes the guide, and the status text then shows a speed.
        assertEquals(null, activity.leadPopup);
        assertTrue(activity.statusText.getText().toString().endsWith("km/s"));
    }

    /** Fills the tank through the app's own refuel call (1034) with stones the test gives. */
    private void fillTank(int stones) throws InterruptedException {
        standIn.server.give(me, "e", stones);
        MathApi.getInstance().addEarthStone(0, standIn);
        standIn.reply();
    }

    @Test
    public void fuelPopupFillsTheTankWithEarthStones() throws Exception {
        // Three given plus the starting two makes 5 stones.
        standIn.server.give(me, "e", 3);
        open(true);
        tap(activity.findViewById(R.id.stoneinfolayout));
        TextView cost = popupText(activity.fuelPopup, R.id.buy_text);
        assertEquals("确认添加燃料\n需消耗地球石 x 1", cost.getText().toString());
        // Auto-fill asks for enough stones to fill the 600 kg tank: 600 / 100 = 6.
        tap(activity.fuelPopup.getContentView().findViewById(R.id.image_fill_space_ship_auto));
        assertEquals("确认添加燃料\n需消耗地球石 x 6", cost.getText().toString());
        tap(activity.fuelPopup.getContentView().findViewById(R.id.addfuel_confirm));
        // 5 < 6, so confirming only shows the shortfall toast and leaves the popup open.
        assertEquals("剩余地球石数量不足，不能加满!", ShadowToast.getTextOfLatestToast());
        standIn.server.give(me, "e", 1);
        // The screen picks up the sixth stone on its own refresh, and the confirm below relies on
        // that count.
        settleUntil(() -> "6".equals(activity.earthStoneText.getText().toString()));
        tap(activity.fuelPopup.getContentView().findViewById(R.id.addfuel_confirm));
        // Six stones fill the tank to 600 kg and leave 0, and success closes the popup.
        settleUntil(() -> "600kg".equals(activity.closeView.getText().toString()));
        assertEquals("0", activity.earthStoneText.getText().toString());
        assertEquals(null, activity.fuelPopup);
    }

    @Test
    public void aGroundedShipFiresAtOnceAndAFlyingOneBoostsForAUniverseStone() throws Exception {
        // Four units are in the tank before open(), so the ship can fire at once.
        fillTank(4);
        standIn.server.give(me, "u", 1);
        open(true);
        // A grounded ship fires without a confirm popup.
        tap(activity.launchLayout);
        settleUntil(() -> activity.ship.getFly().equals("1"));
        assertEquals("飞船启动成功!", ShadowToast.getTextOfLatestToast());
        // A second tap on a flying ship asks to spend a universe stone on a one-hour, threefold
        // boost.
        tap(activity.launchLayout);
        PopupWindow confirm = activity.galaxyWindow;
        assertEquals("确认进行1小时3倍加速飞行?\n需消耗1颗宇宙石", popupText(confirm, R.id.tv_buy_text).getText().toString());
        tap(confirm.getContentView().findViewById(R.id.no_btn));
        settleUntil(() -> "1".equals(activity.ship.getAcc()));
        assertEquals("飞船加速成功", ShadowToast.getTextOfLatestToast());
        // The boost notice is the latest popup window the application showed, not a field of the
        // activity.
        PopupWindow boost = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("未来1小时将以3倍速前进", popupText(boost, R.id.tv_fly_title).getText().toString());
        // The one universe stone given is spent: 1 to 0.
        settleUntil(() -> "宇宙石 0".equals(activity.universeStoneText.getText().toString()));
    }

    @Test
    public void aShipLandedOnTheMoonDepartsAfterTheCountdownAndThePlanetShowsAgainAtTheNextStar() throws Exception {
        // The game data that an earlier visit left in the prefs.
        new DataRefreshRunnable().run();
        // Star_Arrival being stored marks the data run as finished.
        settleUntil(() -> !UserPrefs.getInstance().getPref("Star_Arrival", "").isEmpty());
        fillTank(4);
        MathApi.getInstance().getEarthStoneCount(standIn);
        standIn.reply();
        standIn.server.pass(7600); // the 38 units to the moon at 50 km/s
        open(true);
        // The 3 s landing zoom ends in the arrival popup.
        settleUntil(() -> activity.arrivalWindow != null);
        assertEquals("  恭喜您已经到达  月球", popupText(activity.arrivalWindow, R.id.tv_hint_title).getText().toString());
        tap(activity.arrivalWindow.getContentView().findViewById(R.id.mars_select_dialog_ok_relative));
        // OK closes the arrival popup and nulls arrivalWindow.
        assertEquals(null, activity.arrivalWindow);

        tap(activity.launchLayout);
        // The next leg starts from the moon, and the fly window names both ends.
        assertEquals("从月球向火星出发", popupText(activity.flyWindow, R.id.tv_fly_title).getText().toString());
        settleUntil(() -> activity.ship.getFly().equals("1"));
        // The moon shrinks away over 10 s and is hidden; landing on Mars shows the planet again.
        settleUntil(() -> activity.skyImage.getVisibility() == View.INVISIBLE);
        for (int leg = 0; leg < 3; leg++) {
            fillTank(6);
            standIn.server.pass(7000);
        }
        settleUntil(() -> activity.arrivalWindow != null);
        assertEquals("  恭喜您已经到达  火星", popupText(activity.arrivalWindow, R.id.tv_hint_title).getText().toString());
        // The planet image hidden after leaving the moon is shown again on arrival.
        assertEquals(View.VISIBLE, activity.skyImage.getVisibility());
    }

    @Test
    public void theButtonsOpenTheirScreensAndHomeLeaves() throws Exception {
        open(true);
        // buttons[i] must start screens[i], so the two arrays have to stay in the same order.
        int[] buttons = {R.id.star_button, R.id.select_button, R.id.upgradelayout, R.id.status_text};
        Class<?>[] screens = {StarryActivity.class, SpaceShipSelectActivity.class, EarnestActivity.class, SpaceShipInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]));
            // Each intent is removed as it is read, so every tap is checked against its own
            // intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // After the four taps, the prefs hold star = "1".
        assertEquals("1", UserPrefs.getInstance().getPref("star", ""));
        tap(activity.homeButton);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home starts HomeActivity and finishes the launch screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheExitPopupWhoseConfirmClosesTheApp() throws Exception {
        open(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed, returning true, and opens the exit popup instead of leaving.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("确定要退出应用吗？", popupText(activity.exitPopup, R.id.tv_hint_text).getText().toString());
        tap(activity.exitPopup.getContentView().findViewById(R.id.exit_cancel));
        // Cancel closes and nulls the popup without finishing the screen.
        assertEquals(null, activity.exitPopup);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        tap(activity.exitPopup.getContentView().findViewById(R.id.exit_confirm));
        // The work queued by the confirm tap on the main looper runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
