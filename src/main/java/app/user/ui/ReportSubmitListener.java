/*
 * Click handler that sends a complaint about the user shown in OtherUserInfoActivity. It reads the
 * activity's inputText and stops with a toast when the text is blank. Otherwise it builds an
 * ordered JSON object with the current user ID, the reported ID from fromId, the text and an MD5
 * signature. It encodes this into a URL and posts it asynchronously with the session cookie. The
 * reply reaches an anonymous listener through ComplaintCallback; on success the listener hides the
 * input area and clears the text, and on failure it shows the error message as a toast.
 */
package app.user.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.log.LogUtil;
import app.net.ComplaintCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

/**
 * 提交对该用户的投诉：内容为空时提示，否则发送投诉请求。
 */
public final class ReportSubmitListener implements View.OnClickListener {

    private final OtherUserInfoActivity activity;

    public ReportSubmitListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String str = activity.inputText.getText().toString();
        // A blank entry returns before any parameter or request is built, so nothing is sent.
        if (UserPrefs.isBlank(str)) {
            AppUtils.showToast("投诉内容不能为空");
            return;
        }

        MathApi api = MathApi.getInstance();
        String reportId = activity.fromId;
        String content = activity.inputText.getText().toString();

        StringResultListener listener =
                new StringResultListener() {
                    @Override
                    public final void onSuccess(String result) {
                        AppUtils.showToast("已成功投诉该用户");

                        // contentLayout is checked for null before it is hidden. inputText is used
                        // directly, because this click already read it.
                        if (activity.contentLayout != null) {
                            activity.contentLayout.setVisibility(View.INVISIBLE);
                        }
                        activity.inputText.setText("");
                    }

                    @Override
                    public final void onFailure(String error) {
                        AppUtils.showToast(error);
                    }
                };

        // 组装投诉请求参数
        OrderedJsonObject params = new OrderedJsonObject(1);
        // Any exception while filling params or hashing ends the click silently, with no toast and
        // no request.
        try {
            params.put("code", "1053");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("reportid", reportId);
            params.put("content", content);

            // The signature covers the same user ID, reported ID and content placed in params, in
            // this fixed order. Any change to those fields or their order must be mirrored here.
            String keyStr = "APP_SECRET" +
                    UserPrefs.getInstance().getPref("User_ID", "") +
                    reportId +
                    content;

            params.put("pass", AppUtils.getInstance().md5(keyStr));
        } catch (Exception ignored) { return; }

        LogUtil.logDebug("投诉用户内容" + params.toOrderedJson());

        // The body list given to PostRequest stays empty. params reach the request only through
        // the URL built below.
        ArrayList data = new ArrayList();
        String url = QuestionHelper.buildRequestUrl(params,
                new StringBuilder("https://service.example/api/api.php?param="));

        LinkedHashMap headerList = QuestionHelper.singleHeader(
                "cookie",
                UserPrefs.getInstance().getPref("User_SessionID", "")
        );

        PostRequest request = new PostRequest(url, headerList, data);
        HttpCall httpCall = new HttpCall(request);
        httpCall.enqueue(new ComplaintCallback(listener));
    }
}
