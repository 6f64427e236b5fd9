/*
 * Handles the ticket response for QR login. It stores the ticket in activity.wechatId when one is
 * present, then shows a QR code for wechatId and logs it. A failed request shows a toast and
 * finishes the activity.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Activity.WxLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccess(ticket json) — extracts ticket, shows QR, logs.
 * onFailure — toast and finish().
 */
public final class WxLoginTicketCallback implements StringResultListener {

    private final WxLoginActivity activity;

    public WxLoginTicketCallback(WxLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("ticket")) {
                // Without a ticket key, wechatId keeps its previous value and showQrCode still
                // runs with it. A malformed body throws before showQrCode, and the exception is
                // only printed.
                activity.wechatId = obj.getString("ticket");
            }
            activity.showQrCode(activity.wechatId);
            Log.d("WebA", "获取的ticket:" + activity.wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, "获取二维码失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
