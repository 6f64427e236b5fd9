/*
 * Opens MyUserInfoActivity against StandIn after storing what Home and the launch screen would
 * have: the level table, privacy consent, coins worth a badge and the star data. Setup waits until
 * the name, the ship title and a session id are present. The tests then check the profile fields,
 * the screen each button opens, the music toggle, the menu's account cancellation with its
 * EventBus message, and the privacy popup and contact copy. Each tap resets AppUtils.lastClickTime
 * first, so the rapid-tap guard lets it through.
 */
package com.dalvetro.phone.jimmycalc.Activity.User;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;
import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;
import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;
import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.event.EventMessage;
import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import app.spaceship.DataRefreshRunnable;

/** My profile (Home's avatar opens it) against the server stand-in: the profile, its buttons, music and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MyUserInfoActivityTest {
    private StandIn standIn;
    private MyUserInfoActivity screen;
    private EventMessage posted;
    private String name;

    @Before
    public void open() throws Exception {
        AppUtils.toast = null;
        // Cleared so the music test sees a player created by this screen.
        BgmPlayer.instance = null;
        standIn = new StandIn();
        MathApi.getInstance().getPointLevel(standIn); // the level table as Home stores it (1008)
        standIn.reply();
        // Consent given at the first start: the screen's BaseActivity logs in (1004) and keeps the session.
        UserPrefs.getInstance().putPref("Privacy", "true");
        // The registered account's name, read before the screen opens, for comparing with the
        // shown name.
        name = UserPrefs.getInstance().getPref("User_Name", "");
        standIn.server.give(UserPrefs.getInstance().getPref("User_ID", ""), "coin", 2000); // a badge from 2000
        // The runnable fills StarDistance on its own thread, which until then waits for.
        new Thread(new DataRefreshRunnable()).start(); // the launch screen's star data, for the ship title
        until(() -> !UserPrefs.getInstance().getPref("StarDistance", "").isEmpty());
        screen = Robolectric.buildActivity(MyUserInfoActivity.class, new Intent()).setup().get();
        // Name and title come from server replies, and the session id only once BaseActivity's
        // login has finished.
        until(() -> screen.nameView.getText().length() > 0 && screen.titleView.getText().length() > 0
                && !UserPrefs.getInstance().getPref("User_SessionID", "").isEmpty());
    }

    @After
    public void stop() {
        // Pairs with the register call in the menu test; the other tests never register.
        EventBus.getDefault().unregister(this);
        standIn.stop();
    }

    @Subscribe
    public void heard(EventMessage message) {
        posted = message;
    }

    private void tap(int id) {
        AppUtils.lastClickTime = 0;
        screen.findViewById(id).performClick();
    }

    private static PopupWindow popup() {
        // Each menu step shows a new popup window, so this is called again after every click.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theProfileShowsTheAccountAndEachButtonOpensItsScreen() {
        assertEquals(name, screen.nameView.getText().toString());
        assertEquals("未设置", screen.gradeView.getText().toString());
        assertEquals("(0)", screen.timeView.getText().toString());
        assertEquals("地球", screen.titleView.getText().toString());
        assertNotNull(screen.iconView.getDrawable()); // shown after the level table that Home stores
        // Parallel arrays: the i-th button must open the i-th screen, and both record buttons must
        // pass the player's own id.
        int[] buttons = {R.id.iv_head, R.id.user_name, R.id.bindMail, R.id.layout, R.id.bind2, R.id.back};
        Class<?>[] screens = {RandomHeadActivity.class, SetNicknameActivity.class, GradeSetActivity.class,
                BattleRecordActivity.class, BattleRecordActivity.class, FeedbackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == BattleRecordActivity.class) {
                assertEquals(UserPrefs.getInstance().getPref("User_ID", "?"), next.getStringExtra("userid"));
            }
        }
    }

    @Test
    public void theMusicButtonTurnsTheMusicOffAndOn() {
        tap(R.id.self_music);
        // The setting is kept as the string "false" or "true".
        assertEquals("false", UserPrefs.getInstance().getPref("User_PlayMusic", ""));
        assertFalse(BgmPlayer.getInstance().isPlaying());
        tap(R.id.self_music);
        assertEquals("true", UserPrefs.getInstance().getPref("User_PlayMusic", ""));
        // Playback is restarted through the looper, so it is run before the track is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("competbgm", BgmPlayer.getInstance().currentTrack);
        assertTrue(BgmPlayer.getInstance().isPlaying());
    }

    @Test
    public void theMenuCancelsTheAccountAndTellsHome() throws Exception {
        EventBus.getDefault().register(this);
        String old = UserPrefs.getInstance().getPref("User_ID", "");
        tap(R.id.user_info_menu_icon);
        AppUtils.lastClickTime = 0;
        // The first menu item only warns with a toast; the click on relative_layout2 that follows
        // confirms the cancellation.
        popup().getContentView().findViewById(R.id.user_menu_icon_first).performClick();
        assertEquals("注意：账号注销后永久删除，不可恢复！", ShadowToast.getTextOfLatestToast());
        popup().getContentView().findViewById(R.id.relative_layout2).performClick();
        // The screen finishes once the cancellation reply has come back from the server.
        until(screen::isFinishing);
        assertEquals("原账号已注销成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, posted.type);
        // Using old as the default means a missing User_ID would also fail, so a new id must
        // really be stored.
        assertNotEquals(old, UserPrefs.getInstance().getPref("User_ID", old));
    }

    @Test
    public void theMenuShowsThePrivacyPolicyAndCopiesTheContact() {
        tap(R.id.user_info_menu_icon);
        PopupWindow menu = popup();
        // The second item swaps the menu for the privacy popup, which is why the menu is no longer
        // showing.
        menu.getContentView().findViewById(R.id.user_menu_icon_second).performClick();
        PopupWindow privacy = popup();
        assertTrue(privacy.isShowing());
        assertFalse(menu.isShowing());
        assertEquals("隐私协议", ((TextView) privacy.getContentView().findViewById(R.id.user_privacy_title)).getText().toString());
        AppUtils.lastClickTime = 0;
        privacy.getContentView().findViewById(R.id.user_privacy_close).performClick();
        assertFalse(privacy.isShowing());

        tap(R.id.user_info_menu_icon);
        AppUtils.lastClickTime = 0;
        popup().getContentView().findViewById(R.id.user_menu_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact text must be the first item of the clipboard's primary clip.
        assertEquals("示例账号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("联系方式已复制", ShadowToast.getTextOfLatestToast());
    }
}
