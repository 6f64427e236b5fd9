/*
 * Copies the viewed user's profile from the "info" response into OtherUserInfoActivity fields,
 * then redraws through OtherUserInfoActivity.updateViews. Keys absent from "info" leave their
 * field as it was. Only s goes to UserPrefs, under sun, replacing what the own-profile load stores
 * there. A parse error skips the remaining keys and the redraw, with no log or message.
 */
package app.user.ui;

import android.util.Log;

import app.net.StringResultListener;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import org.json.JSONObject;

public final class OtherUserInfoLoadCallback implements StringResultListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoLoadCallback(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String resultJson) {
        Log.d("TAG", "success: 成功");
        try {
            // Invalid JSON throws here, and nothing is updated.
            JSONObject job = new JSONObject(resultJson);
            if (job.has("info")) {
                JSONObject item = job.getJSONObject("info");
                if (item.has("nickname")) {
                    // userName is also sent as the User_Name extra when a private letter is
                    // opened.
                    activity.userName = item.getString("nickname");
                }
                if (item.has("score")) {
                    // A non-numeric score keeps the points already held.
                    activity.points = item.optInt("score", activity.points);
                }
                if (item.has("games")) {
                    // games and win are kept as raw strings in totalCount and doneCount.
                    activity.totalCount = item.getString("games");
                }
                if (item.has("image")) {
                    // headImageName feeds the enlarged head view and the private letter's
                    // User_Head extra.
                    activity.headImageName = item.getString("image");
                }
                if (item.has("coin")) {
                    // coin goes to levelCode here, while the own-profile load puts it in rankCode.
                    activity.levelCode = item.getString("coin");
                }
                if (item.has("selfGames")) {
                    activity.signature = item.getString("selfGames");
                }
                if (item.has("win")) {
                    activity.doneCount = item.getString("win");
                }
                if (item.has("grade")) {
                    activity.gradeCode = item.getString("grade");
                }
                if (item.has("e")) {
                    // The single-letter keys map differently from the own-profile load: e to
                    // gender, g to region, u to school.
                    activity.gender = item.getString("e");
                }
                if (item.has("s")) {
                    activity.nickName = item.getString("s");
                    UserPrefs.getInstance().putPref("sun", item.getString("s"));
                }
                if (item.has("g")) {
                    activity.region = item.getString("g");
                }
                if (item.has("u")) {
                    activity.school = item.getString("u");
                }
                if (item.has("userCode")) {
                    activity.userId = item.getString("userCode");
                }
            }

            // Also runs when "info" is missing, redrawing from the existing fields.
            OtherUserInfoActivity.updateViews(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
