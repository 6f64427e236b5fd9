/*
 * Handles the login response. extractResult parses the body; when result is 1 it copies whichever
 * of freeTalk, order, todayOrder, freeNum, selfFreeNum, todayGameNum, todaySelfGameNum and time
 * are present into UserPrefs. It then returns the first response header value cut at its first
 * semicolon, and returns "error" in every other case. onSuccess saves a result containing
 * PHPSESSID= as User_SessionID, which MathApi sends as the cookie header, and always forwards the
 * result. Transport errors also reach the listener through onSuccess, as "error".
 */
package app.net;

import org.json.JSONObject;

import callback.TaskCallback;
import net.cytalix.HttpResponse;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 登录请求回调
 */
public final class LoginCallback extends TaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public LoginCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param result 响应结果
     */
    @Override
    public void onSuccess(Object result) {
        // Only a cookie-like value is stored. "error" or a value without PHPSESSID= leaves the old
        // session in place but is still forwarded.
        if (result.toString().contains("PHPSESSID=")) {
            UserPrefs.getInstance().putPref("User_SessionID", result.toString());
            // cookie_update_time records the save moment in epoch milliseconds, as a string.
            UserPrefs.getInstance().putPref("cookie_update_time", String.valueOf(System.currentTimeMillis()));
            LogUtil.logDebug("更新sessionid");
        }
        listener.onSuccess(result.toString());
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // 错误处理，以"error"结果通知监听器
        listener.onSuccess("error");
    }

    /**
     * 提取请求结果
     * @param response HTTP响应
     * @return 提取的结果
     */
    @Override
    public Object extractResult(HttpResponse response) {
        // The body is read outside the try, so an exception from reading it is not turned into
        // "error" by this method.
        String result = response.body.string();
        try {
            JSONObject jsonObj = new JSONObject(result);
            LogUtil.logDebug("登录回传数据:" + result);
            // String.valueOf makes a numeric 1 and a string "1" both match. A missing result key
            // or any other value returns "error" and stores nothing.
            if (jsonObj.has("result") && String.valueOf(jsonObj.opt("result")).equals("1")) {
                if (jsonObj.has("freeTalk")) {
                    UserPrefs.getInstance().putPref("User_FreeTalk", String.valueOf(jsonObj.opt("freeTalk")));
                }
                if (jsonObj.has("order")) {
                    UserPrefs.getInstance().putPref("order", String.valueOf(jsonObj.opt("order")));
                }
                if (jsonObj.has("todayOrder")) {
                    UserPrefs.getInstance().putPref("todayOrder", String.valueOf(jsonObj.opt("todayOrder")));
                }
                if (jsonObj.has("freeNum")) {
                    UserPrefs.getInstance().putPref("freeNum", String.valueOf(jsonObj.opt("freeNum")));
                }
                if (jsonObj.has("selfFreeNum")) {
                    UserPrefs.getInstance().putPref("selfFreeNum", String.valueOf(jsonObj.opt("selfFreeNum")));
                }
                if (jsonObj.has("todayGameNum")) {
                    UserPrefs.getInstance().putPref("todayGameNum", String.valueOf(jsonObj.opt("todayGameNum")));
                }
                if (jsonObj.has("todaySelfGameNum")) {
                    UserPrefs.getInstance().putPref("todaySelfGameNum", String.valueOf(jsonObj.opt("todaySelfGameNum")));
                }
                if (jsonObj.has("time")) {
                    // The server time is saved under User_ServerTime rather than under its JSON
                    // key name.
                    UserPrefs.getInstance().putPref("User_ServerTime", String.valueOf(jsonObj.opt("time")));
                }

                // The first header value is taken as the cookie. For example, "PHPSESSID=ab12;
                // path=/" becomes "PHPSESSID=ab12".
                String sessionID = (String)response.headers.values().get(0);
                // A value without a semicolon makes indexOf return -1 and substring throw. The
                // catch below then returns "error", although the prefs above have already been
                // written.
                return sessionID.substring(0, sessionID.indexOf(";"));
            }
            return "error";
        } catch (Exception e) {
            LogUtil.logDebug("登录回传数据解析错误:" + e.toString());
            // Parse and header failures are logged and reported as "error", the same as a non-1
            // result.
            return "error";
        }
    }
}
