/*
 * Reads user-information replies, copies their fields into UserPrefs, then notifies a
 * StringResultListener. The constructor sets the mode. Without a user id, onSuccess(Object) hands
 * the text to onSuccess(String), which expects a result of 1 and a userInfo object. With a user
 * id, the reply's info object is cached only when the id matches the stored User_ID, and the raw
 * reply is forwarded either way. Only the first reading writes userid and score.
 */
package app.net;

import org.json.JSONObject;

import android.util.Log;

import callback.StringTaskCallback;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 获取用户信息
 * 用户信息获取回调
 */
public final class UserInfoCallback extends StringTaskCallback {

    public final StringResultListener listener;
    /**
     * Null selects the result-checked reading; any other value selects the info reading and the
     * self check.
     */
    public final String userId;

    public UserInfoCallback(StringResultListener listener) {
        this.listener = listener;
        this.userId = null;
    }

    /**
     * 构造函数
     * @param listener 结果监听器
     * @param userId 用户ID
     */
    public UserInfoCallback(StringResultListener listener, String userId) {
        super();
        this.listener = listener;
        this.userId = userId;
    }

    /**
     * 请求失败回调
     * @param e 异常信息
     */
    @Override
    public void onError(Exception e) {
        // With a user id, the exception text is replaced by a fixed message. Without one, the
        // localized message, possibly null, is passed on.
        if (userId != null) {
            listener.onFailure("个人信息获取失败");
            return;
        }
    	listener.onFailure(e.getLocalizedMessage());
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        // The one-argument form (no userId) reads the register-style reply in onSuccess(String).
        if (userId == null) {
            onSuccess((String) o);
            return;
        }
        // A non-String argument throws ClassCastException here, outside any catch.
        String result = (String) o;
        Log.d("json获取自己个人信息", result);
        LogUtil.logDebug("getUserInfoByUserID:" + result);
        // QuestionHelper.prefEquals compares userId against the stored User_ID key; only a match
        // leads to caching.
        boolean isSelf = QuestionHelper.prefEquals(
            "User_ID",
            "",
            userId
        );
        if (isSelf) {
            try {
                // Parsing errors are swallowed by the empty catch, and fields written before a
                // throw stay written.
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.has("info")) {
                    JSONObject info = jsonObj.getJSONObject("info");
                    // The whole info object is kept as JSON text as well as in the separate fields
                    // below.
                    UserPrefs.getInstance().putPref("My_UserInfo", info.toString());
                    if (info.has("nickname")) {
                        UserPrefs.getInstance().putPref("User_Name", info.getString("nickname"));
                    }
                    if (info.has("image")) {
                        UserPrefs.getInstance().putPref("User_Head", info.getString("image"));
                    }
                    if (info.has("coin")) {
                        UserPrefs.getInstance().putPref("User_Coin", info.getString("coin"));
                    }
                    if (info.has("wechatid")) {
                        UserPrefs.getInstance().putPref("User_WechatID", info.getString("wechatid"));
                    }

                    // An empty deviceid is skipped, so {"deviceid":""} leaves User_DeviceID
                    // unwritten.
                    if (info.has("deviceid")
                        && !String.valueOf(info.opt("deviceid")).equals("")) {
                        UserPrefs.getInstance().putPref(
                            "User_DeviceID", info.getString("deviceid"));
                    }

                    // These three go through String.valueOf(opt), so a numeric grade of 3 is
                    // stored as "3".
                    if (info.has("grade")) {
                        UserPrefs.getInstance().putPref(
                            "User_Grade", String.valueOf(info.opt("grade")));
                    }
                    if (info.has("gradeTime")) {
                        UserPrefs.getInstance().putPref(
                            "User_GradeSetTime", String.valueOf(info.opt(
                            "gradeTime")));
                    }
                    if (info.has("userCode")) {
                        UserPrefs.getInstance().putPref(
                            "userCode", String.valueOf(info.opt("userCode")));
                    }
                }
            } catch (Exception ignored) {}
        }
        // Reached whether or not the reply was cached or parsed.
        listener.onSuccess(result);
    }


    @Override
    public void onSuccess(String result) {
    	try {
			JSONObject jo = new JSONObject(result);
			// Both a numeric 1 and the string "1" pass this text comparison.
			if(jo.has("result")&&String.valueOf(jo.opt("result")).equals("1")){
                // A missing userInfo throws before any field is written, and the call ends with
                // the parse-failure message.
                JSONObject info = jo.getJSONObject("userInfo");
                if(info.has("deviceid")){
                    // Unlike the info reading, deviceid is written here even when it is empty.
                    UserPrefs.getInstance().putPref("User_DeviceID",String.valueOf(info.opt("deviceid")));
                }
                if(info.has("userid")){
                    UserPrefs.getInstance().putPref("User_ID",String.valueOf(info.opt("userid")));
                }
                if(info.has("image")){
                    UserPrefs.getInstance().putPref("User_Head",String.valueOf(info.opt("image")));
                }
                if(info.has("score")){
                    UserPrefs.getInstance().putPref("User_Score",String.valueOf(info.opt("score")));
                }
                if(info.has("coin")){
                    UserPrefs.getInstance().putPref("User_Coin",String.valueOf(info.opt("coin")));
                }
                if(info.has("nickname")){
                    UserPrefs.getInstance().putPref("User_Name",String.valueOf(info.opt("nickname")));
                }
                if(info.has("grade")){
                    UserPrefs.getInstance().putPref("User_Grade",String.valueOf(info.opt("grade")));
                }
				listener.onSuccess(result);
			}else{
				// A rejected reply is reported with an empty message.
				listener.onFailure("");
			}
			
		} catch (Exception e) {
			listener.onFailure("数据解析失败");
		}
    }
}
