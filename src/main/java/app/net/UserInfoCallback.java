package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.prefs.UserPrefs;

/**
 * 获取用户信息
 */
public final class UserInfoCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public UserInfoCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
    	listener.onFailure(e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String result) {
    	try {
			JSONObject jo = new JSONObject(result);
			// result is compared as text, so numeric 1 and "1" both succeed. Each user field is
			// stored only when present, so missing keys keep their stored values.
			if(jo.has("result")&&String.valueOf(jo.opt("result")).equals("1")){
                // This throws when userInfo is absent, and the catch reports a parse failure.
                JSONObject info = jo.getJSONObject("userInfo");
                if(info.has("deviceid")){
                    // A JSON null value is stored as the text "null" by String.valueOf.
                    UserPrefs.getInstance().putPref("User_DeviceID",String.valueOf(info.opt("deviceid")));
                }
                if(info.has("userid")){
                    UserPrefs.getInstance().putPref("User_ID",String.valueOf(info.opt("userid")));
                }
                if(info.has("image")){
                    UserPrefs.getInstance().putPref("User_Head",String.valueOf(info.opt("image")));
                }
                if(info.has("score")){
                    UserPrefs.getInstance().putPref("User_Score",String.valueOf(info.opt("score")));
                }
                if(info.has("coin")){
                    UserPrefs.getInstance().putPref("User_Coin",String.valueOf(info.opt("coin")));
                }
                if(info.has("nickname")){
                    UserPrefs.getInstance().putPref("User_Name",String.valueOf(info.opt("nickname")));
                }
                if(info.has("grade")){
                    UserPrefs.getInstance().putPref("User_Grade",String.valueOf(info.opt("grade")));
                }
				listener.onSuccess(result);
			}else{
				// A non-success result is reported with an empty message.
				listener.onFailure("");
			}
			
		} catch (Exception e) {
			listener.onFailure("数据解析失败");
		}
    }
}
