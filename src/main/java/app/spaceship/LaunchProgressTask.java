/*
 * Each run moves the launch screen's travelled distance forward by the ship's speed. Then, on the
 * UI thread, it alternates distanceText between an arrivals message and the distance hint. It
 * shares counter with LaunchRefreshRunnable, which increments the same field.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import app.ship.SpaceShipManager;

import java.util.TimerTask;

// Advances the travelled distance while the ship flies
public final class LaunchProgressTask extends TimerTask {
    public final SpaceShipLaunchActivity activity;

    public LaunchProgressTask(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens without a ship or while fly is "0", so the distance stays put while
        // grounded.
        if (activity.ship == null) return;
        if (activity.ship.getFly().equals("0")) return;
        // The first run seeds the distance from the ship's stored value; later runs keep adding to
        // the local field.
        if (activity.travelledDistance <= 0) {
            activity.travelledDistance = Float.parseFloat(activity.ship.getDistance());
        }
        activity.lastStep = Integer.parseInt(activity.ship.getSpeed());
        if ("1".equals(activity.ship.getAcc())) {
            activity.lastStep *= 3;
        }
        // Adds speed/10000, rounded as distanceFormat formats it and parsed back. For example,
        // speed 40 with acc "1" becomes 120 and adds 0.012 per run.
        activity.travelledDistance += Float.parseFloat(activity.distanceFormat.format(activity.lastStep / 10000.0f));
        StarInfo currentStar = SpaceShipManager.getInstance().getStarInfo(activity.ship);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.counter++;
                // counter wraps after 20; remainders 0..5 show arrivals, the rest show distance.
                if (activity.counter > 20) {
                    activity.counter = 0;
                }
                // getArrivalPeople is asked about star index + 1, the target named by
                // currentStar.nextName. A count of zero shows the distance hint even inside the
                // 0..5 window; note 20 % 20 is 0, so a counter of 20 also falls in it.
                if (activity.counter % 20 <= 5 &&
                    SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.ship.getStar()) + 1) != 0) {
                    activity.distanceText.setText("下一个目标" + currentStar.nextName
                        + ",已有" + SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.ship.getStar()) + 1)
                        + "人到达");
                } else {
                    activity.distanceText.setText(activity.getDistanceHint());
                }
            }
        });
    }
}
