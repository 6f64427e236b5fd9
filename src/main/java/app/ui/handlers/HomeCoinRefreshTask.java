/*
 * Runnable that sends a code-1024 request for a logged-in user. The body carries the user id and
 * AppUtils.md5 of a fixed prefix joined with that id, and the stored session id goes in a cookie
 * header. The outcome reaches the local listener through ResultForwarder. On a result of "1" the
 * listener stores the returned coin under User_Coin, posts a toast to the UI thread and asks
 * HomeActivity to refresh its user view. When no User_ID is stored, nothing is sent.
 */
package app.ui.handlers;

import helper.QuestionHelper;
import app.net.ResultForwarder;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 请求登录奖励，成功后保存智慧豆数量、提示并刷新用户信息。
 */
public final class HomeCoinRefreshTask implements Runnable {
    public final HomeActivity activity;

    public HomeCoinRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MathApi api = MathApi.getInstance();
        StringResultListener listener = new StringResultListener() {
            @Override
            public final void onSuccess(String response) {
                // Malformed JSON or a missing field is swallowed here, leaving the stored coins
                // and the view untouched.
                try {
                    JSONObject json = new JSONObject(response);
                    // result may arrive as a number or as a string; String.valueOf makes either
                    // form compare equal to "1".
                    if (json.has("result") && "1".equals(String.valueOf(json.opt("result")))) {
                        UserPrefs.getInstance().putPref("User_Coin", String.valueOf(json.opt("coin")));
                        // The toast goes through runOnUiThread so it runs on the UI thread
                        // whichever thread delivers this callback.
                        HomeCoinRefreshTask.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AppUtils.showToast("获得1颗智慧豆登录奖励");
                            }
                        });

                        HomeCoinRefreshTask.this.activity.updateUserViewImpl();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public final void onFailure(String error) {
            }
        };

        // The request is built only when prefEquals does not match User_ID against the empty
        // string, that is, when a user id is stored.
        if (!QuestionHelper.prefEquals("User_ID", "", "")) {
            OrderedJsonObject jsonBody = new OrderedJsonObject(1);
            try {
                jsonBody.put("code", "1024");
                jsonBody.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                String pass = "YOUR_PASS_SALT" + UserPrefs.getInstance().getPref("User_ID", "");
                jsonBody.put("pass", AppUtils.getInstance().md5(pass));
            } catch (Exception e) {
                return;
            }

            // No files are uploaded; the empty list only fills PostRequest's files argument.
            ArrayList files = new ArrayList<>();
            // buildRequestUrl combines the JSON body with the base URL builder to form the request
            // URL.
            String url = QuestionHelper.buildRequestUrl(jsonBody, androidx.activity.result.AppHelpers.builder("https://api.example/api/api.php?param="));
            LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
            HttpCall call = new HttpCall(new PostRequest(url, headers, files));
            // The call is queued with ResultForwarder wrapping the listener above, which receives
            // the outcome.
            call.enqueue(new ResultForwarder(listener));
        }
    }
}
