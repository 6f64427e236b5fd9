/*
 * Draws small translucent circles that fall from the top edge to the bottom edge along random
 * cubic curves. startFallingAnimation runs a repeating 50 ms ValueAnimator, and this view listens
 * to it. Each tick may spawn particles, moves every particle along its PathMeasure by elapsed
 * wall-clock time, drops finished ones and invalidates so onDraw paints the visible ones.
 * viewWidth and viewHeight come from onSizeChanged, so particles spawned before layout get
 * zero-sized paths. isRed picks which of two fixed RGB values new particles use.
 */
package com.dalvetro.phone.jimmycalc.Utils.SpaceShipView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class ObjectFallingView extends View implements ValueAnimator.AnimatorUpdateListener {
    public int viewWidth;
    public int viewHeight;

    public ValueAnimator animator;
    public Paint particlePaint = null;
    /**
     * x and y are rewritten on every tick from the path; visible stays false until the first
     * position is computed away from y = 0.
     */
    public static final class FallingParticle {
        public long startTime = System.currentTimeMillis();

        public float x;
        public float y;
        public int color = Color.WHITE;
        public int radius = 1;
        public float rotation;
        public boolean visible;
        public PathMeasure pathMeasure;
    }

    public ArrayList<FallingParticle> particles = new ArrayList<>();
    /**
     * A particle takes 1500 ms to travel its whole path and is then removed.
     */
    public long fallDuration = 1500;
    /**
     * Spawn indices cycle over this many vertical columns, so consecutive particles land in
     * columns 0, 1, 2, 0 and so on.
     */
    public int columnCount = 3;
    public int spawnIndex = 0;
    public long spawnInterval = 200;
    public long lastSpawnTime = 0;
    public boolean isRed = true;


    public ObjectFallingView(Context context) {
        this(context, null);
        initView();
    }

    public ObjectFallingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    /**
     * Converts dp to pixels with the display density; for example, at density 2.0, 20 dp gives 40
     * px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    public ObjectFallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Random();
        initView();
    }

    /**
     * Affects only particles spawned afterwards, because each particle's colour is fixed in
     * spawnParticle.
     */
    public void setIsBlue(boolean blue) {
        isRed = !blue;
    }

    /**
     * Builds one particle on a cubic curve inside the column chosen by index modulo columnCount.
     * Example: with viewWidth 300 there are three columns 100 px wide, and index 4 gives column 1,
     * so the start and both control x values fall in [100, 200).
     */
    public final void spawnParticle(int index) {
        Path path = new Path();
        PathMeasure pathMeasure = new PathMeasure();
        FallingParticle particle = new FallingParticle();
        PointF mStartPoint = new PointF();
        PointF mEndPoint = new PointF();
        PointF mControl1 = new PointF();
        PointF mControl2 = new PointF();
        int index1 = index % columnCount;
        float width = viewWidth * 1.0f / columnCount;
        float marign = dpToPx(getContext(), 20);
        // 可选尺寸
        float endWidth = (viewWidth - marign) * 1.0f / columnCount;
        mStartPoint.x = (float) ((Math.random() * width) + width * index1);
        mStartPoint.y = 0;

        mControl1.x = (float) ((Math.random() * width) + width * index1);
        // The first control point lies in the upper half; an exact zero is moved to a quarter of
        // the height.
        mControl1.y = (float) (Math.random() * viewHeight / 2);
        if (mControl1.y == 0) {
            mControl1.y = viewHeight / 4;
        }

        mControl2.x = (float) ((Math.random() * width) + width * index1);
        // The second control point lies up to one view height below the first, so it can fall
        // outside the view.
        mControl2.y = (float) ((Math.random() * viewHeight) + mControl1.y);

        // End columns are narrower, built from the width minus the margin and shifted by half the
        // margin. Example: viewWidth 300 and a 40 px margin give endWidth of about 86.7, so column
        // 1 ends in about [106.7, 193.3).
        mEndPoint.x = (float) ((Math.random() * endWidth) + (endWidth * index1)) + marign / 2;
        mEndPoint.y = viewHeight;

        // 根据起始点、控制点、结束点画路径
        path.moveTo(mStartPoint.x, mStartPoint.y);
        path.cubicTo(mControl1.x, mControl1.y, mControl2.x, mControl2.y, mEndPoint.x, mEndPoint.y);
        // 设置测量路径
        pathMeasure.setPath(path, false);

        particle.pathMeasure = pathMeasure;
        particle.startTime = System.currentTimeMillis();
        // Random alpha between 125 and 254
        particle.color = isRed ? ((int) (Math.random() * 130 + 125) << 24 | 0xEE << 16 | 0x80 << 8 | 0x4C) : ((int) (Math.random() * 130 + 125) << 24 | 0xA2 << 16 | 0xEE << 8 | 0xF9);
        particle.rotation = (float) (Math.random() * 90);
        // Radius is 2 to 4 dp, truncated to whole pixels.
        particle.radius = (int) dpToPx(getContext(), (float) (Math.random() * 2 + 2));
        particles.add(particle);
    }


    public final void initView() {
        setClickable(true);
        setFocusable(true);

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
    }

    /**
     * Cancels and detaches any previous animator, so only one animator drives updates. The 50 ms
     * repeat serves only as a tick rate, because particle progress comes from
     * System.currentTimeMillis(), not from the animated value.
     */
    public void startFallingAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(50);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();

        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Spawning waits until spawnInterval has passed since the last spawn and fewer than 40
        // particles exist. A coin flip then adds one or two particles, so with 39 present the list
        // can briefly hold 41.
        if (particles.size() < 40 && (System.currentTimeMillis() - lastSpawnTime > spawnInterval)) {
            if ((int) (Math.random() * 2) <= 0) {
                spawnParticle(spawnIndex++);
            } else {
                spawnParticle(spawnIndex++);
                spawnParticle(spawnIndex++);
            }
            if (spawnIndex >= Integer.MAX_VALUE) {
                spawnIndex = 0;
            }
            lastSpawnTime = System.currentTimeMillis();
        }
        Iterator<FallingParticle> it = particles.iterator();
        while (null != it && it.hasNext()) {
            FallingParticle particle = it.next();
            PathMeasure pathMeasure = particle.pathMeasure;
            float pathLength = pathMeasure.getLength();
            // Progress is elapsed time over fallDuration; for example, 750 ms after spawning gives
            // 0.5, which places the particle halfway along the path length.
            float factor = (System.currentTimeMillis() - particle.startTime) / (float) fallDuration;

            if (factor <= 1.0f) {
                float[] current_pos = new float[2];
                pathMeasure.getPosTan(factor * pathLength, current_pos, null);
                particle.x = current_pos[0];
                particle.y = current_pos[1];
                // A particle is hidden while it sits exactly on the top edge.
                particle.visible = particle.y != 0;
            } else {
                particle.visible = false;
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop walks the list.
                it.remove();
            }
        }
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < particles.size(); i++) {
            FallingParticle particle = particles.get(i);
            if (particle.visible) {
                // Position
                final float X = particle.x;
                final float Y = particle.y;

                // Paint
                final Paint paint = particlePaint;
                paint.setColor(particle.color);

                final RectF RECT = new RectF();
                // The offset uses integer division before it becomes a float; for example, radius
                // 3 gives -1. The circle is therefore drawn offset from the particle point, and
                // the rotation moves that offset.
                RECT.left = -particle.radius / 2;
                RECT.top = -particle.radius / 2;
                RECT.right = particle.radius / 2;
                RECT.bottom = particle.radius / 2;

                canvas.save();
                canvas.translate(X, Y);
                canvas.rotate(particle.rotation);
                canvas.drawCircle(RECT.left, RECT.top, particle.radius, paint);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int dp168 = (int) dpToPx(getContext(), 210);
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            widthSize = heightSize = dp168;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = dp168;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = dp168;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }
}
