/*
 * Reads the reply to a nickname update. Result "1" requests fresh user info through getUserInfo,
 * spends one free change when asked to, and closes the screen. Result "0" shows a toast that
 * quotes the rejected text from desc. Other results, a missing result key and transport failures
 * have no visible effect, and JSON errors are only printed.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.UserPrefs;

/** StringResultListener that parses the response of a nickname update. */
public final class NicknameSetCallback implements StringResultListener {

    public final SetNicknameVipEditActivity activity;
    /**
     * True for a free change; on success it makes the callback decrement setFreeNicknameNum.
     */
    public final boolean consumeFreeQuota;

    public NicknameSetCallback(SetNicknameVipEditActivity activity, boolean consumeFreeQuota) {
        this.activity = activity;
        this.consumeFreeQuota = consumeFreeQuota;
    }

    @Override
    public final void onSuccess(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String result = null;
            if (jsonObject.has("result")) {
                result = jsonObject.getString("result");
                Log.d("", "success: " + result);
            }
            String desc = null;
            if (jsonObject.has("desc")) {
                desc = jsonObject.getString("desc");
            }
            // result stays null when the key is absent, so neither branch runs.
            if ("1".equals(result)) {
                SetNicknameVipEditActivity act = activity;
                String userId = UserPrefs.getInstance().getPref("User_ID", "");
                MathApi.getInstance().getUserInfo(userId, new VoicePermissionCallback(act));
                if (consumeFreeQuota) {
                    // The count is stored as a string and defaults to 5. With nothing saved, the
                    // first accepted free change writes 4, the next writes 3, and so on.
                    int freeCount = Integer.parseInt(
                            UserPrefs.getInstance().getPref("setFreeNicknameNum", String.valueOf(5))) - 1;
                    UserPrefs.getInstance().putPref(
                            "setFreeNicknameNum",
                            String.valueOf(freeCount));
                }
                activity.finish();
            } else if ("0".equals(result)) {
                boolean consume = consumeFreeQuota;
                Toast.makeText(activity, "设置失败," + "'" + desc + "'为违规字段", 0).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String value) {
        // intentionally empty
    }
}
