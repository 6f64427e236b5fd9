/*
 * Handles the next-level reply for the ship upgrade screen. It logs the reply, then writes the
 * post-upgrade speed and capacity into two TextViews through runOnUiThread. A missing key leaves
 * its view unchanged, and a parse error or a reported failure shows an upgrade-info toast.
 */
package app.spaceship;

import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.log.LogUtil;
import app.net.StringResultListener;

import org.json.JSONObject;

public final class UpgradeInfoCallback implements StringResultListener {
    public final SpaceShipInfoActivity activity;
    public final TextView capText;
    public final TextView speedText;

    /**
     * The parameter order is speedText then capText, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public UpgradeInfoCallback(SpaceShipInfoActivity activity, TextView speedText, TextView capText) {
        this.activity = activity;
        this.speedText = speedText;
        this.capText = capText;
    }

    @Override
    public final void onSuccess(String response) {
        LogUtil.logDebug(new StringBuilder().append("下一等级信息:").append(response).toString());
        try {
            JSONObject res = new JSONObject(response);
            if (res.has("speed")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // speed is shown as received, stringified through opt, with a km/s suffix.
                        speedText.setText(androidx.activity.result.AppHelpers.builder("  升级后可达  ").append(String.valueOf(res.opt("speed"))).append("km/s").toString());
                    }
                });
            }
            if (res.has("cap")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // cap is shown times 100 in kg; e.g. cap 5 shows 500kg. The parseInt runs
                        // later on the UI thread, so the catch below does not cover it.
                        capText.setText(androidx.activity.result.AppHelpers.builder("  升级后可达 ").append(Integer.parseInt(String.valueOf(res.opt("cap"))) * 100).append("kg").toString());
                    }
                });
            }
        } catch (Exception ex) {
            activity.showToast("升级信息获取失败!");
        }
    }

    @Override
    public final void onFailure(String error) {
        activity.showToast("升级信息获取失败!");
    }
}
