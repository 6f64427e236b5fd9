/*
 * Sends the stored User_ID through MathApi.getUserAirship and reports the fuel box upgrade from
 * the reply. A result of "1" shows a success toast and reloads ship info; any other result shows
 * the not-enough-galaxy-stones toast.
 */
package app.spaceship;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.UserPrefs;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import org.json.JSONObject;

public final class UpgradeFuelBoxRunnable implements Runnable {
    public final SpaceShipLaunchActivity activity;

    public UpgradeFuelBoxRunnable(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userId = UserPrefs.getInstance().getPref("User_ID", "");
        MathApi.getInstance().getUserAirship(userId, new StringResultListener() {
            @Override
            public void onSuccess(String resp) {
                LogUtil.logDebug("upgradeFuelBox:" + resp);
                // A reply that is not valid JSON throws here and is swallowed, so no toast
                // appears; onFailure likewise shows nothing.
                try {
                    JSONObject obj = new JSONObject(resp);
                    // opt returns null for a missing key, and String.valueOf turns that into
                    // "null", which takes the failure branch.
                    String result = String.valueOf(obj.opt("result"));
                    if ("1".equals(result)) {
                        activity.showToast("燃料箱升级成功!");
                        activity.refreshShipInfo();
                    } else {
                        activity.showToast("银河石不足，燃料箱升级失败");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }
}
