/*
 * Applies the viewed user's space-ship response. When shipInfo is present, it converts it into the
 * activity's spaceShip and logs it, then shows the current star name for that ship in titleText.
 * Unlike the own-profile version, it leaves the SpaceShip_Info cache untouched.
 */
package app.user.ui;

import app.net.StringResultListener;
import app.prefs.UserPrefs;
import app.ship.SpaceShipManager;
import app.spaceship.StarInfo;
import app.log.LogUtil;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import org.json.JSONObject;

public final class OtherUserInfoShipCallback implements StringResultListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoShipCallback(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String resultJson) {
        try {
            String spaceInfo = UserPrefs.getInstance().getPref("SpaceShip_Info", "");
            JSONObject job = new JSONObject(resultJson);
            if (job.has("shipInfo")) {
                activity.spaceShip = SpaceShipManager.getInstance().toSpaceShipBean(job.getJSONObject("shipInfo"));
                LogUtil.logDebug(activity.spaceShip.spaceInfoLog());
            }

            // Also runs without shipInfo, using the ship the activity already holds; any exception
            // leaves titleText unchanged.
            StarInfo star = SpaceShipManager.getInstance().getStarInfo(activity.spaceShip);
            activity.titleText.setText(star.currentName);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
