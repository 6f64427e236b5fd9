/*
 * Handles a confirm tap on the launch screen's exit popup: it flags the activity as leaving,
 * cancels its timers and posts a FinishEvent on the default EventBus.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import org.greenrobot.eventbus.EventBus;

import app.prefs.AppUtils;
import event.FinishEvent;

/**
 * Confirms the launch screen's exit popup: stops the screen's timers and closes every screen.
 */
public final class ExitPopupClickListener implements View.OnClickListener {
    public final SpaceShipLaunchActivity activity;

    public ExitPopupClickListener(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that AppUtils.isRapidTap(800) reports as coming too soon after the
        // previous one.
        if (AppUtils.isRapidTap(800)) {
            return;
        }
        activity.leaving = true;
        activity.cancelAllTimers();
        EventBus.getDefault().post(new FinishEvent());
    }
}
