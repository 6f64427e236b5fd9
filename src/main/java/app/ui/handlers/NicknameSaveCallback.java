package app.ui.handlers;

import app.net.StringResultListener;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nickname save callback — reads result/desc and finishes the activity.
 */
public final class NicknameSaveCallback implements StringResultListener {

    private final SetNicknameActivity activity;
    /**
     * Whether a successful save uses up one free nickname change.
     */
    private final boolean consumesFreeNickname;

    public NicknameSaveCallback(SetNicknameActivity activity, boolean consumesFreeNickname) {
        this.activity = activity;
        this.consumesFreeNickname = consumesFreeNickname;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("result")) {
                obj.getString("result");
            }
            if (obj.has("desc")) {
                obj.getString("desc");
            }
            // Uses up one free nickname change, unless the change was paid for.
            if (consumesFreeNickname) {
                int n = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", String.valueOf(5)));
                n--;
                UserPrefs.getInstance().putPref("setFreeNicknameNum", String.valueOf(n));
            }
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
