package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.view.View;

import app.net.MathApi;
import app.prefs.AppUtils;
import app.ship.SpaceShipManager;
import app.spaceship.ShipAccelerateCallback;
import app.spaceship.UpgradeFuelBoxRunnable;

import app.mapper.ActionTypeMapper;

/**
 * Handles the two stone-costing actions on the launch screen: fuel box upgrade and triple-speed
 * flight.
 */
public final class LaunchUpgradeClickListener implements View.OnClickListener {

    public final SpaceShipLaunchActivity launchActivity;
    public final int action;

    public LaunchUpgradeClickListener(SpaceShipLaunchActivity launchActivity, int action) {
        this.launchActivity = launchActivity;
        this.action = action;
    }

    @Override
    public final void onClick(final View v) {
        // Taps within 500 ms of the previous one are ignored.
        if(AppUtils.isRapidTap(500)) {
            return;
        }
        // The action is mapped through its ordinal: case 1 is the fuel box upgrade, case 2 is
        // acceleration, and anything else does nothing.
        switch (SpaceShipLaunchActivity.ActionSwitchMap.CASES[ActionTypeMapper.ordinal(action)]) {
            case 1: {
                // Galaxy stones must reach the cost from getAirshipGrade for the current grade.
                // The grade string must parse as an integer.
                if(launchActivity.arrivalPopup.getGalaxyStone() < SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(launchActivity.explainPopup.getGrade()))) {
                    launchActivity.showToast("银河石不足，不能进行燃料箱升级");
                    return;
                }
                // Errors from closing galaxyWindow, including a null window, are ignored. The
                // field is cleared only if dismiss succeeded.
                try {
                    launchActivity.galaxyWindow.dismiss();
                    launchActivity.galaxyWindow = null;
                } catch (Exception e) {
                    //do nothing
                }
                if(launchActivity.arrivalPopup.getGalaxyStone() >= SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(launchActivity.explainPopup.getGrade()))) {
                    // The upgrade runs on a new thread, not on the UI thread.
                    new Thread(new UpgradeFuelBoxRunnable(launchActivity)).start();
                } else {
                    launchActivity.showToast("银河石不足，燃料箱升级失败");
                }
            } break;
            case 2: {
                // At least one universe stone is needed.
                if (launchActivity.arrivalPopup.getUniverseStone() <= 0) {
                    launchActivity.showToast("宇宙石不足，不能进行3倍加速飞行");
                    return;
                }
                try {
                    launchActivity.galaxyWindow.dismiss();
                    launchActivity.galaxyWindow = null;
                }catch (Exception e){
                }
                if(launchActivity.arrivalPopup.getUniverseStone() > 0) {
                    MathApi.getInstance().getUserList(new ShipAccelerateCallback(launchActivity));
                } else {
                    launchActivity.showToast("宇宙石不足，不能进行3倍加速飞行");
                }
            } break;
            default: break;
        }
    }

}
