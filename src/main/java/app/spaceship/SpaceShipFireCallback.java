/*
 * Handles the server reply to the own-ship fire request on MySpaceShipActivity. Result 1 shows a
 * success toast, posts the attack effect to the UI thread and reloads ship info. Result 0 shows a
 * failure toast, and other values or non-JSON data are ignored. For a ship at pos "1", the posted
 * task also swaps the pulse for an 8000 ms zoom and scales the star image for 10000 ms.
 * ZoomAnimationListener and BackgroundAnimationListener handle the ends of those animations.
 */
package app.spaceship;

import android.view.animation.Animation;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import app.log.LogUtil;
import app.net.StringResultListener;

import org.json.JSONObject;

public class SpaceShipFireCallback implements StringResultListener {
    private final MySpaceShipActivity activity;

    public SpaceShipFireCallback(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.logDebug("spaceShipFire:" + data);
        try {
            JSONObject object = new JSONObject(data);
            // String.valueOf on opt accepts a numeric or string result, and a missing key gives
            // "null", which matches neither branch.
            if ("1".equals(String.valueOf(object.opt("result")))) {
                this.activity.showToast("飞船启动成功!");
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SpaceShipFireCallback.this.activity.shipView.playAttack();
                        if (SpaceShipFireCallback.this.activity.shipBean != null && SpaceShipFireCallback.this.activity.shipBean.getPos().equals("1")) {
                            // clearAnimation stops the running pulse so the zoom does not mix with
                            // it.
                            SpaceShipFireCallback.this.activity.shipView.clearAnimation();
                            // The zoom is kept in zoomAnimation, separate from the scaleAnimation
                            // that ShipAnimationStarter reuses for the pulse.
                            SpaceShipFireCallback.this.activity.zoomAnimation = SpaceShipFireCallback.this.activity.createScaleAnimation((long) 8000, 0.5F, 1.0F, 0.5F, 1.0F);
                            SpaceShipFireCallback.this.activity.shipView.startAnimation(SpaceShipFireCallback.this.activity.zoomAnimation);
                            SpaceShipFireCallback.this.activity.zoomAnimation.setAnimationListener(new ZoomAnimationListener(SpaceShipFireCallback.this.activity));
                            // Caught on its own, so a failure on the star image leaves the ship
                            // zoom running.
                            try {
                                Animation backgroundAnimation = SpaceShipFireCallback.this.activity.createScaleAnimation((long) 10000, 1.0F, 0.01F, 1.0F, 0.01F);
                                SpaceShipFireCallback.this.activity.starImage.startAnimation(backgroundAnimation);
                                backgroundAnimation.setAnimationListener(new BackgroundAnimationListener(SpaceShipFireCallback.this.activity));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                this.activity.loadShipInfo();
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
