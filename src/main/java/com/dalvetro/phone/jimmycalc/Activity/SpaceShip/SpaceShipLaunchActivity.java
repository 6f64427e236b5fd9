/*
 * Runs the spaceship launch screen. onCreate binds the views, seeds seven drifting stone images
 * and posts five delayed LaunchObjectSpawner runs. The first focus gain either plays a one-time
 * explanation popup or calls startTimers, which starts five repeating timers and fetches data.
 * refreshShipInfo and refreshStoneInfo fill the shared ship, stoneBean and travelledDistance state
 * on background threads through MathApi callbacks. onClick gates launching, refuelling and
 * acceleration on that state and refetches whichever part is still null. Most popups live in their
 * own field and are dismissed before a new one is built; leaving stops popups from showing once
 * the screen starts to go, and onDestroy dismisses popups and cancels timers.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;
import com.dalvetro.phone.jimmycalc.Activity.Starry.StarryActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;
import com.dalvetro.phone.jimmycalc.Utils.SpaceShipView.SpaceShipView;

import app.net.StringResultListener;
import app.net.MathApi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.mapper.ActionTypeMapper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;

import app.spaceship.ExitPopupClickListener;
import app.spaceship.ImageHolder;
import app.spaceship.LaunchActionClickListener;
import app.spaceship.LaunchButtonClickListener;
import app.spaceship.LaunchClickListener;
import app.spaceship.LaunchClickListener2;
import app.spaceship.LaunchClickListener3;
import app.spaceship.LaunchCountTask;
import app.spaceship.LaunchCountdownTask;
import app.spaceship.LaunchCountdownTask2;
import app.spaceship.LaunchFireCallback;
import app.spaceship.LaunchFlightTask;
import app.spaceship.LaunchMoveTask;
import app.spaceship.LaunchMoveTask2;
import app.spaceship.LaunchObjectSpawner;
import app.spaceship.LaunchPopupDismissClickListener;
import app.spaceship.LaunchProgressTask;
import app.spaceship.LaunchRefreshRunnable;
import app.spaceship.DataRefreshRunnable;
import app.spaceship.LaunchStoneTextUpdater;
import app.spaceship.NoOpClickListener;
import app.spaceship.StarInfo;
import app.spaceship.TypewriterTask;

import org.greenrobot.eventbus.Subscribe;

import app.ship.ShipCodeBean;
import app.ship.SpaceShipManager;

import app.log.LogUtil;
import app.log.NetworkUtils;
import app.log.ScreenUtils;

import app.audio.AssetAudioPlayer;
import app.audio.StoppableAssetAudioPlayer;

import app.event.EventMessage;

import helper.QuestionHelper;

public class SpaceShipLaunchActivity extends BaseActivity implements View.OnClickListener {

    public long lastTime = 0L;
    public int lastStep = 0;
    public boolean leaving = false;
    /**
     * Reset to zero by onClick, onTouchEvent and ShowUiRunnable whenever the user interacts with
     * the screen.
     */
    public int idleTicks = 0;
    public TextView closeView;

    /**
     * Reference width in pixels: dividing the screen width by it gives screenScale, and on narrow
     * screens it bounds the random stone margins.
     */
    public float baseWidth = 240.0F;
    /**
     * Pads to at least two digits, so 7 formats as "07" and 12 as "12".
     */
    public DecimalFormat twoDigitFormat = new DecimalFormat("#00");

    public Timer stoneTimer;
    public LaunchProgressTask stoneTask;
    public TextView statusText;
    public Random random = new Random();

    public ProgressBar progressBar;
    public TextView infoText;
    public ImageView hintImage;
    public TextView distanceText;

    /**
     * Code of the ship whose image was last loaded; refreshShipImage compares it with the stored
     * SpaceShip_Code to skip reloading the same ship.
     */
    public String shipCode = "1";
    /**
     * Null until the first successful refreshStoneInfo; onClick and the popup builders start a
     * fetch and stop whenever it is still null.
     */
    public SpaceShipStoneBean stoneBean;
    /**
     * Replaced by each successful refreshShipInfo; its string fields (fly, pos, rest, cap, acc,
     * star, distance) drive the launch branches and are parsed with Integer.parseInt or
     * Float.parseFloat where a number is needed.
     */
    public SpaceShipBean ship;
    public StarInfo currentPlanet;
    /**
     * Parsed from ship.getDistance on each ship refresh and subtracted from the star distance in
     * getDistanceHint.
     */
    public float travelledDistance = 0.0F;
    public TextView earthStoneText;
    /**
     * Ratio of screen width to baseWidth, never below 1, that multiplies ship and stone sizes;
     * e.g. a 1080-pixel-wide screen gives 1080 / 240 = 4.5.
     */
    public float screenScale = 1.0F;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public ImageView homeButton;
    public ImageView infoButton;

    /**
     * Locale.US fixes the decimal separator to a dot, so getDistanceHint can feed the formatted
     * text back into Float.parseFloat; e.g. 12.3 formats as "12.30".
     */
    public DecimalFormat distanceFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public RelativeLayout rootLayout;
    public ImageView skyImage;
    public RelativeLayout stoneContainer;
    public ImageView shipImage;

    public RelativeLayout.LayoutParams shipLayoutParams;
    public SpaceShipView spaceShipView;
    public ArrayList<String> logList = new ArrayList<>();

    public ImageView starButton;
    public ImageView selectButton;

    public ScaleAnimation shipScaleAnimation;
    public RelativeLayout stoneLayout;
    public RelativeLayout upgradeLayout;
    public RelativeLayout launchLayout;
    /**
     * Which fuel popup option is selected: true sends addStoneFuel(1), false sends addStoneFuel(0)
     * after checking that there are enough earth stones.
     */
    public boolean fillFuelFully = true;
    public RelativeLayout earthLayout;
    public RelativeLayout sunLayout;

    public TextView universeStoneText;
    public TextView galaxyStoneText;
    public ImageView actionButton;
    public ImageView ruleImage;
    public PopupWindow fuelPopup;
    public PopupWindow exitPopup;
    public PopupWindow leadPopup;
    public PopupWindow arrivalWindow;
    public PopupWindow flyWindow;
    public PopupWindow galaxyWindow;
    public Timer distanceTimer;
    public LaunchCountTask countTask;
    public Timer starTimer;
    public LaunchMoveTask starTask;
    public Timer moveTimer;
    public LaunchFlightTask moveTask;
    public Timer blinkTimer;
    public LaunchMoveTask2 blinkTask;
    /**
     * Drifting stone images; each holder's state is the stone kind 0 to 5, and hasStone scans this
     * list so createStone keeps kinds 1 to 5 unique.
     */
    public ArrayList<ImageHolder> stones = new ArrayList<>();
    public ScaleAnimation scaleAnimation;

    public int defaultCount = 5;
    public int counter = 0;
    public int factor = 1;
    public Long startTime = 0L;
    public int minutes = 0;
    public int seconds = 0;

    public int capLimit = 100;

    /**
     * Stone descriptions chosen by showLeadDialog: index 0 for the earth stone, 1 for the sun
     * stone, 2 for the galaxy stone and 3 for the universe stone.
     */
    public String[] planetTexts = new String[]{
            "通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量",
            "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"
    };

    /**
     * Set once startTimers has run from onWindowFocusChanged; startTimers returns at once when
     * this is true, so the timers start only once per activity.
     */
    public boolean explainShown = false;
    public String introText = "2035年，人类收到宇宙深处的信息，你被联合国选中，作为人类的代表，从地球出发，展开一场伟大的冒险。。";

    public Timer explainTimer;
    public TypewriterTask typewriterTask;
    /**
     * Reset to -1 each time the explanation popup starts its typewriter task.
     */
    public int lastClickedStep = -1;

    /**
     * Number shown in the fly popup's countdown text; reset to 3 each time a mode 1 or mode 3 fly
     * popup starts a countdown.
     */
    public int countdownValue = 3;
    public Timer countdownTimer;
    public TimerTask countdownTask;
    public PopupWindow explainWindow;

    public SpaceShipLaunchActivity() {
        new ArrayList<>();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Binds each view and its click listener, seeds the stone field and prepares the fade
     * animations; the timers and data fetches wait for onWindowFocusChanged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492939);

        // For example 1080 / 240 = 4.5; a screen 240 pixels wide or narrower clamps to 1, so sizes
        // never shrink below the base layout.
        screenScale = ((float) ScreenUtils.getScreenWidth(getApplicationContext())) / baseWidth;
        if (screenScale <= 1) {
            screenScale = 1;
        }
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.ship_fly_top_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.ship_fly_root_layout);
        skyImage = (ImageView) findViewById(R.id.sky_image);
        stoneContainer = (RelativeLayout) findViewById(R.id.stone_container);
        shipImage = (ImageView) findViewById(R.id.ship_image);
        homeButton = (ImageView) findViewById(R.id.home_button);
        infoButton = (ImageView) findViewById(R.id.info_button);
        starButton = (ImageView) findViewById(R.id.star_button);
        selectButton = (ImageView) findViewById(R.id.select_button);
        stoneLayout = (RelativeLayout) findViewById(R.id.stoneinfolayout);


        closeView = (TextView) findViewById(R.id.close_view);
        // Each view gets a LaunchClickListener that carries its own index: 0 here and 1 to 15
        // below.
        closeView.setOnClickListener(new LaunchClickListener(this,0));

        progressBar = (ProgressBar) findViewById(R.id.fuel_progress_bar);
        infoText = (TextView) findViewById(R.id.info_text);
        hintImage = (ImageView) findViewById(R.id.hint_image);
        ruleImage = (ImageView) findViewById(R.id.rule_image);
        distanceText = (TextView) findViewById(R.id.distance_text);
        statusText = (TextView) findViewById(R.id.status_text);
        upgradeLayout = (RelativeLayout) findViewById(R.id.upgradelayout);
        earthLayout = (RelativeLayout) findViewById(R.id.earthinfolayout);
        earthStoneText = (TextView) findViewById(R.id.earthstonetext);
        sunLayout = (RelativeLayout) findViewById(R.id.sunstoneinfolayout);
        universeStoneText = (TextView) findViewById(R.id.universestonetext);
        galaxyStoneText = (TextView) findViewById(R.id.galaxystonetext);
        launchLayout = (RelativeLayout) findViewById(R.id.launchlayout);

        earthLayout.setOnClickListener(new LaunchClickListener(this,7));
        sunLayout.setOnClickListener(new LaunchClickListener(this,8));
        upgradeLayout.setOnClickListener(new LaunchClickListener(this,9));
        actionButton = (ImageView) findViewById(R.id.select_layout);
        actionButton.setOnClickListener(new LaunchClickListener(this,10));
        homeButton.setOnClickListener(new LaunchClickListener(this,11));
        infoButton.setOnClickListener(new LaunchClickListener(this,12));
        starButton.setOnClickListener(new LaunchClickListener(this,13));
        distanceText.setOnClickListener(new LaunchClickListener(this,14));
        statusText.setOnClickListener(new LaunchClickListener(this,15));
        infoText.setOnClickListener(new LaunchClickListener(this,1));
        progressBar.setOnClickListener(new LaunchClickListener(this,2));
        launchLayout.setOnClickListener(new LaunchClickListener(this,3));

        selectButton.setOnClickListener(new LaunchClickListener(this,4));

        // setOnClickListener keeps only the last listener set on a view, so infoText ends up with
        // index 5 rather than index 1.
        infoText.setOnClickListener(new LaunchClickListener(this,5));
        stoneLayout.setOnClickListener(new LaunchClickListener(this,6));


        // Seven stones start on screen. Each one is added to stones before the next createStone
        // call, so that call's hasStone check can see it.
        ImageHolder stone = createStone(true);
        stones.add(stone);
        ImageHolder stone2 = createStone(true);
        stones.add(stone2);
        ImageHolder stone3 = createStone(true);
        stones.add(stone3);
        ImageHolder stone4 = createStone(true);
        stones.add(stone4);
        ImageHolder stone5 = createStone(true);
        stones.add(stone5);
        ImageHolder stone6 = createStone(true);
        stones.add(stone6);
        ImageHolder stone7 = createStone(true);
        stones.add(stone7);
        // Posts five spawner runs at 500, 1000, 1500, 2000 and 2500 ms; the no-argument Handler
        // binds to the main looper because onCreate runs on the main thread.
        int delay = 0;
        for (int i = 0; i < 5; i++) {
            delay += 500;
            new Handler().postDelayed(new LaunchObjectSpawner(this), delay);
        }
        // The fade in lasts 600 ms and the fade out 1000 ms; setFillAfter keeps the final alpha
        // after each one ends.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setFillAfter(true);
    }


    /**
     * Every click passes these gates in order before the id switch. The network is checked, except
     * for one view, and the click sound plays and the idle count resets. Hidden controls are
     * re-shown, which uses up the tap, and rapid taps are filtered. Finally ship or stone data is
     * fetched if either is still null, which also uses up the tap.
     */
    @Override
    public void onClick(View view) {
        // this one view is allowed to react without a network connection
        if (view.getId() != 2131296678 && !NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showToast("当前网络不可用");
            return;
        }
        StoppableAssetAudioPlayer.getInstance().play("clickmusic");
        idleTicks = 0;
        // When the controls are hidden, the first tap only brings them back and does nothing else.
        if (progressBar.getVisibility() == View.INVISIBLE) {
            showHiddenUi();
            return;
        }
        // Taps that isRapidTap(300) flags are dropped.
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        // Without ship or stone data no action runs; the tap only starts the fetch, and the user
        // taps again once the data arrives.
        if (ship == null) {
            refreshShipInfo();
            return;
        }
        if (stoneBean == null) {
            refreshStoneInfo();
            return;
        }
		
        switch (view.getId()) {
            case R.id.star_button:
                if (ship == null) {
                    return;
                }
                // Stores the ship's star index in preferences before the starry screen is opened.
                UserPrefs.getInstance().putPref("star", ship.getStar());
                startActivity(new Intent(SpaceShipLaunchActivity.this, StarryActivity.class));
                break;
            case R.id.select_layout:
                AppUtils.isRapidTap(900);
                return;
            case R.id.info_button:
                if (stoneBean == null) {
                    showToast("正在获取宝石信息...");
                    return;
                }
                break;
            case R.id.home_button:
                // leaving is set before anything else so popup methods that check it stop showing;
                // the timers are cancelled before the activity finishes.
                leaving = true;
                cancelAllTimers();
                startActivity(new Intent(SpaceShipLaunchActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.select_button:
                startActivity(new Intent(SpaceShipLaunchActivity.this, SpaceShipSelectActivity.class));
                break;
            case R.id.upgradelayout:
                startActivity(new Intent(SpaceShipLaunchActivity.this, EarnestActivity.class));
                break;
            case R.id.stoneinfolayout:
                showFuelPopup(true);
                break;
            // The launch button branches on ship.getFly: "0" handles take-off and refuelling, "1"
            // handles acceleration, and any other value does nothing.
            case R.id.launchlayout:
                if (ship == null) {
                    showToast("为您获取飞船信息...");
                    refreshShipInfo();
                    return;
                }
                if (stoneBean == null) {
                    showToast("为您获取宝石信息...");
                    refreshStoneInfo();
                    return;
                }
				
                if (ship.getFly().equals("0")) {
					
                    // When rest is zero or less a toast shows. If shouldShowLeadTip allows, lead
                    // step 3 follows when the user has no earth stones, offering only a leave
                    // button. Lead step 1 follows when they have some, offering to use an earth
                    // stone. Both cases share the Lead_Study_Times_EARTH counter.
                    if (Integer.parseInt(ship.getRest()) <= 0) {
						
                        if (stoneBean.getEarthStone() <= 0) {
							
                            showToast("当前燃料不足，无法起飞");
                            if (shouldShowLeadTip("Lead_Study_Times_EARTH")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLeadDialog(3, true, "地球石");
                                    }
                                });
                            }
                        } else {
							
                            showToast("当前燃料不足，给飞船添加燃料吧");
                            if (shouldShowLeadTip("Lead_Study_Times_EARTH")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLeadDialog(1, true, "地球石");
                                    }
                                });
                            }

                        }
						
                        return;
                    }
                    // When there is fuel, pos "0" asks the server for the earth stone count and
                    // LaunchFireCallback continues from there. pos "1" opens the departure fly
                    // popup for the current star, and any other pos value does nothing.
                    switch (ship.getPos()) {
                        case "0":
                            MathApi.getInstance().getEarthStoneCount(new LaunchFireCallback(SpaceShipLaunchActivity.this));
                            break;
                        case "1":
                            showFlyPopup(1, SpaceShipManager.getInstance().getStarInfo(ship));
                            break;
                    }
                    return;
                } else if (ship.getFly().equals("1")) {
                    // Acceleration needs at least one universe stone, no acceleration already
                    // running (acc "1"), and rest of at least 3, which the message treats as 300
                    // kg; e.g. rest "2" is refused.
                    if (stoneBean.getUniverseStone() <= 0) {
                        showToast("当前宇宙石不足，无法加速");
                        if(shouldShowLeadTip("Lead_Study_Times_UNIVERSE")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLeadDialog(3,true,"宇宙石");
                                }
                            });
                            // Once the lead tip has been shown its allowed number of times, only
                            // the "leadnext" sound plays.
                            return;
                        }
                        AssetAudioPlayer.getInstance().play("leadnext");
                        return;
                    }
                    if ("1".equals(ship.getAcc())) {
                        showToast("飞船正在加速飞行中...");
                        return;
                    }
                    if (Integer.parseInt(ship.getRest()) < 3) {
                        showToast("当前燃料箱不满300kg，无法开启加速");
                        return;
                    }
                    // Upgrade type 2 goes through SwitchMaps.upgradeMap and is expected to select
                    // the 3x acceleration confirmation.
                    showUpgradePopup(2);
                    return;
                }
                break;
            case R.id.status_text:
            case R.id.close_view:
            case R.id.fuel_progress_bar:
            case R.id.info_text:
                // The same hidden-controls check as at the top, then the ship info screen through
                // onShipClicked.
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    showHiddenUi();
                    return;
                }
                onShipClicked();
                break;
            default:
                break;
        }
    }
	

    /**
     * Called from onWindowFocusChanged. It starts background music, five timers each with its own
     * task, the ship and stone fetches, and a DataRefreshRunnable thread. Stone progress runs
     * every 1000 ms after 500 ms, and the count task every 1000 ms after 100 ms. Star move runs
     * every 100 ms, flight every 5000 ms and blink every 300 ms, each after 500 ms. Each Timer
     * runs its task on its own background thread.
     */
    public final void startTimers() {
        if (explainShown) {
            return;
        }
        BgmPlayer.getInstance().playTrack("technologybgm");
        stoneTimer = new Timer();
        stoneTask = new LaunchProgressTask(this);
        stoneTimer.schedule(stoneTask, 500, 1000);
        distanceTimer = new Timer();
        countTask = new LaunchCountTask(this);
        distanceTimer.schedule(countTask, 100, 1000);
        starTimer = new Timer();
        starTask = new LaunchMoveTask(this);
        starTimer.schedule(starTask, 500, 100);
        moveTimer = new Timer();
        moveTask = new LaunchFlightTask(this);
        moveTimer.schedule(moveTask, 500, 5000);
        blinkTimer = new Timer();
        blinkTask = new LaunchMoveTask2(this);
        blinkTimer.schedule(blinkTask, 500, 300);
        refreshShipInfo();
        refreshStoneInfo();
        Thread flyThread = new Thread(new DataRefreshRunnable());
        flyThread.start();
    }


    /**
     * Cancels each timer with its task and nulls both, so a second call finds null fields and does
     * nothing. Each pair has its own try, so an exception in one does not stop the others. The fly
     * popup countdown is cancelled last.
     */
    public final void cancelAllTimers() {
        if (stoneTimer != null) {
            try {
                stoneTimer.cancel();
                stoneTask.cancel();
                stoneTimer = null;
                stoneTask = null;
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
        if (moveTimer != null) {
            try {
                moveTimer.cancel();
                moveTask.cancel();
                moveTimer = null;
                moveTask = null;
            } catch (Exception e) {
            }
        }
        if (blinkTimer != null) {
            try {
                blinkTimer.cancel();
                blinkTask.cancel();
                blinkTimer = null;
                blinkTask = null;
            } catch (Exception e) {
            }
        }
        if (distanceTimer != null) {
            try {
                distanceTimer.cancel();
                countTask.cancel();
                distanceTimer = null;
                countTask = null;
            } catch (Exception e) {
            }
        }
        cancelCountdown();
    }

    /**
     * Builds the refuel popup after dismissing any old one, but only when ship and stone data are
     * loaded and rest is below cap; e.g. rest 5 with cap 5 only shows the tank-full toast.
     */
    public final void showFuelPopup(boolean z) {
        if (leaving) {
            return;
        }
        try {
            dismissFuelPopup();
        } catch (Exception e) {
        }
		
        if (stoneBean == null) {
            showToast("为您获取宝石信息...");
            refreshStoneInfo();
            return;
        }
        if (ship == null) {
            showToast("为您获取飞船信息...");
            refreshShipInfo();
            return;
        }
        // rest and cap arrive as strings and are parsed as whole fuel units; a non-numeric value
        // throws here.
        int intValue = Integer.parseInt(ship.getRest());
        int cap = Integer.parseInt(ship.getCap());
        if (intValue >= cap) {
            showToast("飞船燃料已满，无需添加!");
            return;
        }
        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = super.getWindow().getDecorView();
        View inflate = QuestionHelper.inflate(systemService, 2131493020, null, true, true);
        this.fuelPopup = new PopupWindow(inflate, -1, -1);
        this.fuelPopup.setAnimationStyle(2131755740);
        this.fuelPopup.setBackgroundDrawable(new ColorDrawable(0));
		
        // a2 holds the cost text; a3 confirms and a4 cancels, as their handlers show; b and c are
        // the two fill options, and b starts selected.
        TextView a2 = (TextView) inflate.findViewById(R.id.buy_text);
        TextView a3 = (TextView) inflate.findViewById(2131296588);
        TextView a4 = (TextView) inflate.findViewById(2131296587);
        ImageView b = (ImageView) inflate.findViewById(R.id.image_fill_space_ship_all);
        ImageView c = (ImageView) inflate.findViewById(R.id.image_fill_space_ship_auto);
        a2.setText("确认添加燃料\n需消耗地球石 x 1");
        // Each opening resets the choice to the one-stone option, so an earlier selection does not
        // carry over.
        fillFuelFully = true;
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(100)) {
                    return;
                }
                a2.setText("确认添加燃料\n需消耗地球石 x 1");
                fillFuelFully = true;
                b.setImageResource(2131230995);
                c.setImageResource(2131230998);
            }
        });
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(100)) {
                    return;
                }
                if (ship == null) {
                    return;
                }
                // This option costs one earth stone per missing unit; e.g. cap 5 and rest 2 show a
                // cost of 3.
                a2.setText(
                        "确认添加燃料\n需消耗地球石 x " + String.valueOf(Integer.parseInt(ship.getCap()) - Integer.parseInt(ship.getRest()))
                );
                fillFuelFully = false;
                b.setImageResource(2131230996);
                c.setImageResource(2131230997);
            }
        });
        a4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppUtils.isRapidTap(800)) {
                    return;
                }
                dismissFuelPopup();
            }
        });
        a3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppUtils.isRapidTap(800)) {
                    return;
                }
                if (ship == null) {
                    return;
                }
                // The one-stone option sends target 1 without a local stone check and leaves a
                // shortage to the server's -1 result. The other option sends target 0 only when
                // earthStone covers cap minus rest.
                if (fillFuelFully) {
                    dismissFuelPopup();
                    addStoneFuel(1);
                } else {
                    if (stoneBean.getEarthStone() >=
                            Integer.parseInt(ship.getCap()) - Integer.parseInt(ship.getRest())) {
                        dismissFuelPopup();
                        addStoneFuel(0);
                    } else {
                        showToast("剩余地球石数量不足，不能加满!");
                    }
                }
            }
        });
        try {
            if (leaving) {
                return;
            }
            // leaving is checked again just before showing, so no popup appears once the activity
            // has started to leave; an exception from showing is ignored.
            this.fuelPopup.showAtLocation(decorView, 80, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a stone confirmation for upgradeType 1 or 2 through SwitchMaps.upgradeMap: case 1 is
     * the fuel tank upgrade paid in galaxy stones, case 2 the acceleration paid with one universe
     * stone. A zero entry in the table shows the popup with no text set.
     */
    public final void showUpgradePopup(int upgradeType) {
        if (leaving) {
            return;
        }

        try {
            // Any earlier confirmation is dismissed first; galaxyWindow is nulled even if dismiss
            // throws.
            if (galaxyWindow != null && galaxyWindow.isShowing()) {
                galaxyWindow.dismiss();
            }
            galaxyWindow = null;
        } catch (Exception e) {
            galaxyWindow = null;
        }
        if (stoneBean == null) {
            showToast("为您获取宝石信息...");
            refreshStoneInfo();
            return;
        }
        if (ship == null) {
            showToast("为您获取飞船信息...");
            refreshShipInfo();
            return;
        }
        LogUtil.logDebug("银河石数量:" + stoneBean.getGalaxyStone());
        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = super.getWindow().getDecorView();
        View inflate = QuestionHelper.inflate(systemService, 2131493006, null, true, true);
        this.galaxyWindow = new PopupWindow(inflate, -1, -1);
        this.galaxyWindow.setAnimationStyle(2131755739);
        this.galaxyWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Unlike the other popups this one is shown before its text is filled; if showing throws,
        // the field is cleared and nothing is wired.
        try {
            this.galaxyWindow.showAtLocation(decorView, 17, 0, 0);
        } catch (Exception e) {
            this.galaxyWindow = null;
            return;
        }
        // The views are looked up after showing; at the end yes_btn gets
        // LaunchPopupDismissClickListener and no_btn gets LaunchUpgradeClickListener with
        // upgradeType.
        TextView tv_buy_text = (TextView) inflate.findViewById(R.id.tv_buy_text);
        RelativeLayout lineLayout = (RelativeLayout) inflate.findViewById(R.id.line_layout);
        TextView countText = (TextView) inflate.findViewById(R.id.count_text);
        ImageView image = (ImageView) inflate.findViewById(R.id.goods_image);
        switch (SwitchMaps.upgradeMap[upgradeType - 1]) {
            case 1:
                tv_buy_text.setText("确认升级燃料罐\n需消耗银河石");
                lineLayout.setVisibility(View.VISIBLE);
                // The tank upgrade cost comes from getAirshipGrade applied to the ship's current
                // grade.
                image.setImageResource(2131230914);
                countText.setText(
                        "x " + SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(ship.getGrade()))
                );
                break;
            case 2:
                tv_buy_text.setText("确认进行1小时3倍加速飞行?\n需消耗1颗宇宙石");
                lineLayout.setVisibility(View.VISIBLE);
                image.setImageResource(2131230917);
                countText.setText("x 1");
                break;
            default:
                break;
        }

        ((TextView) inflate.findViewById(R.id.yes_btn)).setOnClickListener(new LaunchPopupDismissClickListener(this));
        ((TextView) inflate.findViewById(R.id.no_btn)).setOnClickListener(new LaunchUpgradeClickListener(this,upgradeType));
    }

    /**
     * Counts in user preferences how often a lead tip has been offered for key. When prefEquals
     * matches the key against the empty default, it stores "0" and returns true. Otherwise it adds
     * one and returns true while the count is at most 3; e.g. stored "2" becomes 3 and the tip
     * shows, stored "3" becomes 4 and it does not. So each key allows four tips, and the count
     * keeps growing after that.
     */
    public final boolean shouldShowLeadTip(String key) {
        if (QuestionHelper.prefEquals(key, "", "")) {
            UserPrefs.getInstance().putPref(key, "0");
            LogUtil.logDebug("showLeadStudyTip:" + key + "弹出提示1");
            return true;
        }
        int times = Integer.parseInt(UserPrefs.getInstance().getPref(key, "0")) + 1;
        UserPrefs.getInstance().putPref(key, String.valueOf(times));
        if (times > 3) {
            LogUtil.logDebug("showLeadStudyTip:" + key + "不不弹出提示");
            return false;
        }
        LogUtil.logDebug("showLeadStudyTip:" + key + "弹出提示2");
        return true;
    }

    /**
     * EventBus delivers this on the main thread. The event type goes through
     * ActionTypeMapper.ordinal and SwitchMaps.eventMap: 1 reloads the ship image, 2 closes the
     * screen and a 0 entry is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSpaceShip(EventMessage event) {
        switch (SwitchMaps.eventMap[ActionTypeMapper.ordinal(event.type)]) {
            case 1:
                refreshShipImage();
                break;
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when prefEquals finds the stored code equal to shipCode. Backslashes are
     * stripped from the URL so escaped slashes load, e.g. "a\/b" becomes "a/b". The load is posted
     * to the main thread because this runs from network callbacks, and spaceShipView must already
     * exist.
     */
    public final void refreshShipImage() {
        if (QuestionHelper.prefEquals("SpaceShip_Code", "1", shipCode)) {
            return;
        }
        // shipCode is updated before the load, so a second call for the same stored code returns
        // at the prefEquals check.
        shipCode = UserPrefs.getInstance().getPref("SpaceShip_Code", "1");
        final ShipCodeBean shipCode2 = SpaceShipManager.getInstance().getShipByCode(shipCode);
        LogUtil.logDebug("当前飞船机身信息:" + shipCode2.imageUrl.replace("\\", ""));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(shipCode2.imageUrl.replace("\\", ""))
                        .dontAnimate()
                        .into(spaceShipView.glowImage);
            }
        });
    }

    /**
     * Stops the explanation typewriter with the same cancel-and-null pattern as cancelAllTimers.
     */
    public final void cancelExplainTimer() {
        if (explainTimer != null) {
            try {
                explainTimer.cancel();
                typewriterTask.cancel();
                explainTimer = null;
                typewriterTask = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Compares the previous ship (first argument) with the new one and shows the fuel-prompt fly
     * popup (mode 2) only when rest goes from nonzero to "0". A null previous ship falls back to
     * the cached SpaceShip_Info JSON. refreshShipInfo stores the new info there just before
     * calling, so on the first fetch both beans match and no popup shows.
     */
    public final void checkFuelRefilled(SpaceShipBean spaceShipBean, SpaceShipBean spaceShipBean2) {
        if (spaceShipBean == null) {
            if (!QuestionHelper.prefEquals("SpaceShip_Info", "", "")) {
                try {
                    spaceShipBean = SpaceShipManager.getInstance().toSpaceShipBean(new JSONObject(UserPrefs.getInstance().getPref("SpaceShip_Info", "")));
                } catch (Exception e) {
                    spaceShipBean = null;
                }
            }
            if (spaceShipBean == null) {
                return;
            }
        }
        if (spaceShipBean.getRest().equals("0") || !spaceShipBean2.getRest().equals("0")) {
            return;
        }
        // The star info comes from the ship field, which refreshShipInfo has not yet replaced at
        // this point.
        showFlyPopup(2, SpaceShipManager.getInstance().getStarInfo(ship));
    }

    /**
     * Shows one of three lead steps: 1 offers to use an earth stone, 2 offers to start flying, 3
     * offers only a button that leaves for the home screen. With ignoreObtainedStone false it
     * skips once Lead_Show is "true". For step 1 it also skips unless the ship is at star "1" with
     * distance "0" and fly "0"; with true all these checks are bypassed.
     */
    public final void showLeadDialog(int leadStep, boolean ignoreObtainedStone, final String stoneName) {
        if (stoneBean == null) {
            return;
        }
        if (!ignoreObtainedStone && QuestionHelper.prefEquals("Lead_Show", "", "true")) {
            LogUtil.logWithTag("initLeadDoWindow", "return 1");
            return;
        }
        if (!ignoreObtainedStone) {
            if (leadStep == 1 && ship != null && !ship.getStar().equals("1")) {
                LogUtil.logWithTag("initLeadDoWindow", "return 2");
                return;
            }
            if (leadStep == 1 && ship != null && !ship.getDistance().equals("0")) {
                LogUtil.logWithTag("initLeadDoWindow", "return 3");
                return;
            }
            if (leadStep == 1 && !ship.getFly().equals("0")) {
                LogUtil.logWithTag("initLeadDoWindow", "return 4");
                return;
            }
        }
        // Lead_Show is set as soon as a dialog is built, so the automatic step-1 prompt from
        // refreshShipInfo appears at most once.
        UserPrefs.getInstance().putPref("Lead_Show", "true");
        dismissLeadPopup();
        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = super.getWindow().getDecorView();
        View inflate = QuestionHelper.inflate(systemService, 2131493023, null, true, true);
        this.leadPopup = new PopupWindow(inflate, -1, -1);
        this.leadPopup.setAnimationStyle(2131755737);
        this.leadPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.leadPopup.setOutsideTouchable(true);
        // If showing throws, leadPopup is cleared and the dialog is left unwired.
        try {
            this.leadPopup.showAtLocation(decorView, 17, 0, 0);
        } catch (Exception e) {
            this.leadPopup = null;
            return;
        }
        RelativeLayout view2 =  ((RelativeLayout) inflate.findViewById(R.id.show_lead_hint_btn));
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLeadPopup();
            }
        });
        ImageView stoneIcon = (ImageView) inflate.findViewById(R.id.stone_icon);
        stoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isRapidTap(500)) {
                    return;
                }
                dismissLeadPopup();
            }
        });
        if (stoneBean != null) {
            RelativeLayout view3 = (RelativeLayout) inflate.findViewById(R.id.stone_count_layout);
            ImageView stoneImage = (ImageView) inflate.findViewById(R.id.stone_image);
            TextView countText = (TextView) inflate.findViewById(R.id.stone_count);
            TextView stoneDesc = (TextView) inflate.findViewById(R.id.hint_text);
            // stoneName picks the stone image, its count and its planetTexts entry; a name
            // matching no case, such as "", sets none of them.
            switch (stoneName) {
                case "太阳石":
                    view3.setVisibility(View.VISIBLE);
                    stoneImage.setImageResource(2131230907);
                    countText.setText(String.valueOf(stoneBean.getSunStone()));
                    stoneDesc.setText(planetTexts[1]);
                    break;
                case "银河石":
                    view3.setVisibility(View.VISIBLE);
                    stoneImage.setImageResource(2131230906);
                    countText.setText(String.valueOf(stoneBean.getGalaxyStone()));
                    stoneDesc.setText(planetTexts[2]);
                    break;
                case "宇宙石":
                    view3.setVisibility(View.VISIBLE);
                    stoneImage.setImageResource(2131230908);
                    countText.setText(String.valueOf(stoneBean.getUniverseStone()));
                    stoneDesc.setText(planetTexts[3]);
                    break;
                case "地球石":
                    TextView earthText = (TextView) inflate.findViewById(R.id.earthstonetext);
                    earthText.setText(String.valueOf(stoneBean.getEarthStone()));
                    view3.setVisibility(View.VISIBLE);
                    stoneImage.setImageResource(2131230905);
                    countText.setText(String.valueOf(stoneBean.getEarthStone()));
                    countText.setBackgroundResource(2131230909);
                    stoneDesc.setText(planetTexts[0]);
                    break;
                default:
                    break;
            }
        } else {
            refreshStoneInfo();
        }
        // Any sound still playing is released before this step's own prompt sound starts.
        AssetAudioPlayer.getInstance().release();
        switch (leadStep) {
            case 1:
                LogUtil.logWithTag("引导页:", "1");
                AssetAudioPlayer.getInstance().play("leaduseearthston");
                RelativeLayout view4 = (RelativeLayout) inflate.findViewById(R.id.use_stone);
                view4.setVisibility(View.VISIBLE);
                view4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isRapidTap(500)) {
                            return;
                        }
                        // A successful addStoneFuel finds leadPopup still set, dismisses it and
                        // chains step 2 after 500 ms.
                        addStoneFuel(1);
                    }
                });
                break;
            case 2:
                AssetAudioPlayer.getInstance().play("leadstartfly");
                RelativeLayout view5 = (RelativeLayout) inflate.findViewById(R.id.start_fly);
                view5.setVisibility(View.VISIBLE);
                view5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isRapidTap(500)) {
                            return;
                        }
                        if (ship == null) {
                            dismissLeadPopup();
                            return;
                        }
                        showFlyPopup(1, SpaceShipManager.getInstance().getStarInfo(ship));
                    }
                });
                break;
            case 3:
                LogUtil.logWithTag("引导页:", "3");
                AssetAudioPlayer.getInstance().play("leadnext");
                ImageView know_button = (ImageView) inflate.findViewById(R.id.know_button);
                know_button.setVisibility(View.VISIBLE);
                know_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isRapidTap(500)) {
                            return;
                        }
                        // Same exit path as the home button: leaving first, then the timers, then
                        // the home activity and finish.
                        leaving = true;
                        cancelAllTimers();
                        startActivity(new Intent(SpaceShipLaunchActivity.this, HomeActivity.class));
                        finish();
                    }

                });
                break;
            default:
                break;
        }
    }

    /**
     * Runs only on gaining focus. If prefEquals finds Launch_Explain_Pop already "true", the
     * timers start the first time no explanation popup is open. Otherwise the flag is stored and
     * the explanation popup opens with a typewriter task every 150 ms after 500 ms, and
     * startTimers is not called. A later focus gain, after dismissExplainPopup has nulled
     * explainWindow, starts the timers.
     */
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (!z) {
            return;
        }
        if (QuestionHelper.prefEquals("Launch_Explain_Pop", "", "true")) {
            if (explainWindow == null && !explainShown) {
                startTimers();
                explainShown = true;
            }
        } else {
            UserPrefs.getInstance().putPref("Launch_Explain_Pop", "true");
            if (explainWindow == null) {
                // explainWindow is null here, so this call only releases the audio player.
                dismissExplainPopup();
                LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View decorView = super.getWindow().getDecorView();
                View inflate = QuestionHelper.inflate(systemService, 2131493017, null, true, true);
                this.explainWindow = new PopupWindow(inflate, -1, -1);
                this.explainWindow.setAnimationStyle(2131755739);
                this.explainWindow.setBackgroundDrawable(new ColorDrawable(0));
                try {
                    // When leaving, the return skips the sound, the listeners and the typewriter.
                    if (leaving) {
                        return;
                    }
                    this.explainWindow.showAtLocation(decorView, 80, 0, 0);
                } catch (Exception e) {
                }
                AssetAudioPlayer.getInstance().play("explain");
                RelativeLayout view2 = (RelativeLayout) inflate.findViewById(R.id.whole_layout);
                RelativeLayout cardLayout = (RelativeLayout) inflate.findViewById(R.id.main_layout);
                view2.setOnClickListener(new LaunchActionClickListener(this));
                // A no-op listener takes taps inside the card, so only taps outside it reach
                // LaunchActionClickListener.
                cardLayout.setOnClickListener(new NoOpClickListener());
                TextView introTextView = (TextView) inflate.findViewById(R.id.intro_text);
                lastClickedStep = -1;
                explainTimer = new Timer();
                typewriterTask = new TypewriterTask(
                        this,introTextView);
                explainTimer.schedule(typewriterTask, 500, 150);
                ((ImageView) inflate.findViewById(R.id.mAboutBack)).setOnClickListener(new LaunchClickListener2(this));
            }
        }
    }

    /**
     * Fetches stone counts on a new thread. On success the bean is rebuilt from the My_UserInfo
     * preference rather than from the response string. The stone texts are then updated on the
     * main thread through LaunchStoneTextUpdater; on failure stoneBean keeps its earlier value.
     */
    public final void refreshStoneInfo() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserPrefs.getInstance().getPref("User_ID", "");
                MathApi.getInstance().getUserInfo(userId, new StringResultListener() {
                    @Override
                    public void onSuccess(String str) {
                        stoneBean = SpaceShipManager.getInstance().getStoneBean(UserPrefs.getInstance().getPref("My_UserInfo", ""));
                        LogUtil.logDebug("宝石信息xxxx" + stoneBean.stoneInfoLog());
                        runOnUiThread(new LaunchStoneTextUpdater(SpaceShipLaunchActivity.this));
                    }

                    @Override
                    public void onFailure(String str) {

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Fetches ship status on a new thread. A response without shipInfo changes nothing, and an
     * exception stops the remaining steps while keeping those already done.
     */
    public final void refreshShipInfo() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserPrefs.getInstance().getPref("User_ID", "");
                MathApi.getInstance().getAirshipStatus(userId, new StringResultListener() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject object = new JSONObject(str);
                            LogUtil.logDebug("接收飞船状态信息:" + str);
                            if (object.has("shipInfo")) {
                                // The raw JSON is cached before checkFuelRefilled, which reads it
                                // when there is no previous ship.
                                UserPrefs.getInstance().putPref("SpaceShip_Info", object.getJSONObject("shipInfo").toString());
                                // The comparison must run before ship is replaced so that it sees
                                // the old rest value.
                                checkFuelRefilled(ship, SpaceShipManager.getInstance().toSpaceShipBean(object.getJSONObject("shipInfo")));
                                ship = SpaceShipManager.getInstance().toSpaceShipBean(object.getJSONObject("shipInfo"));
                                // Creates the ship view only on the first successful fetch.
                                initShipView();
                                // An empty or "null" code keeps the previously stored
                                // SpaceShip_Code.
                                if (!ship.getCode().equals("") &&
                                        !ship.getCode().equals("null")) {
                                    UserPrefs.getInstance().putPref("SpaceShip_Code", ship.getCode());
                                    refreshShipImage();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Automatic step-1 prompt; the checks inside
                                        // showLeadDialog decide whether it appears.
                                        showLeadDialog(1, false, "地球石");
                                    }
                                });

                                LogUtil.logDebug(ship.spaceInfoLog());
                                travelledDistance = Float.parseFloat(ship.getDistance());
                                // travelledDistance is set before LaunchRefreshRunnable is posted,
                                // so that refresh can read the new distance.
                                runOnUiThread(new LaunchRefreshRunnable(SpaceShipLaunchActivity.this));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String str) {

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Creates the ship view once and adds it to rootLayout; e.g. with screenScale 4.5 the margins
     * are 360 left and 67 top (135 / 2), and the size is 540 by 360. It sets shipLayoutParams,
     * which createScaleAnimation needs.
     */
    public final void initShipView() {
        if (spaceShipView != null) {
            return;
        }
        spaceShipView = new SpaceShipView(getApplicationContext());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(shipImage.getLayoutParams());
        layoutParams.leftMargin = (int) (screenScale * 80.0f);
        layoutParams.topMargin = ((int) (30f * screenScale)) / 2;
        shipLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        shipLayoutParams.height = (int) (80.0f * screenScale);
        shipLayoutParams.width = (int) (120f * screenScale);
        spaceShipView.setLayoutParams(shipLayoutParams);
        shipCode = UserPrefs.getInstance().getPref("SpaceShip_Code", "1");
        final ShipCodeBean shipCode2 = SpaceShipManager.getInstance().getShipByCode(shipCode);
        LogUtil.logDebug("当前飞船机身信息:" + shipCode2.imageUrl);
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(shipCode2.imageUrl.replace("\\", ""))
                .dontAnimate()
                .into(spaceShipView.glowImage);
        rootLayout.addView(spaceShipView);
        // Tapping the ship works like the text controls in onClick: hidden controls are re-shown
        // first, otherwise the ship info opens.
        spaceShipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    showHiddenUi();
                    return;
                }
                onShipClicked();
            }
        });
    }

    /**
     * Drops taps that isRapidTap(200) flags; with no ship yet it refetches both data sets instead
     * of opening the info screen.
     */
    public final void onShipClicked() {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        if (ship == null) {
            refreshShipInfo();
            refreshStoneInfo();
            return;
        }
        startActivity(new Intent(this, SpaceShipInfoActivity.class));
    }

    /**
     * Builds the distance line: empty without a ship, a take-off prompt when pos is "1", otherwise
     * the remaining distance in units of ten thousand km. The remaining distance is
     * getStarDistance for the ship's star minus travelledDistance, rounded to two places, and a
     * zero or negative difference shows 0.05 instead. E.g. 50 minus 12.3 formats as "37.70" and
     * prints as 37.7.
     */
    public final String getDistanceHint() {
        if (ship == null) {
            return "";
        }
        StarInfo starInfo = SpaceShipManager.getInstance().getStarInfo(ship);
        if (ship.getPos().equals("1")) {
            return "停留在" + starInfo.currentName + ",快起飞吧";
        }
        float remaining;
        if (ship == null) {
            remaining = 100.0F;
        } else {
            int starDistance = SpaceShipManager.getInstance().getStarDistance(Integer.parseInt(ship.getStar()));
            NumberFormat format = distanceFormat;
            float diff = starDistance - travelledDistance;
            remaining = Float.parseFloat(format.format(diff > 0.0F ? diff : 0.05));
        }
        return "距离" + starInfo.nextName + remaining + "万公里";
    }

    /**
     * Moves value by up to 2 either way: nextInt(2) picks the direction and nextInt(3) the amount,
     * so 10 becomes a value from 8 to 12.
     */
    public final int randomOffset(int value) {
        int nextInt = random.nextInt(2);
        if (nextInt != 0) {
            if (nextInt != 1) {
                return value;
            }
            return value - random.nextInt(3);
        }
        return random.nextInt(3) + value;
    }

    /**
     * Shows the arrival popup after dismissing any old one. The titles name starInfo's current and
     * next stars, and the remaining distance is computed from the ship. Earth uses a bundled
     * image; other stars are loaded with Glide from the currentPlanet field's image names, so
     * currentPlanet must be set before this runs.
     */
    public final void showArrivalPopup(StarInfo starInfo) {
        dismissArrivalPopup();

        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = super.getWindow().getDecorView();
        View inflate = QuestionHelper.inflate(systemService, 2131493018, null, true, true);
        arrivalWindow = new PopupWindow(inflate, -1, -1);
        arrivalWindow.setAnimationStyle(2131755739);
        arrivalWindow.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // When leaving, returns before any view is filled.
            if (leaving) {
                return;
            }
            arrivalWindow.showAtLocation(decorView, 80, 0, 0);
        } catch (Exception e) {
        }
		
        TextView tv_hint_title = (TextView) inflate.findViewById(R.id.tv_hint_title);
        ImageView start_start_image = (ImageView) inflate.findViewById(R.id.start_start_image);
        TextView targetPlanetText = (TextView) inflate.findViewById(R.id.tv_hint_distance);
        ImageView image2 = (ImageView) inflate.findViewById(R.id.dest_start_image);
        tv_hint_title.setText("  恭喜您已经到达  " + starInfo.currentName);
        targetPlanetText.setText("  下一目标星球:  " + starInfo.nextName);
        LogUtil.logDebug("当前星球地址:" + starInfo.currentImage);
        LogUtil.logDebug("下一星球地址:" + starInfo.nextImage);
        TextView tv_hint_other_distance = (TextView) inflate.findViewById(R.id.tv_hint_other_distance);
        if(ship!=null){
            float distance = Float.parseFloat(ship.getDistance());
            int theroyDistance = SpaceShipManager.getInstance().getStarDistance(Integer.parseInt(ship.getStar()));
            // Shown with two decimals; e.g. 80 minus 30.5 shows "49.50".
            float dis = theroyDistance - distance;
            tv_hint_other_distance.setText("距离"+starInfo.nextName+"还有"+distanceFormat.format(dis)+"万公里");
        }
        switch (starInfo.currentName) {
            case "地球":
                start_start_image.setImageResource(2131231009);
                break;
            default:
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load("https://images.example/uploadImage/" + currentPlanet.currentImage)
                        .into(start_start_image);
                break;
        }
        switch (starInfo.nextName) {
            case "地球":
                image2.setImageResource(2131231009);
                break;
            default:
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load("https://images.example/uploadImage/" + currentPlanet.nextImage)
                        .into(image2);
                break;
        }
        // Both the confirm area and the close area only dismiss the popup.
        final RelativeLayout ok_relative = (RelativeLayout) inflate.findViewById(R.id.mars_select_dialog_ok_relative);
        final RelativeLayout view_close_relative = (RelativeLayout) inflate.findViewById(R.id.view_close_relative);
        ok_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissArrivalPopup();
            }

        });
        view_close_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissArrivalPopup();
            }

        });
    }

    /**
     * Shows the fly popup for flyType 1, 2 or 3 through SwitchMaps.flyModeMap. Mode 1 announces
     * departure from the current star to the next, 2 asks for fuel with a fill button, and 3
     * announces triple speed for an hour. Modes 1 and 3 start a countdown from 3, first ticking
     * after 800 ms and then every second, with LaunchCountdownTask or LaunchCountdownTask2.
     * flyType must be at least 1, since flyType - 1 indexes the table.
     */
    public final void showFlyPopup(int flyType, StarInfo starInfo) {
        dismissFlyPopup();
        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = super.getWindow().getDecorView();
        View inflate = QuestionHelper.inflate(systemService, 2131493019, null, true, true);
        flyWindow = new PopupWindow(inflate, -1, -1);
        flyWindow.setAnimationStyle(2131755739);
        flyWindow.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // When leaving, nothing is filled in and no countdown starts.
            if (leaving) {
                return;
            }
            flyWindow.showAtLocation(decorView, 80, 0, 0);
        } catch (Exception e) {
        }
        ImageView targetPlanetImage = (ImageView) inflate.findViewById(2131296733);
        TextView flyTitleText = (TextView) inflate.findViewById(R.id.tv_fly_title);
        ImageView startPlanetImage = (ImageView) inflate.findViewById(2131296734);
        int[] flyModes = SwitchMaps.flyModeMap;
        int index = flyType - 1;
        switch (flyModes[index]) {
            case 1:
                startPlanetImage.setImageResource(2131231042);
                targetPlanetImage.setImageResource(2131231046);
                flyTitleText.setText("从" + starInfo.currentName + "向" + starInfo.nextName + "出发");
                break;
            case 2:
                startPlanetImage.setImageResource(2131231042);
                targetPlanetImage.setImageResource(2131231044);
                flyTitleText.setText("快给飞船添加燃料吧");
                ImageView lo2 = (ImageView) inflate.findViewById(R.id.rl_fill_fuel_in_pop);
                lo2.setVisibility(View.VISIBLE);
                lo2.setOnClickListener(new LaunchButtonClickListener(this));
                break;
            case 3:
                startPlanetImage.setImageResource(2131231043);
                targetPlanetImage.setImageResource(2131231045);
                flyTitleText.setText("未来1小时将以3倍速前进");
                break;
            default:
                break;
        }

        switch (flyModes[index]) {
            case 1:
                countdownValue = 3;
                TextView counttext = (TextView) inflate.findViewById(R.id.tv_countdown_in_pop);
                counttext.setText(String.valueOf(countdownValue));
                countdownTimer = new Timer();
                countdownTask = new LaunchCountdownTask(this,counttext);
                countdownTimer.schedule(countdownTask, 800, 1000);
                break;
            case 3:
                countdownValue = 3;
                TextView counttext2 = (TextView) inflate.findViewById(R.id.tv_countdown_in_pop);
                counttext2.setText(String.valueOf(countdownValue));
                countdownTimer = new Timer();
                countdownTask = new LaunchCountdownTask2(this,counttext2);
                countdownTimer.schedule(countdownTask, 800, 1000);
                break;
            default:
                break;
        }

    }

    /**
     * Stops the fly popup countdown; cancelAllTimers calls it too.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            try {
                countdownTimer.cancel();
                countdownTask.cancel();
                countdownTimer = null;
                countdownTask = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * runOnUiThread runs the dismissal at once when already on the main thread and otherwise
     * queues it; the runnable reads flyWindow only when it runs.
     */
    public final void dismissFlyPopup() {
        try {
            if (flyWindow != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flyWindow.isShowing()) {
                            flyWindow.dismiss();
                        }
                        flyWindow = null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public final void dismissArrivalPopup() {
        if (arrivalWindow != null) {
            try {
                if (arrivalWindow.isShowing()) {
                    arrivalWindow.dismiss();
                }
                arrivalWindow = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports whether any stone in the list has state i; an empty list gives false.
     */
    public final boolean hasStone(int i) {
        boolean z = false;
        for (int i2 = 0; i2 < stones.size(); i2++) {
            if (stones.get(i2).state == i) {
                z = true;
            }
        }
        return z;
    }


    public final void dismissFuelPopup() {
        try {
            if (fuelPopup != null) {
                if (fuelPopup.isShowing()) {
                    fuelPopup.dismiss();
                }
                fuelPopup = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a one-shot scale animation whose pivot is half the width and height of
     * shipLayoutParams, so initShipView must have run first. The fill settings keep the final
     * scale after it ends.
     */
    public final ScaleAnimation createScaleAnimation(long duration, float fromX, float toX, float fromY, float toY) {
        RelativeLayout.LayoutParams params = shipLayoutParams;
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, 0, params.width / 2, 0, params.height / 2);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setRepeatMode(2);
        return animation;
    }

    /**
     * Creates one stone ImageView, adds it to stoneContainer and returns its holder; the caller
     * adds the holder to stones. Level is 1 or 2 at random. A roll of 1 to 5 out of 0 to 9 makes a
     * special kind with level 3 if no stone of that kind exists yet, otherwise an ordinary kind 0
     * stone. E.g. a roll of 3 with no kind 3 present gives kind 3 at level 3; a second roll of 3
     * gives kind 0.
     */
    public final ImageHolder createStone(boolean isTop) {
        ImageHolder stone = new ImageHolder();
        stone.level = random.nextInt(2) + 1;
        int nextInt = random.nextInt(10);
        int stoneType;
        switch (nextInt) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // each special stone kind appears only once at a time
                if (!hasStone(nextInt)) {
                    stone.level = 3;
                    stoneType = nextInt;
                } else {
                    stoneType = 0;
                }
                break;
            default:
                stoneType = 0;
                break;
        }
        stone.state = stoneType;
        ImageView view = new ImageView(getApplicationContext());
        view.setLayoutParams(createStoneLayoutParams(isTop, stoneType));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (stoneType) {
            case 0:
                view.setImageResource(2131231033);
                break;
            case 1:
                view.setImageResource(2131231019);
                break;
            case 2:
                view.setImageResource(2131231020);
                break;
            case 3:
                view.setImageResource(2131231021);
                break;
            case 4:
                view.setImageResource(2131231022);
                break;
            case 5:
                view.setImageResource(2131231023);
                break;
            default:
                break;
        }
        stoneContainer.addView(view);
        stone.image = view;
        return stone;
    }

    /**
     * Places a stone at random in the left or right half, high up when isTop is true and otherwise
     * just above the top edge, and sizes it by kind. Margins use screenScale cut to an int, so 4.5
     * counts as 4. On a 1080-pixel screen the left half then spans 0 to 636 and the right half 540
     * to 936. A top stone lands at 320 to 948, any other stone at -180 to -24. Sizes use the full
     * scale: 1 to 10 plus 20 for kind 0, 25 for kind 1 and 30 for kinds 2 to 5; e.g. 25 times 4.5
     * gives 112.
     */
    public final RelativeLayout.LayoutParams createStoneLayoutParams(boolean isTop, int stoneType) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(shipImage.getLayoutParams());
        switch (random.nextInt(2)) {
            case 0:
                // Screens 240 pixels wide or narrower use half of a random value below baseWidth
                // instead of the fixed range of 160.
                if (ScreenUtils.getScreenWidth(getApplicationContext()) > 240) {
                    layoutParams.leftMargin = random.nextInt(160) * ((int) (screenScale * 1.0f));
                } else {
                    int offset = random.nextInt((int) baseWidth) / 2;
                    layoutParams.leftMargin = offset * ((int) (screenScale * 1.0f));
                }
                break;
            case 1:
                if (ScreenUtils.getScreenWidth(getApplicationContext()) > 240) {
                    int half = ScreenUtils.getScreenWidth(getApplicationContext()) / 2;
                    layoutParams.leftMargin = random.nextInt(100) * ((int) (screenScale * 1.0f)) + half;
                } else {
                    int half = ScreenUtils.getScreenWidth(getApplicationContext()) / 2;
                    int offset = random.nextInt((int) (baseWidth - 30.0f)) / 2;
                    layoutParams.leftMargin = offset * ((int) (screenScale * 1.0f)) + half;
                }
                break;
            default:
                break;
        }
        if (isTop) {
            layoutParams.topMargin = (random.nextInt((int) (baseWidth * 0.66)) *
                    ((int) (screenScale * 1.0f))) +
                    (80 * ((int) (1.0f * screenScale)));
        } else {
            int base = -((int) (40.0f * screenScale));
            layoutParams.topMargin = (random.nextInt(40) * ((int) (1.0f * screenScale))) + base;
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams);
        int size = random.nextInt(10) + 1;
        if (stoneType != 0) {
            if (stoneType != 1) {
                if (stoneType == 2 || stoneType == 3 || stoneType == 4 || stoneType == 5) {
                    size += 30;
                    float f = size;
                    layoutParams2.height = (int) (screenScale * f);
                    layoutParams2.width = (int) (f * screenScale);
                }
            } else {
                size += 25;
                float f = size;
                layoutParams2.height = (int) (screenScale * f);
                layoutParams2.width = (int) (f * screenScale);
            }
        } else {
            size += 20;
            float f = size;
            layoutParams2.height = (int) (screenScale * f);
            layoutParams2.width = (int) (f * screenScale);
        }
        return layoutParams2;
    }

    /**
     * Re-shows the eight controls and resets idleTicks, but only when progressBar is hidden (4 is
     * View.INVISIBLE, 0 is View.VISIBLE); showHiddenUi posts it to the main thread.
     */
    class ShowUiRunnable implements Runnable {
        ShowUiRunnable() {
        }

        @Override
        public void run() {
            if (SpaceShipLaunchActivity.this.progressBar.getVisibility() == 4) {
                SpaceShipLaunchActivity.this.idleTicks = 0;
                SpaceShipLaunchActivity.this.progressBar.setVisibility(0);
                SpaceShipLaunchActivity.this.closeView.setVisibility(0);
                SpaceShipLaunchActivity.this.statusText.setVisibility(0);
                SpaceShipLaunchActivity.this.starButton.setVisibility(0);
                SpaceShipLaunchActivity.this.homeButton.setVisibility(0);
                SpaceShipLaunchActivity.this.hintImage.setVisibility(0);
                SpaceShipLaunchActivity.this.upgradeLayout.setVisibility(0);
                SpaceShipLaunchActivity.this.stoneLayout.setVisibility(0);
            }
        }
    }

    /**
     * Posts through runOnUiThread so network callbacks and timer threads can call it.
     */
    public final void showToast(String str) {
        runOnUiThread(new ToastRunnable(str));
    }

    public final void dismissExitPopup() {
        try {
            if (exitPopup != null) {
                if (exitPopup.isShowing()) {
                    exitPopup.dismiss();
                }
                exitPopup = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the audio player even when no explanation popup exists.
     */
    public final void dismissExplainPopup() {
        AssetAudioPlayer.getInstance().release();
        if (explainWindow != null) {
            try {
                if (explainWindow.isShowing()) {
                    explainWindow.dismiss();
                }
                explainWindow = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases the audio player first, so the current lead prompt sound stops along with the
     * dialog.
     */
    public final void dismissLeadPopup() {
        AssetAudioPlayer.getInstance().release();
        if (leadPopup != null) {
            try {
                if (leadPopup.isShowing()) {
                    leadPopup.dismiss();
                }
                leadPopup = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks the server on a new thread to add earth stone fuel; target is 1 from the one-stone
     * option and lead step 1, and 0 from the per-stone option. On success an open lead dialog is
     * closed, and if fly is "0", lead step 2 follows after 500 ms whatever the result code. The
     * result then decides: "1" shows success and refreshes both data sets, "-1" means too few
     * earth stones and may show a step-3 tip, "0" means the tank is full. Failures and unparsable
     * replies show nothing.
     */
    public final void addStoneFuel(final int target) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi.getInstance().addEarthStone(target, new StringResultListener() {
                    @Override
                    public void onSuccess(String str) {
                        LogUtil.logDebug("添加地球石结果:" + str);
                        refreshStoneInfo();
                            if (leadPopup != null) {
                                dismissLeadPopup();
                                LogUtil.logWithTag("LeadDoWindow", "弹出第二个步骤");

                                if (ship.getFly().equals("0")) {
                                    // Posted on the main looper with a 500 ms delay; the inner
                                    // runOnUiThread then runs at once, since it is already on the
                                    // main thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showLeadDialog(2, true, "");
                                                }
                                            });
                                        }
                                    }, 500);

                                }

                            }

                        try {
                            JSONObject jSONObject = new JSONObject(str);
                            if (jSONObject.has("result")) {
                                String opt = String.valueOf(jSONObject.opt("result"));
                                if (opt.equals("1")) {
                                    showToast("燃料添加成功!");
                                    refreshStoneInfo();
                                    refreshShipInfo();
                                } else if (opt
                                        .equals("-1")) {
                                    showToast("地球石不足，添加失败");
                                    if (shouldShowLeadTip("Lead_Study_Times_EARTH")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showLeadDialog(3, true, "地球石");
                                            }
                                        });
                                    }
                                } else if (opt
                                        .equals("0")) {
                                    showToast("当前燃料箱已满，无需添加");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String str) {

                    }
                });
            }
        });
        thread.start();
    }

    public final void showHiddenUi() {
        runOnUiThread(new ShowUiRunnable());
    }

    /**
     * Sets leaving first so popup methods that check it stop showing, then dismisses six popups
     * and cancels the timers, the countdown and the typewriter.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        leaving = true;
        dismissFuelPopup();
        dismissArrivalPopup();
        dismissLeadPopup();
        dismissExitPopup();
        dismissFlyPopup();
        dismissExplainPopup();
        cancelAllTimers();
        cancelExplainTimer();
    }

    /**
     * Any touch re-shows hidden controls and restarts the idle count, then still passes to the
     * default handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        LogUtil.logDebug("onTouchEvent:" + event.getAction());
        idleTicks = 0;
        showHiddenUi();
        return super.onTouchEvent(event);
    }

    /**
     * Back opens an exit confirmation instead of leaving, and returning true consumes it. Every
     * other key returns false without calling super.onKeyDown. The two buttons get
     * LaunchClickListener3 and ExitPopupClickListener.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                dismissExitPopup();
            } catch (Exception e) {
            }

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View decorView = super.getWindow().getDecorView();
            View popUpLayout = QuestionHelper.inflate(layoutInflater, 2131493004, null, true, true);
            exitPopup = new PopupWindow(popUpLayout, -1, -1);
            exitPopup.setAnimationStyle(2131755740);
            exitPopup.setBackgroundDrawable(new ColorDrawable(0));
            TextView tv_hint_text = (TextView) popUpLayout.findViewById(R.id.tv_hint_text);
            TextView open_url_btn = (TextView) popUpLayout.findViewById(2131296490);
            TextView close_floating_btn = (TextView) popUpLayout.findViewById(2131296491);
            tv_hint_text.setText("确定要退出应用吗？");
            open_url_btn.setOnClickListener(new LaunchClickListener3(this));
            close_floating_btn.setOnClickListener(new ExitPopupClickListener(this));
            try {
                // When leaving, back is consumed without showing the popup.
                if (leaving) {
                    return true;
                }
                exitPopup.showAtLocation(decorView, 80, 0, 0);
            } catch (Exception e) {
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
