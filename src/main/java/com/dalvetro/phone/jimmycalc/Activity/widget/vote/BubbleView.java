package com.dalvetro.phone.jimmycalc.Activity.widget.vote;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bubble.CircleBean;

/**
 * Draws the bubbles of the ship upgrade animation where their animators (started by the ship
 * info screen) put them.
 */
public class BubbleView extends View {
    public AnimatorSet animatorSet = new AnimatorSet();
    public List<CircleBean> circleBeans = new ArrayList<>();
    public List<PathMeasure> pathMeasures = new ArrayList<>();
    /**
     * Radius of each bubble's orbit, in px.
     */
    public float radius;
    public TextView centerImg;
    public BubbleAdapter listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Callbacks of the animation; none does anything unless overridden.
     */
    public static class BubbleAdapter {
        public void onAnimationEnd() {
        }
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 20 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0x8064B5F6);
    }

    public void setCircleBeen(ArrayList circleBeans) {
        this.circleBeans = circleBeans;
    }

    public void setCenterImg(TextView centerImg) {
        this.centerImg = centerImg;
    }

    public void setOnBubbleAnimationListener(BubbleAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CircleBean bean : circleBeans) {
            canvas.drawCircle(bean.current.x, bean.current.y, bean.radius, paint);
        }
    }
}
