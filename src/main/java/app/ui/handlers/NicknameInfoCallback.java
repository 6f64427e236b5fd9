/*
 * Parses a nickname-info response. When the JSON holds an info object with a nickname key, it
 * reads that string. Any parse or type error is caught inside onSuccess, and a failed request is
 * ignored.
 */
package app.ui.handlers;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

import org.json.JSONObject;

/**
 * Nickname-info callback — reads "info.nickname" from the response.
 */
public final class NicknameInfoCallback implements StringResultListener {

    private final SetNicknameActivity activity;

    public NicknameInfoCallback(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // Both keys are checked with has first, so a response without info or without nickname
            // ends without an exception.
            if (obj.has("info")) {
                JSONObject info = obj.getJSONObject("info");
                if (info.has("nickname")) {
                    info.getString("nickname");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
