/*
 * Parses a user info reply for GemActivity, copying nickname, coin and the e, s, g and u values
 * into the activity's fields, then calls GemActivity.populateViews to show them. Each key is
 * optional, and a missing one leaves the earlier field value in place.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.GemActivity;

import org.json.JSONObject;

import app.net.StringResultListener;

public final class GemInfoCallback implements StringResultListener {
    public final GemActivity activity;

    public GemInfoCallback(GemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // Without an info object no field changes, but populateViews still runs with the
            // current values.
            if (obj.has("info")) {
                JSONObject info = obj.getJSONObject("info");
                if (info.has("nickname")) {
                    activity.nickname = info.getString("nickname");
                }
                if (info.has("image")) {
                    info.getString("image");
                }
                if (info.has("coin")) {
                    // coin is stored in gemType.
                    activity.gemType = info.getString("coin");
                }
                // The letters map out of order: e to fourthStat, s to firstStat, g to thirdStat, u
                // to secondStat.
                if (info.has("e")) {
                    activity.fourthStat = info.getString("e");
                }
                if (info.has("s")) {
                    activity.firstStat = info.getString("s");
                }
                if (info.has("g")) {
                    activity.thirdStat = info.getString("g");
                }
                if (info.has("u")) {
                    activity.secondStat = info.getString("u");
                }
            }
            // populateViews sits inside the try, so any parse error skips it and is swallowed.
            GemActivity.populateViews(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Errors are ignored, and the views keep their old content.
     */
    @Override
    public final void onFailure(String error) {
    }
}
