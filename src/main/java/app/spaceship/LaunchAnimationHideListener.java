/*
 * When the attached animation ends, clears the sky image's animation and hides the image; start
 * and repeat events do nothing.
 */
package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchAnimationHideListener implements Animation.AnimationListener {

    public final SpaceShipLaunchActivity activity;

    public LaunchAnimationHideListener(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.skyImage.clearAnimation();
        // 4 is View.INVISIBLE, so the image keeps its space in the layout but is not drawn.
        activity.skyImage.setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
