package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

/**
 * On end of the launch zoom, drops the activity's zoomAnimation and detaches it from the ship view.
 */
public final class ZoomAnimationListener implements Animation.AnimationListener {
    public final MySpaceShipActivity activity;

    public ZoomAnimationListener(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.zoomAnimation = null;
        activity.shipView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
