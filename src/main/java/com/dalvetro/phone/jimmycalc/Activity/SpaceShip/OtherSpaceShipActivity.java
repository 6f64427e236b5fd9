/*
 * Shows another user's spaceship screen. onCreate picks a layout, reads the visited user's id and
 * "earnest" flag from the intent, sizes the ship from a screen-width scale, seeds seven star views
 * and starts five Timers whose tasks are given this activity and work on its public fields. Server
 * data arrives through MathApi callbacks: the visited profile fills the header views, ship status
 * replaces shipBean and distance, and the current user's sun-stone count goes into fuelAmount.
 * onClick filters taps by rate, network and loaded beans, then handles the profile, exit, home and
 * fuel-add actions; home and onDestroy cancel every timer.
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
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.SpaceShipView.SpaceShipView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import app.log.LogUtil;
import app.log.NetworkUtils;
import app.log.ScreenUtils;
import app.ship.ShipCodeBean;
import app.ship.SpaceShipManager;
import app.spaceship.AddOtherShipRunnable;
import app.spaceship.CancelFuelAddClickListener;
import app.spaceship.ConfirmFuelAddClickListener;
import app.spaceship.DialogDismissClickListener;
import app.spaceship.FuelAddClickListener;
import app.spaceship.OtherShipStartClickListener;
import app.spaceship.ImageHolder;
import app.spaceship.NetworkErrorToast;
import app.spaceship.OtherSpaceShipClickListener;
import app.spaceship.OtherShipFlightTask;
import app.spaceship.OtherShipFlyTask;
import app.spaceship.OtherShipMoveTask;
import app.spaceship.OtherShipPopupCloseClickListener;
import app.spaceship.OtherShipShowControlsRunnable;
import app.spaceship.OtherShipTickTask;
import app.spaceship.OtherShipUiUpdater;
import app.spaceship.OtherSpaceShipTimerTask;
import app.spaceship.StarInfo;
import calc.quiz.PercentQuestionFactory;
import app.image.ImageLoader;
import helper.QuestionHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.json.JSONObject;

public class OtherSpaceShipActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Reset to true each time the fuel-add popup is built in onClick.
     */
    public boolean running = true;

    public SpaceShipView shipView;
    public RelativeLayout spaceLayout,starLayer;
    public String fromUserId;
    /**
     * Screen width divided by scale_base, never below 1, and used to multiply pixel sizes and
     * margins; a 1080 px wide screen gives 4.5.
     */
    public float scale = 1.0F;
    public ImageView refuelIcon;
    public TextView levelView, distanceView,stoneText;
    public ProgressBar progressBar;
    public TextView fuelText;
    public TextView infoView;
    public RelativeLayout bottomLayout;
    public TextView nicknameView;
    public ImageView avatarView,coinIconView;
    public ImageView shipTypeIcon;

    public AlphaAnimation fadeInAnim ,fadeOutAnim;
    /**
     * Reset to 0 on every touch event, just before the controls-showing runnable is posted.
     */
    public int touchCount = 0;

    //用户信息
    public String fuelAmount;
    /**
     * Profile values for the visited user, filled by loadUserInfo; keys missing from the reply
     * keep these empty defaults.
     */
    public String nickname = "",avatarUrl= "",coinCode = "";

    public int stoneCount = 5;

    public int maxFuel = 100 ;

    /**
     * Overwritten by refreshShipImage with shipBean's code before the ship image is looked up.
     */
    public String shipCode = "1";

    /**
     * Taken from the "earnest" intent extra; "1" enables the avatar and nickname taps and keeps
     * onKeyDown from switching the music.
     */
    public String earnestFlag;

    public ArrayList<String> history = new ArrayList<>() ;

    //动画相关
    public Timer spawnTimer;
    public OtherShipFlyTask task;
    public OtherShipMoveTask stoneTask;
    public ImageView starIcon, templateView , leftBgView;
    /**
     * Reference width: the screen width is divided by it to get scale, and it bounds the random
     * star offsets on narrow screens.
     */
    public float scale_base = 240;
    public Timer stoneTimer;
    public Random random = new Random();
    public Timer moveTimer ;
    public OtherSpaceShipTimerTask moveTask;
    public ScaleAnimation scan;

    /**
     * Holders created by createStar; hasStar scans their state so a special star type is only
     * granted when none of the listed holders has it.
     */
    public ArrayList<ImageHolder> starList = new ArrayList<>();

    public StarInfo starInfo;
    public Long lastTime = Long.valueOf(0) ;
    public int counterTimes = 0;
    /**
     * Distance already flown, parsed from shipBean; getDistanceText subtracts it from the target
     * star's total.
     */
    public float distance = 0.0F;
    /**
     * Layout parameters of shipView, built in onCreate from the template star's margins.
     */
    public RelativeLayout.LayoutParams params ;
    public int hitCount = 0 ;
    public OtherShipFlightTask timerTask;
    public Timer timer;
    public OtherShipTickTask timerTask2;
    public Timer timer2;
    public int counter = 0;
    public int counter2 = 0;
    /**
     * Uses US symbols so the decimal separator is always '.', which Float.parseFloat in
     * getDistanceText can read on any device locale.
     */
    public DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public DecimalFormat f2 = new DecimalFormat("#00");
    /**
     * Starts as an empty bean whose code may be null; loadShipInfo replaces it with the server's
     * ship state.
     */
    public SpaceShipBean shipBean = new SpaceShipBean();
    public SpaceShipStoneBean ssbean = new SpaceShipStoneBean();
    public long lastClick = 0;
    /**
     * Set by onDestroy and by the home button; the back button checks it before building or
     * showing the exit popup.
     */
    public boolean destroyed = false;
    /**
     * pop is the exit confirmation and popupWindow6 the fuel-add confirmation; each is dismissed
     * and cleared before being rebuilt.
     */
    public PopupWindow pop,popupWindow6;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A special screen shape gets its own layout; both layouts must provide the same view ids
        // found below.
        if (CALCApplication.checkSpecialScreen()){
            setContentView(R.layout.activity_xiaomi_other_space_ship);
        }else{
            setContentView(R.layout.activity_other_space_ship);
        }
        Intent intent = getIntent();
        fromUserId = intent.getStringExtra("fromId");
        earnestFlag = intent.getStringExtra("earnest");

        loadUserInfo(fromUserId);
        float widthPixels = ScreenUtils.getScreenWidth(getApplicationContext());
        // Example: a 1080 px screen gives 1080 / 240 = 4.5; a 200 px screen gives about 0.83,
        // which is raised to 1 so nothing shrinks below the base size.
        float scaleRatio = widthPixels / scale_base;
        if (scaleRatio<=1){
            scaleRatio = 1 ;
        }
        scale = scaleRatio;
        //
        RelativeLayout rl_root =findViewById(R.id.rl_root);
        spaceLayout= (RelativeLayout) findViewById(R.id.rl_main);
        leftBgView= (ImageView) findViewById(R.id.iv_left_bg);
        starLayer= (RelativeLayout) findViewById(R.id.rl_star);
        templateView= (ImageView) findViewById(R.id.iv_star_move_anim);
        levelView = (TextView) findViewById(R.id.tv_math_level);
        refuelIcon = (ImageView) findViewById(R.id.iv_fuel);
        fuelText = (TextView) findViewById(R.id.tv_fuel);
        progressBar = (ProgressBar) findViewById(R.id.pb_point);
        infoView = (TextView) findViewById(R.id.tv_point_info);
        starIcon = (ImageView) findViewById(R.id.iv_star_icon);
        nicknameView = findViewById(R.id.tv_nickname);
        avatarView = findViewById(R.id.iv_useravatar);
        coinIconView = findViewById(R.id.iv_coinicon);
        shipTypeIcon = findViewById(R.id.iv_shiptype);
        shipView = new SpaceShipView(getApplicationContext());
        // The ship copies the template star's layout, then sits 80*scale from the left and
        // (int)(30*scale)/2 from the top; at scale 4.5 that is 360 and 67.
        ViewGroup.MarginLayoutParams marginLayoutParams= new ViewGroup.MarginLayoutParams(templateView.getLayoutParams());
        marginLayoutParams.leftMargin= (int) (scale * 80);
        marginLayoutParams.topMargin=  (int) (scale * 30) /2;
        //
        params= new RelativeLayout.LayoutParams(marginLayoutParams);
        // The ship is 120 by 80 base units, so 540 by 360 pixels at scale 4.5.
        params.height = (int) (scale * 80);
        params.width =  (int) (scale * 120);
        shipView.setLayoutParams(params);
        //设置默认状态
        refreshShipImage();
        spaceLayout.addView(shipView);
        distanceView = (TextView) findViewById(R.id.tv_point_speed);
        stoneText = findViewById(R.id.tv_michael_point);
        bottomLayout = findViewById(R.id.rl_bottom);

        // Each listener carries an index telling it which view was tapped; a view keeps only its
        // last listener, so shipView ends with index 5.
        refuelIcon.setOnClickListener(new OtherSpaceShipClickListener(this, 0));
        shipView.setOnClickListener(new OtherSpaceShipClickListener(this, 1));
        distanceView.setOnClickListener(new OtherSpaceShipClickListener(this, 2));
        stoneText.setOnClickListener(new OtherSpaceShipClickListener(this, 3));
        infoView.setOnClickListener(new OtherSpaceShipClickListener(this, 4));
        shipView.setOnClickListener(new OtherSpaceShipClickListener(this, 5));
        progressBar.setOnClickListener(new OtherSpaceShipClickListener(this, 6));
        bottomLayout.setOnClickListener(new OtherSpaceShipClickListener(this, 7));
        avatarView.setOnClickListener(new OtherSpaceShipClickListener(this, 8));
        nicknameView.setOnClickListener(new OtherSpaceShipClickListener(this, 9));

        // Seven starting stars are created with needToPlay true, which places them inside the
        // visible band rather than above the top edge.
        starList.add(createStar(true));
        starList.add(createStar(true));
        starList.add(createStar(true));
        starList.add(createStar(true));
        starList.add(createStar(true));
        starList.add(createStar(true));
        starList.add(createStar(true));

        // Posts five AddOtherShipRunnable calls on the main thread at 500, 1000, 1500, 2000 and
        // 2500 ms.
        int delay = 0 ;
        for (int i = 0 ; i < 5 ;i++){
            delay+=500 ;
            new Handler().postDelayed(new AddOtherShipRunnable(this),delay);
        }
        BgmPlayer.getInstance().playTrack("technologybgm");

        // fillAfter keeps the final alpha once each animation ends, so a faded view stays faded.
        fadeInAnim = new AlphaAnimation(0,1);
        fadeInAnim.setDuration(600);
        fadeInAnim.setFillAfter(true);
        fadeOutAnim = new AlphaAnimation(1,0);
        fadeOutAnim.setDuration(1000);
        fadeOutAnim.setFillAfter(true);

        // Each Timer runs its task on its own background thread: this one every 1 s after 0.5 s,
        // then 1 s after 0.1 s, 100 ms, 5 s and 300 ms; each pair is stopped by a cancel method
        // below.
        moveTimer = new Timer();
        moveTask = new OtherSpaceShipTimerTask(this);
        moveTimer.schedule(moveTask,500,1000);

        timer = new Timer();
        timerTask = new OtherShipFlightTask(this);
        timer.schedule(timerTask,100, 1000);

        stoneTimer = new Timer();
        stoneTask = new OtherShipMoveTask(this);
        stoneTimer.schedule(stoneTask,500,100);

        timer2 = new Timer();
        timerTask2 = new OtherShipTickTask(this);
        timer2.schedule(timerTask2,500,5000);

        spawnTimer = new Timer();
        task = new OtherShipFlyTask(this);
        spawnTimer.schedule(task,500,300);
        // The fuel count, ship status and stone data are all requested here, after the timers have
        // been started.
        loadFuelAmount();

        loadShipInfo(fromUserId);
        loadStoneInfo();

    }

    /**
     * Runs getUserInfo for the current user on a new thread; on success the reply is ignored and
     * ssbean is rebuilt from the stored "My_UserInfo" preference, while failures leave ssbean
     * unchanged.
     */
    public final void loadStoneInfo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi ac = MathApi.getInstance();
                String id = UserPrefs.getInstance().getPref("User_ID", "");
                ac.getUserInfo(id, new StringResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        String json = UserPrefs.getInstance().getPref("My_UserInfo", "");
                        ssbean = SpaceShipManager.getInstance().getStoneBean(json);
                        LogUtil.logDebug("宝石信息xxxx"+ssbean.stoneInfoLog());
                    }
                    @Override
                    public void onFailure(String response) {}
                });
            }
        }).start();
    }

    /**
     * Fetches the visited user's ship status on a new thread and applies it only when the reply
     * has a "shipInfo" object.
     */
    public final void loadShipInfo(String from){

        new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi ac = MathApi.getInstance();
                ac.getAirshipStatus(from, new StringResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jb =new JSONObject(response);
                            LogUtil.logDebug("接收飞船状态信息:"+response);
                            if (jb.has("shipInfo")){
                                // Both branches replace shipBean; only the null case refreshes the
                                // image at once, and the image is refreshed again below in either
                                // case.
                                if (shipBean==null){
                                    shipBean = SpaceShipManager.getInstance().toSpaceShipBean(jb.getJSONObject("shipInfo"));
                                    refreshShipImage();
                                }else{
                                    shipBean = SpaceShipManager.getInstance().toSpaceShipBean(jb.getJSONObject("shipInfo"));
                                }
                                LogUtil.logDebug(shipBean.spaceInfoLog());
                                // Any exception from here on ends the callback silently, and
                                // fields already assigned keep their new values.
                                distance = Float.parseFloat(shipBean.getDistance());
                                // Pushes the new ship state to the views through an updater run on
                                // the UI thread.
                                runOnUiThread(new OtherShipUiUpdater(OtherSpaceShipActivity.this));
                                refreshShipImage();

                                // Codes "1" to "5" pick the matching type icon; any other code
                                // falls back to the code1 icon.
                                if (shipBean.getCode().equals("1")) {
                                    shipTypeIcon.setImageResource(R.drawable.code1);
                                }else if (shipBean.getCode().equals("2")) {
                                    shipTypeIcon.setImageResource(R.drawable.code2);

                                }else if (shipBean.getCode().equals("3")) {
                                    shipTypeIcon.setImageResource(R.drawable.code3);

                                }else if (shipBean.getCode().equals("4")) {
                                    shipTypeIcon.setImageResource(R.drawable.code4);

                                }else if (shipBean.getCode().equals("5")) {
                                    shipTypeIcon.setImageResource(R.drawable.code5);

                                }else{
                                    shipTypeIcon.setImageResource(R.drawable.code1);

                                }
                            }
                        } catch (Exception jsonException) {
                        }
                    }

                    @Override
                    public void onFailure(String response) {

                    }
                });
            }
        }).start();
    }

    /**
     * Looks up the hull for shipBean's code and loads its image into shipView.glowImage, removing
     * backslashes from the URL so escaped "\/" sequences become "/". A null code starts an
     * asynchronous ship-info request, and the lookup still runs with the null code.
     */
    public final void refreshShipImage(){
        if (shipBean.getCode()==null){
            loadShipInfo(fromUserId);
        }
        shipCode = shipBean.getCode();
        ShipCodeBean shipCodeBean = SpaceShipManager.getInstance().getShipByCode(shipCode);
        LogUtil.logDebug("当前飞船机身信息:"+ shipCodeBean.imageUrl);
        ImageLoader.with(getApplicationContext())
                .load(shipCodeBean.imageUrl.replace("\\",""))
                .build().into(shipView.glowImage);
    }

    /**
     * Builds the status line: pos "1" means the ship is parked at the current star; otherwise it
     * reports the remaining distance to the next star in units of ten thousand kilometres.
     */
    public final String getDistanceText(){
        if (shipBean == null){
            return "";
        }
        StarInfo info = SpaceShipManager.getInstance().getStarInfo(shipBean);
        if (shipBean.getPos().equals("1")){
            return "Ta停留在" + info.currentName;
        }
        float remaining;
        if (shipBean == null){
            remaining = 100.0F;
        }else{
            int total = SpaceShipManager.getInstance().getStarDistance(Integer.parseInt(shipBean.getStar()));
            // Example: total 500 and distance 123.456 give 376.544, formatted to "376.54" and
            // parsed back, so the line ends "376.54万公里".
            remaining = Float.parseFloat(df.format(total - distance));
        }
        return "Ta距离" + info.nextName + remaining + "万公里";
    }

    /**
     * Taps within 300 ms of the last one are dropped. Every view except the back button needs a
     * network, and a tap while shipBean or ssbean is null only starts a reload.
     */
    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(300)){
            return;
        }
        if (view.getId()!=R.id.tv_back_btn) {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                runOnUiThread(new NetworkErrorToast());
                return;
            }
        }

        BgmPlayer.getInstance().playTechnologyBgm();
        if (shipBean==null){
            loadShipInfo(fromUserId);
            return;
        }
        if (ssbean==null){
            loadStoneInfo();
            return;
        }
        switch (view.getId()){
            // The avatar and nickname open the visited user's profile only when earnestFlag is
            // "1", passing the same id and flag on.
            case R.id.iv_useravatar:
                if (earnestFlag.equals("1")){
                    //查看他人信息
                    Intent intent = new Intent(this, OtherUserInfoActivity.class);
                    intent.putExtra("fromId",fromUserId);
                    intent.putExtra("earnest","1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_nickname:
                if (earnestFlag.equals("1")){
                    //查看他人信息
                    Intent intent = new Intent(this, OtherUserInfoActivity.class);
                    intent.putExtra("fromId",fromUserId);
                    intent.putExtra("earnest","1");
                    startActivity(intent);
                }
                break;
            // Any earlier exit popup is dismissed and cleared before a full-screen, transparent
            // one is built; OK and cancel get their own listeners.
            case R.id.tv_back_btn:
                if (destroyed){
                    return;
                }
                try {
                    if (pop != null) {
                        // 判断窗口是否在显示
                        if (pop.isShowing()) {
                            pop.dismiss();
                        }

                    }
                    pop = null;
                }catch (Exception e){
                }

                LayoutInflater layoutInflater6 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                //获取PopupWindow的根View
                View anchorView6 = getWindow().getDecorView();
                //获取PopupWindow的自定义布局View
                View popupView6 = QuestionHelper.inflate(layoutInflater6, R.layout.popup_window_exit_calcapp, null, true, true);
               pop = new PopupWindow(popupView6, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setAnimationStyle(R.style.slideAnimation);
                pop.setBackgroundDrawable(new ColorDrawable(0));
                TextView tv_title = (TextView) popupView6.findViewById(R.id.tv_title);
                TextView tv_ok = (TextView) popupView6.findViewById(R.id.tv_ok);
                TextView tv_cancel = (TextView) popupView6.findViewById(R.id.tv_cancel);

                tv_title.setText("确定要退出应用吗？");
                tv_ok.setOnClickListener(new OtherShipStartClickListener(this));
                tv_cancel.setOnClickListener(new OtherShipPopupCloseClickListener(this));
                try {
                    // Checked again just before showing, since the activity may have been
                    // destroyed while the popup was being built.
                    if (destroyed){
                        return;
                    }
                    pop.showAtLocation(anchorView6, Gravity.BOTTOM, 0, 0);
                }catch (Exception e){}

                break;
            case R.id.tv_home_btn:
                // destroyed is set first so a later back tap shows no popup, then all five timers
                // are cancelled before HomeActivity starts and this activity finishes.
                destroyed = true;
                cancelMoveTimer();
                cancelStoneTimer();
                cancelFuelTimer();
                cancelSpawnTimer();
                cancelDistanceTimer();
                startActivity(new Intent(OtherSpaceShipActivity.this, HomeActivity.class));
                finish();
                break;

            case R.id.iv_fuel:
                // fuelAmount stays null until loadFuelAmount succeeds, so the first tap in that
                // state only retries the load.
                if (fuelAmount==null){
                    loadFuelAmount();
                    return;
                }
                // Capacity minus remaining fuel of zero means a full tank; for example cap "100"
                // and rest "100" give 0 and only the toast is shown.
                if (Integer.parseInt(shipBean.getCap())-Integer.parseInt(shipBean.getRest())==0){
                    AppUtils.showToast("Ta的飞船燃料已满，不需要添加");
                }else if (Integer.parseInt(fuelAmount)>0){
                    // The old popup is cleared even if dismissing it throws, so a fresh one is
                    // always built.
                    if (popupWindow6 != null) {
                        // 判断窗口是否在显示
                        try {
                            if (popupWindow6.isShowing()) {
                                popupWindow6.dismiss();
                            }
                            popupWindow6 = null;
                        }catch (Exception e){
                            popupWindow6 = null;
                        }
                    }
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    //获取PopupWindow的根View
                    View anchorView = getWindow().getDecorView();
                    //获取PopupWindow的自定义布局View
                    View popupView = QuestionHelper.inflate(layoutInflater, R.layout.popup_window_confirm_exit, null, true, true);
                    popupWindow6 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow6.setAnimationStyle(R.style.popAnimationStyle);
                    popupWindow6.setBackgroundDrawable(new ColorDrawable(0));
                    // The popup is shown before its views are wired; if showing fails it is
                    // dropped and no listeners are attached.
                    try {
                        popupWindow6.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    }catch (Exception e){
                        popupWindow6 = null;
                        return;
                    }
                    TextView tv_tips=popupView.findViewById(R.id.tv_tips);
                    RelativeLayout rl_tip1=popupView.findViewById(R.id.rl_tip1);
                    ImageView iv_tip1=popupView.findViewById(R.id.iv_tip1);
                    ImageView iv_tip2=popupView.findViewById(R.id.iv_tip2);
                    // The two tip icons are given the text view and both icons, so their listeners
                    // can change the tip and each other.
                    tv_tips.setText("确认给Ta添加燃料\n需消耗太阳石 x 1");
                    running = true;
                    iv_tip1.setOnClickListener(new ConfirmFuelAddClickListener(this,tv_tips,iv_tip1,iv_tip2));
                    iv_tip2.setOnClickListener(new CancelFuelAddClickListener(this,tv_tips,iv_tip1,iv_tip2));
                    TextView tv_fuel_cancel = popupView.findViewById(R.id.tv_fuel_cancel);
                    TextView tv_fuel_ok = popupView.findViewById(R.id.tv_fuel_ok);
                    // Cancel only closes the popup; the OK listener performs the fuel add.
                    tv_fuel_cancel.setOnClickListener(new DialogDismissClickListener(this));
                    tv_fuel_ok.setOnClickListener(new FuelAddClickListener(this));

                }else{
                    AppUtils.showToast("您的太阳石不足");
                }
                break;

        }
    }

    /**
     * Requests the visited user's profile and copies the optional nickname, image and coin keys
     * from "info"; updateProfileViews runs even when "info" is absent, showing whatever values are
     * held.
     */
    public final void loadUserInfo(String id){
        //获取用户信息
        MathApi ac = MathApi.getInstance();
        ac.getUserInfo(id, new StringResultListener() {
            @Override
            public void onSuccess(String response) {
                //设置用户信息
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("info")){
                        //设置用户信息
                        JSONObject info = jb.getJSONObject("info");
                        if (info.has("nickname")){
                            nickname = info.getString("nickname");
                        }
                        if (info.has("image")){
                            avatarUrl = info.getString("image");
                        }
                        if (info.has("coin")){
                            coinCode = info.getString("coin");
                        }
                    }
                    updateProfileViews(OtherSpaceShipActivity.this);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * Writes the held nickname, loads the avatar from a fixed base address plus avatarUrl and
     * ".jpeg", and maps coinCode to a coin icon through PercentQuestionFactory.
     */
    public static void updateProfileViews(OtherSpaceShipActivity activity) {
        activity.nicknameView.setText(activity.nickname);
        String DEFAULT_HEAD_URL = "https://static.example/imgs/headimg/";
        ImageLoader.with(activity).load(DEFAULT_HEAD_URL+activity.avatarUrl +".jpeg").into(activity.avatarView);
        activity.coinIconView.setImageResource(PercentQuestionFactory.iconForScoreText(activity.coinCode));
    }

    /**
     * Reads the current user's id from preferences, fetches that user's info and takes the
     * sun-stone count from the "s" key; when the key is missing fuelAmount keeps its previous
     * value, which is null at first.
     */
    public final void loadFuelAmount(){
        //读取太阳石的数量
        MathApi ac = MathApi.getInstance();
        String id = UserPrefs.getInstance().getPref("User_ID", "");
        ac.getUserInfo(id, new StringResultListener() {
            @Override
            public void onSuccess(String response) {
                //设置用户信息
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.has("info")){
                        //设置用户信息
                        JSONObject info = jb.getJSONObject("info");
                        if (info.has("s")){
                            fuelAmount = info.getString("s");
                        }
                    }
                    fuelText.setText(fuelAmount);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * Each cancel method stops a Timer and its task and nulls both; the null check makes a second
     * call a no-op, as when the home button is followed by onDestroy. Timer.cancel lets a task
     * that is already running finish but stops later runs.
     */
    public final void cancelDistanceTimer(){
        if (timer != null) {
            try {
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            }catch (Exception e){}
        }
    }
    public final void cancelMoveTimer(){
        if (moveTimer != null) {
            try {
                moveTimer.cancel();
                moveTask.cancel();
                moveTimer = null;
                moveTask = null;
            }catch (Exception e){}
        }
    }
    public final void cancelStoneTimer(){
        if (stoneTimer != null) {
            try {
                stoneTimer.cancel();
                stoneTask.cancel();
                stoneTimer = null;
                stoneTask = null;
            }catch (Exception e){}
        }
    }
    public final void cancelSpawnTimer(){
        if (spawnTimer != null) {
            try {
                spawnTimer.cancel();
                task.cancel();
                spawnTimer = null;
                task = null;
            }catch (Exception e){}
        }
    }
    public final void cancelFuelTimer(){
        if (timer2 != null) {
            try {
                timer2.cancel();
                timerTask2.cancel();
                timer2 = null;
                timerTask2 = null;
            }catch (Exception e){}
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Dismisses both popups so no window outlives the activity, then stops all five timers.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyed = true;
        try {
            if (popupWindow6 != null) {
                // 判断窗口是否在显示
                if (popupWindow6.isShowing()) {
                    popupWindow6.dismiss();
                }
                popupWindow6 = null;
            }
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            pop = null;
        }catch (Exception e){
        }

        cancelMoveTimer();
        cancelStoneTimer();
        cancelFuelTimer();
        cancelSpawnTimer();
        cancelDistanceTimer();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The back key is always passed on to the default handling; when earnestFlag is not "1" the
     * music first switches to "competbgm".
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Log.d("", "onKeyDown: 返回");
            if (!earnestFlag.equals("1")){
                BgmPlayer.getInstance().playTrack("competbgm");
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Any touch reaching the activity resets touchCount and posts the runnable that shows the
     * controls again.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        touchCount = 0;
        runOnUiThread(new OtherShipShowControlsRunnable(this));
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Linear scan that returns true as soon as any holder's state equals type; while onCreate
     * builds the list it only sees stars created earlier.
     */
    public final boolean hasStar(int type){
        for (int i= 0; i < this.starList.size(); i++) {
            if (this.starList.get(i).state==type){
                return true;
            }
        }
        return   false;
    }

    // 在给定值上随机加减 0~2
    public final int randomOffset(int value){
        // nextInt(2) is only 0 or 1, so the default branch is never taken. For value 10 the result
        // is 8 to 12, and 10 itself comes up a third of the time because both branches can add or
        // subtract 0.
        switch (random.nextInt(2)){
            case 0:
                return random.nextInt(3) + value;
            case 1:
                return value - random.nextInt(3);
            default:
                return value;
        }
    }

    /**
     * Picks a random level of 1 or 2 and a flag from 0 to 9. Flags 1 to 5 request that special
     * type, granted only if hasStar finds none; refused requests and flags 0 and 6 to 9 give type
     * 0. A granted special star is raised to level 3.
     */
    public final ImageHolder createStar(boolean needToPlay){
        ImageHolder imageHolder = new ImageHolder();
        imageHolder.level = this.random.nextInt(2)+1;
        int type = 0;
        int flag=random.nextInt(10);
        switch (flag){
            case 1:
                if (!hasStar(1)){
                    type=1;
                }
                break;
            case 2:
                if (!hasStar(2)){
                    type=2;
                }
                break;
            case 3:
                if (!hasStar(3)){
                    type=3;
                }
                break;
            case 4:
                if (!hasStar(4)){
                    type=4;
                }
                break;
            case 5:
                if (!hasStar(5)){
                    type=5;
                }
                break;
            default:
                type=0;
                break;
        }
        if (type!=0){
            imageHolder.level = 3 ;
        }
        imageHolder.state =type;
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setLayoutParams(refreshStarPosition(needToPlay,type));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Type 0 uses the boom image, types 1 to 4 the numbered star images and type 5 the plain
        // star image.
        switch (imageHolder.state) {
            case 0:
                imageView.setImageResource(R.drawable.boom);
                break;
            case 1:
                imageView.setImageResource(R.drawable.intstarone);
                break;
            case 2:
                imageView.setImageResource(R.drawable.intstartwo);
                break;
            case 3:
                imageView.setImageResource(R.drawable.intstarthree);
                break;
            case 4:
                imageView.setImageResource(R.drawable.intstarfour);
                break;
            case 5:
                imageView.setImageResource(R.drawable.star);
                break;
        }
        // The view is added to starLayer before the holder is returned, so the caller need not
        // attach it.
        starLayer.addView(imageView);
        imageHolder.image = imageView;
        return imageHolder;
    }

    /**
     * Places a star at a random spot: flag 0 chooses the left half and flag 1 the right half of
     * the screen. Offsets are multiplied by (int)(1*scale), which truncates, so scale 4.5 acts as
     * 4.
     */
    public final RelativeLayout.LayoutParams refreshStarPosition(boolean showAnim,int star){
        ViewGroup.MarginLayoutParams marginLayoutParams= new ViewGroup.MarginLayoutParams(templateView.getLayoutParams());
        int flag = this.random.nextInt(2);
        switch (flag) {
            case 0:
                //靠左
                if (ScreenUtils.getScreenWidth(getApplicationContext())>240){
                    // On a 1080 px screen the left case gives 0 to 636 px and the right case 540
                    // to 936 px. On a screen 240 px wide or less, scale is 1, giving 0 to 119 px
                    // on the left and half the width plus 0 to 104 px on the right.
                    marginLayoutParams.leftMargin= this.random.nextInt(160)*(int) ((1 * scale));
                }else{
                    marginLayoutParams.leftMargin=  (this.random.nextInt((int) ((scale_base )))/2 )*(int) ((1 * scale));
                }
                break;
            case 1:
                if (ScreenUtils.getScreenWidth(getApplicationContext())>240){
                    marginLayoutParams.leftMargin=  (ScreenUtils.getScreenWidth(getApplicationContext())/2) + (this.random.nextInt(100) *(int) ((1 * scale)));
                }else{
                    marginLayoutParams.leftMargin=  (ScreenUtils.getScreenWidth(getApplicationContext())/2) + ((this.random.nextInt((int) ((scale_base -30)))/2) *(int) ((1 * scale)));
                }
                break;
        }
        if (showAnim) {
            // Visible placement: 80 units down plus 0 to 157 units, because (int)(240*0.66) is
            // 158; with a truncated scale of 4 that is 320 to 948 px.
            marginLayoutParams.topMargin = (this.random.nextInt((int) (scale_base * 0.66)) * (int) ((1 * scale))) + 80 * (int) ((1 * scale));
        } else {
            // Off-screen placement: at scale 4.5 it starts 180 px above the top edge and adds 0 to
            // 156 px, so the star begins between -180 and -24 px.
            marginLayoutParams.topMargin = -(int) (40 * scale) +  ((this.random.nextInt(40) * (int) ((1 * scale))));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        // padding is 1 to 10, giving type 0 a side of 21 to 30 units, type 1 26 to 35 and type 2
        // 31 to 40; types 3 to 5 keep the width and height copied from templateView.
        int padding =  this.random.nextInt(10)+1;
        switch (star){
            case 0:
                layoutParams.height= (int) ((padding+20) * scale);
                layoutParams.width=  (int) ((padding+20) * scale);
                break;
            case 1:
                layoutParams.height= (int) ((padding+25) * scale);
                layoutParams.width=  (int) ((padding+25) * scale);
                break;
            case 2:
                layoutParams.height= (int) ((padding+30) * scale);
                layoutParams.width=  (int) ((padding+30) * scale);
                break;
        }

        return layoutParams;
    }


}
