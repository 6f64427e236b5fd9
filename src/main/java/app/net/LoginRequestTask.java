/*
 * Runs on the UI thread after a login response arrives. It reads openid and unionid from the
 * response JSON, builds an ordered parameter object with the stored user id and an MD5 signature,
 * and sends it as a POST with the stored session cookie. The result goes through ResultForwarder
 * to an EmptyResultCallback, so nothing reacts to it.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.WXBean;
import quiz.CalcUtils;
import app.net.params.OrderedJsonObject;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.log.LogUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class LoginRequestTask implements Runnable {
    public final LoginResponseHandler owner;
    public final String json;


    public LoginRequestTask(LoginResponseHandler loginResponseHandler, String json) {
        this.owner = loginResponseHandler;
        this.json = json;
    }

    @Override
    public final void run() {
        // json is the raw login body handed over by LoginResponseHandler.extractResult.
        WXBean wxBean = CalcUtils.fromJson(json.toString(), WXBean.class);
        MathApi service = owner.service;
        EmptyResultCallback resultCallback = new EmptyResultCallback();
        String openid = wxBean.getOpenid();
        String unionid = wxBean.getUnionid();
        Objects.requireNonNull(service);
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1051");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("openid", openid);
            params.put("unid", unionid);
            Log.d("json", "openid" + openid + "unid" + unionid);
            // The signature string is the fixed prefix, then the user id, openid and unionid in
            // that order; a missing User_ID contributes an empty string.
            String sign = "1501" + UserPrefs.getInstance().getPref("User_ID", "") + openid + unionid;
            params.put("pass", AppUtils.getInstance().md5(sign));
        } catch (Exception e) {}
        LogUtil.logDebug("iphoneDoLogin:" + "https://calc-api.example/api/api.php?param=" + params.toOrderedJson());
        Log.d("iphoneDoLogin", "https://calc-api.example/api/api.php?param=" + params.toOrderedJson());
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://calc-api.example/api/api.php?param="));
        // The cookie header reuses the session value that LoginResponseHandler stores under
        // User_SessionID.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new ResultForwarder(resultCallback));
    }
}
