/*
 * Timer tick that advances another ship's distance while shipBean marks it as flying, then posts a
 * text refresh to the UI thread. It reads speed and acc from shipBean into counter, adds to the
 * activity's distance, and steps the UI-side counterTimes cycle.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import java.util.TimerTask;

import app.ship.SpaceShipManager;

public final class OtherSpaceShipTimerTask extends TimerTask {

    public final OtherSpaceShipActivity activity;

    public OtherSpaceShipTimerTask(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing runs when shipBean is null or fly is "0", so distance holds still.
        if ((activity.shipBean != null) && !activity.shipBean.getFly().equals("0")) {
            // A distance of zero or less is seeded once from shipBean's distance; later ticks add
            // to this local value.
            if (activity.distance <= 0.0f) {
                activity.distance = Float.parseFloat(activity.shipBean.getDistance());
            }
            activity.counter = Integer.parseInt(activity.shipBean.getSpeed());
            if ("1".equals(activity.shipBean.getAcc())) {
                // acc "1" triples the speed used for this tick.
                activity.counter = activity.counter * 3;
            }
            // Each tick adds speed/10000, rounded via df; e.g. speed 50 with acc "1"
            // adds 0.015.
            activity.distance = activity.distance + Float.parseFloat(activity.df.format(((float) activity.counter) / 10000f));
            SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // counterTimes cycles 0..20 on the UI thread.
                    activity.counterTimes++;
                    if (activity.counterTimes > 20) {
                        activity.counterTimes = 0;
                    }
                    activity.infoView.setText(activity.getDistanceText());
                }
            });
        }
    }
}
