package app.net;

import org.json.JSONObject;

import android.util.Log;

import callback.StringTaskCallback;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 用户信息获取回调
 */
public final class UserInfoCallback extends StringTaskCallback {

    public final StringResultListener listener;
    public final String userId;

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
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        Log.d("json获取自己个人信息", result);
        LogUtil.logDebug("getUserInfoByUserID:" + result);
        boolean isSelf = QuestionHelper.prefEquals(
            "User_ID",
            "",
            userId
        );
        if (isSelf) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.has("info")) {
                    JSONObject info = jsonObj.getJSONObject("info");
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

                    if (info.has("deviceid")
                        && !String.valueOf(info.opt("deviceid")).equals("")) {
                        UserPrefs.getInstance().putPref(
                            "User_DeviceID", info.getString("deviceid"));
                    }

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
        listener.onSuccess(result);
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
