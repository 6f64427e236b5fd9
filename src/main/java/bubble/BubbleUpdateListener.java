package bubble;

import android.animation.ValueAnimator;

import com.dalvetro.phone.jimmycalc.Activity.widget.vote.BubbleView;

/**
 * First part of the upgrade animation: the bubbles come in to their orbits and the centre view
 * grows to full size.
 */
public class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleView view;

    public BubbleUpdateListener(BubbleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        for (CircleBean bean : view.circleBeans) {
            bean.moveOnCurve(bean.startPoint, bean.enterControl, bean.orbitPoint, t);
        }
        if (view.centerImg != null) {
            view.centerImg.setScaleX(t);
            view.centerImg.setScaleY(t);
        }
        view.invalidate();
    }
}
