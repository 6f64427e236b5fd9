/*
 * Copies the earth, galaxy and universe stone counts from the activity's stoneBean into their text
 * views, adding a text prefix to the universe count. It touches views, so it must run on the UI
 * thread, and a null stoneBean throws.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

public class LaunchStoneTextUpdater implements Runnable {
    private final SpaceShipLaunchActivity activity;

    public LaunchStoneTextUpdater(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.earthStoneText.setText(String.valueOf(this.activity.stoneBean.getEarthStone()));
        this.activity.galaxyStoneText.setText(String.valueOf(this.activity.stoneBean.getGalaxyStone()));
        this.activity.universeStoneText.setText(androidx.activity.result.AppHelpers.builder("宇宙石 ").append(String.valueOf(this.activity.stoneBean.getUniverseStone())).toString());
    }
}
