/*
 * Timer task that moves the background stars of the own-ship screen while the ship flies, as
 * LaunchMoveTask does for stones. run checks shipBean and its fly flag on the timer thread, then
 * again inside the task posted to the UI thread. Each star falls (level + boost) steps of
 * truncated mdensity pixels per tick, with boost 5 when acc is "1". A star past the bottom returns
 * above the top at a random column, as kind 0, 1 or 2.
 */
package app.spaceship;

import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import app.log.ScreenUtils;

import java.util.TimerTask;

public class SpaceShipMoveTask extends TimerTask {
    private final MySpaceShipActivity activity;

    public SpaceShipMoveTask(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpaceShipBean bean = activity.shipBean;
        if (bean == null) return;
        if (bean.getFly().equals("0")) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpaceShipBean currentBean = activity.shipBean;
                if (currentBean == null) {
                    return;
                }
                if (currentBean.getFly().equals("0")) {
                    return;
                }
                // Move every star down; a star that left the screen is respawned above the top edge
                for (int index = 0; index < activity.stars.size(); index++) {
                    ImageHolder holder = activity.stars.get(index);
                    // There is no null check on image here, so every holder in stars must have
                    // one.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

                    int topMargin = layoutParams.topMargin;
                    activity.getApplicationContext();
                    // The cast truncates mdensity, so 3.5 gives a 3-pixel step.
                    int step = (int) (activity.mdensity * 1.0F);
                    int level = holder.level;
                    SpaceShipBean speedBean = activity.shipBean;
                    int accelerated;
                    if (speedBean == null) {
                        // With no ship, a reload is requested and this star moves at base speed
                        // for this tick.
                        activity.loadShipInfo();
                        accelerated = 0;
                    } else if (speedBean.getAcc().equals("1")) {
                        accelerated = 1;
                    } else {
                        accelerated = 0;
                    }

                    int boost;
                    if (accelerated == 0) {
                        boost = 0;
                    } else {
                        boost = 5;
                    }

                    // Example: topMargin 40, level 2, no boost and step 3 give 40 + 2 * 3 = 46.
                    layoutParams.topMargin = (level + boost) * step + topMargin;
                    // The star counts as gone once its bottom edge would pass the bottom of the
                    // screen.
                    if (layoutParams.topMargin > ScreenUtils.getScreenHeight(activity.getApplicationContext()) - layoutParams.height) {
                        holder.level = 1;
                        // nextInt(8) gives 0 to 7. Roll 3 gives kind 1 and roll 4 gives kind 2,
                        // both at level 2; the other six rolls give kind 0 at level 1, so 2 in 8
                        // recycled stars are special.
                        int roll = activity.random.nextInt(8);
                        int kind;
                        if (roll != 3) {
                            if (roll != 4) {
                                kind = 0;
                            } else {
                                holder.level = 2;
                                kind = 2;
                            }
                        } else {
                            holder.level = 2;
                            kind = 1;
                        }

                        // Params from createStarLayoutParams replace the moved ones, so the old
                        // margins are dropped.
                        layoutParams = activity.createStarLayoutParams(false, kind);
                        if (kind != 0) {
                            if (kind != 1) {
                                if (kind == 2) {
                                    holder.image.setImageResource(2131231020);
                                }
                            } else {
                                holder.image.setImageResource(2131231019);
                            }
                        } else {
                            holder.image.setImageResource(2131231033);
                        }

                        // A negative top margin equal to the height puts the star just above the
                        // top edge.
                        layoutParams.topMargin = -layoutParams.height;
                        // The column runs from 0 to width - 1 and is scaled by the truncated
                        // mdensity; column 50 at density 3 gives a left margin of 150.
                        int column = activity.random.nextInt((int) activity.width);
                        activity.getApplicationContext();
                        layoutParams.leftMargin = column * (int) (1.0F * activity.mdensity);
                    }

                    // Moved and recycled params are both applied here.
                    holder.image.setLayoutParams(layoutParams);
                }

            }
        });
    }
}
