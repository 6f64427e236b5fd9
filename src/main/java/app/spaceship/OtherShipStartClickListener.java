package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import org.greenrobot.eventbus.EventBus;
import event.StartEvent;
import app.prefs.AppUtils;

public final class OtherShipStartClickListener implements View.OnClickListener {
    public final OtherSpaceShipActivity otherShipActivity;

    public OtherShipStartClickListener(OtherSpaceShipActivity otherSpaceShipActivity) {
        this.otherShipActivity = otherSpaceShipActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(800)) {
            // Behind an 800 rapid-tap guard, the flag is set and all five timers are cancelled
            // before StartEvent is posted.
            this.otherShipActivity.destroyed = true;
            this.otherShipActivity.cancelMoveTimer();
            this.otherShipActivity.cancelStoneTimer();
            this.otherShipActivity.cancelFuelTimer();
            this.otherShipActivity.cancelSpawnTimer();
            this.otherShipActivity.cancelDistanceTimer();
            StartEvent startEvent = new StartEvent();
            EventBus.getDefault().post(startEvent);
        }
    }
}
