/*
 * Requests a random nickname for SetNicknameActivity. A click within 300 ms of the previous one is
 * dropped. Otherwise a code 1005 param object with an md5 pass becomes a POST to the api URL
 * carrying the session cookie. The response passes through NameCheckCallback to a
 * RandomNicknameCallback bound to the activity.
 */
package app.ui.handlers;

import android.view.View;

import helper.QuestionHelper;
import app.net.NameCheckCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.log.LogUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Random-name click listener — checks the 300 ms rapid-tap gate, builds the
 * 1005 API request and enqueues it with the captured activity callback.
 */
public final class RandomNameClickListener implements View.OnClickListener {

    private final SetNicknameActivity activity;

    public RandomNameClickListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastTapTime is updated even on a dropped tap, so the window restarts from every tap.
        // With taps every 200 ms, only the first passes.
        if ((currentTime - activity.lastTapTime) < 300) {
            activity.lastTapTime = currentTime;
            return;
        }
        activity.lastTapTime = currentTime;

        final MathApi api = MathApi.getInstance();
        final StringResultListener callback = new RandomNicknameCallback(activity);

        final String code = "1005";
        final String salt = "5001";
        OrderedJsonObject requestParam = new OrderedJsonObject(1);
        try {
            requestParam.put("code", code);
            // Unlike the grade request, this pass hashes the salt alone, so it is the same on
            // every call.
            requestParam.put("pass", AppUtils.getInstance().md5(salt));
            // The log calls toOrderedJson inside the try, so an exception there also returns
            // without sending a request.
            LogUtil.logDebug("getRandomUserName:https://api.example/api/api.php?param=" + requestParam.toOrderedJson());
        } catch (Exception e) {
            // 吞了
            return;
        }

        // nvps is passed empty, and the params go into the URL that buildRequestUrl builds from
        // requestParam.
        ArrayList nvps = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(requestParam, new StringBuilder("https://api.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, nvps);
        HttpCall call = new HttpCall(postRequest);
        call.enqueue(new NameCheckCallback(callback));
    }
}
