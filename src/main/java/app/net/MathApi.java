/*
 * Builds and sends the app's requests to its backend API, each as an asynchronous HttpCall with a
 * callback chosen per request. Most methods fill an OrderedJsonObject with a numeric code and the
 * request's fields. They then set pass to AppUtils.md5 of a fixed four-digit prefix followed by
 * the field values in put order. QuestionHelper.buildRequestUrl combines the JSON with the API
 * base, and the request is POSTed with an empty file list. The session stored under User_SessionID
 * by LoginCallback or WxPayCallback is sent as the cookie header, except by register and login.
 * Outcomes arrive only through callbacks and listeners.
 */
package app.net;

import android.os.Build;
import android.util.Log;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import app.net.client.GetRequest;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.log.ScreenUtils;
import app.net.params.OrderedJsonObject;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * 数学网络API封装类
 * 封装了项目中的网络请求方法
 */
public final class MathApi {

    // 单例实例
    public static volatile MathApi instance;
    // 缓存的令牌
    public String cachedToken;
    // 最近一次生成的微信设备ID
    public String wxDeviceId = "";

    /**
     * 获取MathApi实例
     * @return MathApi实例
     */
    public static MathApi getInstance() {
        // Double-checked locking. Because instance is volatile, the unlocked first check can skip
        // the lock once the object exists. The second check inside the lock stops two threads that
        // both saw null from creating two instances.
        if (instance == null) {
            synchronized (MathApi.class) {
                if (instance == null) {
                    instance = new MathApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取到达人数信息并缓存
     */
    public void getStarArrival() {
        // This request carries no user fields, so pass is AppUtils.md5 of the fixed prefix alone.
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1038");
            json.put("pass", AppUtils.getInstance().md5("8301"));
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        // With no stored session, the cookie header carries the empty-string default. Otherwise it
        // carries whatever LoginCallback or WxPayCallback last saved.
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // StarArrivalCallback caches the body under Star_Arrival when it has peopleNum; no caller
        // is told the outcome.
        new HttpCall(postRequest).enqueue(new StarArrivalCallback());
    }

    /**
     * 更新用户昵称
     * @param nickName 昵称
     * @param wechatID 校验字段
     * @param listener 回调监听器
     */
    public void updateNickname(String nickName, String wechatID, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1006");
            // User_ID defaults to the empty string, so without a stored ID both the userid field
            // and its segment of the signature are empty.
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            json.put("nickname", nickName);
            json.put("check", wechatID);
            // The signature input is the prefix, then User_ID, nickname and check in put order.
            // For example, user 42 with nickname Tom and check abc gives "600142Tomabc" before
            // hashing.
            String userName = "6001" + UserPrefs.getInstance().getPref("User_ID", "");
            String nameEncode = nickName;
            String wechatEncode = wechatID;
            userName = userName + nameEncode + wechatEncode;
            json.put("pass", AppUtils.getInstance().md5(userName));
            LogUtil.logDebug("updateUserName:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        } catch (Exception E) {
            // A build failure reports 数据错误 and returns before any request is made.
            listener.onFailure("数据错误");
            return;
        }

        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // UpdateNickCallback forwards the raw body, or a fixed failure text on a request error.
        new HttpCall(postRequest).enqueue(new UpdateNickCallback(listener));
    }

    /**
     * 获取用户飞船状态信息
     * @param otherUserId 其他用户ID
     * @param listener 回调监听器
     */
    public void getUserAirship(String otherUserId, StringResultListener listener) {
        // An empty ID fails through the listener without sending a request. The ID must not be
        // null, because equals is called on it.
        if (otherUserId.equals("")) {
            listener.onFailure("userid错误");
            return;
        }
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1043");
            json.put("userid", otherUserId);
            String userName = "3401" + otherUserId;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without calling the listener, so the caller never gets an
            // outcome.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // UserAirshipCallback forwards the raw body unparsed.
        new HttpCall(postRequest).enqueue(new UserAirshipCallback(listener));
    }

    /**
     * 用户注册
     * @param listener 回调监听器
     */
    public void register(StringResultListener listener) {
        // This live device ID goes into both deviceid and the signature. RegisterCallback later
        // saves the server's deviceid under User_DeviceID, which login prefers.
        String deviceID = ScreenUtils.getDeviceId(CALCApplication.context);
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {

            json.put("code", "1000");
            String ROM = Build.VERSION.RELEASE;
            String version = ScreenUtils.getVersionName(CALCApplication.context);
            // A fixed brand value, sent as brand and hashed at the matching position in the
            // signature.
            String brand = "OPPO";
            String nation = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            json.put("deviceid", deviceID);
            // osType is the literal "3", and the same "3" is written into the signature right
            // after deviceID. The field and the hash input must change together.
            json.put("osType", "3");
            json.put("osVersion", ROM);
            json.put("version", version);
            json.put("brand", brand);
            json.put("nation", nation);
            json.put("localLanguage", language);

            // The signature mirrors the field order: deviceid, osType, osVersion, version, brand,
            // nation and localLanguage, concatenated after the prefix with no separators.
            String userName = "0001" + deviceID + "3" + ROM + version + brand + nation + language;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // Failure here is reported with an empty message.
            listener.onFailure("");
        }
        // Logged after the try whether or not building succeeded.
        Log.d("账号注册信息:", json.toOrderedJson());

        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        // No headers are passed, so this request carries no session cookie.
        PostRequest postRequest = new PostRequest(url, null, files);
        // On success, RegisterCallback fills User_ID, User_DeviceID and the profile prefs.
        new HttpCall(postRequest).enqueue(new RegisterCallback(listener));

    }

    /**
     * 通过微信ID获取用户信息
     * @param userid 微信ID
     * @param listener 回调监听器
     */
    public void getUserInfoByWechat(String userid, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1027");
            json.put("wechatid", userid);
            // The signature is the prefix followed by the WeChat ID only; no stored user ID is
            // involved.
            String userName = "7201" + userid;
            json.put("pass", AppUtils.getInstance().md5(userName));
            LogUtil.logDebug("UserInfoWX:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        } catch (Exception E) {
            // A build failure returns silently, and the listener is not called.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // UserInfoWxCallback replaces User_ID, User_Name and User_Head with the account found, so
        // every later request here reads the new User_ID.
        new HttpCall(postRequest).enqueue(new UserInfoWxCallback(listener));
    }

    /**
     * 给自己增加太阳石
     * @param totalCount 总数
     * @param listener 回调监听器
     */
    public void addEarthStone(int totalCount, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1034");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            // num is put as a string while the signature appends the int directly. Both render the
            // same digits: 15 becomes "15" in each, so the field and the hash stay in step.
            json.put("num", String.valueOf(totalCount));
            String userName = "4301" + UserPrefs.getInstance().getPref("User_ID", "") + totalCount;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            return;
        }
        // This log runs only after a successful build, because a build failure has already
        // returned.
        LogUtil.logDebug("addEarthStoneForSelf:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // EarthStoneCallback forwards the raw body, or the exception's localized message on
        // failure.
        new HttpCall(postRequest).enqueue(new EarthStoneCallback(listener));
    }

    /**
     * 投诉聊天消息
     * @param reportid 举报ID
     * @param message 投诉内容
     * @param listener 回调监听器
     */
    public void complainChatMsg(String reportid, String message, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1054");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            json.put("reportid", reportid);
            json.put("message", message);
            // The signature is prefix, User_ID, reportid and message, matching the field order.
            // The full message text is part of the hashed string.
            String userName = "4501" + UserPrefs.getInstance().getPref("User_ID", "") + reportid
                + message;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without notifying the listener.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new ChatMsgComplaintCallback(listener));
    }

    /**
     * 消费金币
     * @param type 类型
     * @param listener 回调监听器
     */
    public void consumeCoinWithType(int type, StringResultListener listener) {
        // mapping is indexed at type - 1, so types count from 1: type 1 reads slot 0, and type 3
        // reads slot 2.
        int[] mapping = GameTypeSwitchMap.mapping;
        // 0 表示类型为空
        if (type == 0) {
            // Type 0 is rejected with NullPointerException before indexing. A negative type, or
            // one above mapping.length, throws ArrayIndexOutOfBoundsException at the switch
            // instead.
            throw new NullPointerException();
        }
        int gameType = 0;
        // Slot values 2 to 8 become a gameType one lower, so slot value 5 gives gameType 4. Value
        // 1, and unfilled slots holding 0, fall to the default case and keep gameType 0.
        switch (mapping[type - 1]) {
            case 2:
                gameType = 1;
                break;
            case 3:
                gameType = 2;
                break;
            case 4:
                gameType = 3;
                break;
            case 5:
                gameType = 4;
                break;
            case 6:
                gameType = 5;
                break;
            case 7:
                gameType = 6;
                break;
            case 8:
                gameType = 7;
                break;
            default:
                break;
        }

        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1020");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            // gameType is sent and hashed as its decimal string, for example "3".
            json.put("gameType", String.valueOf(gameType));
            String userName = "0201" + UserPrefs.getInstance().getPref("User_ID", "") + String.valueOf(gameType);
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without a listener call.
            return;
        }
        LogUtil.logDebug("conumeCoinWithTypeURL:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());

        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new ConsumeCoinCallback(listener));

    }

    /**
     * 用户登录
     * @param listener 回调监听器
     */
    public void login(StringResultListener listener) {
        // Returns at once, with no listener call, unless UserPrefs reports a logged-in user.
        if (!UserPrefs.getInstance().isLoggedIn()) return;
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1004");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            // The device part prefers the stored User_DeviceID over the live device ID, then
            // appends User_ID. Java evaluates the fallback getDeviceId call even when the pref
            // exists.
            String deviceEncode = UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(CALCApplication.context)) + UserPrefs
                .getInstance().getPref("User_ID", "");
            // Only the hash of the device string is sent, and the same hash is inserted into the
            // signature.
            json.put("deviceid", AppUtils.getInstance().md5(deviceEncode));
            String version = ScreenUtils.getVersionName(CALCApplication.context);
            String from = "OPPO";
            json.put("version", version);
            json.put("from", from);
            // The signature is prefix, User_ID, hashed device string, version and from, matching
            // the fields put above.
            String userName = "4001" + UserPrefs.getInstance().getPref("User_ID", "") + AppUtils
                .getInstance().md5(deviceEncode) + version + from;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {

        }
        LogUtil.logDebug("doLoginUrl:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        // Sent without headers, so no old cookie goes with login. LoginCallback saves the new
        // session as User_SessionID, which the cookie-bearing requests here then send.
        PostRequest postRequest = new PostRequest(url, null, files);
        new HttpCall(postRequest).enqueue(new LoginCallback(listener));
    }

    /**
     * 获取飞船等级信息
     */
    public void getAirshipLevel() {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1017");
            // The pass is the hash of the prefix alone, as in getStarArrival. A JSONException is
            // printed and the request still goes out.
            json.put("pass", AppUtils.getInstance().md5("7101"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // AirshipLevelCallback stores the body under AirshipLevel without checking its content.
        new HttpCall(postRequest).enqueue(new AirshipLevelCallback());
    }

    /**
     * 获取字典信息
     */
    public void getDictionary() {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1019");
            json.put("pass", AppUtils.getInstance().md5("9101"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The log is written even if a JSONException left the object partly filled.
        LogUtil.logDebug("星空词典请求接口:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // DictionaryCallback caches the body under Dictionaries only when it parses as JSON with a
        // dict key.
        new HttpCall(postRequest).enqueue(new DictionaryCallback());
    }

    /**
     * 给他人发送太阳石
     * @param me 自己的ID
     * @param you 他人的ID
     * @param num 数量
     * @param listener 回调监听器
     */
    public void sendEarthStone(String me, String you, String num, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1035");
            // Both IDs come from the caller rather than from prefs, and num stays exactly the
            // string given.
            json.put("userid", me);
            json.put("toid", you);
            json.put("num", num);
            // The signature is prefix, sender, receiver and count. For example, me 7, you 9 and
            // num 3 give "5301793" before hashing.
            String userName = "5301" + me + you + num;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // HelpAddStoneCallback forwards the body, or a fixed failure text on a request error.
        new HttpCall(postRequest).enqueue(new HelpAddStoneCallback(listener));
    }

    /**
     * 获取点赞用户列表
     * @param userid 用户ID
     * @param fromId 起始ID
     * @param listener 回调监听器
     */
    public void getLikeData(String userid, String fromId, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1013");
            json.put("userid", userid);
            json.put("fromid", fromId);
            // The signature is prefix, userid and fromid; fromId is hashed and sent exactly as
            // given.
            String userName = "3101" + userid + fromId;
            json.put("pass", AppUtils.getInstance().md5(userName));
            LogUtil.logDebug("getLikeData:" + "https://quiz-server.example/api/api.php?param=" + json.toOrderedJson());
        } catch (Exception E) {
            // A build failure returns without a listener call.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new LikeUsersCallback(listener));
    }

    /**
     * 获取新消息数量
     * @param listener 回调监听器
     */
    public void getNewMessageNum(StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1028");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            String userName = "8201" + UserPrefs.getInstance().getPref("User_ID", "");
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // NewMessageCallback calls the listener only with newMessageNum, and only when the reply
        // contains it. Bad replies and request errors produce no call at all.
        new HttpCall(postRequest).enqueue(new NewMessageCallback(listener));
    }

    /**
     * 获取积分等级信息
     * @param listener 回调监听器
     */
    public void getPointLevel(StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1008");
            // On a JSONException the stack trace is printed and the request is still sent.
            json.put("pass", AppUtils.getInstance().md5("8001"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // PointLevelCallback caches the body under PointLevelString before forwarding it to the
        // listener.
        new HttpCall(postRequest).enqueue(new PointLevelCallback(listener));
    }

    /**
     * 获取太空船列表
     */
    public void getSpaceShipList() {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1046");
            json.put("pass", AppUtils.getInstance().md5("6401"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // SpaceShipListCallback caches the body under SpaceShipListInfo only when it has shipList,
        // and no caller is notified.
        new HttpCall(postRequest).enqueue(new SpaceShipListCallback());
    }

    /**
     * 设置用户年级
     * @param grade 年级
     * @param listener 回调监听器
     */
    public void setUserGrade(int grade, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1049");
            // No userid field is sent; only the grade and the session cookie go with this request.
            json.put("grade", String.valueOf(grade));
            // The int is concatenated directly, so grade 4 gives "94014" before hashing.
            String userName = "9401" + grade;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (JSONException e) {
            // A JSONException is printed, and the request is still sent.
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new GradeCallback(listener));
    }

    /**
     * 获取星星距离信息
     */
    public void getStarDistance() {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1040");
            // The pass is the hash of the prefix alone.
            json.put("pass", AppUtils.getInstance().md5("0401"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // StarDistanceCallback stores the body under StarDistance without checking it.
        new HttpCall(postRequest).enqueue(new StarDistanceCallback());
    }

    /**
     * 获取应用题列表
     * @param listener 回调监听器
     */
    public void getSubjectList(SubjectListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            // Grade defaults to "3" when unset. "0" is raised to "1" and "7" lowered to "6"; other
            // values pass through unchanged.
            String grade = UserPrefs.getInstance().getPref("User_Grade", "3");
            switch (grade) {
                case "0":
                    grade = "1";
                    break;
                case "7":
                    grade = "6";
                    break;
            }
            json.put("code", "1033");
            boolean offSeason = UserPrefs.getInstance().isOffSeason();
            // gradeid is grade * 10 plus 1 in the off-season or 2 otherwise. Grade 3 in season
            // gives 32; a stored grade of 0 in the off-season becomes 1 and gives 11. The
            // signature recomputes the same number.
            json.put("gradeid", Integer.parseInt(grade) * 10 + (offSeason ? 1 : 2) + "");
            String userName = "3301" + (Integer.parseInt(grade) * 10 + (offSeason ? 1 : 2));
            json.put("pass", AppUtils.getInstance().md5(userName));
            Log.d("json", "请求获取应用题: " + json.toOrderedJson());
        } catch (Exception E) {
            // A non-numeric grade makes parseInt throw and lands here. The listener gets
            // onNoSubject, and no request is sent.
            listener.onNoSubject();
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // SubjectListCallback turns the reply into a PZSubjectBean, or calls onNoSubject.
        new HttpCall(postRequest).enqueue(new SubjectListCallback(listener));
    }

    /**
     * 获取飞船状态
     * @param otherUserId 其他用户ID
     * @param listener 回调监听器
     */
    public void getAirshipStatus(String otherUserId, StringResultListener listener) {
        // Same empty-ID guard as getUserAirship; the ID must be non-null.
        if (otherUserId.equals("")) {
            listener.onFailure("userid错误");
            return;
        }
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1042");
            json.put("userid", otherUserId);
            // The signature is the prefix followed by the looked-up user's ID.
            String userName = "2401" + otherUserId;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without notifying the listener.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // AirshipStatusCallback forwards the raw body, or a fixed text on a request error.
        new HttpCall(postRequest).enqueue(new AirshipStatusCallback(listener));
    }

    /**
     * 获取用户信息
     * @param userID 用户ID
     * @param listener 回调监听器
     */
    public void getUserInfo(String userID, StringResultListener listener) {
        if (userID.equals("")) {
            listener.onFailure("userid错误");
            return;
        }
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1003");
            json.put("userid", userID);
            // myid carries the caller's own User_ID next to the looked-up userid, and both enter
            // the signature in that order.
            json.put("myid", UserPrefs.getInstance().getPref("User_ID", ""));
            String userName = "3001" + userID + UserPrefs.getInstance().getPref("User_ID", "");
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // The looked-up userID is also handed to UserInfoCallback alongside the listener.
        new HttpCall(postRequest).enqueue(new UserInfoCallback(listener, userID));
    }

    /**
     * 获取语音应用题列表
     * @param listener 回调监听器
     */
    public void getVoiceSubjectList(VoiceSubjectListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            // Grade normalisation and the gradeid arithmetic match getSubjectList: grade 7 in
            // season becomes 6 and gives 62. Only the code and the signature prefix differ.
            String grade = UserPrefs.getInstance().getPref("User_Grade", "3");
            switch (grade) {
                case "0":
                    grade = "1";
                    break;
                case "7":
                    grade = "6";
                    break;
            }
            json.put("code", "1048");
            boolean offSeason = UserPrefs.getInstance().isOffSeason();
            json.put("gradeid", Integer.parseInt(grade) * 10 + (offSeason ? 1 : 2) + "");
            String userName = "8401" + (Integer.parseInt(grade) * 10 + (offSeason ? 1 : 2));
            json.put("pass", AppUtils.getInstance().md5(userName));
            Log.d("json", "getVoiceSubjectList: " + json.toOrderedJson());
        } catch (Exception E) {
            // A build failure, including a non-numeric grade, ends in onSubjectFailed with no
            // request sent.
            listener.onSubjectFailed();
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new VoiceSubjectListCallback(listener));
    }

    /**
     * 微信支付
     * @param listener 回调监听器
     * @param amount 金额
     */
    public void payWithWechat(StringResultListener listener, String amount) {
        // A GET with plain query parameters rather than signed JSON. It carries userid (defaulting
        // to "0" when unset), a fixed brand value as payType, and price appended by
        // appendAndBuild; amount goes in exactly as given.
        String url = QuestionHelper.appendAndBuild(new StringBuilder("https://quiz-server.example/wechat/pay/device/apppay.php?userid=")
            .append(UserPrefs.getInstance().getPref("User_ID", "0")).append("&payType=").append("OPPO"), "&price=", amount);
        // The session cookie is sent here too; WxPayCallback may replace it from the response
        // header.
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        GetRequest getRequest = new GetRequest(url, headers);
        // WxPayCallback parses the order, starts payment and reports the cookie fragment. Request
        // errors reach no one.
        new HttpCall(getRequest).enqueue(new WxPayCallback(listener));
    }

    /**
     * 获取微信设备ID
     * @return 微信设备ID
     */
    public String getWxDeviceId() {
        // Prefers the stored User_DeviceID and falls back to the live device ID.
        String deviceID = UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(CALCApplication.context));
        String wechatID = UserPrefs.getInstance().getPref("User_WechatID", "");
        // A null or empty WeChat ID gives the "!!" prefix, and a bound one gives "||". For
        // example, device abc with no WeChat ID yields "!!abc".
        if (wechatID == null || "".equals(wechatID)) {
            wxDeviceId = "!!" + deviceID;
        } else {
            wxDeviceId = "||" + deviceID + "";
        }
        Log.d("getWxDeviceId", "getWxDeviceId: " + wxDeviceId);
        // The value is also kept in wxDeviceId, which each call overwrites.
        return wxDeviceId;
    }

    /**
     * 保存词语
     * @param word 词语
     * @param listener 回调监听器
     * @param free free 字段的值
     */
    public void saveWord(String word, StringResultListener listener, String free) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1026");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            json.put("word", word);
            json.put("from", "OPPO");
            json.put("free", free);
            // The signature is prefix, User_ID, word, the brand value and free, in the same order
            // as the fields. free is hashed as the caller's string.
            String userName = "6201" + UserPrefs.getInstance().getPref("User_ID", "") + word
                + "OPPO" + free;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure reports 数据传入错误 and sends nothing.
            listener.onFailure("数据传入错误");
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        new HttpCall(postRequest).enqueue(new SendLanguageCallback(listener));
    }

    /**
     * 获取太阳石数量
     * @param listener 回调监听器
     */
    public void getEarthStoneCount(StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1036");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            String userName = "6301" + UserPrefs.getInstance().getPref("User_ID", "");
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without a listener call.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // EarthStoneCountCallback forwards the raw body, or the localized exception message.
        new HttpCall(postRequest).enqueue(new EarthStoneCountCallback(listener));
    }

    /**
     * 获取用户列表
     * @param listener 回调监听器
     */
    public void getUserList(StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1044");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            String userName = "4401" + UserPrefs.getInstance().getPref("User_ID", "");
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without a listener call.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // UserListCallback forwards the raw body, or the localized exception message.
        new HttpCall(postRequest).enqueue(new UserListCallback(listener));
    }

    /**
     * 提交竞赛结果
     * @param vsid 对战ID
     * @param gameCode 游戏代码
     * @param score 分数
     * @param vsScore 对战分数
     * @param listener 回调监听器
     */
    public void submitCompeteResult(String vsid, String gameCode, String score, String vsScore,
        StringResultListener listener) {
        OrderedJsonObject jsonObj = new OrderedJsonObject(1);
        try {
            jsonObj.put("code", "1009");
            jsonObj.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            jsonObj.put("vsid", vsid);
            jsonObj.put("gameCode", gameCode);
            // String.valueOf turns a null score into "null". The concatenation in the signature
            // below also writes "null", so the field and the hash agree.
            jsonObj.put("score", String.valueOf(score));
            jsonObj.put("vsScore", vsScore);
            // roomid comes from PrefsUtil's roomId, defaulting to 0. It is read again as the last
            // element of the signature.
            jsonObj.put("roomid", String.valueOf(PrefsUtil.getInt("roomId", 0)));
            String userName =
                "9001" + UserPrefs.getInstance().getPref("User_ID", "") + vsid + gameCode + score + vsScore
                    + String.valueOf(PrefsUtil.getInt("roomId", 0));
            jsonObj.put("pass", AppUtils.getInstance().md5(userName));
            Log.d("json", "提交的比赛结果数据成功: " + jsonObj.toOrderedJson());

        } catch (Exception E) {
            // The exception message may be null and is passed on as is.
            listener.onFailure(E.getMessage());
            return;
        }
        LogUtil.logDebug("提交的比赛结果数据:" + jsonObj.toOrderedJson());
        String json = jsonObj.toOrderedJson();
        List<File> files = new ArrayList<>();
        // Unlike the other requests, the URL is plain concatenation of the base and
        // toOrderedJson() instead of a call to QuestionHelper.buildRequestUrl.
        String url = "https://quiz-server.example/api/api.php?param=" + json;
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // CompeteResultCallback forwards the body and converts an exception thrown by the listener
        // into onFailure.
        new HttpCall(postRequest).enqueue(new CompeteResultCallback(listener));
    }

    /**
     * 提交训练结果
     * @param extra 额外信息
     * @param listener 回调监听器
     */
    public void submitTrainResult(String extra, StringResultListener listener) {
        OrderedJsonObject json = new OrderedJsonObject(1);
        try {
            json.put("code", "1016");
            json.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            json.put("result", extra);
            // extra is sent under result and hashed after User_ID exactly as given.
            String userName = "6101" + UserPrefs.getInstance().getPref("User_ID", "") + extra;
            json.put("pass", AppUtils.getInstance().md5(userName));
        } catch (Exception E) {
            // A build failure returns without a listener call.
            return;
        }
        List<File> files = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(json, new StringBuilder("https://quiz-server.example/api/api.php?param="));
        LinkedHashMap<String, String> headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest postRequest = new PostRequest(url, headers, files);
        // TrainResultCallback forwards the raw body, or the localized exception message.
        new HttpCall(postRequest).enqueue(new TrainResultCallback(listener));
    }

}
