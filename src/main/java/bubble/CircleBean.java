package bubble;

import android.graphics.PointF;

/**
 * One bubble of the upgrade animation: it enters from startPoint (curving by enterControl) to
 * orbitPoint, circles there, then leaves (curving by exitControl) to endPoint. current is where
 * it is drawn now.
 */
public class CircleBean {
    public PointF startPoint;
    public PointF enterControl;
    public PointF orbitPoint;
    public PointF exitControl;
    public PointF endPoint;
    public float radius;
    public PointF current;

    public CircleBean(PointF startPoint, PointF enterControl, PointF orbitPoint, PointF exitControl, PointF endPoint, float radius) {
        this.startPoint = startPoint;
        this.enterControl = enterControl;
        this.orbitPoint = orbitPoint;
        this.exitControl = exitControl;
        this.endPoint = endPoint;
        this.radius = radius;
        this.current = new PointF(startPoint.x, startPoint.y);
    }

    /**
     * Puts current on the quadratic curve from, control, to at t (0 to 1).
     */
    public void moveOnCurve(PointF from, PointF control, PointF to, float t) {
        float u = 1 - t;
        current.set(u * u * from.x + 2 * u * t * control.x + t * t * to.x,
                u * u * from.y + 2 * u * t * control.y + t * t * to.y);
    }
}
