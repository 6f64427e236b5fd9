/*
 * Handles the server reply to a speed-up request on the own-ship screen. The raw reply is logged
 * first, then its result decides the outcome. A result of "1" with a loaded ship bean sets acc to
 * "1", shows a success toast, reloads ship info and plays the blue attack effect on the UI thread.
 * A result of "0" shows the not-enough-cosmic-stones toast. A reply that fails to parse and a
 * transport failure both show the same data-failure toast.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import org.json.JSONObject;

import app.log.LogUtil;
import app.net.StringResultListener;

public final class ShipSpeedUpCallback implements StringResultListener {
    public final MySpaceShipActivity mySpaceShipActivity;

    public ShipSpeedUpCallback(MySpaceShipActivity mySpaceShipActivity) {
        this.mySpaceShipActivity = mySpaceShipActivity;
    }

    @Override
    public final void onSuccess(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("加速信息:");
        stringBuilder.append(str);
        LogUtil.logDebug(stringBuilder.toString());
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("1".equals(String.valueOf(jSONObject.opt("result")))) {
                // With a null bean, a result of "1" changes nothing and shows no toast.
                if (this.mySpaceShipActivity.shipBean != null) {
                    this.mySpaceShipActivity.shipBean.setAcc("1");
                    this.mySpaceShipActivity.showToast("飞船加速成功");
                    this.mySpaceShipActivity.loadShipInfo();
                    this.mySpaceShipActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ShipSpeedUpCallback.this.mySpaceShipActivity.shipView.playBlueAttack();
                        }
                    });
                }
            } else if ("0".equals(String.valueOf(jSONObject.opt("result")))) {
                this.mySpaceShipActivity.showToast("宇宙石不足，飞船加速失败!");
            }
        } catch (Exception unused) {
            this.mySpaceShipActivity.showToast("加速数据获取失败");
        }
    }

    @Override
    public final void onFailure(String str) {
        this.mySpaceShipActivity.showToast("加速数据获取失败");
    }
}
