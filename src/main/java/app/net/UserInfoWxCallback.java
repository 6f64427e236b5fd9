/*
 * Processes a lookup-by-WeChat-ID response. If the JSON has an info object, its userid, nickname
 * and image (each only when present) replace User_ID, User_Name and User_Head in UserPrefs, and
 * the raw body is forwarded. Without info, on bad JSON or on a request error, the listener gets
 * the same failure message.
 */
package app.net;

import android.util.Log;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 微信用户信息获取回调
 */
public final class UserInfoWxCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public UserInfoWxCallback(StringResultListener listener) {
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
        LogUtil.logDebug("UserInfoWX" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // getJSONObject throws when info is not an object, which goes to the catch before any
            // pref is written.
            if (jsonObj.has("info")) {
                JSONObject info = jsonObj.getJSONObject("info");
                if (info.has("userid")) {
                    Log.d("userid", "onResponse: " + info.getString("userid"));
                    // Overwriting User_ID changes the account that every later MathApi request
                    // signs and sends.
                    UserPrefs.getInstance().putPref("User_ID", info.getString("userid"));
                }
                if (info.has("nickname")) {
                    UserPrefs.getInstance().putPref("User_Name", info.getString("nickname"));
                }
                if (info.has("image")) {
                    UserPrefs.getInstance().putPref("User_Head", info.getString("image"));
                }
                // The listener gets the full body, not only info.
                listener.onSuccess(result);
            } else {
                // With no info key, no prefs change.
                listener.onFailure("个人信息获取失败");
            }
        } catch (Exception ignored) {
            // A failure after some puts keeps those writes even though the listener is told it
            // failed.
            listener.onFailure("个人信息获取失败");
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        listener.onFailure("个人信息获取失败");
    }
}
