/*
 * Handles the registration response. When result is 1, it copies the fields present in userInfo
 * (deviceid, userid, image, score, coin, nickname, grade) into UserPrefs and forwards the raw
 * body. Every other case reports an empty failure message, including a different result, malformed
 * JSON, a missing userInfo and transport errors.
 */
package app.net;

import android.util.Log;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.prefs.UserPrefs;

/**
 * 用户注册回调
 */
public final class RegisterCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public RegisterCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        Log.d("注册回传数据", result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // String.valueOf lets a numeric 1 and a string "1" both count as success.
            if (jsonObj.has("result") && String.valueOf(jsonObj.opt("result")).equals("1")) {
                // getJSONObject throws when userInfo is missing or not an object, which leads to
                // onFailure with no prefs written.
                JSONObject userInfo = jsonObj.getJSONObject("userInfo");
                // Each key is optional, and an absent key keeps the existing pref. User_DeviceID
                // and User_ID saved here are what MathApi.login later reads.
                if (userInfo.has("deviceid")) {
                    String deviceID = String.valueOf(userInfo.opt("deviceid"));
                    UserPrefs.getInstance().putPref("User_DeviceID", deviceID);
                }
                if (userInfo.has("userid")) {
                    UserPrefs.getInstance().putPref("User_ID", String.valueOf(userInfo.opt("userid")));
                }
                if (userInfo.has("image")) {
                    UserPrefs.getInstance().putPref("User_Head", String.valueOf(userInfo.opt("image")));
                }
                if (userInfo.has("score")) {
                    UserPrefs.getInstance().putPref("User_Score", String.valueOf(userInfo.opt("score")));
                }
                if (userInfo.has("coin")) {
                    UserPrefs.getInstance().putPref("User_Coin", String.valueOf(userInfo.opt("coin")));
                }
                if (userInfo.has("nickname")) {
                    UserPrefs.getInstance().putPref("User_Name", String.valueOf(userInfo.opt("nickname")));
                }
                if (userInfo.has("grade")) {
                    UserPrefs.getInstance().putPref("User_Grade", String.valueOf(userInfo.opt("grade")));
                }
                // The listener receives the whole body, not just userInfo.
                listener.onSuccess(result);
            } else {
                // A result other than 1 stores nothing.
                listener.onFailure("");
            }
        } catch (Exception e) {
            listener.onFailure("");
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // Transport errors give the same empty message as a rejected registration, so the listener
        // cannot tell them apart.
        listener.onFailure("");
    }
}
