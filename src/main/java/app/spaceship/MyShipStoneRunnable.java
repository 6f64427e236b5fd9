/*
 * Copies the earth, galaxy and universe stone counts from activity.stoneBean into three text
 * views, labelling only the universe count. It expects stoneBean to be loaded and has to run on
 * the UI thread.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

// Shows the stone counts in the UI
public final class MyShipStoneRunnable implements Runnable {
    public final MySpaceShipActivity activity;

    public MyShipStoneRunnable(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bottomText.setText(String.valueOf(activity.stoneBean.getEarthStone()));
        activity.labelText.setText(String.valueOf(activity.stoneBean.getGalaxyStone()));
        activity.footerText.setText("宇宙石 " + String.valueOf(activity.stoneBean.getUniverseStone()));
    }
}
