/*
 * Applies the same distance step as the launch screen, but for MySpaceShipActivity. Each run adds
 * the ship's speed to distance on the timer thread. Then, on the UI thread, it cycles actionText
 * between an arrivals count for the next star and getLocationText().
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import app.ship.SpaceShipManager;

import java.util.TimerTask;

// Advances the travelled distance while the ship flies
public final class MyShipProgressTask extends TimerTask {
    public final MySpaceShipActivity activity;

    public MyShipProgressTask(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returns early without a ship bean, or while fly is "0", so a grounded ship's distance
        // stays put.
        if (activity.shipBean == null || activity.shipBean.getFly().equals("0")) return;
        // distance is seeded from the bean only while it is 0 or below; later runs build on the
        // local value.
        if (activity.distance <= 0) {
            activity.distance = Float.parseFloat(activity.shipBean.getDistance());
        }
        activity.count = Integer.parseInt(activity.shipBean.getSpeed());
        if ("1".equals(activity.shipBean.getAcc())) {
            activity.count *= 3;
        }
        // Each tick adds speed/10000 rounded through format; acceleration triples it, e.g.
        // 50 becomes 150, adding 0.015.
        activity.distance += Float.parseFloat(activity.format.format(activity.count / 10000.0f));
        StarInfo currentStar = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.proValue++;
                // proValue wraps after 20; remainders 0..5 show arrivals, the rest show the
                // location text.
                if (activity.proValue > 20) {
                    activity.proValue = 0;
                }
                // getArrivalPeople takes the current star index + 1. A zero count falls back to
                // the location text even inside the 0..5 window, which also covers a proValue of
                // 20 because 20 % 20 is 0.
                if (activity.proValue % 20 <= 5 &&
                    SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) + 1) != 0) {
                    activity.actionText.setText("当前已有"
                        + SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) + 1)
                        + "人到达" + currentStar.nextName);
                } else {
                    activity.actionText.setText(activity.getLocationText());
                }
            }
        });
    }
}
