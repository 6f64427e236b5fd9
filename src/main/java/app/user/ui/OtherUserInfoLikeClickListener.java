/*
 * Sends a like for the viewed user unless contentLayout is visible. The parameters are code 1012,
 * the own User_ID as fromid, the activity's fromId as toid, and an md5 check value. They are
 * encoded into the API URL, the session cookie is attached, and a POST is enqueued. On success,
 * the like button switches to btn_praise and the activity reloads its like list; failures are
 * ignored.
 */
package app.user.ui;

import android.view.View;

import app.net.LikeOtherCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OtherUserInfoLikeClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoLikeClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;

        MathApi.getInstance();
        // The activity's fromId is the user being viewed, so here it is the like's target.
        String toId = this.activity.fromId;
        StringResultListener listener = new StringResultListener() {
            @Override
            public void onSuccess(String resultJson) {
                // The button image changes before the reload, so the liked state shows without
                // waiting for the list.
                activity.likeButton.setImageResource(R.drawable.btn_praise);
                activity.loadLikeList();
            }
            @Override
            public void onFailure(String errorMsg) {
            }
        };
        // Parameters are put in a fixed order: code, fromid, toid, pass.
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1012");
            params.put("fromid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("toid", toId);
            // 校验串："2101" + 自己的ID + 对方ID
            String pass = "2101" + UserPrefs.getInstance().getPref("User_ID", "") + toId;
            // Own ID 5 and target 9 give md5("210159"); both IDs are read here, so they match
            // fromid and toid above.
            params.put("pass", AppUtils.getInstance().md5(pass));
        } catch (Exception e) {
            // If building the parameters throws, no request is sent and the click has no effect.
            return;
        }
        // The body list stays empty; the parameters go in the URL built next.
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://math.example/api/api.php?param="));
        // Sends the stored session ID as the cookie header, read with an empty default.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        // The listener above is reached only through LikeOtherCallback, which wraps it.
        new HttpCall(request).enqueue(new LikeOtherCallback(listener));
    }
}
