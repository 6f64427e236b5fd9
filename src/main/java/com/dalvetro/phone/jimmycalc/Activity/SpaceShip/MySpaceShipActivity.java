/*
 * Runs the spaceship screen. onCreate picks a layout, sizes and places the ship view and seven
 * random star images using a width-based scale factor, wires the click listeners, starts five
 * repeating Timers and five delayed spawner posts, and begins loading ship and stone data. That
 * data arrives on background threads through MathApi callbacks. It lands in shipBean, stoneBean,
 * distance and shared preferences, and runOnUiThread tasks push it to the views. The fly, fuel,
 * info and planet actions check that those beans are loaded; when one is missing they reload it
 * and return. onDestroy sets desTroyed, closes the fuel popup and cancels every Timer.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.Starry.StarryActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.SpaceShipView.SpaceShipView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import org.greenrobot.eventbus.Subscribe;
import app.event.EventMessage;
import helper.QuestionHelper;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.log.LogUtil;
import app.log.NetworkUtils;
import app.log.ScreenUtils;
import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import calc.quiz.PercentQuestionFactory;
import app.ship.ShipCodeBean;
import app.ship.SpaceShipManager;
import app.spaceship.AddEarthStoneTask2;
import app.spaceship.DataRefreshRunnable;
import app.spaceship.FlyingObjectSpawner;
import app.spaceship.ImageHolder;
import app.spaceship.MyShipClickListener;
import app.spaceship.MyShipFlightTask;
import app.spaceship.MyShipFlyTask;
import app.spaceship.MyShipIdleTask;
import app.spaceship.MyShipProgressTask;
import app.spaceship.MyShipStoneRunnable;
import app.spaceship.ShipClickListener;
import app.spaceship.ShipSpeedUpCallback;
import app.spaceship.SpaceShipFireCallback;
import app.spaceship.SpaceShipInfoCallback;
import app.spaceship.SpaceShipMoveTask;
import app.spaceship.SpaceShipUpdateTask;
import app.spaceship.StarInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 飞船
 */

