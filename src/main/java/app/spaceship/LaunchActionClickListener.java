/*
 * Starts the launch timers when the action view is tapped. It first closes the explanation popup,
 * cancels its timer and releases the shared asset audio player.
 */
package app.spaceship;

import android.view.View;

import app.audio.AssetAudioPlayer;
import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchActionClickListener implements View.OnClickListener {
    public final SpaceShipLaunchActivity activity;

    public LaunchActionClickListener(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that AppUtils.isRapidTap(200) flags as too quick are dropped, so one press can't
        // start the timers twice.
        if (AppUtils.isRapidTap(200)) return;
        activity.dismissExplainPopup();
        activity.cancelExplainTimer();
        AssetAudioPlayer.getInstance().release();
        activity.startTimers();
    }
}
