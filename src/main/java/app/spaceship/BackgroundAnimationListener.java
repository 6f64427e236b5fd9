/*
 * Listens to the launch background animation; when it ends, it detaches the animation from the
 * activity's starImage and hides that view, while start and repeat do nothing.
 */
package app.spaceship;

import android.view.View;
import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

/**
 * At the end of the launch, the shrunk planet is cleared and hidden.
 */
public final class BackgroundAnimationListener implements Animation.AnimationListener {
    public final MySpaceShipActivity activity;

    public BackgroundAnimationListener(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching first drops any transform the animation keeps, so the hide takes effect.
        activity.starImage.clearAnimation();
        activity.starImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
