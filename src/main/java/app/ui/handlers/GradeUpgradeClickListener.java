/*
 * Submits a grade change for GradeSetActivity. After a rapid-tap gate, a user whom UserPrefs
 * reports as having set a grade today and holding fewer than 100 coins is sent to a pay screen.
 * Otherwise the changeConfirmed flag blocks repeat submits while a request is pending. The request
 * is a code 1025 param object signed with an md5 pass and posted with the session cookie. The
 * response's result field then chooses between a low-coin toast, success events followed by
 * finish, or the shared failure path that re-enables submitting.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;
import helper.QuestionHelper;
import app.net.LikeCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.log.LogUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Grade change: rapid-tap gate, coin check, double-submit guard,
 * then the code=1025 grade update request.
 */
public final class GradeUpgradeClickListener implements View.OnClickListener {

    private final GradeSetActivity activity;

    public GradeUpgradeClickListener(GradeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(800)) {
            return;
        }
        // When isGradeSetToday is false, the coin check is skipped entirely.
        if (UserPrefs.getInstance().isGradeSetToday()) {
            if (UserPrefs.getInstance().getCoin() < 100) {
                // The pay screen depends on isWechatInstalled: WxPayActivity if it returns true,
                // PayActivity otherwise. The tip popup is closed in both cases.
                if (CALCApplication.isWechatInstalled(activity)) {
                    Intent wxPay = new Intent(activity, WxPayActivity.class);
                    activity.startActivity(wxPay);
                } else {
                    Intent intent = new Intent(activity, PayActivity.class);
                    activity.startActivity(intent);
                }
                Toast.makeText(activity.getApplicationContext(), "修改年级需消耗100颗智慧豆", Toast.LENGTH_SHORT).show();
                activity.dismissTipPopup();
                return;
            }
        }

        // changeConfirmed stays true until onFailure or the result 0 branch resets it, so taps
        // during a pending request return here. On success the activity finishes with the flag
        // still set.
        if (activity.changeConfirmed) {
            return;
        } else {
            activity.changeConfirmed = true;
        }

        final MathApi api = MathApi.getInstance();
        // The grade is captured at click time, so later changes to gradeIndex do not affect this
        // request.
        final int grade = activity.gradeIndex;
        final StringResultListener callback = new StringResultListener() {
            @Override
            public void onSuccess(String response1) {
                LogUtil.logDebug("updateGradeInfo:" + response1);
                activity.dismissTipPopup();
                try {
                    JSONObject obj = new JSONObject(response1);
                    // result is read with opt and then String.valueOf, so a numeric 0 and a string
                    // "0" both match. A missing key becomes "null" and falls through to onFailure.
                    if ("0".equals(String.valueOf(obj.opt("result")))) {
                        Toast.makeText(activity.getApplicationContext(), "智慧豆不足，修改失败", Toast.LENGTH_SHORT).show();
                        activity.changeConfirmed = false;
                        return;
                    }
                    if ("1".equals(String.valueOf(obj.opt("result")))) {
                        // Posts two EventBus messages in order before finishing: type 4, then type
                        // 11 with backEventType as actionType.
                        EventMessage refreshEvent = new EventMessage();
                        refreshEvent.type = 4;
                        EventBus.getDefault().post(refreshEvent);
                        Toast.makeText(activity.getApplicationContext(), "年级已更改成功!", Toast.LENGTH_SHORT).show();
                        int backCount = activity.backEventType;
                        EventMessage backCountEvent = new EventMessage();
                        backCountEvent.type = 11;
                        backCountEvent.actionType = backCount;
                        EventBus.getDefault().post(backCountEvent);
                        activity.finish();
                    } else {
                        // Any other result value, and any exception while parsing, goes to
                        // onFailure, which also clears changeConfirmed.
                        onFailure(response1);
                    }
                } catch (Exception e) {
                    onFailure(response1);
                    return;
                }
            }

            @Override
            public void onFailure(String error) {
                // Shared failure path: closes the popup, lets the next tap submit again, and shows
                // a retry toast.
                activity.dismissTipPopup();
                activity.changeConfirmed = false;
                Toast.makeText(activity.getApplicationContext(), "信息提交失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        };

        final String code = "1025";
        final String salt = "5201";
        OrderedJsonObject requestParam = new OrderedJsonObject(1);
        try {
            requestParam.put("code", code);
            requestParam.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            requestParam.put("grade", String.valueOf(grade));
            // The pass is the md5 of salt, user id and grade joined with no separators. For a user
            // id of 42 and grade 3, the hashed input is "5201423".
            String md5Code = salt + UserPrefs.getInstance().getPref("User_ID", "") + String.valueOf(grade);
            requestParam.put("pass", AppUtils.getInstance().md5(md5Code));
        } catch (Exception e) {
            // 吞了
            return;
        }

        ArrayList nvps = new ArrayList<>();
        // The params go into the URL that buildRequestUrl builds from requestParam and the prefix,
        // and nvps is passed empty.
        String url = QuestionHelper.buildRequestUrl(requestParam, new StringBuilder("https://api.example/api/api.php?param="));
        // The session id from UserPrefs is sent as a cookie header. An absent pref gives an empty
        // value.
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, nvps);
        HttpCall call = new HttpCall(postRequest);
        // The response reaches the callback above through LikeCallback.
        call.enqueue(new LikeCallback(callback));
    }
}
