package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import org.json.JSONObject;

import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.UserPrefs;

/**
 * Sends the upgrade request for the stored user and reports the outcome.
 */
public final class ShipUpgradeRequestRunnable implements Runnable {
    public final SpaceShipInfoActivity activity;

    public ShipUpgradeRequestRunnable(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MathApi.getInstance().getUserAirship(UserPrefs.getInstance().getPref("User_ID", ""), new StringResultListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jObj = new JSONObject(str);
                    // On success, the bubble shows first, then a fresh status fetch starts on its
                    // own thread, then the stones reload.
                    if ("1".equals(String.valueOf(jObj.opt("result")))) {
                        activity.showToast("飞船升级成功!");

                        SpaceShipInfoActivity.showBubbleWindow(activity);

                        new Thread(new ShipStatusRequestRunnable(activity)).start();

                        activity.reloadStones();
                    } else {
                        activity.showToast("银河石不足，飞船升级失败");
                    }
                } catch (Exception ex) {}
            }

            @Override
            public void onFailure(String err) {
                activity.showToast("升级信息获取失败！");
            }
        });
    }
}