public class MySpaceShipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Locale.US fixes '.' as the decimal separator, so the two-decimal text made in
     * getLocationText can go back through Float.parseFloat in any device locale; e.g. 37.5 formats
     * as "37.50".
     */
    public DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Distance flown, parsed from shipBean's distance string in loadShipInfo; getLocationText
     * subtracts it from the current star's total distance.
     */
    public float distance = 0;
    public int count = 0;

    /**
     * Null until loadShipInfo succeeds; the fly, fuel, planet and info actions check for null and
     * request a reload instead of going on.
     */
    public SpaceShipBean shipBean ;
    /**
     * Null until loadStoneInfo succeeds; it is rebuilt from the "My_UserInfo" preference, not from
     * the response body.
     */
    public SpaceShipStoneBean stoneBean;
    public int number = 5;
    public ArrayList<String> messages = new ArrayList<>();
    public int maxStone = 100;
    /**
     * Reference screen width: onCreate divides the real screen width by it to get mdensity, and
     * star placement uses it on screens no wider than 240 px.
     */
    public float width = 240;
    public String userName = "", fuleName = "", level = "";
    /**
     * Current hull code, starting at the same "1" default used when SpaceShip_Code is read;
     * refreshShipImage compares the stored code against it before reloading the hull image.
     */
    public String shipCode = "1";
    public int proValue = 0;
    public int flickerValue = 1;

    public StarInfo starInfo;

    /**
     * 视图元素
     */
    public ImageView boostImage,  cornerImage, headImage, typeImage, starImage;
    public RelativeLayout spaceLayout, panelLayout, flyLayout;
    public TextView infoText, labelText, speedText;
    public ImageView pulseImage;

    public ProgressBar progressBar;
    public TextView actionText, statusText, nameText, bottomText;
    public PopupWindow infoPopup, addFuelPopup;
    public RelativeLayout starFieldLayout, stoneLayout, earnestLayout, addFuelLayout;
    public ImageView templateImage, closeImage;
    public TextView footerText;
    /**
     * Set once in onCreate and read again by createScaleAnimation for its pivot, so scale
     * animations can only be built after onCreate has run.
     */
    public RelativeLayout.LayoutParams shipLayoutParams;
    public SpaceShipView shipView;


    /**
     * 任务
     */
    public Timer starTimer;
    /**
     * Each Timer here is paired with the task it runs; onCreate schedules each pair and onDestroy
     * cancels both halves and nulls them.
     */
    public MyShipFlyTask starTask;
    public Random random = new Random();

    public Timer stateTimer;
    public MyShipFlightTask stateTask;
    public Timer animTimer;
    public SpaceShipMoveTask animTask;

    public Timer refreshTimer;
    public MyShipProgressTask refreshTask;

    public Timer fuelTimer;
    public MyShipIdleTask fuelTask;

    /**
     * Set in onDestroy; showAddFuelDialog checks it before building the popup and again before
     * showing it.
     */
    public boolean desTroyed = false;
    /**
     * Fuel mode picked in the popup: true spends one earth stone, false fills the tank; reset to
     * true every time the popup opens.
     */
    public boolean useEarthStone = true;
    public ScaleAnimation zoomAnimation;
    public ScaleAnimation scaleAnimation;
    /**
     * Screen width divided by width, never below 1; every ship and star size and margin is
     * multiplied by it.
     */
    public float mdensity = 1;
    public AlphaAnimation zoomAlphaAnimation;
    public AlphaAnimation disMissAlphaAnimation;
    /**
     * Reset to 0 by every accepted click and by touches that reach the activity.
     */
    public int mytouchCount = 0;

    public MySpaceShipActivity() {
        new ArrayList<>();
    }

    /**
     * Static helper that takes the activity explicitly. It fills the name text, loads the head
     * image keyed by fuleName and picks the type icon from level. It sets views, so it must run on
     * the UI thread after onCreate has found them.
     */
    public static void refreshHeader(MySpaceShipActivity activity) {
        activity.nameText.setText(activity.userName);
        ImageLoader.fromActivity(activity).load("https://cdn.example/imgs/headimg/"+activity.fuleName+".jpeg").into(activity.headImage);
        activity.typeImage.setImageResource(PercentQuestionFactory.iconForScoreText(activity.level));
    }

    /**
     * Sends the user-info request from a new thread. On success it ignores the response text,
     * rebuilds stoneBean from the stored "My_UserInfo" preference, then posts MyShipStoneRunnable
     * to the UI thread. Failures are dropped and stoneBean keeps its old value, so a caller that
     * found null simply asks again on a later tap.
     */
    public final void loadStoneInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID",""), new StringResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        stoneBean = SpaceShipManager.getInstance().getStoneBean(UserPrefs.getInstance().getPref("My_UserInfo",""));

                        LogUtil.logDebug("宝石信息xxxx"+stoneBean.stoneInfoLog());
                        runOnUiThread(new MyShipStoneRunnable(MySpaceShipActivity.this));
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }
        }).start();
    }

    /**
     * Fetches ship status from a new thread; only a response holding a "shipInfo" object changes
     * state. That object is saved to the SpaceShip_Info preference and turned into shipBean. A
     * present hull code is stored and applied, distance is parsed, and SpaceShipUpdateTask is
     * posted to the UI thread. Any exception is swallowed, such as bad JSON or a non-numeric
     * distance. shipBean is assigned first, so a later failure can leave it set without the UI
     * update being posted.
     */
    public final void loadShipInfo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi.getInstance().getAirshipStatus(UserPrefs.getInstance().getPref("User_ID",""), new StringResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jb = new JSONObject(data);
                            LogUtil.logDebug("接收飞船状态信息:"+data);
                            if (jb.has("shipInfo")) {
                                UserPrefs.getInstance().putPref("SpaceShip_Info",jb.getJSONObject("shipInfo").toString());
                                shipBean = SpaceShipManager.getInstance().toSpaceShipBean(jb.getJSONObject("shipInfo"));
                                // The code may be empty or the literal text "null"; either way the
                                // stored hull code and the image stay unchanged.
                                if(!shipBean.getCode().equals("") && !shipBean.getCode().equals("null")){//更新机身信息
                                    UserPrefs.getInstance().putPref("SpaceShip_Code",shipBean.getCode());
                                    refreshShipImage();//更新机身
                                }
                                LogUtil.logDebug(shipBean.spaceInfoLog());
                                // Written here on a background thread while UI tasks read it; e.g.
                                // "12.5" gives 12.5.
                                distance = Float.parseFloat(shipBean.getDistance());
                                runOnUiThread(new SpaceShipUpdateTask(MySpaceShipActivity.this));
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }
        }).start();

    }


    //打开飞船机身页面
    public final void openShipInfo() {
        // A second tap within 200 ms is ignored. With no shipBean yet it reloads both ship and
        // stone data and returns, so the info page opens only on a later tap once the data has
        // arrived.
        if (AppUtils.isRapidTap(200)){
            return;
        }
        if (shipBean==null){
            loadShipInfo();
            loadStoneInfo();
            return;
        }
        Intent intent = new Intent(this, SpaceShipInfoActivity.class);
        startActivity(intent);
    }



    //添加燃料
    public final void showAddFuelDialog(boolean showTips) {
        // Builds and shows the full-screen add-fuel popup. Any open popup is closed first. Missing
        // stone data and then missing ship data each trigger a reload and an early return. A tank
        // whose rest is at or above cap gets a toast instead of the popup.
        if (desTroyed) {
            return;
        }
        try {
            dismissAddFuelPopup();
        } catch (Exception e) {

        }
        if (stoneBean == null) {
            showToast("为您获取宝石信息...");
            loadStoneInfo();
            return;
        }
        if (shipBean==null){
            showToast("为您获取飞船信息...");
            loadShipInfo();
            return;
        }
        // rest and cap are numeric strings; e.g. rest 4 and cap 10 let the dialog open, while rest
        // 10 and cap 10 stop at the check below. A non-numeric value throws out of this method.
        int curStore = Integer.parseInt(shipBean.getRest());

        int fullStore =  Integer.parseInt(shipBean.getCap());

        if (curStore >= fullStore) {
            showToast("飞船燃料已满，无需添加!");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainRoot = getWindow().getDecorView();
        View root = QuestionHelper.inflate(inflater, R.layout.add_fuel_dialog, null, true, true);
        // MATCH_PARENT both ways makes the popup cover the whole window; it is anchored to the
        // decor view at the bottom further down.
        addFuelPopup = new PopupWindow(root, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addFuelPopup.setAnimationStyle(R.style.popupAnimation);
        addFuelPopup.setBackgroundDrawable(new ColorDrawable(0000000000));

        TextView myTips = (TextView) root.findViewById(R.id.myTips);
        TextView cancel = (TextView) root.findViewById(R.id.cancel);
        TextView confirm = (TextView) root.findViewById(R.id.confirm);
        ImageView earthStone = (ImageView) root.findViewById(R.id.earthStone);
        ImageView universeStone = (ImageView) root.findViewById(R.id.universeStone);

        myTips.setText("确认添加燃料\n需消耗地球石 x 1");
        // Every opening starts in earth-stone mode so the confirm handler agrees with the default
        // tip text and images.
        useEarthStone = true;

        earthStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to earth-stone mode; the 100 ms guard drops double taps on either
                // stone image.
                if (AppUtils.isRapidTap(100)){
                    return;
                }
                myTips.setText("确认添加燃料\n需消耗地球石 x 1");
                useEarthStone = true;
                earthStone.setImageResource(R.mipmap.del_earthstone_seled);
                universeStone.setImageResource(R.mipmap.del_univstone_unsel);
            }
        });


        universeStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(100)){
                    return;
                }
                // Fill mode shows cap minus rest as the cost, read from shipBean at tap time; e.g.
                // cap 10 and rest 4 show x 6.
                myTips.setText("确认添加燃料\n需消耗地球石 x " + (Integer.parseInt(shipBean.getCap()) - Integer.parseInt(shipBean.getRest())));
                useEarthStone = false;
                earthStone.setImageResource(R.mipmap.del_earthstone_unseled);
                universeStone.setImageResource(R.mipmap.concel_univstone_seled);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                if (AppUtils.isRapidTap(800)){
                    return;
                }
                dismissAddFuelPopup();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 800 ms guard stops a double tap from starting two add tasks.
                if (AppUtils.isRapidTap(800)){
                    return;
                }
                // Earth mode closes the popup and starts AddEarthStoneTask2 with 1 right away.
                // Fill mode first needs the earth-stone count to cover cap minus rest. With cap
                // 10, rest 4 and 5 stones the toast shows and the popup stays open; with 6 or more
                // it closes and the task runs with 0.
                if (useEarthStone) {
                    dismissAddFuelPopup();
                    new Thread(new AddEarthStoneTask2(MySpaceShipActivity.this,1)).start();
                } else {
                    if (stoneBean.getEarthStone() < Integer.parseInt(shipBean.getCap()) - Integer.parseInt(shipBean.getRest())) {
                        showToast("剩余地球石数量不足，不能加满!");
                    } else {
                        dismissAddFuelPopup();
                        new Thread(new AddEarthStoneTask2(MySpaceShipActivity.this,0)).start();
                    }
                }
            }
        });
        try {
            // Checked again because the activity may have been destroyed while the popup was being
            // built; failures from showAtLocation are swallowed.
            if (desTroyed) {
                return;
            }
            addFuelPopup.showAtLocation(mainRoot, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
    }


    /**
     * Asks the helper to compare the stored SpaceShip_Code (default "1") with shipCode, and
     * returns when it reports a match. Otherwise it adopts the stored code, looks up its
     * ShipCodeBean and loads the image into the ship view. It is called from loadShipInfo's
     * background thread as well as from the main-thread event handler, so the image load is posted
     * with runOnUiThread.
     */
    public final void refreshShipImage(){
        if (QuestionHelper.prefEquals("SpaceShip_Code","1",shipCode)){//机型没有变化
            return;
        }
        shipCode = UserPrefs.getInstance().getPref("SpaceShip_Code","1");
        ShipCodeBean shipCodeBean = SpaceShipManager.getInstance().getShipByCode(shipCode);

        // replace removes every backslash character from the URL text before it is logged and
        // loaded.
        LogUtil.logDebug("当前飞船机身信息:"+shipCodeBean.imageUrl.replace("\\",""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ImageRequest) ImageLoader.fromContext(getApplicationContext()).load(shipCodeBean.imageUrl.replace("\\","")).applyOptions()).into(shipView.glowImage);
            }
        });


    }

    /**
     * EventBus delivers this on the main thread: type 9 reloads the hull image, type 10 closes the
     * screen, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSpaceShip(EventMessage msg){
        switch (msg.type){
            case 9:
                //更新飞船机身
                refreshShipImage();
                break;
            case 10:
                finish();
                break;
        }
    }



    /**
     * Only logs the key action; dispatch itself is left to the base class.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        LogUtil.logDebug("dispatchKeyEvent:"+ event.getAction());
        return super.dispatchKeyEvent(event);
    }

    /**
     * Apart from offlineBtn, every click is refused with a toast while the network is down.
     * Accepted clicks play the technology track, reset mytouchCount and reveal the hidden controls
     * before the per-view branch runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.offlineBtn){
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())){
                showToast("当前网络不可用");
                return;
            }
        }
        BgmPlayer.getInstance().playTechnologyBgm();
        mytouchCount = 0;
        showUiElements();
        switch (v.getId()) {
            case R.id.finish:
                // The close button only passes the 900 ms tap guard here and does nothing further
                // in this method.
                if (AppUtils.isRapidTap(900)){
                    return;
                }
                break;
            case R.id.flySpace:
                // Clicks on the flight panel end after the shared steps above.
                return;
            case R.id.addStoneBtn:
                // The stone button only waits for stoneBean here; with it loaded nothing more
                // happens in this method.
                if (stoneBean==null){
                    showToast("正在获取宝石信息...");
                    return;
                }
                break;
            case R.id.flyBtn:
                // Ship data is checked and reloaded first, so with both beans missing the stone
                // data is only requested on a later tap.
                if (shipBean==null){
                    showToast("为您获取飞船信息...");
                    loadShipInfo();
                    return;
                }
                if (stoneBean==null){
                    showToast("为您获取宝石信息...");
                    loadStoneInfo();
                    return;
                }

                // Fly "0" takes off when rest is above 0. Fly "1" speeds up only with at least one
                // universe stone, acc not already "1" and rest of at least 3; e.g. rest 2 is
                // refused. Any other fly value does nothing. Both requests report back through
                // callbacks that hold this activity.
                if (shipBean.getFly().equals("0")){
                    if (Integer.parseInt(shipBean.getRest())<=0){
                        showToast("当前燃料不足，无法起飞");
                        return;
                    }
                    MathApi.getInstance().getEarthStoneCount(new SpaceShipFireCallback(this));
                }else if (shipBean.getFly().equals("1")){
                    if (stoneBean.getUniverseStone()<=0){
                        showToast("当前宇宙石不足，无法加速");
                        return;
                    }
                    if ("1".equals(shipBean.getAcc())){
                        showToast("飞船正在加速飞行中...");
                        return;
                    }
                    if (Integer.parseInt(shipBean.getRest())<3){
                        showToast("当前燃料箱不满300kg，无法开启加速");
                        return;
                    }
                    MathApi.getInstance().getUserList(new ShipSpeedUpCallback(this));
                }
                break;
            case R.id.statusText:
            case R.id.progressBar:
            case R.id.spaceShipSpeed:
            case R.id.infoText:
                //查看飞船机身
                openShipInfo();
                break;
            case R.id.addFuelBtn:
                showAddFuelDialog(true);
                break;
            // Ship view, earnings and planet each open another activity; only the planet branch
            // needs shipBean.
            case R.id.shipView:
                Intent intent = new Intent(this, SpaceShipSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.earnings:
                intent = new Intent(this, EarnestActivity.class);
                startActivity(intent);
                break;
            case R.id.cur_planet:
                if (shipBean==null){
                    showToast("为您获取飞船信息...");
                    loadShipInfo();
                    return;
                }
                // The current star is handed to StarryActivity through the "star" preference, not
                // through the intent.
                UserPrefs.getInstance().putPref("star",shipBean.getStar());
                intent = new Intent(this, StarryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Order matters here. The layout must be set before findViewById, and mdensity must be known
     * before the ship and stars are sized. templateImage and starFieldLayout must also be found
     * before createStar uses them. The user-info request starts first; the timers and data loads
     * start last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate layout is used when CALCApplication.checkSpecialScreen() is true; both
        // layouts must supply every id looked up below.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_my_space_ship);
        } else {
            setContentView(R.layout.activity_my_space_ship);
        }
        String userid = UserPrefs.getInstance().getPref("User_ID","");
        MathApi.getInstance().getUserInfo(userid, new SpaceShipInfoCallback(MySpaceShipActivity.this));

        // e.g. a 1080 px wide screen gives 1080 / 240 = 4.5; screens up to 240 px wide stay at 1.
        mdensity =  ScreenUtils.getScreenWidth(getApplicationContext())/(float)width;
        if(mdensity<=1){
            mdensity = 1;
        }

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        spaceLayout = (RelativeLayout) findViewById(R.id.spaceLayout);
        pulseImage = (ImageView) findViewById(R.id.pulseImage);
        starFieldLayout = (RelativeLayout) findViewById(R.id.starLayout);

        templateImage = (ImageView) findViewById(R.id.templateImage);//模板，占位
        addFuelLayout = (RelativeLayout) findViewById(R.id.addFuelBtn);
        infoText = (TextView) findViewById(R.id.infoText);
        infoText.setOnClickListener(new MyShipClickListener(this,0));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        actionText = (TextView) findViewById(R.id.spaceShipSpeed);
        boostImage = (ImageView) findViewById(R.id.boostImage);
        cornerImage = (ImageView) findViewById(R.id.cornerImage);
        nameText = (TextView) findViewById(R.id.nameText);//玩家名字
        headImage = (ImageView) findViewById(R.id.headImage);
        typeImage = (ImageView) findViewById(R.id.typeImage);
        starImage = (ImageView) findViewById(R.id.cur_planet);
        shipView = new SpaceShipView(getApplicationContext());
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(templateImage.getLayoutParams());

        // At mdensity 4.5 the ship sits 360 px from the left and (int) 135 / 2 = 67 px from the
        // top, and is 540 x 360 px.
        margin.leftMargin = (int) (mdensity * 80);
        margin.topMargin = (int) (mdensity * 30)/2;
        shipLayoutParams = new RelativeLayout.LayoutParams(margin);
        shipLayoutParams.height = (int) (mdensity * 80);
        shipLayoutParams.width = (int) (120*mdensity);
        shipView.setLayoutParams(shipLayoutParams);

        shipCode = UserPrefs.getInstance().getPref("SpaceShip_Code","1");
        ShipCodeBean shipCodeBean = SpaceShipManager.getInstance().getShipByCode(shipCode);
        // The hull image first comes from the stored SpaceShip_Code, before any server data
        // arrives; loadShipInfo may replace it later through refreshShipImage.
        LogUtil.logDebug("当前飞船机身信息:"+shipCodeBean.imageUrl);
        ((ImageRequest) ImageLoader.fromContext(getApplicationContext()).load(shipCodeBean.imageUrl.replace("\\","")).applyOptions()).into(shipView.glowImage);
        spaceLayout.addView(shipView);
        statusText = (TextView) findViewById(R.id.flyTips);
        speedText = (TextView) findViewById(R.id.statusText);
        earnestLayout = (RelativeLayout) findViewById(R.id.earnings);

        stoneLayout = (RelativeLayout) findViewById(R.id.addStone);
        bottomText = (TextView) findViewById(R.id.bottomText);
        panelLayout = (RelativeLayout) findViewById(R.id.flySpace);


        labelText = (TextView) findViewById(R.id.labelText);
        footerText = (TextView) findViewById(R.id.footerText);
        flyLayout = (RelativeLayout) findViewById(R.id.flyBtn);
        stoneLayout.setOnClickListener(new MyShipClickListener(this,4));
        panelLayout.setOnClickListener(new MyShipClickListener(this,5));
        earnestLayout.setOnClickListener(new MyShipClickListener(this,6));
        starImage.setOnClickListener(new MyShipClickListener(this,7));
        closeImage = (ImageView) findViewById(R.id.finish);
        closeImage.setOnClickListener(new MyShipClickListener(this,8));
        statusText.setOnClickListener(new MyShipClickListener(this,9));
        speedText.setOnClickListener(new MyShipClickListener(this,10));
        actionText.setOnClickListener(new MyShipClickListener(this,11));
        progressBar.setOnClickListener(new MyShipClickListener(this,12));
        flyLayout.setOnClickListener(new MyShipClickListener(this,1));//点击起飞按钮、加速起飞
        // actionText receives a listener a second time; a View keeps only its latest
        // OnClickListener, so the one built with 2 replaces the one built with 11.
        actionText.setOnClickListener(new MyShipClickListener(this,2));
        addFuelLayout.setOnClickListener(new MyShipClickListener(this,3));
        shipView.setOnClickListener(new ShipClickListener(this));

        // Seven stars start in the central band. stars is an instance field, so it is already
        // initialized when onCreate runs even though it is declared lower in the class.
        ImageHolder stephoto = createStar(true);
        stars.add(stephoto);
        ImageHolder stephoto2 = createStar(true);
        stars.add(stephoto2);
        ImageHolder stephoto3 = createStar(true);
        stars.add(stephoto3);
        ImageHolder stephoto5 = createStar(true);
        stars.add(stephoto5);
        ImageHolder stephoto6 = createStar(true);
        stars.add(stephoto6);
        ImageHolder stephoto7 = createStar(true);
        stars.add(stephoto7);
        ImageHolder stephoto8 = createStar(true);
        stars.add(stephoto8);


        // 在handler里现在Runnable
        int delayTime = 0;
        // Five FlyingObjectSpawner posts run at 500, 1000, 1500, 2000 and 2500 ms on the looper of
        // the thread running onCreate.
        for (int i = 0; i < 5; i++) {
            delayTime += 500;
            new Handler().postDelayed(new FlyingObjectSpawner(this), delayTime);
        }
        BgmPlayer.getInstance().playTrack("technologybgm");

        // Fade-in over 600 ms and fade-out over 1000 ms, both holding their final alpha when done.
        zoomAlphaAnimation = new AlphaAnimation(0, 1);
        zoomAlphaAnimation.setDuration(600);
        zoomAlphaAnimation.setFillAfter(true);
        disMissAlphaAnimation = new AlphaAnimation(1, 0);
        disMissAlphaAnimation.setDuration(1000);
        disMissAlphaAnimation.setFillAfter(true);

        // Each Timer runs its task on its own background thread: progress every 1000 ms after 500
        // ms, flight state every 1000 ms after 100 ms, movement every 100 ms, idle every 5000 ms
        // and fly every 300 ms, the last three starting after 500 ms.
        refreshTimer = new Timer();
        refreshTask = new MyShipProgressTask(this);
        refreshTimer.schedule(refreshTask, 500, 1000);

        stateTimer = new Timer();
        stateTask = new MyShipFlightTask(this);
        stateTimer.schedule(stateTask, 100, 1000);

        animTimer = new Timer();
        animTask = new SpaceShipMoveTask(this);
        animTimer.schedule(animTask, 500, 100);

        fuelTimer = new Timer();
        fuelTask = new MyShipIdleTask(this);
        fuelTimer.schedule(fuelTask, 500, 5000);

        starTimer = new Timer();
        starTask = new MyShipFlyTask(this);
        starTimer.schedule(starTask, 500, 300);


        // The two loads run on their own threads and may finish in either order, so code reading
        // shipBean or stoneBean must allow either to be null.
        loadShipInfo();//加载飞船信息
        loadStoneInfo();//加载宝石信息
        new Thread(new DataRefreshRunnable()).start();
    }


    /**
     * Marks the activity destroyed, closes the fuel popup and cancels each Timer with its task,
     * nulling both so a repeated call skips them. Each pair has its own try, so a failure in one
     * does not leave the others running. Request threads already started are not stopped, and
     * their results can still arrive after this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        desTroyed = true;
        dismissAddFuelPopup();
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
                refreshTask.cancel();
                refreshTimer = null;
                refreshTask = null;
            } catch (Exception e) {
            }
        }

        if (animTimer != null) {
            try {
                animTimer.cancel();
                animTask.cancel();
                animTimer = null;
                animTask = null;
            } catch (Exception e) {

            }
        }

        if (fuelTimer != null) {
            try {
                fuelTimer.cancel();
                fuelTask.cancel();
                fuelTimer = null;
                fuelTask = null;
            } catch (Exception e) {

            }
        }


        if (starTimer != null) {
            try {
                starTimer.cancel();
                starTask.cancel();
                starTimer = null;
                starTask = null;
            } catch (Exception e) {

            }
        }

        if (stateTimer != null) {
            try {
                stateTimer.cancel();
                stateTask.cancel();
                stateTimer = null;
                stateTask = null;
            } catch (Exception e) {

            }
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // 4 is Android's KEYCODE_BACK; the competition track starts, then the base class handles
        // the key as usual.
        if (keyCode==4){//返回
            Log.d("", "onKeyDown: 返回");
            BgmPlayer.getInstance().playTrack("competbgm");
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only sees touches no child view consumed; like a click it resets
        // mytouchCount and reveals the hidden controls.
        LogUtil.logDebug("onTouchEvent:"+ event.getAction());
        mytouchCount = 0;
        showUiElements();
        return super.onTouchEvent(event);
    }



    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Builds a one-shot scale from (fromX, fromY) to (endX, endY) around the ship view's center in
     * absolute pixels; with a 540 x 360 ship the pivot is (270, 180). Fill-after keeps the final
     * scale, and with repeat count 0 the reverse repeat mode never takes effect.
     */
    public final ScaleAnimation createScaleAnimation(long duration, float fromX, float endX, float fromY, float endY) {
        ScaleAnimation animation = new ScaleAnimation(fromX, endX, fromY, endY, Animation.ABSOLUTE, shipLayoutParams.width / 2, Animation.ABSOLUTE, shipLayoutParams.height / 2);
        animation.setDuration(duration);
        animation.setFillEnabled(true);// 使其可以控制动画结束时的状态
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }


    /****
     * 以下操作星星
     *****/
    public ArrayList<ImageHolder> stars = new ArrayList<>();

    /**
     * Creates one star ImageView, adds it to starFieldLayout and returns its holder; the caller
     * decides whether to keep it in stars. Of eight equally likely draws, 3 gives type 1 (star4)
     * and 4 gives type 2 (star6), both at level 3. The other six give type 0 (star1) at level 1 or
     * 2. central picks the vertical band in createStarLayoutParams.
     */
    public final ImageHolder createStar(boolean central) {
        ImageHolder holder = new ImageHolder();
        holder.level = (random.nextInt(2) + 1);
        int type = 0;
        switch (random.nextInt(8)) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                type = 1;
                holder.level = 3;
                break;
            case 4:
                type = 2;
                holder.level = 3;
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
        }
        ImageView img = new ImageView(getApplicationContext());
        img.setLayoutParams(createStarLayoutParams(central, type));
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        switch (type) {
            case 0:
                img.setImageResource(R.mipmap.star1);
                break;
            case 1:
                img.setImageResource(R.mipmap.star4);
                break;
            case 2:
                img.setImageResource(R.mipmap.star6);
                break;
        }
        starFieldLayout.addView(img);
        holder.image = img;
        return holder;
    }

    /**
     * Puts the star in the left or right half with equal chance. (int) (1 * mdensity) truncates,
     * so at mdensity 4.5 position offsets step by 4 px while sizes use the full 4.5.
     */
    public final RelativeLayout.LayoutParams createStarLayoutParams(boolean central, int type) {
        ViewGroup.MarginLayoutParams distance = new ViewGroup.MarginLayoutParams(templateImage.getLayoutParams());
        int positionMode = random.nextInt(2);
        switch (positionMode) {
            case 0:
                //左半屏幕
                if (ScreenUtils.getScreenWidth(getApplicationContext()) > 240) {
                    // On a 1080 px screen at mdensity 4.5 this is nextInt(160) * 4, i.e. 0 to 636
                    // px.
                    distance.leftMargin = (int) ((random.nextInt(160) * (int) (1 * this.mdensity)));
                } else {
                    // Screens of 240 px or less keep mdensity 1, so this is nextInt(240) / 2, i.e.
                    // 0 to 119 px.
                    distance.leftMargin = (int) ((random.nextInt((int) width) / 2) * (int) (1 * this.mdensity));
                }

                break;
            case 1:
                //右半屏幕
                if (ScreenUtils.getScreenWidth(getApplicationContext()) > 240) {
                    int allStar = ScreenUtils.getScreenWidth(getApplicationContext()) / 2;
                    // The right half starts at half the screen width: on 1080 px that is 540 plus
                    // nextInt(100) * 4, i.e. 540 to 936 px.
                    distance.leftMargin = (int) (random.nextInt(100) * (int) (1 * this.mdensity)) + (allStar);
                } else {
                    int allStar = ScreenUtils.getScreenWidth(getApplicationContext()) / 2;
                    // nextInt(210) / 2 adds 0 to 104 px to half the screen width.
                    distance.leftMargin = (int) ((random.nextInt((int) (width - 30)) / 2) * (int) (1 * this.mdensity)) + (allStar);
                }


                break;
        }

        if (central) {
            // Central stars: (int) (240 * 0.66) = 158, so at step 4 the top margin is 4 *
            // nextInt(158) + 320, i.e. 320 to 948 px.
            distance.topMargin = (int) (1 * this.mdensity) * random.nextInt((int) (width * 0.66)) + (int) (1 * this.mdensity) * 80;
        } else {
            // Other stars start above the layout's top edge: at mdensity 4.5 the margin is -180 +
            // nextInt(40) * 4, i.e. -180 to -24 px.
            distance.topMargin = -(int) (40 * this.mdensity) + random.nextInt(40) * (int) (1 * this.mdensity);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(distance);
        // The base size is 1 to 10, plus 20, 25 or 30 by type, times mdensity; a type 0 star at
        // 4.5 is 94 to 135 px square.
        int scale = random.nextInt(10) + 1;
        switch (type) {
            case 0:
                scale += 20;
                layoutParams.height = (int) ((scale) * this.mdensity);
                layoutParams.width = (int) ((scale) * this.mdensity);
                break;
            case 1:
                scale += 25;
                layoutParams.height = (int) ((scale) * this.mdensity);
                layoutParams.width = (int) ((scale) * this.mdensity);
                break;
            case 2:
                scale += 30;
                layoutParams.height = (int) ((scale) * this.mdensity);
                layoutParams.width = (int) ((scale) * this.mdensity);
                break;
        }
        return layoutParams;
    }


    /****
     * 以上操作星星
     *****/
    public final void dismissAddFuelPopup() {
        // Dismisses the popup if it is showing, then drops the reference, so later calls do
        // nothing until a new popup is built; errors are swallowed.
        try {

            if (addFuelPopup != null) {
                if (addFuelPopup.isShowing()) {
                    addFuelPopup.dismiss();
                }
                addFuelPopup = null;
            }
        } catch (Exception e) {

        }
    }



    /**
     * Moves total by 0 to 2 in a random direction; e.g. 50 becomes 48 to 52, with 50 the most
     * likely at one in three.
     */
    public final int jitter(int total) {
        int rand = random.nextInt(2);
        switch (rand) {
            case 0:
                total += random.nextInt(3);
                break;
            case 1:
                total -= random.nextInt(3);
                break;
        }
        return total;
    }





    /**
     * Returns an empty string before shipBean loads. When pos is "1" the text says the ship is
     * staying at the current star. Otherwise it gives the next star's name and the remaining
     * distance in 万公里.
     */
    public final String getLocationText() {
        if (shipBean==null){
            return "";
        }
        StarInfo info = SpaceShipManager.getInstance().getStarInfo(shipBean);
        if (shipBean.getPos().equals("1")){
            return QuestionHelper.appendAndBuild(new StringBuilder("停留在"), info.currentName, ",快起飞吧");
        }else{
            StringBuilder builder = new StringBuilder("距离").append(info.nextName);
            float remainDis = 0;
            if (shipBean==null){
                remainDis = 100;
            }else{
                // getStar must be an integer string. With a star distance of 50 and distance 12.5,
                // format gives "37.50", which parses to 37.5, so the text ends in 37.5万公里.
                int starDis = SpaceShipManager.getInstance().getStarDistance(Integer.parseInt(shipBean.getStar()));
                remainDis = Float.parseFloat(format.format(starDis-distance));
            }

            return builder.append(remainDis).append("万公里").toString();
        }
    }





    /**
     * Posts to the UI thread, so timer threads can call it too. progressBar's visibility stands
     * for the group: the six controls are shown only when it is INVISIBLE, and a GONE progress bar
     * leaves them unchanged.
     */
    public final void showUiElements()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    infoText.setVisibility(View.VISIBLE);
                    speedText.setVisibility(View.VISIBLE);
                    boostImage.setVisibility(View.VISIBLE);
                    earnestLayout.setVisibility(View.VISIBLE);
                    addFuelLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Posts a MessageRunnable, so background callbacks can show a toast without touching views off
     * the main thread.
     */
    public final void showToast(String message)
    {
        runOnUiThread(new MessageRunnable(message));
    }


}
