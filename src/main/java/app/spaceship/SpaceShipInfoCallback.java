/*
 * Parses a user info reply for MySpaceShipActivity. nickname goes to userName, image to fuleName
 * and coin to level. MySpaceShipActivity.refreshHeader then redraws the header from those fields.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import app.net.StringResultListener;

import org.json.JSONObject;

public final class SpaceShipInfoCallback implements StringResultListener {
    public final MySpaceShipActivity activity;

    public SpaceShipInfoCallback(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A missing key keeps the old field value; without info, refreshHeader still runs.
            if (obj.has("info")) {
                JSONObject info = obj.getJSONObject("info");
                if (info.has("nickname")) {
                    activity.userName = info.getString("nickname");
                }
                if (info.has("image")) {
                    activity.fuleName = info.getString("image");
                }
                if (info.has("coin")) {
                    activity.level = info.getString("coin");
                }
            }
            // A parse failure skips refreshHeader and is swallowed. Failures reported through
            // onFailure are ignored as well.
            MySpaceShipActivity.refreshHeader(activity);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onFailure(String error) {
    }
}
