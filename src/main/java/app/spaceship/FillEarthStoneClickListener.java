/*
 * Handles the fill tap on the ship info screen: it drops the tap when AppUtils.isRapidTap(800)
 * returns true, checks whether enough earth stones remain to fill the ship, then closes the dialog
 * and starts an AddEarthStoneTask thread.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;

public final class FillEarthStoneClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public FillEarthStoneClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(800)) {
            return;
        }
        // When ready is set, the stone check is skipped and mode 1 is sent.
        if (activity.ready) {
            activity.dismissDialog();
            new Thread(new AddEarthStoneTask(activity, 1)).start();
        } else if (activity.stones.getEarthStone() < Integer.parseInt(activity.ship.getCap()) - Integer.parseInt(activity.ship.getRest())) {
            activity.showToast("剩余地球石数量不足，不能加满!");
        } else {
            activity.dismissDialog();
            new Thread(new AddEarthStoneTask(activity, 0)).start();
        }
    }
}
