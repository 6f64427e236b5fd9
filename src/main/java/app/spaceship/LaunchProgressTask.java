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
        if (activity.shipBean == null) return;
        if (activity.shipBean.getFly().equals("0")) return;
        // The server distance seeds the local value whenever it is not positive, including the
        // first tick.
        if (activity.travelledDistance <= 0) {
            activity.travelledDistance = Float.parseFloat(activity.shipBean.getDistance());
        }
        // Acceleration triples speed, matching the tripled speed the refresh runnable shows.
        activity.speed = Integer.parseInt(activity.shipBean.getSpeed());
        if ("1".equals(activity.shipBean.getAcc())) {
            activity.speed *= 3;
        }
        // Each tick adds speed/10000 rounded through distanceFormat; e.g. speed 50 accelerated
        // gives 150/10000 = 0.015.
        activity.travelledDistance += Float.parseFloat(activity.distanceFormat.format(activity.speed / 10000.0f));
        StarInfo currentStar = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.tickCount++;
                // tickCount wraps after 20; remainders 0..5 show arrivals, the rest show distance.
                if (activity.tickCount > 20) {
                    activity.tickCount = 0;
                }
                if (activity.tickCount % 20 <= 5 &&
                    SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar())) != 0) {
                    activity.targetText.setText("下一个目标" + currentStar.targetName
                        + ",已有" + SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) - 1)
                        + "人到达");
                } else {
                    activity.targetText.setText(activity.getDistanceText());
                }
            }
        });
    }
}
