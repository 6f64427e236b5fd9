/*
 * Checks another user's ship screen when it is opened with the extras the earnest list sends.
 * Setup registers a fresh account holding two units and opens the screen on the account that was
 * logged in at start. It then waits until both this account's count and the other ship's fuel are
 * drawn. One test refuels that ship through the confirm popup and follows the avatar to the
 * profile. The other walks the exit popup and the home button, rebuilding the screen from the same
 * intent in between.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchTest.tap;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.register;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;

/** Another user's ship, opened as the earnest list opens it (fromId, earnest "1"), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherSpaceShipTest {
    private StandIn standIn;
    private String other;
    private ActivityController<OtherSpaceShipActivity> screen;
    private OtherSpaceShipActivity activity;

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        // Read before register(), so it holds the starting account, which owns the ship shown.
        other = UserPrefs.getInstance().getPref("User_ID", "");
        String me = register();
        standIn.server.give(me, "s", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherSpaceShipActivity.class)
                .putExtra("fromId", other).putExtra("earnest", "1");
        screen = Robolectric.buildActivity(OtherSpaceShipActivity.class, intent).setup();
        activity = screen.get();
        // fuelText must show this account's two given units and stoneText the other ship's empty
        // tank before any test taps.
        settleUntil(() -> "2".equals(activity.fuelText.getText().toString()) && "0kg".equals(activity.stoneText.getText().toString()));
    }

    @After
    public void stop() {
        screen.pause().stop().destroy();
        standIn.stop();
    }

    @Test
    public void theirShipIsShownAndASunStoneAddsFuelToIt() throws Exception {
        assertEquals("同学001", activity.nicknameView.getText().toString());
        assertEquals("LV.1", activity.levelView.getText().toString());
        assertEquals("停飞状态", activity.distanceView.getText().toString());
        tap(activity.refuelIcon);
        View popup = activity.popupWindow6.getContentView();
        // The confirm popup prices a refuel at one stone.
        assertEquals("确认给Ta添加燃料\n需消耗太阳石 x 1", ((TextView) popup.findViewById(R.id.tv_tips)).getText().toString());
        tap(popup.findViewById(R.id.tv_fuel_ok));
        // One unit moves 100 kg into their tank and leaves this account 2 - 1 = 1.
        settleUntil(() -> "100kg".equals(activity.stoneText.getText().toString()) && "1".equals(activity.fuelText.getText().toString()));
        assertEquals("添加燃料成功", ShadowToast.getTextOfLatestToast());

        tap(activity.avatarView);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens on the ship owner's ID, not on this account's.
        assertEquals(other, profile.getStringExtra("fromId"));
    }

    @Test
    public void theExitPopupsOkClosesTheAppAndHomeGoesHome() throws Exception {
        tap(activity.findViewById(R.id.tv_back_btn));
        // Cancel must close the popup and null the field, so the next back tap builds a fresh one.
        tap(activity.pop.getContentView().findViewById(R.id.tv_cancel));
        assertEquals(null, activity.pop);
        tap(activity.findViewById(R.id.tv_back_btn));
        tap(activity.pop.getContentView().findViewById(R.id.tv_ok));
        // Runs the work the ok tap queued on the main looper before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The finishing screen is torn down and a new one is built from the same intent, so the
        // home button is tried on a screen that is not already finishing.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(OtherSpaceShipActivity.class, activity.getIntent()).setup();
        activity = screen.get();
        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.tv_home_btn));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home both starts HomeActivity and finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
