/*
 * Handles the server reply to the launch activity's fire request. It first closes the lead popup
 * if one is set, then parses the JSON result. Result 1 shows a success toast, posts the attack
 * effect to the UI thread and refreshes ship info. Result 0 shows a failure toast, and any other
 * value or non-JSON data does nothing. For a ship at pos "1", the posted task also starts a ship
 * zoom and a sky shrink, and their listeners act when those end.
 */
package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import app.log.LogUtil;
import app.net.StringResultListener;

import org.json.JSONObject;

public class LaunchFireCallback implements StringResultListener {
    private final SpaceShipLaunchActivity activity;

    public LaunchFireCallback(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.logDebug("spaceShipFire:" + data);
        // dismissLeadPopup is called only while leadPopup is set.
        if (this.activity.leadPopup != null) {
            this.activity.dismissLeadPopup();
        }

        JSONObject object;
        try {
            object = new JSONObject(data);
            // String.valueOf on opt accepts a numeric or string result; a missing key gives
            // "null", which matches neither branch.
            if ("1".equals(String.valueOf(object.opt("result")))) {
                this.activity.showToast("飞船启动成功!");
                // The attack effect and animations touch views, so they run in a task posted to
                // the UI thread.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LaunchFireCallback.this.activity.spaceShipView.playAttack();
                        // Only a ship at pos "1" runs the zoom.
                        if (LaunchFireCallback.this.activity.ship != null && LaunchFireCallback.this.activity.ship.getPos().equals("1")) {
                            LaunchFireCallback.this.activity.spaceShipView.clearAnimation();
                            // The new 8000 ms animation replaces the activity's scaleAnimation
                            // field, after clearAnimation stopped whatever the ship view was
                            // running.
                            LaunchFireCallback.this.activity.scaleAnimation = LaunchFireCallback.this.activity.createScaleAnimation((long) 8000, 0.5F, 1.0F, 0.5F, 1.0F);
                            LaunchFireCallback.this.activity.spaceShipView.startAnimation(LaunchFireCallback.this.activity.scaleAnimation);
                            LaunchFireCallback.this.activity.scaleAnimation.setAnimationListener(new LaunchAnimationEndListener(LaunchFireCallback.this.activity));
                            // Caught separately, so a failure on the sky image leaves the ship
                            // zoom already started.
                            try {
                                Animation backgroundAnimation = LaunchFireCallback.this.activity.createScaleAnimation((long) 10000, 1.0F, 0.01F, 1.0F, 0.01F);
                                LaunchFireCallback.this.activity.skyImage.startAnimation(backgroundAnimation);
                                backgroundAnimation.setAnimationListener(new LaunchAnimationHideListener(LaunchFireCallback.this.activity));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                this.activity.refreshShipInfo();
            } else if ("0".equals(String.valueOf(object.opt("result")))) {
                this.activity.showToast("飞船启动失败!");
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(String error) {
    }
}
