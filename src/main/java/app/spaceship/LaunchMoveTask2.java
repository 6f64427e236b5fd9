/*
 * Timer task that moves the launch screen's ship while it flies. On each tick it picks the ship
 * view's state from the bean's fly and acc flags, keeps a jitter scale animation running and
 * shifts the view sideways by one queued step. It reads and changes shared SpaceShipLaunchActivity
 * fields (ship, shipScaleAnimation, logList, spaceShipView) from the timer thread. Every view
 * change is posted through runOnUiThread. When fly is "0" the tick only stops a jitter animation
 * that is still running and does no movement.
 */
package app.spaceship;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Utils.SpaceShipView.SpaceShipView;

import java.util.ArrayList;
import java.util.TimerTask;

public final class LaunchMoveTask2 extends TimerTask {
    public final SpaceShipLaunchActivity launchActivity;

    public LaunchMoveTask2(SpaceShipLaunchActivity spaceShipLaunchActivity) {
        this.launchActivity = spaceShipLaunchActivity;
    }

    @Override
    public final void run() {
        // This check runs off the UI thread. The posted runnable checks ship again because the
        // bean may change before it runs.
        if (this.launchActivity.ship == null) {
            return;
        }
        // Switches the ship view to match its flight and acceleration state
        this.launchActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SpaceShipLaunchActivity activity = LaunchMoveTask2.this.launchActivity;
                if (activity.ship != null) {
                    SpaceShipView shipView = activity.spaceShipView;
                    // The state is left alone while the view is animating, so a running effect is
                    // not replaced partway through. The mapping is fly "0" to LaunchViewRefresher,
                    // fly "1" with acc "0" to LaunchViewUpdater, and fly "1" with acc "1" to
                    // LaunchShakeRunnable; any other value posts nothing.
                    if (shipView != null && !shipView.isAnimating()) {
                        String fly = activity.ship.getFly();
                        if (fly.equals("0")) {
                            // This code is already on the UI thread, so runOnUiThread runs these
                            // runnables at once instead of queuing them.
                            activity.runOnUiThread(new LaunchViewRefresher(activity));
                        } else if (fly.equals("1")) {
                            String acc = activity.ship.getAcc();
                            if (acc.equals("0")) {
                                activity.runOnUiThread(new LaunchViewUpdater(activity));
                            } else if (acc.equals("1")) {
                                activity.runOnUiThread(new LaunchShakeRunnable(activity));
                            }
                        }
                    }
                }
            }
        });
        // For a grounded ship the tick stops a jitter animation that is still running and ends
        // before any movement.
        if (this.launchActivity.ship.getFly().equals("0")) {
            this.launchActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SpaceShipLaunchActivity activity = LaunchMoveTask2.this.launchActivity;
                    if (activity.spaceShipView != null) {
                        Animation shipScaleAnimation = activity.shipScaleAnimation;
                        if (shipScaleAnimation != null && !shipScaleAnimation.hasEnded()) {
                            // LaunchStopAnimationRunnable sets shipScaleAnimation to null, so a
                            // later flying tick builds a fresh animation.
                            activity.runOnUiThread(new LaunchStopAnimationRunnable(activity));
                        }
                    }
                }
            });
            return;
        }
        SpaceShipLaunchActivity activity = this.launchActivity;
        Animation launchAnimation = activity.scaleAnimation;
        // The jitter starts only while scaleAnimation is null or has not started. The animation
        // scales between 99% and 101% every 50 ms with 10000 repeats, about 500 seconds in all. It
        // is created once and reused while it is non-null.
        if (launchAnimation == null || !launchAnimation.hasStarted()) {
            if (activity.shipScaleAnimation == null) {
                activity.shipScaleAnimation = new ScaleAnimation(0.99F, 1.01F, 0.99F, 1.01F);
                activity.shipScaleAnimation.setDuration(50L);
                activity.shipScaleAnimation.setRepeatCount(10000);
            }
            if (!activity.shipScaleAnimation.hasStarted()) {
                activity.runOnUiThread(new LaunchAnimationStartRunnable(activity));
            }
        }
        // LaunchRefreshRunnable is posted on every flying tick, before the sideways step is
        // chosen.
        activity.runOnUiThread(new LaunchRefreshRunnable(activity));
        // Refills the queue with five right and five left moves in random order
        if (activity.logList.size() <= 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                list.add("1");
            }
            for (int i = 0; i < 5; i++) {
                list.add("0");
            }
            // Each pass moves one random entry from the shrinking pool into logList, so every
            // batch of ten has exactly five "1" and five "0".
            for (int i = 0; i < 10; i++) {
                int nextInt = activity.random.nextInt(list.size());
                activity.logList.add(list.get(nextInt));
                list.remove(nextInt);
            }
        }
        // The head of logList sets this tick's direction: "1" moves right and anything else moves
        // left. The entry is removed either way, so a batch lasts ten ticks and its net movement
        // is zero.
        boolean moveRight = false;
        if (activity.logList.get(0).equals("1")) {
            activity.logList.remove(0);
            moveRight = true;
        } else {
            activity.logList.remove(0);
        }
        // The direction is copied into a final local so the UI-thread runnable can capture it.
        final boolean moveRightFinal = moveRight;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SpaceShipLaunchActivity activity = LaunchMoveTask2.this.launchActivity;
                // The cast requires spaceShipView to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.spaceShipView.getLayoutParams();
                if (moveRightFinal) {
                    int leftMargin = layoutParams.leftMargin;
                    int moveStep = activity.defaultCount;
                    activity.getApplicationContext();
                    // screenScale is cut to an int. At screenScale 2.75 and moveStep 3, the margin changes by 3 *
                    // 2 = 6 px.
                    layoutParams.leftMargin = moveStep * (int) (activity.screenScale * 1.0F) + leftMargin;
                } else {
                    int leftMargin = layoutParams.leftMargin;
                    int moveStep = activity.defaultCount;
                    activity.getApplicationContext();
                    // Example: leftMargin 40, defaultCount 3 and screenScale 2.75 give 40 - 3 * 2
                    // = 34.
                    layoutParams.leftMargin = leftMargin - moveStep * (int) (activity.screenScale * 1.0F);
                }
                // The new margin takes effect only when ImageLayoutUpdater runs on the UI thread.
                new ImageLayoutUpdater(activity, layoutParams).run();
            }
        });
    }
}
