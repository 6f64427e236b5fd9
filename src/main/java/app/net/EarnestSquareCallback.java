/*
 * Turns the chargeList array of the earnest-square response into ChargeList objects and passes
 * them to the listener in one onChargeList call. The raw body is logged first. String fields are
 * copied through String.valueOf and type is read as an integer. A missing chargeList key or any
 * parse error ends without a listener call.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Bean.Earnest.ChargeList;

import java.util.ArrayList;
import java.util.Objects;

import callback.StringTaskCallback;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the charge list from "chargeList" and hands it to the earnest screen.
 */
public final class EarnestSquareCallback extends StringTaskCallback {
    /**
     * Only onChargeList is called on this listener, and only after the whole array has been read.
     */
    public final EmptyCallbackMarker callback;
    public EarnestSquareCallback(EmptyCallbackMarker cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        Log.d("TAG", "getEarnestSquare: " + s);

        // Errors from parsing or the listener are swallowed, and no failure call reaches
        // the listener.
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("chargeList")) {

                ArrayList<ChargeList> datas_temp = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("chargeList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ChargeList chargeList = new ChargeList();
                    // A missing key makes opt return null, which is stored as the text "null".
                    chargeList.setUid(String.valueOf(obj.opt("uid")));
                    chargeList.setNickname(String.valueOf(obj.opt("nickname")));
                    chargeList.setImage(String.valueOf(obj.opt("image")));
                    chargeList.setCoin(String.valueOf(obj.opt("coin")));
                    chargeList.setNum(String.valueOf(obj.opt("num")));
                    chargeList.setTime(String.valueOf(obj.opt("time")));
                    // optInt gives 0 for a missing or non-numeric type, while a numeric string
                    // such as "2" becomes 2.
                    chargeList.setType(obj.optInt("type"));
                    datas_temp.add(chargeList);

                }

                callback.onChargeList(datas_temp);
            } else {
                Objects.requireNonNull(callback);
            }


        } catch (Exception e) {
            //客户端处理错误
            Objects.requireNonNull(callback);
        }
    }

    @Override
    public final void onError(Exception e) {
        // The exception message is read but not passed on.
        EmptyCallbackMarker marker = callback;
        e.getLocalizedMessage();
        Objects.requireNonNull(marker);
    }
}
