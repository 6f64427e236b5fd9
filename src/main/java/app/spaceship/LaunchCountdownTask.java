/*
 * Timer tick for the launch countdown. Each run decrements the activity's countdownValue and posts
 * the new number to timerText. At zero or below it dismisses the fly popup, requests the earth
 * stone count with a LaunchFireCallback, and cancels the countdown.
 */
package app.spaceship;

import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import java.util.TimerTask;

import app.net.MathApi;

public final class LaunchCountdownTask extends TimerTask {

    public final SpaceShipLaunchActivity activity;
    public final TextView timerText;

    public LaunchCountdownTask(SpaceShipLaunchActivity activity, TextView timerText) {
        this.activity = activity;
        this.timerText = timerText;
    }

    @Override
    public void run() {
        // This runs on the Timer's thread, which is why the text update below goes through
        // runOnUiThread.
        activity.countdownValue = activity.countdownValue - 1;
        // Using <= instead of == also ends the countdown if the value started at 0 or below.
        if (activity.countdownValue <= 0) {
            activity.dismissFlyPopup();
            MathApi.getInstance().getEarthStoneCount(new LaunchFireCallback(activity));
            activity.cancelCountdown();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setText(String.valueOf(activity.countdownValue));
            }
        });
    }
}
