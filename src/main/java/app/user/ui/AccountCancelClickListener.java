/*
 * Handles the tap that closes the user's account. It builds an ordered JSON request carrying
 * device, version and locale details plus a hashed signature, then posts it with the saved session
 * cookie. A UserInfoCallback routes the reply to a StringResultListener. On success, the listener
 * shows a toast, blanks the Complain_Tip preference, posts an EventMessage of type 4 on the
 * default EventBus and finishes MyUserInfoActivity. On failure, it shows the returned message as a
 * toast.
 */
package app.user.ui;

import android.os.Build;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.event.EventMessage;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.log.ScreenUtils;
import app.net.StringResultListener;
import app.net.UserInfoCallback;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 账号注销点击监听器
 */
public final class AccountCancelClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        // The returned object is discarded.
        MathApi.getInstance();
        StringResultListener listener = new StringResultListener() {
            @Override
            public final void onSuccess(String s) {
                AppUtils.showToast("原账号已注销成功!");
                UserPrefs.getInstance().putPref("Complain_Tip", "");
                EventMessage event = new EventMessage();
                event.type = 4;
                EventBus.getDefault().post(event);
                activity.finish();
            }
            
            @Override
            public final void onFailure(String s) {
                // runOnUiThread makes the toast show on the main thread, whichever thread delivers
                // the failure.
                activity.runOnUiThread(new ShowMessageRunnable(s));
            }
        };
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1052");
            params.put("deviceid", UserPrefs.getInstance().getPref("User_DeviceID", ""));
            params.put("osType", "3");
            String osVersion = Build.VERSION.RELEASE;
            params.put("osVersion", osVersion);
            params.put("version", ScreenUtils.getVersionName(CALCApplication.instance));
            params.put("brand", "OPPO");
            params.put("nation", Locale.getDefault().getCountry());
            params.put("localLanguage", Locale.getDefault().getLanguage());
            LogUtil.logDebug("注销信息:" + params.toOrderedJson());
            // 签名原文: 盐值 + 设备号 + 系统类型 + 系统版本 + 应用版本 + 品牌 + 国家 + 语言
            String signSource = "<SIGN_SALT>" + UserPrefs.getInstance().getPref("User_DeviceID", "") + "3" + osVersion
                    + ScreenUtils.getVersionName(CALCApplication.instance) + "OPPO"
                    + Locale.getDefault().getCountry() + Locale.getDefault().getLanguage();
            params.put("pass", AppUtils.getInstance().md5(signSource));
        } catch (Exception e) {}
        ArrayList list = new ArrayList<>();
        // params go into the request address through QuestionHelper.buildRequestUrl, and the list
        // handed to PostRequest stays empty.
        String url = QuestionHelper.buildRequestUrl(params, androidx.activity.result.AppHelpers.builder("https://api.example/api/api.php?param="));
        // The session ID stored under User_SessionID is sent as the cookie header.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new UserInfoCallback(listener));
    }
    
    public AccountCancelClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
