package com.dalvetro.phone.jimmycalc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.UserPrefs;
import calcserver.CalcServer;

/**
 * The WeChat screens and the QR pay screen against the server stand-in on loopback. WeChat is not
 * installed here: no pay is ever made, only the test's own call to the stand-in adds coins.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatAndPayTest {
    private CalcServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        stopServer(server);
    }

    /** The stand-in on loopback with the calc.server setting at it; sounds play 0.3 s. */
    public static CalcServer startServer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        CalcServer server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        return server;
    }

    public static void stopServer(CalcServer server) {
        // The screens stay started; the flag is static, so it is left as a new process has it.
        CALCApplication.inBackground = true;
        System.clearProperty("calc.server");
        server.stop();
    }

    /** Runs the main looper, in real time too (replies come from other threads), until done holds. */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A new account on the stand-in, as the app's own register (1000) stores it. */
    public static String register() throws InterruptedException {
        boolean[] done = new boolean[1];
        MathApi.getInstance().register(new StringResultListener() {
            @Override
            public void onSuccess(String s) {
                done[0] = true;
            }

            @Override
            public void onFailure(String s) {
            }
        });
        settleUntil(() -> done[0]);
        return UserPrefs.getInstance().getPref("User_ID", "");
    }

    @Test
    public void qrLoginPollsUntilScannedThenLoadsTheWechatAccount() throws Exception {
        // The device's own id, which the ticket (1001) and the polls (1002) name.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f7a");
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // The QR picture from WeChat's address comes from the stand-in (purple), over the placeholder.
        settleUntil(() -> activity.qrImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.qrImage.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF8E44AD);
        // The stand-in counts the ticket as scanned at the third poll (1002), one second apart.
        settleUntil(activity::isFinishing);
        String wechatId = UserPrefs.getInstance().getPref("User_WechatID", "");
        assertTrue(wechatId, wechatId.startsWith("wx"));
        assertNotEquals("", UserPrefs.getInstance().getPref("User_ID", ""));
        assertEquals("0", UserPrefs.getInstance().getPref("wxLogouted", ""));
    }

    @Test
    public void logoutRegistersANewDeviceAccount() throws Exception {
        String before = register();
        WxLogoutActivity activity = Robolectric.buildActivity(WxLogoutActivity.class).setup().get();
        activity.second.performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(WxLogoutActivity.class).setup().get();
        activity.first.performClick();
        settleUntil(activity::isFinishing);
        assertEquals("1", UserPrefs.getInstance().getPref("wxLogouted", ""));
        assertNotEquals(before, UserPrefs.getInstance().getPref("User_ID", ""));
    }

    @Test
    public void wechatPayOrdersButStaysUnpaidUntilCoinsChange() throws Exception {
        String userid = register();
        ActivityController<WxPayActivity> screen = Robolectric.buildActivity(WxPayActivity.class).setup();
        WxPayActivity activity = screen.get();
        String session = UserPrefs.getInstance().getPref("User_SessionID", "");
        activity.payOption29View.performClick();
        // The apppay.php order comes back with a new session; WeChat is absent, so nothing is paid.
        settleUntil(() -> !session.equals(UserPrefs.getInstance().getPref("User_SessionID", "")));
        screen.pause().resume();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("10", UserPrefs.getInstance().getPref("User_Coin", ""));

        server.give(userid, "coin", 100);
        screen.pause().resume();
        settleUntil(activity::isFinishing);
        assertEquals("110", UserPrefs.getInstance().getPref("User_Coin", ""));
    }

    @Test
    public void qrPayShowsThePayLinkAndPollsCoinsUntilTheyChange() throws Exception {
        String userid = register();
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class).setup();
        PayActivity activity = screen.get();
        Bitmap qr = ((BitmapDrawable) activity.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(link, link.endsWith("/pay.php?userid=" + userid + "&payType=OPPO"));

        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        assertTrue(activity.wakeLock.isHeld());
        server.give(userid, "coin", 5);
        settleUntil(activity::isFinishing);
        assertEquals("15", UserPrefs.getInstance().getPref("User_Coin", ""));
        screen.destroy();
        assertFalse(activity.wakeLock.isHeld());
    }
}
