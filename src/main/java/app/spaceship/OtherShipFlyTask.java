/*
 * Timer tick that animates another user's ship. It follows the same steps as the player's ship: a
 * sprite chosen from fly and acc, a pulse that stops when the ship is grounded, and a 0.99 to 1.01
 * pulse while it flies. It also takes a step from the shuffled history queue. The margin change is
 * handed to ShipMoveRunnable, which also refreshes the text views through OtherShipUiUpdater. On a
 * grounded tick that text refresh is skipped.
 */
package app.spaceship;

import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import java.util.ArrayList;
import java.util.TimerTask;

public final class OtherShipFlyTask extends TimerTask {
    public final OtherSpaceShipActivity activity;

    @Override
    public void run() {
        // A missing bean skips the whole tick, including the text refresh.
        if (this.activity.shipBean == null) return;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean is checked again on the UI thread, since it can change between posting
                // and running.
                if (activity.shipBean != null) {
                    if (activity.shipView != null && !activity.shipView.isAnimating()) {
                        String state = activity.shipBean.getFly();
                        // Flying with acc "1" calls playBlueIdle, flying with acc "0" calls
                        // playIdle, and grounded calls playExplosion. Only a shipView that is not
                        // animating is switched.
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
        // Grounded: the pulse is wound down and the method returns, so no step or UI update
        // happens this tick.
        if (this.activity.shipBean.getFly().equals("0")) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.shipView != null
                            && activity.scan != null
                            && !activity.scan.hasEnded()) {
                        // Runs at once, because runOnUiThread called on the UI thread does not
                        // queue the action.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // One 1 ms pass, then the animation is detached from the view and
                                // dropped, so it is built again when the ship flies.
                                activity.scan.setRepeatCount(0);
                                activity.scan.setDuration(1);
                                activity.shipView.startAnimation(activity.scan);

                                activity.shipView.clearAnimation();
                                activity.scan = null;
                            }
                        });
                    }
                }
            });
            return;
        }
        // Created when missing and reused. It scales 0.99 to 1.01 about the top-left corner every 50 ms,
        // with 10000 repeats (about 500 s).
        if (this.activity.scan == null) {
            this.activity.scan = new ScaleAnimation(0.99f, 1.01f, 0.99f, 1.01f);
            this.activity.scan.setDuration(50);
            this.activity.scan.setRepeatCount(10000);
        }

        // Once scan has started it is not started again on later ticks.
        if(!this.activity.scan.hasStarted()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.shipView.startAnimation(activity.scan);
                }
            });
        }

        boolean moveRight = false;
        // Refill with a shuffled mix of five right and five left moves
        if (this.activity.history.size() <= 0) {
            ArrayList<String> messages = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                messages.add("1");
            }
            for (int i = 0; i < 5; i++) {
                messages.add("0");
            }
            for (int i = 0; i < 10; i++) {
                // Builds a random order of five "1" and five "0" by drawing from the remaining
                // entries without putting them back.
                int index = activity.random.nextInt(messages.size());
                this.activity.history.add(messages.get(index));
                messages.remove(index);
            }
        }
        // One entry is taken from history per flying tick. After ten ticks the list is empty and
        // is refilled.
        if ("1".equals(this.activity.history.get(0))) {
            moveRight = true;
            this.activity.history.remove(0);
        } else {
            this.activity.history.remove(0);
        }


        final boolean right = moveRight;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.shipView.getLayoutParams();
                if (right) {
                    // The step is stoneCount times scale cut to an int. scale 3.0 with stoneCount
                    // 2 moves 6 px, while scale 1.5 cuts to 1, so 2 px.
                    params.leftMargin = params.leftMargin + activity.stoneCount * (int) (1.0f * activity.scale);
                } else {
                    params.leftMargin = params.leftMargin - activity.stoneCount * (int) (1.0f * activity.scale);
                }
                // run is called directly on the UI thread, not posted, so the layout change and
                // the text refresh happen in this same pass.
                new ShipMoveRunnable(activity, params).run();
            }
        });
    }

    /**
     * The activity passed here is the one whose fields every run reads and writes.
     */
    public OtherShipFlyTask(OtherSpaceShipActivity outer) {
        this.activity = outer;
    }
}
