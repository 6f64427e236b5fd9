package com.dalvetro.phone.jimmycalc.Activity.widget.vote;

import android.animation.ValueAnimator;

import bubble.CircleBean;

/**
 * Last part of the upgrade animation: the bubbles fly off; at the end the view's listener is told.
 */
public class BubbleAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleView view;

    public BubbleAnimationUpdateListener(BubbleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        for (CircleBean bean : view.circleBeans) {
            bean.moveOnCurve(bean.orbitPoint, bean.exitControl, bean.endPoint, t);
        }
        view.invalidate();
        if (t >= 1 && view.listener != null) {
            view.listener.onAnimationEnd();
        }
    }
}
