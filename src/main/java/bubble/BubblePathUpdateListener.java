package bubble;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.dalvetro.phone.jimmycalc.Activity.widget.vote.BubbleView;

/**
 * Middle part of the upgrade animation: each bubble goes once round its orbit path. pos and tan
 * are buffers reused on every frame.
 */
public class BubblePathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleView view;
    public final float[] pos;
    public final float[] tan;

    public BubblePathUpdateListener(BubbleView view, float[] pos, float[] tan) {
        this.view = view;
        this.pos = pos;
        this.tan = tan;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        for (int i = 0; i < view.circleBeans.size() && i < view.pathMeasures.size(); i++) {
            PathMeasure measure = view.pathMeasures.get(i);
            measure.getPosTan(measure.getLength() * t, pos, tan);
            view.circleBeans.get(i).current.set(pos[0], pos[1]);
        }
        view.invalidate();
    }
}
