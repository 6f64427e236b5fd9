/*
 * Drives the launcher screen, WelcomeActivity, against a StandIn server, from a first start to the
 * launch screen. Each test opens the screen with the package's launch intent and window focus. It
 * then clicks through the two policy checks, refuses one, or skips the popup when consent is
 * already stored. The grantor's PermissionActivity is built by hand from the intent the app
 * started, and its request is granted. nextScreen then steps the main looper until the welcome
 * screen starts its successor. stop takes the screen down before stopping the StandIn.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.github.dfqin.grantor.PermissionActivity;

import java.time.Duration;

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

/** The launcher: consent popups, the permission request, register and login, then the launch screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private StandIn standIn;
    /**
     * Set only by open, and stop calls pause, stop and destroy on it, so every test must call open
     * or stop fails on a null controller.
     */
    private ActivityController<WelcomeActivity> screen;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stop() {
        screen.pause().stop().destroy(); // off the event bus
        standIn.stop();
    }

    /** A device that never ran the app. */
    private void forget() {
        // Clears the calc_Info preferences with commit, which writes synchronously, so the values
        // are gone before the screen is built.
        app.getSharedPreferences("calc_Info", 0).edit().clear().commit();
    }

    private WelcomeActivity open() {
        // setup runs create, start and resume, then windowFocusChanged(true) reports the window as
        // focused, as on a device after launch.
        screen = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().windowFocusChanged(true);
        return screen.get();
    }

    /** Runs the main looper on, in steps of 100 ms, until the screen has started another. */
    static Intent nextScreen(android.app.Activity activity) throws InterruptedException {
        // until from StandIn re-runs this check; each run moves the paused main looper clock 100
        // ms, so delayed posts run step by step. peek leaves the start in place, and the line
        // after consumes it.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentThenPermissionsThenRegisterAndLoginOpenTheLaunchScreen() throws Exception {
        forget();
        WelcomeActivity activity = open();
        // The popup's first title; the first check click swaps its content to the second policy
        // instead of closing it.
        TextView title = activity.privacyPopup.getContentView().findViewById(R.id.privacyTitle);
        assertEquals("隐私协议", title.getText().toString());
        activity.privacyPopup.getContentView().findViewById(R.id.privacyCheck).performClick();
        title = activity.privacyPopup.getContentView().findViewById(R.id.privacyTitle);
        assertEquals("用户使用协议", title.getText().toString());
        // With one of two policies accepted there is still no login: the account comes only after
        // both.
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        activity.privacyPopup.getContentView().findViewById(R.id.privacyCheck).performClick();
        assertEquals("true", UserPrefs.getInstance().getPref("Privacy", ""));

        // The permissions are asked for on the grantor screen; the user allows them.
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The grantor screen was started on the application context, so it is read from
        // shadowOf(app), not from the welcome screen.
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity grantor = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grantor).getNextStartedActivity().getAction());
        String[] asked = shadowOf(grantor).getLastRequestedPermission().requestedPermissions;
        // The grant goes into the shadow app first so later permission checks pass. new
        // int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every asked permission
        // reads as allowed.
        shadowOf(app).grantPermissions(asked);
        grantor.onRequestPermissionsResult(64, asked, new int[asked.length]);
        assertTrue(grantor.isFinishing());

        // Register and login now run against the StandIn on other threads, so the start of the
        // launch screen has to be awaited.
        Intent next = nextScreen(activity);
        assertEquals(SpaceShipLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        // The stored session carries the PHPSESSID= prefix, showing that login got a reply from
        // the server.
        assertTrue(UserPrefs.getInstance().getPref("User_SessionID", "").startsWith("PHPSESSID="));
    }

    @Test
    public void refusingAPolicyEndsTheStartWithoutAnAccount() {
        forget();
        WelcomeActivity activity = open();
        activity.privacyPopup.getContentView().findViewById(R.id.privacyCheck).performClick();
        // The second policy is refused after the first was accepted.
        activity.privacyPopup.getContentView().findViewById(R.id.privacyUncheck).performClick();
        assertEquals("您已拒绝相关协议", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Privacy stays empty even though the first policy was checked.
        assertEquals("", UserPrefs.getInstance().getPref("Privacy", ""));
        // Neither the grantor nor any other screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aUserWhoConsentedBeforeLogsInWithoutPopups() throws Exception {
        UserPrefs.getInstance().putPref("Privacy", "true");
        // The id held before opening; the check after login shows it was reused and not replaced
        // by a new registration.
        String user = UserPrefs.getInstance().getPref("User_ID", "");
        WelcomeActivity activity = open();
        // With Privacy already "true" the popup is never built.
        assertNull(activity.privacyPopup);
        assertEquals(SpaceShipLaunchActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals(user, UserPrefs.getInstance().getPref("User_ID", "")); // no second account
        assertTrue(UserPrefs.getInstance().getPref("User_SessionID", "").startsWith("PHPSESSID="));
    }
}
