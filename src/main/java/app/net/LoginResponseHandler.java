/*
 * Handles the login HTTP response. extractResult reads the body, hands it to a LoginRequestTask on
 * the UI thread, and returns the session cookie prefix. onSuccess saves that value when it holds a
 * PHPSESSID and passes it to the listener, and onError shows a toast.
 */
package app.net;

import android.util.Log;

import org.json.JSONObject;

import app.log.LogUtil;
import app.net.params.ThreadUtils;
import app.prefs.UserPrefs;
import callback.TaskCallback;
import net.cytalix.HttpResponse;

/**
 * 登录响应处理器，处理微信登录响应
 * 继承自TaskCallback，可以处理异步操作的回调
 */
public final class LoginResponseHandler extends TaskCallback {
    public final MathApi service;
    public final StringResultListener callback;

    /**
     * 构造函数
     *
     * @param apiService API服务实例
     * @param cb 结果回调接口
     */
    public LoginResponseHandler(MathApi apiService, StringResultListener cb) {
        this.service = apiService;
        this.callback = cb;
    }

    /**
     * 成功回调处理
     *
     * @param result 登录成功后的结果数据
     */
    @Override
    public final void onSuccess(Object result) {
        if (result.toString().contains("PHPSESSID=")) {
            UserPrefs.getInstance().putPref("User_SessionID", result.toString());
            UserPrefs.getInstance().putPref("cookie_update_time", String.valueOf(System.currentTimeMillis()));
            LogUtil.logDebug("更新sessionid");
        }
        // Runs whether or not the session was saved, so the listener can receive "error".
        callback.onSuccess(result.toString());
    }

    /**
     * 从HTTP响应中提取结果
     *
     * @param response HTTP响应对象
     * @return Cookie 中第一个分号之前的部分，如果解析失败则返回"error"
     */
    @Override
    public final Object extractResult(HttpResponse response) {
        String s = response.body.string();
        Log.d("json", s);
        // Queued before the JSON check below, so the task is posted even when the body fails to
        // parse.
        ThreadUtils.runOnUiThread(new LoginRequestTask(this, s));
        try {
            new JSONObject(s);
            LogUtil.logDebug("登录回传数据:" + s);
            String cookie = response.headers.cookieValues().get(0);
            // Keeps the text before the first semicolon, so "PHPSESSID=ab12; path=/" gives
            // "PHPSESSID=ab12"; a missing semicolon or an empty cookie list throws and yields
            // "error".
            String qx = cookie.substring(0, cookie.indexOf(";"));
            return qx;
        } catch (Exception e) {
            LogUtil.logDebug("登录回传数据解析错误:" + e.toString());
            return "error";
        }
    }

    /**
     * 错误回调处理
     *
     * @param e 异常信息
     */
    @Override
    public final void onError(Exception e) {
        ThreadUtils.runOnUiThread(new ErrorToastTask(e));
    }
}
