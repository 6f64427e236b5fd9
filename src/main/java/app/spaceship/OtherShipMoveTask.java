/*
 * On each timer run, while the viewed ship flies, shifts every star image in activity.starList
 * down the screen on the UI thread. A star's step count is its level, plus 5 while the ship
 * accelerates. A star that passes the bottom is recycled: it gets a new state (ordinary, or one of
 * five special stars not already present), the matching image and new layout params from
 * refreshStarPosition. It is then placed just above the top at a random horizontal position.
 */
package app.spaceship;

import android.widget.RelativeLayout;

import app.log.ScreenUtils;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import java.util.TimerTask;

// Moves the falling stars of OtherSpaceShipActivity while the ship flies
public final class OtherShipMoveTask extends TimerTask {
    public final OtherSpaceShipActivity activity;

    public OtherShipMoveTask(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flying check is repeated inside the posted runnable, so the state is tested again
        // when the UI thread actually runs it.
        if (activity.shipBean == null || activity.shipBean.getFly().equals("0")) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.shipBean == null || activity.shipBean.getFly().equals("0")) return;
                for (int i = 0; i < activity.starList.size(); i++) {
                    ImageHolder holder = activity.starList.get(i);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                    int top = params.topMargin;
                    // step is scale truncated to int. For example, level 1 with scale 3 moves 3 px
                    // per run, and 18 px while accelerating (1 + 5 = 6 steps).
                    int step = (int) (1.0f * activity.scale);
                    int level = holder.level;
                    int acc = 0;
                    if (activity.shipBean == null) {
                        activity.loadShipInfo(activity.fromUserId);
                    } else {
                        acc = activity.shipBean.getAcc().equals("1") ? 1 : 0;
                    }
                    int add = level + (acc == 0 ? 0 : 5);
                    top += add * step;
                    params.topMargin = top;
                    int screenH = ScreenUtils.getScreenHeight(activity.getApplicationContext());
                    // Recycles once the top margin passes screen height minus the image height,
                    // i.e. once the star reaches the bottom.
                    if (top > screenH - params.height) {
                        holder.level = 1;
                        // nextInt(10) gives 0..9. Rolls 1..5 try the special star of that number,
                        // only if hasStar reports none yet, and such a star moves at level 3.
                        // Every other roll, or a taken number, yields the ordinary state 0 at
                        // level 1.
                        int rnd = activity.random.nextInt(10);
                        int state;
                        switch (rnd) {
                            case 1:
                                if (!activity.hasStar(1)) { state = 1; holder.level = 3; }
                                else state = 0;
                                break;
                            case 2:
                                if (!activity.hasStar(2)) { state = 2; holder.level = 3; }
                                else state = 0;
                                break;
                            case 3:
                                if (!activity.hasStar(3)) { state = 3; holder.level = 3; }
                                else state = 0;
                                break;
                            case 4:
                                if (!activity.hasStar(4)) { state = 4; holder.level = 3; }
                                else state = 0;
                                break;
                            case 5:
                                if (!activity.hasStar(5)) { state = 5; holder.level = 3; }
                                else state = 0;
                                break;
                            default:
                                state = 0;
                                break;
                        }
                        holder.state = state;
                        // params is replaced by the object refreshStarPosition returns, and the
                        // new margins are written into it before setLayoutParams.
                        params = activity.refreshStarPosition(false, state);
                        int resId;
                        switch (state) {
                            case 0: resId = 2131231033; break;
                            case 1: resId = 2131231019; break;
                            case 2: resId = 2131231020; break;
                            case 3: resId = 2131231021; break;
                            case 4: resId = 2131231022; break;
                            case 5: resId = 2131231023; break;
                            default: resId = 2131231033; break;
                        }
                        holder.image.setImageResource(resId);
                        // A top margin of minus the height starts the star just above the visible
                        // area.
                        params.topMargin = -params.height;
                        // leftMargin is a random integer below scale_base times the truncated
                        // scale; for example, scale_base 10 and scale 3 give one of 0, 3, ..., 27.
                        int leftRand = activity.random.nextInt((int) activity.scale_base);
                        params.leftMargin = leftRand * (int) (1.0f * activity.scale);
                    }
                    holder.image.setLayoutParams(params);
                }
            }
        });
    }
}
