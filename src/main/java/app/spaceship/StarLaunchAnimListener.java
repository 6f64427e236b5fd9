package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

/**
 * When the landing zoom on a newly reached star ends, the arrival popup shows that star.
 */
public final class StarLaunchAnimListener implements Animation.AnimationListener {
    public final SpaceShipLaunchActivity activity;
    public final StarInfo star;

    public StarLaunchAnimListener(SpaceShipLaunchActivity activity, StarInfo star) {
        this.activity = activity;
        this.star = star;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showArrivalPopup(star);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
