package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

import app.net.StringResultListener;
import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends earth stones from the stored User_ID to fromUserId. The mode is "1" when running is set
 * and "0" otherwise.
 */
public class FuelAddClickListener implements View.OnClickListener {
    private final OtherSpaceShipActivity activity;

    public FuelAddClickListener(OtherSpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isRapidTap(500)) {
            // The popup is closed first. A null popup throws inside the try and is swallowed, so
            // the request is still sent.
            try {
                this.activity.refuelPopup.dismiss();
                this.activity.refuelPopup = null;
            } catch (Exception e) {
            }

            if (this.activity.running) {
                MathApi.getInstance().sendEarthStone(UserPrefs.getInstance().getPref("User_ID", ""), this.activity.fromUserId, "1", new StringResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // A missing "result" throws JSONException, which is printed with no
                            // toast shown. Any value other than "1" or "0" shows the
                            // not-enough-stones toast.
                            if (object.getString("result").equals("1")) {
                                AppUtils.showToast("添加燃料成功");
                                // On success, the recipient's user info, ship info and fuel amount
                                // are reloaded.
                                FuelAddClickListener.this.activity.loadUserInfo(FuelAddClickListener.this.activity.fromUserId);
                                FuelAddClickListener.this.activity.loadShipInfo(FuelAddClickListener.this.activity.fromUserId);
                                FuelAddClickListener.this.activity.loadFuelAmount();
                            } else if (object.getString("result").equals("0")) {
                                AppUtils.showToast("目前Ta的燃料已满");
                            } else {
                                AppUtils.showToast("您的太阳石不足");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
            } else {
                // Same reply handling as the branch above; only the mode differs.
                MathApi.getInstance().sendEarthStone(UserPrefs.getInstance().getPref("User_ID", ""), this.activity.fromUserId, "0", new StringResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.getString("result").equals("1")) {
                                AppUtils.showToast("添加燃料成功");
                                FuelAddClickListener.this.activity.loadUserInfo(FuelAddClickListener.this.activity.fromUserId);
                                FuelAddClickListener.this.activity.loadShipInfo(FuelAddClickListener.this.activity.fromUserId);
                                FuelAddClickListener.this.activity.loadFuelAmount();
                            } else if (object.getString("result").equals("0")) {
                                AppUtils.showToast("目前Ta的燃料已满");
                            } else {
                                AppUtils.showToast("您的太阳石不足");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
            }
        }
    }
}
