/*
 * Handles the payment-order response. extractResult maps the body onto a WXOrderBean and copies
 * its partner ID, prepay ID, package, nonce, timestamp and sign into a PayReq with the app ID. It
 * sends that request through CALCApplication.wxApi to start payment, then returns the first header
 * value cut at its first semicolon, or "error" on any exception. onSuccess stores a result
 * containing PHPSESSID= as the session cookie with a timestamp and forwards it. Request errors are
 * dropped, so the listener hears nothing.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.WXOrderBean;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

import callback.TaskCallback;
import net.cytalix.HttpResponse;
import app.log.LogUtil;
import app.prefs.UserPrefs;
import quiz.CalcUtils;

/**
 * 微信支付回调
 */
public final class WxPayCallback extends TaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public WxPayCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param result 响应结果
     */
    @Override
    public void onSuccess(Object result) {
        // Only a cookie-like value replaces User_SessionID; "error" is still forwarded but leaves
        // the old session.
        if (result.toString().contains("PHPSESSID=")) {
            UserPrefs.getInstance().putPref("User_SessionID", result.toString());
            UserPrefs.getInstance().putPref("cookie_update_time", String.valueOf(System.currentTimeMillis()));
            LogUtil.logDebug("更新sessionid");
        }
        listener.onSuccess(result.toString());
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // 错误处理，此处不做具体处理
    }

    /**
     * 提取请求结果
     * @param response HTTP响应
     * @return 提取的结果
     */
    @Override
    public Object extractResult(HttpResponse response) {
        try {
            // Reading the body is inside the try here, so a read failure also returns "error".
            String jsonObj = response.body.string();
            Log.d("json微信支付获取订单接口", jsonObj);
            WXOrderBean beanWx = (WXOrderBean) CalcUtils.fromJson(jsonObj, WXOrderBean.class);
            PayReq request = new PayReq();
            String APP_ID = "YOUR_WECHAT_APP_ID";//填应用AppId
            request.appId = APP_ID;
            request.partnerId = beanWx.getPartnerid();
            request.prepayId = beanWx.getPrepayid();
            request.packageValue = beanWx.getPackageX();
            request.nonceStr = beanWx.getNoncestr();
            // PayReq takes the timestamp as a string, so the bean's value is converted with
            // String.valueOf.
            request.timeStamp = String.valueOf(beanWx.getTimestamp());
            request.sign = beanWx.getSign();
            // 拉起微信支付
            CALCApplication.wxApi.sendReq(request);

            // The payment request has already been sent at this point. A header with no semicolon
            // makes substring throw, and "error" is returned even though payment was launched.
            String sessionID = (String)response.headers.values().get(0);
            return sessionID.substring(0, sessionID.indexOf(";"));
        } catch (Exception e) {
            LogUtil.logDebug("登录回传数据解析错误:" + e.toString());
            // Any failure, from reading the body to cutting the header, returns "error". If it
            // happens before sendReq, no payment request is sent.
            return "error";
        }
    }


}
