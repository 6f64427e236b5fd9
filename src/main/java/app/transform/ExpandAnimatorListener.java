/*
 * Listener that sets the b field of the behavior given at construction to null once the animation
 * it is attached to finishes.
 */
package app.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/**
 * 动画完成后将behavior中的动画引用清空
 */
public final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    public final ExpandableTransformationBehavior behavior;

    public ExpandAnimatorListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancelled animations also reach this callback, so the field is cleared either way.
        behavior.b = null;
    }
}
