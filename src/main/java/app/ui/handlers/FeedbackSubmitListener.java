/*
 * Reads the feedback text and stops with a toast if it is blank. Otherwise it builds request
 * params with code 1015, the stored user id, the comment and an md5 signature, and posts them with
 * the session cookie. FeedbackCallback delivers the reply to the anonymous listener: success shows
 * a toast and closes the screen, and failure shows the returned message as a toast.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.net.FeedbackCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

/** Validates and submits the feedback text. */
public final class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String editText = activity.inputBox.getText().toString();
        // Blank text stops the click here, before any params or signature are built.
        if (UserPrefs.isBlank(editText)) {
            Toast.makeText(activity, "反馈意见不能为空", 0).show();
            return;
        }
        if (editText.equals("")) {
            Toast.makeText(activity, "请输入反馈意见", 0).show();
            return;
        }
        Log.d("ADGN", "反馈的意见是:" + editText);

        MathApi.getInstance();
        // On success a toast is shown and the screen closes. On failure a toast is shown and the
        // typed text stays.
        StringResultListener listener = new StringResultListener() {
            @Override
            public final void onSuccess(String value) {
                Toast.makeText(activity, "意见反馈成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public final void onFailure(String value) {
                Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
            }
        };
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1015");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("comment", editText);
            // signature source: reversed code + user id + comment
            String signSource = "5101" + UserPrefs.getInstance().getPref("User_ID", "") + editText;
            // For example, user id 42 with the comment hi hashes the string 510142hi, and the
            // digest is sent as pass.
            params.put("pass", AppUtils.getInstance().md5(signSource));
        } catch (Exception e) {
            return;
        }
        ArrayList list = new ArrayList<>();
        // The params are encoded into the query string of the API URL, so the POST body list stays
        // empty.
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://math.example/api/api.php?param="));
        // The stored session id goes out as the only header, the cookie, and is empty if none is
        // saved.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new FeedbackCallback(listener));
    }
}
