/*
 * Fills the own-profile activity's fields from the user-info response, then redraws through
 * MyUserInfoActivity.refreshUserInfo. Only keys present under "info" are copied, so absent keys
 * keep the earlier values. nickname, score, image, coin and s are also written to UserPrefs. Any
 * exception stops the remaining keys and skips the redraw without a log, while fields already set
 * stay set.
 */
package app.user.ui;

import app.net.StringResultListener;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import org.json.JSONObject;

public final class MyUserInfoLoadCallback implements StringResultListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoLoadCallback(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String resultJson) {
        try {
            // Malformed JSON throws here, so nothing is updated and no redraw happens.
            JSONObject job = new JSONObject(resultJson);
            if (job.has("info")) {
                JSONObject item = job.getJSONObject("info");
                if (item.has("nickname")) {
                    activity.userName = item.getString("nickname");
                    UserPrefs.getInstance().putPref("User_Name", activity.userName);
                }
                if (item.has("score")) {
                    // A non-numeric score keeps the points already held.
                    activity.totalPoints = item.optInt("score", activity.totalPoints);
                    // Stored as text: a score of 120 is saved as "120".
                    UserPrefs.getInstance().putPref("User_Score", "" + activity.totalPoints);
                }
                if (item.has("games")) {
                    // Kept as the raw string, with no parsing.
                    activity.maxScore = item.getString("games");
                }
                // Each JSON key goes to the field named in its line, not to a field of the same
                // name, e.g. "image" to infoText.
                if (item.has("image")) {
                    activity.infoText = item.getString("image");
                    UserPrefs.getInstance().putPref("User_Head", activity.infoText);
                }
                if (item.has("coin")) {
                    activity.rankCode = item.getString("coin");
                    UserPrefs.getInstance().putPref("User_Coin", activity.rankCode);
                }

                if (item.has("grade")) {
                    activity.gradeCode = item.getString("grade");
                }
                if (item.has("selfGames")) {
                    activity.rankText = item.getString("selfGames");
                }
                if (item.has("win")) {
                    activity.scoreText = item.getString("win");
                }
                // The single-letter keys map as written: e to email, s to nickName, g to school, u
                // to city.
                if (item.has("e")) {
                    activity.email = item.getString("e");
                }
                if (item.has("s")) {
                    activity.nickName = item.getString("s");
                    // The sun preference gets the same string as nickName, read again from the
                    // JSON.
                    UserPrefs.getInstance().putPref("sun", item.getString("s"));
                }
                if (item.has("g")) {
                    activity.school = item.getString("g");
                }
                if (item.has("u")) {
                    activity.city = item.getString("u");
                }
                if (item.has("userCode")) {
                    activity.userId = item.getString("userCode");
                }
            }

            // Also runs when "info" is absent, redrawing from the current field values.
            MyUserInfoActivity.refreshUserInfo(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
