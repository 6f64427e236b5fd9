/*
 * Walks the app's first start in one Robolectric test drawn with native graphics, building each
 * next screen from the Intent the previous one started. waitFor and settle move time: each
 * advances the paused main looper by 100 ms steps with a 50 ms real sleep between them, so work on
 * other threads can post back; waitFor stops as soon as its condition holds, settle always runs
 * its full span. screenshot draws the decor view and then each window that popups finds anchored
 * to it, numbering files through the shots field so they sort in the order taken.
 */
package com.dalvetro.phone.jimmycalc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Activity.WelcomeActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.github.dfqin.grantor.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.prefs.UserPrefs;

/**
 * The start, run by {@link Start}: opens the manifest's launcher Activity and goes the first-start
 * path as a user would, pressing the real buttons: the privacy policy and the user agreement, the
 * permission request, register and login against the server stand-in, the spaceship launch screen,
 * and from its Home button, Home. Prints each step and saves each screen and popup it passes under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    static final File SCREENS = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        // Gives every data source an empty MediaInfo; ShadowMediaPlayer fails on sources it has no
        // info for, so this must come before any screen creates a player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();

        // The launch intent carries ACTION_MAIN and CATEGORY_LAUNCHER, so WelcomeActivity receives
        // what a start from the home screen would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity welcome = controller.get();
        System.out.println("screen: WelcomeActivity (the launcher)");
        controller.windowFocusChanged(true);
        // privacyPopup is read afresh on each pass, and the array fixes the order: its first title
        // must show first, the second only after the first is accepted.
        for (String title : new String[] {"隐私协议", "用户使用协议"}) {
            View popup = welcome.privacyPopup.getContentView();
            assertEquals(title, ((TextView) popup.findViewById(R.id.privacyTitle)).getText().toString());
            screenshot(welcome, "WelcomeActivity");
            popup.findViewById(R.id.privacyCheck).performClick();
            System.out.println("  popup " + title + ": accepted");
        }

        // getNextStartedActivity takes the Intent off the application's queue; after both
        // acceptances it must name the grantor's PermissionActivity.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity grantor = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = shadowOf(grantor).getLastRequestedPermission().requestedPermissions;
        shadowOf(grantor).getNextStartedActivity(); // the system's permission dialog: allowed
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each
        // requested permission reads as allowed, matching the grant above.
        grantor.onRequestPermissionsResult(64, asked, new int[asked.length]);
        System.out.println("  permission request (grantor screen): " + String.join(", ", asked) + ": allowed");

        // peek leaves the Intent queued for the read below; the wait covers register and login,
        // whose replies arrive while the looper is advanced.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        UserPrefs prefs = UserPrefs.getInstance();
        System.out.println("  registered and logged in: User_ID " + prefs.getPref("User_ID", "")
                + ", session " + prefs.getPref("User_SessionID", ""));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SpaceShipLaunchActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SpaceShipLaunchActivity> shipController = Robolectric.buildActivity(SpaceShipLaunchActivity.class, next).setup();
        SpaceShipLaunchActivity ship = shipController.get();
        System.out.println("screen: SpaceShipLaunchActivity");
        shipController.windowFocusChanged(true);
        settle(4); // the intro types itself out
        screenshot(ship, "SpaceShipLaunchActivity");
        ship.explainWindow.getContentView().findViewById(R.id.mAboutBack).performClick();
        System.out.println("  intro popup: closed");
        // All three must hold at once, since the Home button is pressed right after the next
        // settle.
        waitFor(() -> ship.ship != null && ship.stoneBean != null && ship.homeButton.getVisibility() == View.VISIBLE);
        settle(3);
        screenshot(ship, "SpaceShipLaunchActivity");
        ship.homeButton.performClick();
        System.out.println("  pressed Home");
        next = shadowOf(ship).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println("screen: HomeActivity");
        // The "?" default means a missing User_Name never matches, so the wait cannot pass on an
        // empty label.
        waitFor(() -> home.userVipTxt.getText().toString().equals(prefs.getPref("User_Name", "?")));
        settle(3);
        screenshot(home, "HomeActivity");
        System.out.println("  user " + home.userVipTxt.getText() + ", score " + home.naScoreTxt.getText());
    }

    /** Runs the main looper on in steps of 100 ms while replies arrive, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds: 30 s of looper time and about 15 s of real sleep before the
        // assertion reports a timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition met by the last step still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void settle(int seconds) throws InterruptedException {
        // seconds × 10 steps of 100 ms: settle(4) runs 40 steps, 4 s of looper time and about 2 s
        // of sleep.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The windows shown over the activity's own (its popups), in the order they were added. */
    @SuppressWarnings("unchecked")
    static List<View> popups(Activity activity) throws ReflectiveOperationException {
        View decor = activity.getWindow().getDecorView();
        // WindowManagerGlobal is a hidden framework class, reached by name; its mViews list holds
        // the root view of each window added in the process.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> popups = new ArrayList<>();
        for (View view : new ArrayList<>((List<View>) views.get(global))) {
            // A popup's window params carry the window token of its anchor, so matching the
            // decor's token keeps other activities' windows out.
            if (view != decor && view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).token == decor.getWindowToken()) {
                popups.add(view);
            }
        }
        return popups;
    }

    /** Draws the activity and the popups over it into one picture. */
    File screenshot(Activity activity, String name) throws IOException, ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: layout and draw
        View root = activity.getWindow().getDecorView();
        // At least 1 because createBitmap rejects a zero width or height, as a decor not yet laid
        // out would give.
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> popups = popups(activity);
        for (View popup : popups) {
            // A popup with no layout yet is measured and placed at the activity's full size so it
            // draws at all; one already laid out keeps its own size.
            if (popup.getWidth() == 0) {
                popup.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
            }
            popup.draw(canvas);
        }
        // For example a third shot of HomeActivity with no popup open is 03-HomeActivity.png; two
        // digits keep names sorting in order up to 99.
        File file = new File(SCREENS, String.format("%02d-%s%s.png", ++shots, name, popups.isEmpty() ? "" : "-popup"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
        return file;
    }
}
