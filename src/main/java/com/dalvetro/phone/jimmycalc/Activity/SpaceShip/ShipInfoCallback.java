/*
 * Receives a network result for one adapter row. When the JSON has a "shipInfo" object, the result
 * is converted via SpaceShipManager into the adapter's spaceShipBean and logged, and the row's
 * extraText is set to "LV." plus the grade. Malformed JSON, a missing bean or any other exception
 * is swallowed, and failures are ignored.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import org.json.JSONObject;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.ship.SpaceShipManager;

public final class ShipInfoCallback implements StringResultListener {

    public final EarnestActivity.EarnestChargeAdapter activity;
    public final EarnestActivity.EarnestChargeAdapter.ChargeViewHolder holder;

    public ShipInfoCallback(EarnestActivity.EarnestChargeAdapter activity, EarnestActivity.EarnestChargeAdapter.ChargeViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if(json.has("shipInfo") && json.has("shipInfo")) {
                JSONObject obj = json.getJSONObject("shipInfo");
                activity.spaceShipBean = SpaceShipManager.getInstance().toSpaceShipBean(obj);
                LogUtil.logDebug(activity.spaceShipBean.spaceInfoLog());
            }
            // Runs even when "shipInfo" is absent, using whatever spaceShipBean the adapter
            // already holds; if that is null, the exception is caught and the text stays
            // unchanged.
            holder.extraText.setText("LV." + activity.spaceShipBean.getGrade());
        } catch (Exception e) {
            //do nothing...
        }
    }

    @Override
    public final void onFailure(String result) {
        //do nothing...
    }

}
