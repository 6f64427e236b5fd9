/*
 * Exercises the nickname screens against a StandIn server and confirms each save by reading the
 * profile back. serverName requests the user info and returns the stored name. saveRandomName
 * opens SetNicknameActivity, draws a name, confirms it and waits for the screen to finish before
 * destroying it. The tests cover a free save, a paid save after the free count is zeroed, a typed
 * name refused before any dialog, and the screens opening with no coin count stored.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import app.net.MathApi;
import app.prefs.UserPrefs;

/** The nickname screens against the server stand-in: random names (1005) and typed ones, saved (1006) free or paid (1020). */
@RunWith(RobolectricTestRunner.class)
public class NicknameScreensTest {

    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * The reply overwrites profile prefs such as User_Name, so call this only after a save has
     * finished.
     */
    private String serverName() throws InterruptedException {
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
        standIn.reply();
        return UserPrefs.getInstance().getPref("User_Name", "");
    }

    /** Draws a random name and saves it; the save's confirm button is btn_ok in either dialog. */
    private String saveRandomName() throws InterruptedException {
        ActivityController<SetNicknameActivity> screen = Robolectric.buildActivity(SetNicknameActivity.class).setup();
        SetNicknameActivity activity = screen.get();
        String before = activity.nicknameInput.getText().toString();
        activity.findViewById(R.id.nickname_random_container).performClick();
        // Waits for the input text to change, since the random name arrives asynchronously; a draw
        // equal to the old text would keep this waiting.
        until(() -> !activity.nicknameInput.getText().toString().equals(before));
        String name = activity.nicknameInput.getText().toString();
        activity.findViewById(R.id.nickname_edit_icon).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        until(activity::isFinishing);
        screen.pause().stop().destroy();
        return name;
    }

    @Test
    public void randomNamesAreSavedFreeThenPaidAndOnlyFreeSavesUseAFreeChange() throws Exception {
        String free = saveRandomName();
        assertEquals(free, serverName());
        // After a free save, the stored free-change count is 4.
        assertEquals("4", UserPrefs.getInstance().getPref("setFreeNicknameNum", ""));

        // Zeroing the free count makes the paid dialog appear; afterwards the coins read 9 and the
        // free count stays 0.
        UserPrefs.getInstance().putPref("setFreeNicknameNum", "0");
        String paid = saveRandomName();
        assertEquals(paid, serverName());
        assertEquals(9, UserPrefs.getInstance().getCoin());
        assertEquals("0", UserPrefs.getInstance().getPref("setFreeNicknameNum", ""));
    }

    @Test
    public void typedNamesWithABannedWordAreRefusedOthersSaved() throws Exception {
        ActivityController<SetNicknameVipEditActivity> screen = Robolectric.buildActivity(SetNicknameVipEditActivity.class).setup();
        SetNicknameVipEditActivity activity = screen.get();
        activity.nicknameEdit.setText("爸爸的星星");
        activity.saveIcon.performClick();
        // Checked at once with no wait: the warning toast shows and the pay dialog stays hidden.
        assertEquals("昵称可能违规,请换一个吧", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.payDialogLayout.isShown());

        activity.nicknameEdit.setText("小星星");
        activity.saveIcon.performClick();
        activity.payDialogConfirm.performClick();
        until(activity::isFinishing);
        screen.pause().stop().destroy();
        assertEquals("小星星", serverName());
        // The typed name is saved and read back, and the free count is 4 afterwards.
        assertEquals("4", UserPrefs.getInstance().getPref("setFreeNicknameNum", ""));
    }

    @Test
    public void theCoinScreensOpenWhenNoCoinCountIsStored() {
        // Removes the coin key straight from the calc_Info file; the test passes if all three
        // screens set up and tear down without throwing.
        RuntimeEnvironment.getApplication().getSharedPreferences("calc_Info", 0).edit().remove("calc_User_Coin").commit();
        Robolectric.buildActivity(SetNicknameActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(SetNicknameVipEditActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(RandomHeadActivity.class).setup().pause().stop().destroy();
    }
}
