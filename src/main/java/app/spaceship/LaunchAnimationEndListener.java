/*
 * Launch-screen animation listener. When the animation ends, it drops the activity's
 * scaleAnimation reference and clears the ship view's animation. Start and repeat events are
 * ignored.
 */
package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public final class LaunchAnimationEndListener implements Animation.AnimationListener {

    public final SpaceShipLaunchActivity activity;

    public LaunchAnimationEndListener(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scaleAnimation = null;
        // clearAnimation detaches the finished animation, so the view draws without it.
        activity.spaceShipView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
