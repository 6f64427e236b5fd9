/*
 * Upgrade button on the ship info screen. After a 500 ms debounce it compares galaxy stones with
 * the cost that getAirshipGrade returns for the current grade. If the stones are short, it shows a
 * toast and leaves the popup open. Otherwise it closes the popup and starts
 * ShipUpgradeRequestRunnable on a new thread.
 */
package app.spaceship;

import android.view.View;

import app.prefs.AppUtils;
import app.ship.SpaceShipManager;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class ShipUpgradeClickListener implements View.OnClickListener {
    public final SpaceShipInfoActivity activity;

    public ShipUpgradeClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        // The grade string must parse as an int, or this throws before any toast is shown.
        if (this.activity.stones.getGalaxyStone() >= SpaceShipManager.getInstance().getAirshipGrade(
                Integer.parseInt(this.activity.ship.getGrade()))) {
        } else {
            this.activity.showToast("银河石不足，不能进行飞船升级");
            return;
        }

        try {
            // A null popup makes dismiss throw, which is caught, so the request still goes out.
            this.activity.extraPopup.dismiss();
            this.activity.extraPopup = null;
        } catch (Exception e) { }

        // The same comparison is run again after the popup closes. Only if it still holds is the
        // request thread started.
        if (this.activity.stones.getGalaxyStone() >= SpaceShipManager.getInstance().getAirshipGrade(
                Integer.parseInt(this.activity.ship.getGrade()))) {
            new Thread(new ShipUpgradeRequestRunnable(this.activity)).start();
            return;
        }

        this.activity.showToast("银河石不足，飞船升级失败");
    }
}
