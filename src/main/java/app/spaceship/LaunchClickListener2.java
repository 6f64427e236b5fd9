/*
 * On click, starts the launch screen's motion. It releases the audio player singleton, closes the
 * explanation popup, cancels its timer and then starts the activity's timers. Taps within 200 ms
 * of the last one are ignored.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import app.audio.AssetAudioPlayer;
import app.prefs.AppUtils;

public class LaunchClickListener2 implements View.OnClickListener {
    private final SpaceShipLaunchActivity activity;

    public LaunchClickListener2(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(200)) {
            AssetAudioPlayer.getInstance().release();
            this.activity.dismissExplainPopup();
            this.activity.cancelExplainTimer();
            this.activity.startTimers();
        }
    }
}
