/*
 * Applies the space-ship response to the own profile. When a shipInfo object is present, it caches
 * that JSON under SpaceShip_Info, converts it into the activity's spaceShip and logs it. It then
 * looks up the star info for the activity's ship and shows its current name in titleView. Any
 * exception is swallowed.
 */
package app.user.ui;

import app.net.StringResultListener;
import app.prefs.UserPrefs;
import app.ship.SpaceShipManager;
import app.spaceship.StarInfo;
import app.log.LogUtil;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import org.json.JSONObject;

public final class MyUserInfoShipCallback implements StringResultListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoShipCallback(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String resultJson) {
        try {
            String spaceInfo = UserPrefs.getInstance().getPref("SpaceShip_Info", "");
            JSONObject job = new JSONObject(resultJson);
            if (job.has("shipInfo")) {
                // Cached before conversion, so a failure in toSpaceShipBean still leaves the new
                // JSON stored.
                UserPrefs.getInstance().putPref("SpaceShip_Info", job.getJSONObject("shipInfo").toString());
                activity.spaceShip = SpaceShipManager.getInstance().toSpaceShipBean(job.getJSONObject("shipInfo"));
                LogUtil.logDebug(activity.spaceShip.spaceInfoLog());
            }

            // Also runs without shipInfo, using whatever spaceShip the activity already holds; an
            // exception from the lookup or a null result leaves the title unchanged.
            StarInfo star = SpaceShipManager.getInstance().getStarInfo(activity.spaceShip);
            activity.titleView.setText(star.currentName);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
