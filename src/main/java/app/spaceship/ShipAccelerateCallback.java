/*
 * Handles the server's reply to a boost request on the launch screen. The reply is parsed as JSON.
 * A result of "1" sets acc to "1" on the activity's ship, shows a toast, calls refreshShipInfo and
 * then posts showFlyPopup(3, star info). A result of "0" shows a toast that cosmic stones are
 * short. Any other result does nothing. A parse error, or any exception thrown in the success
 * path, and a network failure all end in the same failure toast.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;

import org.json.JSONObject;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.ship.SpaceShipManager;

public final class ShipAccelerateCallback implements StringResultListener {
    public final SpaceShipLaunchActivity activity;

    public ShipAccelerateCallback(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String value) {
        LogUtil.logDebug("加速信息:"+value);
        try {
            JSONObject jObj = new JSONObject(value);
            // String.valueOf makes a numeric 1 and a string "1" match alike. A missing key becomes
            // "null" and matches neither branch.
            if ("1".equals(String.valueOf(jObj.opt("result")))) {
                SpaceShipBean bean = this.activity.ship;

                if (bean != null) {
                    // bean is the same object as activity.ship, so the flag change is seen by
                    // refreshShipInfo and by the popup below.
                    bean.setAcc("1");

                    this.activity.showToast("飞船加速成功");
                    this.activity.refreshShipInfo();

                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ship is read again on the UI thread, not captured when the
                            // reply arrives.
                            StarInfo info = SpaceShipManager.getInstance().getStarInfo(activity.ship);
                            activity.showFlyPopup(3,info);
                        }
                    });
                }
            } else if("0".equals(String.valueOf(jObj.opt("result")))) {
                this.activity.showToast("宇宙石不足，飞船加速失败!");
            }
        }catch (Exception e) {
            // This also catches exceptions from the toast, refresh or post calls above, so a later
            // failure still reports the boost data as missing.
            this.activity.showToast("加速数据获取失败");
        }
    }

    @Override
    public void onFailure(String err) {
        this.activity.showToast("加速数据获取失败");
    }
}
