/*
 * Timer tick that animates the player's ship on its screen. Each run first posts a sprite update
 * chosen from the bean's fly and acc flags. If the ship is grounded, it stops the scale pulse and
 * returns. Otherwise it makes sure the pulse exists and has started, takes the next left or right
 * step from the activity.messages queue, and posts a shift of the left margin. The choices and the
 * queue are handled on the timer thread, and all view changes go through runOnUiThread.
 */
package app.spaceship;

import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import java.util.ArrayList;
import java.util.TimerTask;

public final class MyShipFlyTask extends TimerTask {
    public final MySpaceShipActivity activity;

    @Override
    public void run() {
        // Without a bean there is nothing to draw or move this tick.
        if (this.activity.shipBean == null) return;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because this runs later, on the UI thread, and shipBean may have
                // changed since the timer check.
                if (activity.shipBean != null) {
                    // The sprite is only switched when isAnimating reports false, so a running
                    // sprite animation is not restarted.
                    if (activity.shipView != null && !activity.shipView.isAnimating()) {
                        String state = activity.shipBean.getFly();
                        // fly "1" with acc "1" calls playBlueIdle. fly "1" with acc "0" calls
                        // playIdle. fly "0" calls playExplosion. Any other value leaves the sprite
                        // as it is.
                        switch (state) {
                            case "1":
                                state = activity.shipBean.getAcc();
                                switch (state) {
                                    case "1":
                                        activity.shipView.playBlueIdle();
                                        return;
                                    case "0":
                                        activity.shipView.playIdle();
                                        return;
                                }
                                break;
                            case "0":
                                activity.shipView.playExplosion();
                                return;
                        }
                    }
                }
            }
        });
        // A grounded ship neither pulses nor drifts. The return skips both the pulse setup and the
        // move below.
        if (this.activity.shipBean.getFly().equals("0")) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.shipView != null
                            && activity.scaleAnimation != null
                            && !activity.scaleAnimation.hasEnded()) {
                        // This code is already on the UI thread, where Activity.runOnUiThread runs
                        // the action at once instead of queueing it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shrinks the pulse to one 1 ms pass, then detaches it from the
                                // view and drops it so it is built again when the ship flies.
                                activity.scaleAnimation.setRepeatCount(0);
                                activity.scaleAnimation.setDuration(1);
                                activity.shipView.startAnimation(activity.scaleAnimation);
                                activity.shipView.clearAnimation();
                                activity.scaleAnimation = null;
                            }
                        });
                    }
                }
            });
            return;
        }
        // Built when missing and reused on later ticks. It scales between 0.99 and 1.01 about the view's
        // top-left corner every 50 ms. 10000 repeats last about 500 s.
        if (this.activity.scaleAnimation == null) {
            this.activity.scaleAnimation = new ScaleAnimation(0.99f, 1.01f, 0.99f, 1.01f);
            this.activity.scaleAnimation.setDuration(50);
            this.activity.scaleAnimation.setRepeatCount(10000);
        }

        // The start is posted only while the pulse has not started, so an animation that is
        // already running is left alone.
        if (!this.activity.scaleAnimation.hasStarted()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.shipView.startAnimation(activity.scaleAnimation);
                }
            });
        }

        boolean moveRight = false;
        // Refill with a shuffled mix of five right and five left moves
        if (this.activity.messages.size() <= 0) {
            ArrayList<String> messages = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                messages.add("1");
            }
            for (int i = 0; i < 5; i++) {
                messages.add("0");
            }
            for (int i = 0; i < 10; i++) {
                // Each pass takes a random index among the entries left, moves that entry to the
                // queue and removes it. After ten passes the temporary list is empty. Because
                // every refill holds five of each value, one full queue of moves cancels out while
                // number and mdensity stay the same.
                int index = activity.random.nextInt(messages.size());
                this.activity.messages.add(messages.get(index));
                messages.remove(index);
            }
        }
        // The head of the queue is used up on every tick. "1" moves the ship right and anything
        // else moves it left.
        if ("1".equals(this.activity.messages.get(0))) {
            moveRight = true;
            this.activity.messages.remove(0);
        } else {
            this.activity.messages.remove(0);
        }


        // The flag is copied into a final local so the inner Runnable can read it.
        final boolean right = moveRight;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast requires shipView to sit in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.shipView.getLayoutParams();
                if (right) {
                    // The step is number times mdensity cut to an int. mdensity 2.75 gives 2 px per
                    // unit, so number 3 moves 6 px.
                    params.leftMargin = params.leftMargin + activity.number * (int) (1.0f * activity.mdensity);
                } else {
                    // A left step has the same size as a right step, so pairs of opposite steps
                    // return the margin to where it was.
                    params.leftMargin = params.leftMargin - activity.number * (int) (1.0f * activity.mdensity);
                }
                activity.shipView.setLayoutParams(params);
            }
        });
    }

    /**
     * The task keeps the activity for all of its reads and writes, so the task must not outlive
     * that activity.
     */
    public MyShipFlyTask(MySpaceShipActivity outer) {
        this.activity = outer;
    }
}
