/*
 * Counts activity.countdownValue down by one per timer run and shows it in textView. When it
 * reaches zero it closes the fly popup, cancels the countdown and plays the ship's blue attack.
 */
package app.spaceship;

import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import java.util.TimerTask;

// Countdown timer for the launch sequence
public final class LaunchCountdownTask2 extends TimerTask {
    public final SpaceShipLaunchActivity activity;
    public final TextView textView;

    public LaunchCountdownTask2(SpaceShipLaunchActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The value is decremented on the timer thread, and only the view updates go through
        // runOnUiThread. For example, starting at 3 the view shows 2, then 1, and the third run
        // triggers the attack.
        activity.countdownValue--;
        if (activity.countdownValue <= 0) {
            activity.dismissFlyPopup();
            activity.cancelCountdown();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.spaceShipView.playBlueAttack();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(String.valueOf(activity.countdownValue));
                }
            });
        }
    }
}
