/*
 * Timer task that scrolls the falling stones of the launch screen while the ship flies. run
 * returns at once if the activity has no ship or its fly flag is "0"; otherwise it posts the work
 * to the UI thread. Each stone moves down (level + boost) steps of truncated screenScale pixels
 * per tick, with boost 5 while acc is "1". A stone that passes the bottom is recycled: a roll of 0
 * to 9 picks a kind, kinds 1 to 5 are allowed only when hasStone is false for them, and the stone
 * restarts just above the top at a random column.
 */
package app.spaceship;

import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import app.log.ScreenUtils;

import java.util.TimerTask;

public class LaunchMoveTask extends TimerTask {
    private final SpaceShipLaunchActivity activity;

    public LaunchMoveTask(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The ship is read here on the timer thread only to skip posting work when nothing flies.
        SpaceShipBean bean = this.activity.ship;
        if (bean == null) {
            return;
        }
        if (bean.getFly().equals("0")) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpaceShipBean currentBean = LaunchMoveTask.this.activity.ship;
                // The check repeats on the UI thread because ship may become null or grounded
                // between the two reads.
                if (currentBean != null && !currentBean.getFly().equals("0")) {
                    // Move every stone down; a stone that left the screen is respawned above the top edge
                    for (int index = 0; index < LaunchMoveTask.this.activity.stones.size(); ++index) {
                        ImageHolder holder = LaunchMoveTask.this.activity.stones.get(index);
                        // Holders without an image are skipped and are never moved or recycled.
                        if (holder.image != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

                            int topMargin = layoutParams.topMargin;
                            LaunchMoveTask.this.activity.getApplicationContext();
                            // The cast truncates screenScale: 2.75 gives a 2-pixel step, and a
                            // scale below 1 gives 0, so stones stop moving.
                            int step = (int) (LaunchMoveTask.this.activity.screenScale * 1.0F);
                            int level = holder.level;
                            SpaceShipBean speedBean = LaunchMoveTask.this.activity.ship;
                            int accelerated;
                            // With no ship, a refresh is requested and this stone moves at base
                            // speed for this tick.
                            if (speedBean == null) {
                                LaunchMoveTask.this.activity.refreshShipInfo();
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

                            // Example: topMargin 100, level 1, boost 5 and step 3 give 100 + 6 * 3
                            // = 118.
                            layoutParams.topMargin = (level + boost) * step + topMargin;
                            // The stone counts as gone once its top margin exceeds screen height
                            // minus its own height, that is, once its bottom edge would pass the
                            // screen bottom.
                            if (layoutParams.topMargin > ScreenUtils.getScreenHeight(LaunchMoveTask.this.activity.getApplicationContext()) - layoutParams.height) {
                                // Plain stones restart at level 1; a special kind below sets level
                                // 3, so with no boost it falls three times as fast as a plain one.
                                holder.level = 1;
                                // nextInt(10) returns 0 to 9, so each special kind 1 to 5 has a 1
                                // in 10 chance per recycle. Rolls 0 and 6 to 9, or a kind for
                                // which hasStone returns true, give kind 0.
                                int roll = LaunchMoveTask.this.activity.random.nextInt(10);
                                int kind;
                                switch (roll) {
                                    case 1:
                                        if (!LaunchMoveTask.this.activity.hasStone(1)) {
                                            holder.level = 3;
                                            kind = 1;
                                        } else {
                                            kind = 0;
                                        }
                                        break;
                                    case 2:
                                        if (!LaunchMoveTask.this.activity.hasStone(2)) {
                                            holder.level = 3;
                                            kind = 2;
                                        } else {
                                            kind = 0;
                                        }
                                        break;
                                    case 3:
                                        if (!LaunchMoveTask.this.activity.hasStone(3)) {
                                            holder.level = 3;
                                            kind = 3;
                                        } else {
                                            kind = 0;
                                        }
                                        break;
                                    case 4:
                                        if (!LaunchMoveTask.this.activity.hasStone(4)) {
                                            holder.level = 3;
                                            kind = 4;
                                        } else {
                                            kind = 0;
                                        }
                                        break;
                                    case 5:
                                        if (!LaunchMoveTask.this.activity.hasStone(5)) {
                                            holder.level = 3;
                                            kind = 5;
                                        } else {
                                            kind = 0;
                                        }
                                        break;
                                    default:
                                        kind = 0;
                                }

                                // The chosen kind is stored in state and passed to
                                // createStoneLayoutParams, whose result replaces the moved params
                                // for this stone.
                                holder.state = kind;
                                layoutParams = LaunchMoveTask.this.activity.createStoneLayoutParams(false, kind);
                                // Each kind 0 to 5 sets its own image; the roll above yields only
                                // these six kinds.
                                switch (kind) {
                                    case 0:
                                        holder.image.setImageResource(2131231033);
                                        break;
                                    case 1:
                                        holder.image.setImageResource(2131231019);
                                        break;
                                    case 2:
                                        holder.image.setImageResource(2131231020);
                                        break;
                                    case 3:
                                        holder.image.setImageResource(2131231021);
                                        break;
                                    case 4:
                                        holder.image.setImageResource(2131231022);
                                        break;
                                    case 5:
                                        holder.image.setImageResource(2131231023);
                                }

                                // A negative top margin equal to the height places the stone fully
                                // above the top edge, so it slides into view.
                                layoutParams.topMargin = -layoutParams.height;
                                // The column runs from 0 to baseWidth - 1 and is scaled by the
                                // truncated screenScale; column 120 at scale 3 gives a left margin
                                // of 360.
                                int column = LaunchMoveTask.this.activity.random.nextInt((int) LaunchMoveTask.this.activity.baseWidth);
                                LaunchMoveTask.this.activity.getApplicationContext();
                                layoutParams.leftMargin = column * (int) (1.0F * LaunchMoveTask.this.activity.screenScale);
                            }

                            // Moved and recycled params are both applied here; for a recycled
                            // stone these are the params built above.
                            holder.image.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });
    }
}
