/*
 * Copies the nickname, coin and image values from a JSON base-info response into the activity's
 * fields, delivered through StringResultListener.
 */
package app.ui.handlers;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;

import org.json.JSONObject;

import app.net.StringResultListener;

/** StringResultListener that parses the base-info response into the activity's local fields. */
public final class BattleRecordInfoCallback implements StringResultListener {

    public final BattleRecordActivity activity;

    public BattleRecordInfoCallback(BattleRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String value) {
        Log.d("TAG", "success: " + "成功");
        // A body that is not valid JSON, or that has a wrongly typed value, ends here with no
        // report. Fields assigned before the error keep their new values.
        try {
            JSONObject jsonObject = new JSONObject(value);
            // Each key under info is copied only if it is present, so a partial response leaves
            // the other fields as they were. The coin value is stored in myResultCode.
            if (jsonObject.has("info")) {
                JSONObject infoObj = jsonObject.getJSONObject("info");
                if (infoObj.has("nickname")) {
                    activity.myNickname = infoObj.getString("nickname");
                }
                if (infoObj.has("coin")) {
                    activity.myResultCode = infoObj.getString("coin");
                }
                if (infoObj.has("image")) {
                    activity.myAvatarId = infoObj.getString("image");
                }
            }
        } catch (Exception e) {
            // intentionally swallowed
        }
    }

    /**
     * A failed request leaves all three activity fields untouched.
     */
    @Override
    public final void onFailure(String value) {
        // intentionally empty
    }
}
