package com.dalvetro.phone.jimmycalc.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;
import calcserver.CalcServer;

/** The screens' tests' server: the stand-in on loopback, the calc.server setting on it, a registered account. */
public final class StandIn implements StringResultListener {
    public final CalcServer server;
    private boolean replied;

    public StandIn() throws Exception {
        freshEventBus();
        AppUtils.lastClickTime = 0; // the last test's tap may be less than a screen's rapid-tap window ago
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        MathApi.getInstance().register(this);
        reply();
    }

    /**
     * A new default EventBus. Robolectric empties the main looper between tests: a socket event that
     * reached the old bus's main-thread poster just then loses its message, and that poster then
     * never delivers another event from a background thread.
     */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Waits for this listener's next reply. */
    public void reply() throws InterruptedException {
        until(() -> replied);
        replied = false;
    }

    public void stop() {
        System.clearProperty("calc.server");
        server.stop();
    }

    @Override
    public void onSuccess(String s) {
        replied = true;
    }

    @Override
    public void onFailure(String s) {
        replied = true;
    }

    /** Runs the main looper until the condition holds, while replies arrive on okhttp's threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
