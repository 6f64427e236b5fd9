package app.spaceship;

import org.greenrobot.eventbus.EventBus;

import android.view.View;
import android.view.animation.Animation;

import app.event.EventMessage;
import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SSFlyingActivity;

public final class FlightEndAnimationListener implements Animation.AnimationListener {
    public final SSFlyingActivity activity;

    public FlightEndAnimationListener(SSFlyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Hides the fire button, shows a toast, and posts a type 7 EventMessage through EventBus. The
     * activity finishes last, after the message is posted.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.fireButton.setVisibility(View.INVISIBLE);
        AppUtils.showToast("恭喜，飞船成功飞抵新的星球!");
        EventMessage msg = new EventMessage();
        msg.type = 7;
        EventBus.getDefault().post(msg);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
