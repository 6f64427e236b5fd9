/*
 * Drives HomeActivity under Robolectric against a StandIn server. Each test opens Home and waits
 * for its startup HTTP calls to drain and the login-reward toast to show. It then taps views and
 * checks the started activity, the stored prefs or the popup fields. Setup raises music volume to
 * its maximum, so only the test that lowers it sees the volume reminder. Teardown destroys the
 * screen before stopping StandIn.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.Rank.NaComRankActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainRuleActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.ChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;
import com.dalvetro.phone.jimmycalc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import http.HttpManager;
import okhttp3.Dispatcher;
import app.net.params.PrefsUtil;
import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/** Home, as the launch screen opens it: the user from the stand-in, each button's screen or popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StandIn standIn;
    private ActivityController<HomeActivity> screen;
    private final UserPrefs prefs = UserPrefs.getInstance();
    /**
     * Shared by setup and the volume test; the maximum it reports is also used to compute the
     * expected percentage text.
     */
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void account() throws Exception {
        standIn = new StandIn();
        prefs.putPref("Privacy", "true");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    @After
    public void stop() {
        // screen is assigned only in open, so every test must call open before this runs or it
        // throws a NullPointerException.
        screen.pause().stop().destroy();
        standIn.stop();
    }

    /** Opens Home and waits for its replies: the user's info (grade included) and the login reward. */
    private HomeActivity open(boolean withGrade) throws Exception {
        screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // The app's shared OkHttp dispatcher; when its running and queued counts are both zero,
        // all of Home's requests have completed.
        Dispatcher http = HttpManager.getInstance().client.dispatcher();
        until(() -> ShadowToast.showedToast("获得1颗智慧豆登录奖励") && http.runningCallsCount() + http.queuedCallsCount() == 0);
        // One more idle lets callbacks posted by the last replies update the views before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        if (withGrade) {
            // Written only after startup has finished, so it affects the taps that follow;
            // open(false) leaves the default grade, which the grade test expects to read as 1.
            prefs.putPref("User_Grade", "4"); // as the grade screen leaves it
        }
        return screen.get();
    }

    private Intent tap(Activity activity, View view) {
        // Clears the app's double-click guard so taps in quick succession are not swallowed and
        // misread as opening nothing.
        AppUtils.lastClickTime = 0;
        view.performClick();
        // Removes the intent it returns, so each call consumes one; null means the tap started no
        // activity, for example when it showed a popup.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void opens(Class<?> type, Intent intent) {
        // Only the target class name is compared, not extras or flags.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsTheUserFromTheServerAndTheLoginReward() throws Exception {
        HomeActivity home = open(false);
        String id = prefs.getPref("User_ID", "");
        // The display name is the prefix plus the last three characters of the user id; an id
        // shorter than three characters would throw here.
        assertEquals("同学" + id.substring(id.length() - 3), home.userVipTxt.getText().toString());
        assertEquals("0", home.naScoreTxt.getText().toString());
        assertEquals(View.INVISIBLE, home.naVipImg.getVisibility()); // no badge below 1999
        // Home asks for the profile and the login reward (1024) at once: the profile that comes last is stored.
        MathApi.getInstance().getUserInfo(id, standIn);
        // Waits for the profile just requested, so the coin count checked next comes from this
        // reply and not from Home's earlier one.
        standIn.reply();
        assertEquals("11", prefs.getPref("User_Coin", ""));
        assertEquals("0", home.allCoinTxt.getText().toString()); // new messages (1028)
        assertEquals(View.GONE, home.allCoinTxt.getVisibility());
    }

    @Test
    public void eachButtonOpensItsOwnScreen() throws Exception {
        HomeActivity home = open(true);
        opens(NaComRankActivity.class, tap(home, home.rankBtn));
        opens(SquareActivity.class, tap(home, home.shopBtn));
        opens(SpaceShipLaunchActivity.class, tap(home, home.spaceShipBtn));
        opens(MyUserInfoActivity.class, tap(home, home.userHeadImg));
        opens(MyUserInfoActivity.class, tap(home, home.userVipTxt));
        opens(PayActivity.class, tap(home, home.addCoinLayout)); // WeChat is not installed here
        opens(WxLoginActivity.class, tap(home, home.wechatLogin));

        // A null intent shows that practice did not start; chargePopupWindow is built instead.
        assertNull(tap(home, home.trainBtn)); // practice: its cost popup first
        View popup = home.chargePopupWindow.getContentView();
        // With no practice rounds used yet today, the text counts three free rounds left and one
        // to be spent.
        assertEquals("今日剩3次免费机会\n当前需消耗 1 次免费机会", ((TextView) popup.findViewById(R.id.popup_txt_main)).getText().toString());
        opens(TrainRuleActivity.class, tap(home, popup.findViewById(R.id.popup_txt_buy)));
        // Choosing buy also clears the field, so the match button below builds a fresh popup.
        assertNull(home.chargePopupWindow);

        assertNull(tap(home, home.combatBtn)); // match: its own cost popup
        popup = home.chargePopupWindow.getContentView();
        assertEquals("今日剩3次免费机会\n当前需消耗 1 次免费机会", ((TextView) popup.findViewById(R.id.popup_txt_main)).getText().toString());
        opens(ChallengingActivity.class, tap(home, popup.findViewById(R.id.popup_txt_buy)));
    }

    @Test
    public void withNoGradeAButtonOpensTheGradeScreenWithItsBackEvent() throws Exception {
        HomeActivity home = open(false);
        assertEquals(1, prefs.getUserGrade());
        Intent intent = tap(home, home.rankBtn);
        opens(GradeSetActivity.class, intent);
        // The extra names the button that was tapped, here the rank button.
        assertEquals("GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Rank", intent.getStringExtra("BackEvent"));
    }

    @Test
    public void theCostPopupCountsFreeRoundsThenCoinsAndCloses() throws Exception {
        HomeActivity home = open(true);
        // Stored as a string; with all three free rounds used, the popup switches to a coin cost
        // and shows popup_txt_layout.
        prefs.putPref("todaySelfGameNum", "3"); // the free practice rounds of the day are used up
        tap(home, home.trainBtn);
        PopupWindow popup = home.chargePopupWindow;
        assertEquals("当前练习需消耗 1 颗智慧豆", ((TextView) popup.getContentView().findViewById(R.id.popup_txt_main)).getText().toString());
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.popup_txt_layout).getVisibility());
        tap(home, popup.getContentView().findViewById(R.id.popup_txt_close));
        // The popup object kept in the test is checked, because the close tap hides that same
        // instance.
        assertFalse(popup.isShowing());

        prefs.putPref("User_Coin", "0"); // and no coins: the buy button opens the pay screen
        tap(home, home.trainBtn);
        opens(PayActivity.class, tap(home, home.chargePopupWindow.getContentView().findViewById(R.id.popup_txt_buy)));
    }

    @Test
    public void aLowVolumeShowsTheVolumePopupThreeTimesAtMost() throws Exception {
        HomeActivity home = open(true);
        // Resets the stored reminder count to 0 so the reminder can appear the full three times in
        // this test.
        PrefsUtil.putInt("audio_add", 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // The popup shows volume as a percentage in steps of 100 / max, using integer division;
        // for a maximum of 15 the step is 6.
        int step = 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        tap(home, home.combatBtn);
        PopupWindow popup = home.comOnPopupWindow;
        View view = popup.getContentView();
        assertEquals("竞赛中有语音题，注意调节音量", ((TextView) view.findViewById(R.id.popup_txt_main)).getText().toString());
        assertEquals(String.valueOf(step), ((TextView) view.findViewById(R.id.dialog_three_audio1)).getText().toString());
        tap(home, view.findViewById(R.id.dialog_three_audio3)); // louder
        // Volume is now 2, and the text is recomputed from the level, so for a maximum of 15 it
        // reads 200 / 15 = 13, not 2 × 6 = 12.
        assertEquals(String.valueOf(200 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                ((TextView) view.findViewById(R.id.dialog_three_audio1)).getText().toString());
        tap(home, view.findViewById(R.id.dialog_three_close_txt));
        assertFalse(popup.isShowing());
        // Closing the reminder does not go on to the cost popup.
        assertNull(home.chargePopupWindow);

        tap(home, home.trainBtn);
        assertEquals("练习中有语音题，注意调节音量",
                ((TextView) home.comOnPopupWindow.getContentView().findViewById(R.id.popup_txt_main)).getText().toString());
        tap(home, home.comOnPopupWindow.getContentView().findViewById(R.id.dialog_two_txt_yes)); // go on: the cost popup
        assertTrue(home.chargePopupWindow.isShowing());

        tap(home, home.trainBtn);
        // The third reminder, answered with its own audio yes button, also goes on to the cost
        // popup.
        tap(home, home.comOnPopupWindow.getContentView().findViewById(R.id.dialog_three_audio_yes));
        assertTrue(home.chargePopupWindow.isShowing());
        home.chargePopupWindow.dismiss();
        // The field is cleared by hand, so a null after the next tap proves no new reminder was
        // built.
        home.comOnPopupWindow = null;
        tap(home, home.trainBtn); // a fourth tap: no more reminders
        assertNull(home.comOnPopupWindow);
        assertTrue(home.chargePopupWindow.isShowing());
    }
}
