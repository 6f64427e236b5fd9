/*
 * Runs an animated star-field screen in which small ship images drift across a fly area, and a tap
 * on the fire view starts a one-time fire animation with a sound. onCreate keeps the screen on,
 * spawns five ships inside the area and four just above its top edge, and onDestroy clears the
 * flag. Each spawned ship gets a random animation, duration, position and size. When a ship's
 * animation ends, its view is removed and a new ship is spawned above the top, so the number of
 * ships stays constant while the screen runs. Sizes and margins are given for a 320-unit-wide
 * layout and scaled by dpToPx.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;

import java.util.Random;

import app.audio.StoppableAssetAudioPlayer;
import app.ui.handlers.ActivityClickDispatcher;
import app.log.ScreenUtils;
import app.prefs.AppUtils;
import app.spaceship.FlightEndAnimationListener;

public class SSFlyingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Template view from the layout; its layout params are copied as the starting point for every
     * spawned ship.
     */
    public ImageView ship;
    public RelativeLayout flyArea;
    /**
     * Shared by all spawns and reassigned on each call; if flyType were outside 1 to 3, the
     * previous Animation would be reused.
     */
    public Animation fly;
    public Random random = new Random();
    public ImageView fire;
    public Animation fireAnim;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_ssflying_fire:{
                // hasStarted stays true after the first start unless the animation is reset, so
                // only the first tap plays the sound and the animation.
                if(fireAnim.hasStarted()){
                    return;
                }
                StoppableAssetAudioPlayer.getInstance().play("spaceshipfire");
                fire.setAnimation(fireAnim);
                fire.startAnimation(fireAnim);
            } break;
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ssflying);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ship = (ImageView) findViewById(R.id.activity_ssflying_ship);
        flyArea = (RelativeLayout) findViewById(R.id.activity_ssflying_fly_area);
        fire = (ImageView) findViewById(R.id.activity_ssflying_fire);
        fireAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.ssflystyle);
        // FlightEndAnimationListener receives this activity and handles the end of the fire
        // animation.
        fireAnim.setAnimationListener(new FlightEndAnimationListener(this));
        fire.setOnClickListener(new ActivityClickDispatcher(this, 2));
        // With fromTop true, ships are placed inside the visible area; with fromTop false, they
        // are placed above its top edge.
        for(int i = 0; i < 5; i++) {
            spawnShip(random.nextInt(3) + 1, true);
        }
        for(int i = 0; i < 4; i++) {
            spawnShip(random.nextInt(3) + 1, false);
        }
        AppUtils.showToast("点击飞船" + "，开始加速吧！");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void spawnShip(int flyType, boolean fromTop){
        switch(flyType) {
            case 1:{
                fly = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.starfly01);
            } break;
            case 2:{
                fly = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.starfly02);
            } break;
            case 3:{
                fly = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.starfly03);
            } break;
            default: break;
        }
        int shipSize = 0;
        // shipFlag is uniform over 0 to 7: 3 gives size 1, 4 gives size 2, and the other six
        // values keep size 0, so about three of four ships are the smallest.
        int shipFlag = random.nextInt(8);
        switch (shipFlag){
            case 3:{
                shipSize = 1;
            } break;
            case 4:{
                shipSize = 2;
            } break;
            default:
                break;
        }
        // 10000 ms plus 0 to 14 whole seconds, so each flight lasts 10 to 24 seconds.
        fly.setDuration(10000 + random.nextInt(15) * 1000);
        final ImageView ship = new ImageView(this.getApplicationContext());
        ViewGroup.MarginLayoutParams shipParams = new ViewGroup.MarginLayoutParams(SSFlyingActivity.this.ship.getLayoutParams());

        // Left margin is 0 to 319 units. dpToPx(…, 1) is truncated before multiplying, so on a 720
        // px wide screen one unit is 2 px (not 2.25), and 100 units give 200 px.
        shipParams.leftMargin = dpToPx(getApplicationContext(), 1) * random.nextInt(320);
        if(fromTop) {
            // Top margin is 80 to 319 units; for example, nextInt returning 100 puts the ship 180
            // units down.
            shipParams.topMargin = dpToPx(getApplicationContext(), 1) * random.nextInt(240) + dpToPx(getApplicationContext(), 1) * 80;
        } else {
            // -40 plus 0 to 39 units, so the top margin is -40 to -1 units and the ship starts
            // just above the area.
            shipParams.topMargin = -dpToPx(getApplicationContext(), 40) + dpToPx(getApplicationContext(), 1) * random.nextInt(40);
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(shipParams);
        // base is 1 to 10, so sides are 21–30 units for size 0, 26–35 for size 1 and 31–40 for
        // size 2.
        int base = random.nextInt(10) + 1;
        switch (shipSize) {
            case 0:{
                relativeParams.height = dpToPx(getApplicationContext(), base + 20);
                relativeParams.width = dpToPx(getApplicationContext(), base + 20);
            } break;
            case 1:{
                relativeParams.height = dpToPx(getApplicationContext(), base + 25);
                relativeParams.width = dpToPx(getApplicationContext(), base + 25);
            } break;
            case 2:{
                relativeParams.height = dpToPx(getApplicationContext(), base + 30);
                relativeParams.width = dpToPx(getApplicationContext(), base + 30);
            } break;
            default:
                break;
        }
        ship.setLayoutParams(relativeParams);
        ship.setScaleType(ImageView.ScaleType.FIT_XY);
        switch (shipSize) {
            case 0:{
                ship.setImageResource(R.mipmap.ship_0);
            } break;
            case 1:{
                ship.setImageResource(R.mipmap.ship_1);
            } break;
            case 2:{
                ship.setImageResource(R.mipmap.ship_2);
            } break;
            default:
                break;
        }
        // The listener is bound to this call's Animation instance and refers to this call's local
        // ship, so each ship removes only itself.
        fly.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                flyArea.removeView(ship);
                // The replacement always starts above the top with a new random flight type, which
                // keeps the loop going for as long as the activity runs.
                spawnShip(random.nextInt(3) + 1, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        flyArea.addView(ship);
        ship.startAnimation(fly);
    }

    // Scales a size given for a 320-unit-wide layout to the actual screen.
    public static int dpToPx(final Context context, final float dp) {
        // Multiplies by screen width / 320 and truncates; on a 1080 px wide screen the factor is
        // 3.375, so 20 units give (int) 67.5 = 67 px.
        return (int)(dp *
                (float) (ScreenUtils.getScreenWidth(context) / 320d));
    }

}
