/*
 * Sends the ship-change request for one ship code and turns the server's reply into feedback on
 * the select screen. onClick builds a JSON parameter set holding a fixed request code, the stored
 * user id, the ship code and an MD5 signature. It encodes these into the request URL, adds the
 * session cookie header and enqueues a POST through HttpCall, with PlaneSwitchCallback wrapping
 * the listener. Every screen change in the listener is posted with runOnUiThread.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipSelectActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import helper.QuestionHelper;
import app.event.EventMessage;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.MathApi;
import app.net.PlaneSwitchCallback;
import app.net.StringResultListener;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * Asks to change the current ship to shipCode. On success it stores the code, posts an EventMessage of
 * type 9 and closes the select screen.
 */
public final class ShipCodeChangeClickListener implements View.OnClickListener {
    public final SpaceShipSelectActivity activity;
    /**
     * The ship code is sent in the request and is stored as SpaceShip_Code only after the server
     * returns result "1".
     */
    public final String shipCode;

    public ShipCodeChangeClickListener(SpaceShipSelectActivity spaceShipSelectActivity, String str) {
        this.activity = spaceShipSelectActivity;
        this.shipCode = str;
    }

    @Override
    public final void onClick(View view) {
        // Taps inside the 300 rapid-tap guard send nothing, so a fast double tap does not send two
        // requests.
        if (!AppUtils.isRapidTap(300)) {
            MathApi.getInstance();
            // The code is read once, so the parameter and the signature use the same value.
            String code = this.shipCode;
            StringResultListener listener = new StringResultListener() {
                @Override
                public final void onSuccess(String str) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // result is read with opt and turned into a string, so a numeric 1 and the
                        // string "1" both match. "1" saves the code and finishes the screen, "0"
                        // reports too few wisdom beans, and "-1" reports that the ship does not
                        // exist. Any other value shows nothing. A reply without result, or one
                        // that fails to parse, shows the generic failure toast.
                        if (jSONObject.has("result")) {
                            String valueOf = String.valueOf(jSONObject.opt("result"));
                            if (valueOf.equals("1")) {
                                // The preference is written before the event runnable is posted,
                                // so subscribers of the type 9 event can already read the new
                                // code.
                                UserPrefs.getInstance().putPref("SpaceShip_Code", ShipCodeChangeClickListener.this.shipCode);
                                ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        EventMessage shipEvent = new EventMessage();
                                        shipEvent.type = 9;
                                        EventBus.getDefault().post(shipEvent);
                                        AppUtils.showToast("飞船更换成功!");
                                        // The select screen is finished only after the event is
                                        // posted and the toast is shown.
                                        ShipCodeChangeClickListener.this.activity.finish();
                                    }
                                });
                            } else if (valueOf.equals("0")) {
                                ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        AppUtils.showToast("智慧豆不足，更换失败!");
                                        ShipCodeChangeClickListener.this.activity.dismissPopup();
                                    }
                                });
                            } else if (valueOf.equals("-1")) {
                                ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        AppUtils.showToast("当前飞船不存在!");
                                        ShipCodeChangeClickListener.this.activity.dismissPopup();
                                    }
                                });
                            }
                            // This return stops a reply that has a result from also reaching the
                            // generic failure branch below.
                            return;
                        }
                        ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AppUtils.showToast("飞船更换失败!");
                                ShipCodeChangeClickListener.this.activity.dismissPopup();
                            }
                        });
                    } catch (Exception unused) {
                        ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AppUtils.showToast("飞船更换失败!");
                                ShipCodeChangeClickListener.this.activity.dismissPopup();
                            }
                        });
                    }
                }

                @Override
                public final void onFailure(String str) {
                    ShipCodeChangeClickListener.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            AppUtils.showToast("飞船更换失败!");
                            ShipCodeChangeClickListener.this.activity.dismissPopup();
                        }
                    });
                }
            };
            // Parameters are added in the order code, userid, shipCode, pass.
            OrderedJsonObject params = new OrderedJsonObject(1);
            try {
                params.put("code", "1047");
                params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                params.put("shipCode", code);
                // The request signature is built from the salt, the user id and the ship code
                String pass = "SIGN_SALT" + UserPrefs.getInstance().getPref("User_ID", "") + code;
                params.put("pass", AppUtils.getInstance().md5(pass));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The POST body list is empty, so all request data travels in the URL built from
            // params.
            ArrayList list = new ArrayList<>();
            String url = QuestionHelper.buildRequestUrl(params, androidx.activity.result.AppHelpers.builder("https://service.example/api/api.php?param="));
            // The stored session id is sent as the cookie header.
            LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
            PostRequest request = new PostRequest(url, headers, list);
            new HttpCall(request).enqueue(new PlaneSwitchCallback(listener));
        }
    }
}
