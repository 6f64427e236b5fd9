/*
 * Looks up a friend by the ID typed into the message board's input box, first checking that the
 * text is neither empty nor blank. It signs a request with the stored user ID and posts it with
 * the session cookie. The reply goes to a UserIdCallback that wraps a UserLookupCallback, whose
 * outer link lets OpenUserInfoRunnable reach the activity. When no user ID is stored, onNotFound
 * shows the not-found toast at once.
 */
package ui.msgboard;

import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

import app.log.LogUtil;
import app.net.MathApi;
import app.net.ModelTag;
import app.net.UserIdCallback;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import app.net.params.OrderedJsonObject;
import app.net.params.ViewUtils;

import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class FriendSearchClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;

    public FriendSearchClickListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 防抖
        if (AppUtils.isRapidTap(600)) return;
        String editString = activity.inputText.getText().toString();
        if (editString.length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), "请输入好友ID", Toast.LENGTH_SHORT).show();
            return;
        }
        if (UserPrefs.isBlank(activity.inputText.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), "输入内容不能为全空", Toast.LENGTH_SHORT).show();
            return;
        }
        MathApi api = MathApi.getInstance();
        String code = activity.inputText.getText().toString();
        String myid = UserPrefs.getInstance().getPref("User_ID", "");
        ModelTag callback = new UserLookupCallback(this);
        Objects.requireNonNull(api);
        if (!myid.equals("") && !code.equals("")) {
            OrderedJsonObject params = new OrderedJsonObject(1);
            try {
                params.put("code", "1050");
                params.put("userCode", code);
                params.put("myid", myid);
                // pass is an MD5 of a fixed prefix, then the searched code, then the caller's ID;
                // e.g. code 123 and myid 45 hash the string 050112345.
                String pass = "0501" + code + myid;
                params.put("pass", AppUtils.getInstance().md5(pass));
            } catch (Exception e) {
                // If any put fails, the click ends with no request and no toast.
                return;
            }
            LogUtil.logDebug(androidx.activity.result.AppHelpers.builder("id查询:", "https://api.example/api/api.php?param=")
                    .append(params.toOrderedJson()).toString());
            ArrayList list = new ArrayList<>();
            String url = QuestionHelper.buildRequestUrl(params,
                    androidx.activity.result.AppHelpers.builder("https://api.example/api/api.php?param="));
            // The stored session ID, or an empty string if none is saved, is sent as the only
            // header, named cookie.
            LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
            PostRequest request = new PostRequest(url, headers, list);
            new HttpCall(request).enqueue(new UserIdCallback(callback));
        } else {
            callback.onNotFound();
        }
    }

    /**
     * 查询回调，未查到 id 时提示。
     */
    public static final class UserLookupCallback implements ModelTag {
        /**
         * outer is the path back to this listener and its activity.
         */
        public final FriendSearchClickListener outer;

        UserLookupCallback(FriendSearchClickListener outer) {
            this.outer = outer;
        }

        @Override
        public final void onNotFound() {
            ViewUtils.showToast("未查询到当前id");
        }
    }
}
