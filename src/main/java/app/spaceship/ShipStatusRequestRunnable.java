/*
 * Fetches the current user's ship status, using the User_ID preference as the user id. On a reply
 * that carries shipInfo, it stores the raw JSON under SpaceShip_Info and converts it to the
 * activity's ship. It saves the ship code under SpaceShip_Code and then calls refreshViews. A
 * reply without shipInfo, a parse error or a failed request leaves everything unchanged.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import org.json.JSONObject;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.UserPrefs;
import app.ship.SpaceShipManager;

public final class ShipStatusRequestRunnable implements Runnable {
    public final SpaceShipInfoActivity activity;

    public ShipStatusRequestRunnable(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MathApi.getInstance().getAirshipStatus(UserPrefs.getInstance().getPref("User_ID", ""), new StringResultListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jObj = new JSONObject(str);
                    LogUtil.logDebug("接收飞船状态信息:" + str);
                    if (jObj.has("shipInfo")) {
                        // The raw JSON is stored before conversion, so the preference is updated
                        // even if toSpaceShipBean throws afterward.
                        UserPrefs.getInstance().putPref("SpaceShip_Info", jObj.getJSONObject("shipInfo").toString());

                        activity.ship = SpaceShipManager.getInstance().toSpaceShipBean(jObj.getJSONObject("shipInfo"));
                        // Both an empty code and the literal text "null" leave the previously
                        // stored SpaceShip_Code in place.
                        if (!activity.ship.getCode().equals("") && !activity.ship.getCode().equals("null")) {
                            UserPrefs.getInstance().putPref("SpaceShip_Code", activity.ship.getCode());
                        }
                        // refreshViews runs only after activity.ship has been replaced, so the
                        // views read the new bean.
                        activity.refreshViews();
                    }
                } catch (Exception ex) {}
            }

            @Override
            public void onFailure(String err) {}
        });
    }
}
