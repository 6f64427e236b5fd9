/*
 * Completes a WeChat login. extractResult reads the body, saves the device, user and WeChat ids
 * found in its info object, and sets wxLogouted to 0. It then posts a login event on the default
 * EventBus and, for a non-empty WeChat id, requests fresh user data through MathApi. Last, it
 * returns the first header value cut at its first semicolon. onSuccess saves a session value and
 * always forwards the result.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.Event;

import org.json.JSONObject;

import callback.TaskCallback;
import org.greenrobot.eventbus.EventBus;
import net.cytalix.HttpResponse;
import app.log.LogUtil;
import app.prefs.UserPrefs;

/**
 * 微信登录请求的回调
 */

public final class WxLoginCallback extends TaskCallback<String> {
  public final StringResultListener listener;

  public WxLoginCallback(StringResultListener listener) {
    this.listener = listener;
  }

  @Override
  public String extractResult(HttpResponse httpResponse) {
    // This read sits outside the try, so a failure here propagates to the caller instead of
    // returning "error".
    String json = httpResponse.body.string();
    Log.d("json手机平板用户微信登录", json);
    try {

      JSONObject jsonObject = new JSONObject(json);
      // A reply without info leaves this object empty, so no ids are saved, but the flag, the
      // event and the header step still run.
      JSONObject info = new JSONObject();
      Log.d("json", "走到1");
      if (jsonObject.has("info")) {
        Log.d("json", "走到2");
        info = jsonObject.getJSONObject("info");
      }
      LogUtil.logDebug("登录回传数据:" + json);
      if (info.has("deviceid") && !String.valueOf(info.opt("deviceid")).equals("")) {
        Log.d("json", "走到3deviceid" + info.getString("deviceid"));
        UserPrefs.getInstance().putPref("User_DeviceID", info.getString("deviceid"));
      }
      if (info.has("userid")) {
        Log.d("json", "走到4userid" + info.opt("userid"));
        UserPrefs.getInstance().putPref("User_ID", String.valueOf(info.opt("userid")));
      }
      if (info.has("wechatid")) {
        Log.d("json", "走到5userid" + info.getString("wechatid"));
        UserPrefs.getInstance().putPref("User_WechatID", info.getString("wechatid"));
      }
      UserPrefs.getInstance().putPref("wxLogouted", "0");
      Log.d("json保存了wxLogouted", "0");
      EventBus.getDefault().post(new Event("手机版微信登入成功"));
      String wechatId = null;
      if (info.has("wechatid")) {
        wechatId = info.getString("wechatid");
        UserPrefs.getInstance().putPref("User_WechatID", wechatId);
      }
      // A missing wechatid leaves wechatId null, and that skips the refresh like an empty id.
      if (wechatId != null && !"".equals(wechatId)) {
        Log.d("json调用了UserInfoWX", "" + wechatId);
        //回拉最新用户信息
        MathApi.getInstance().getUserInfoByWechat(wechatId, new UserRefreshCallback());
      }

      String data = (String) httpResponse.headers.values().get(0);
      // For a value like "PHPSESSID=x; path=/" this yields "PHPSESSID=x". With no semicolon,
      // indexOf gives -1, substring throws, and the method returns "error".
      return data.substring(0, data.indexOf(";"));
    } catch (Exception e) {
      LogUtil.logDebug("登录回传数据解析错误:" + e.toString());
    }

    return "error";
  }

  @Override
  public void onError(Exception e) {
    // A transport failure arrives as the text error through onSuccess, the same value
    // extractResult returns on a parse failure.
    listener.onSuccess("error");
  }

  @Override
  public void onSuccess(String result) {
    // Only values containing PHPSESSID= are saved, together with the current time in milliseconds;
    // "error" is still forwarded.
    if (result.contains("PHPSESSID=")){
      UserPrefs.getInstance().putPref("User_SessionID", result);
      UserPrefs.getInstance().putPref("cookie_update_time",String.valueOf(System.currentTimeMillis()));
      LogUtil.logDebug("更新sessionid");
    }
    listener.onSuccess(result);
  }
}
