/*
 * Runs a QR-code login. onCreate shows the QR area, plays the "wxlogin" sound and POSTs a ticket
 * request (code "1001") with the session cookie, passing replies to a WxLoginTicketCallback built
 * on this activity. showQrCode loads the QR image for a ticket and starts pollWechatId, which asks
 * the server (code "1002") for the scanned account's id. An empty id schedules a
 * WxLoginLoadRunnable one second later, and a non-empty one is stored and used to fetch user info.
 * onDestroy sets activityDestroyed and empties the handler's queue, so late replies and queued
 * polls do nothing.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.audio.AssetAudioPlayer;

import app.net.client.HttpCall;
import app.net.client.PostRequest;

import app.ui.handlers.WxLoginLoadRunnable;
import app.ui.handlers.WxLoginRetryClickListener;
import app.ui.handlers.WxLoginSuccessCallback;
import app.ui.handlers.WxLoginTicketCallback;

import helper.QuestionHelper;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.log.LogUtil;
import app.log.ScreenUtils;

import app.net.LoggingCallback;
import app.net.PassthroughCallback;
import app.net.StringResultListener;
import app.net.MathApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.params.OrderedJsonObject;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public class WxLoginActivity extends BaseActivity {

    public Handler handler;

    // 二维码相关数据
    public String wechatId;
    public ImageView qrImage;
    public RelativeLayout retryLayout;
    public ImageView retryButton;

    // 轮询计数器
    public int pollCount = -1;
    // 防止Activity销毁后执行回调
    public boolean activityDestroyed = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        handler = new Handler();
        UserPrefs.getInstance().putPref("wxLogouted", "0");
        AssetAudioPlayer.getInstance().play("wxlogin");

        qrImage = (ImageView) findViewById(R.id.iv_spwxlogin);
        retryLayout = (RelativeLayout) findViewById(R.id.rl_chepwxlogin);
        retryButton = (ImageView) findViewById(R.id.iv_chepwxlogin);
        qrImage.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        // 获取二维码ticket
        MathApi api = MathApi.getInstance();
        WxLoginTicketCallback ticketCallback = new WxLoginTicketCallback(this);
        // pass is the md5 result of "1001" followed by the same device id sent as deviceid.
        OrderedJsonObject requestParams = new OrderedJsonObject(1);
        try {
            requestParams.put("code", "1001");
            requestParams.put("deviceid", api.getWxDeviceId());
            String passSource = "1001" + api.getWxDeviceId();
            requestParams.put("pass", AppUtils.getInstance().md5(passSource));
            LogUtil.logDebug("getTicket:https://service.example/api/api.php?param=" + requestParams.toOrderedJson());
        } catch (Exception e) {
            // If the parameters cannot be built, the callback gets the error text and onCreate
            // ends with no request sent.
            ticketCallback.onFailure("数据错误!");
            return;
        }
        ArrayList list = new ArrayList<>();
        // Parameters travel in the URL; the body list is empty, and the stored session id goes in
        // the cookie header, empty when none is stored.
        String url = QuestionHelper.buildRequestUrl(requestParams, new StringBuilder("https://service.example/api/api.php?param="));
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new LoggingCallback(ticketCallback));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending post stops a queued poll from running after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activityDestroyed = true;
    }

    /**
     * 按键监听
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Log.d("onKeyDown", "KEYCODE_BACK");
                // Back releases the audio and marks the screen destroyed before the default
                // handling closes it, so poll replies in between are ignored.
                AssetAudioPlayer.getInstance().release();
                activityDestroyed = true;
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 轮询等待用户扫码
     */
    public final void pollWechatId() {
        MathApi api = MathApi.getInstance();
        StringResultListener wechatIdListener = new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                if (activityDestroyed) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String wechatId = null;
                    // A reply without "wechatid" leaves wechatId null, and then nothing follows:
                    // no new poll and no retry screen.
                    if (jsonObject.has("wechatid")) {
                        wechatId = jsonObject.getString("wechatid");
                        // Stored even when empty, so "User_WechatID" may be set to "" during
                        // polling.
                        UserPrefs.getInstance().putPref("User_WechatID", wechatId);
                    }
                    if (wechatId != null) {
                        if (!"".equals(wechatId)) {
                            // 根据 wechatId 去请求登录
                            UserPrefs.getInstance().putPref("wxLogouted", "0");
                            // A non-empty id ends polling: the logout marker is reset and login
                            // proceeds with the user info request.
                            MathApi.getInstance().getUserInfoByWechat(wechatId, new WxLoginSuccessCallback(WxLoginActivity.this));
                        } else {
                            pollCount++;
                            if (pollCount > 100) {
                                // 超过 100 次仍未返回 wechatId，显示重试
                                Log.d("WebA", "用户Repeat  显示重读");
                                showRetry();
                            } else {
                                // 继续轮询
                                Log.d("WebA", "用户Repeat  重新查询");
                                handler.postDelayed(new WxLoginLoadRunnable(WxLoginActivity.this), 1000);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the retry screen instead of polling again.
                    e.printStackTrace();
                    showRetry();
                }
            }

            @Override
            public void onFailure(String failure) {
                if (activityDestroyed) {
                    return;
                }
                showRetry();
            }
        };
        // The device id is cached on the api object and filled in on first use.
        String cachedDeviceId = api.wxDeviceId;
        if (cachedDeviceId == null || "".equals(cachedDeviceId)) {
            api.wxDeviceId = api.getWxDeviceId();
        }
        api.wxDeviceId.replace("!!", "").replace("||", "");
        OrderedJsonObject requestParams = new OrderedJsonObject(1);
        try {
            requestParams.put("code", "1002");
            // deviceid uses the stored "User_DeviceID", falling back to ScreenUtils' id, while
            // pass hashes "2001" followed by ScreenUtils' id directly.
            requestParams.put("deviceid", UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(CALCApplication.appContext)));
            String passSource = "2001" + ScreenUtils.getDeviceId(CALCApplication.appContext);
            requestParams.put("pass", AppUtils.getInstance().md5(passSource));
            LogUtil.logDebug("getWechatid:https://service.example/api/api.php?param=" + requestParams.toOrderedJson());
        } catch (Exception e) {
            // If the parameters cannot be built, the poll ends silently, with no retry screen.
            return;
        }
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(requestParams, new StringBuilder("https://service.example/api/api.php?param="));
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new PassthroughCallback(wechatIdListener));
    }

    /**
     * INVISIBLE keeps the QR image's space in the layout while the retry area shows; the retry
     * listener is attached again on each call.
     */
    private void showRetry() {
        qrImage.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new WxLoginRetryClickListener(WxLoginActivity.this));
    }

    /**
     * 显示二维码图像
     */
    public final void showQrCode(String ticket) {
        String ticketUrl = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + ticket;
        Log.d("WebA", "二维码地址是:" + ticketUrl);
        // The image load is skipped once the activity is finishing or destroyed, but polling still
        // starts; its replies then stop at the activityDestroyed check when that flag is set.
        boolean isFinish = isFinishing() || isDestroyed();
        if (!isFinish) {
            ImageLoader.fromContext(WxLoginActivity.this)
                    .load(ticketUrl)
                    .placeholder(R.drawable.default_tx)
                    .centerCrop()
                    .override(240, 240)
                    .into(qrImage);
        }
        // 开始轮询等待扫码
        pollWechatId();
    }
}
