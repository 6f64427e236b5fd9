/*
 * Shows a ship's status screen. onCreate rebuilds the ship from the SpaceShip_Info preference,
 * matches it to a body in the manager's ship list and loads the four gem counts, and these three
 * fields feed every popup. Each tab opens a full-screen bottom PopupWindow (ship detail, upgrade,
 * location or fuel) after showSlotPopup closes the others. Each popup is kept in its own field, so
 * refreshViews can rewrite its texts when server data or an event-bus message arrives. The detail
 * popup opens on the first window focus gain, gem cards open through showStoneDetail, and
 * showUpgradeAnimation runs a three-stage bubble animation in its own popup. onDestroy dismisses
 * every popup field.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.widget.vote.BubbleAnimationUpdateListener;
import com.dalvetro.phone.jimmycalc.Activity.widget.vote.BubbleView;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;

import bubble.BubblePathUpdateListener;
import bubble.BubbleUpdateListener;
import bubble.CircleBean;
import org.greenrobot.eventbus.Subscribe;
import app.event.EventMessage;
import helper.QuestionHelper;
import app.image.ImageLoader;
import app.log.LogUtil;
import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.ship.ShipCodeBean;
import app.ship.SpaceShipManager;
import app.spaceship.FuelAddClickListener2;
import app.spaceship.GemTabClickListener;
import app.spaceship.InfoActionClickListener;
import app.spaceship.InfoCloseClickListener;
import app.spaceship.InfoOptionOneClickListener;
import app.spaceship.InfoOptionTwoClickListener;
import app.spaceship.ShipInfoBubbleAdapter;
import app.spaceship.ShipInfoEarthClickListener;
import app.spaceship.ShipInfoFirstClickListener;
import app.spaceship.ShipInfoFourClickListener;
import app.spaceship.ShipInfoOneClickListener;
import app.spaceship.ShipInfoRefreshClickListener;
import app.spaceship.ShipInfoSecondClickListener;
import app.spaceship.ShipInfoThirdClickListener;
import app.spaceship.ShipInfoTwoClickListener;
import app.spaceship.SlotClickListener;
import app.spaceship.SpaceShipInfoBackClickListener;
import app.spaceship.SpaceShipInfoClickListener;
import app.spaceship.SpaceShipInfoCloseClickListener;
import app.spaceship.StarInfo;
import app.spaceship.TabOneClickListener;
import app.spaceship.TabThreeClickListener;
import app.spaceship.UpgradeInfoCallback;
import app.spaceship.UpgradePopupClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 太空飞船信息
 */
public class SpaceShipInfoActivity extends BaseActivity implements android.view.View.OnClickListener {

    //传入的参数
    public ShipCodeBean selectedShip;//选中的机身
    public ArrayList<ShipCodeBean> shipList;//机身列表
    public SpaceShipBean ship;//包含飞船等级的详细信息
    public boolean detailShown;//显示详情
    /**
     * Bottom tab images, addressed as tabs 1 to 4 by updateSlotImages, which swaps their drawables
     * to mark the selected tab.
     */
    public ImageView slot1;
    public ImageView slot2;
    public ImageView slot3;
    public ImageView slot4;
    /**
     * Root view and window of the location popup built by showSlotPopup(3).
     */
    public View infoView;
    public PopupWindow infoPopup;
    /**
     * Handed to BubbleView before showUpgradeAnimation adds its beans. Every call to
     * showUpgradeAnimation starts a new list and adds seven entries to it.
     */
    public ArrayList circles = new ArrayList<>();
    public PopupWindow extraPopup;
    /**
     * Root view of the fuel popup from showSlotPopup(4); refreshViews looks up its remaining-fuel,
     * capacity and earth-stone texts here.
     */
    public View stoneView;
    /**
     * Gem counts parsed from the My_UserInfo preference; null until onCreate finds the ship body,
     * and replaced by reloadStones.
     */
    public SpaceShipStoneBean stones;
    public boolean ready;
    /**
     * Fuel popup window; while it is non-null, refreshViews updates the texts inside stoneView.
     */
    public PopupWindow stonePopup;
    /**
     * Ship detail window and its root view, recreated by every showShipDetail call and cleared by
     * dismissDetail.
     */
    public PopupWindow detailPopup;
    public View detailView;
    /**
     * Upgrade popup view and window from showSlotPopup(2); while speedPopup is non-null,
     * refreshViews refills its speed, capacity and galaxy-stone texts.
     */
    public View speedView;
    public PopupWindow speedPopup;
    public PopupWindow dialogPopup;
    /**
     * Gem card popup, replaced on each showStoneDetail call.
     */
    public PopupWindow stoneDetailPopup;
    /**
     * Window for the level-up bubble animation; set back to null when it fails to show.
     */
    public PopupWindow upgradePopup;
    /**
     * Two-decimal formatter with US symbols, so the distance text always uses a dot and
     * Float.parseFloat can read it back; e.g. 9.256 formats as 9.26.
     */
    public DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Gem descriptions for the card text, in the order earth, sun, galaxy, universe that
     * showStoneDetail uses for types e, s, g and u.
     */
    public String[] gemStrings = new String[]{"通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时", "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时", "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量", "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"};
    /**
     * Card text colours, parsed with Color.parseColor, in the same gem order as gemStrings.
     */
    public String[] colorString = new String[]{"#290953", "#0F1767", "#073028", "#073028"};

    /**
     * Loads the ship state before any view is wired. An empty preference, bad JSON or no body with
     * the ship's code leaves flag false and shows an error toast, but the tab listeners are still
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_ship_info);
        // Reset so that the first focus gain in onWindowFocusChanged opens the detail popup.
        detailShown = false;
        // Starts with an empty list, so shipList is non-null even when no ship info is stored.
        shipList = new ArrayList();
        ready = true;
        boolean flag = false;
        // An empty stored value skips parsing entirely and falls through to the error toast.
        if (UserPrefs.getInstance().getPref("SpaceShip_Info", "").equals("")) {

        } else {
            try {
                shipList = SpaceShipManager.getInstance().getShipList();
                // Any exception here or in the loop below, such as a JSON parse error or a null
                // code, lands in the catch and clears flag.
                JSONObject shipObject = new JSONObject(UserPrefs.getInstance().getPref("SpaceShip_Info", ""));
                ship = SpaceShipManager.getInstance().toSpaceShipBean(shipObject);
                flag = true;
                // Linear search by code; the first body whose code equals the ship's code is
                // selected.
                for (int i = 0; i < shipList.size(); i++) {
                    if (ship.getCode().equals(shipList.get(i).code)) {
                        selectedShip = shipList.get(i);
                        break;
                    }
                }
                // No matching body counts as a failure, and stones then stays null.
                if (selectedShip == null) {
                    flag = false;
                } else {
                    //从我的信息中提取出4种宝石的数量
                    stones = SpaceShipManager.getInstance().getStoneBean(UserPrefs.getInstance().getPref("My_UserInfo", ""));
                }
            } catch (Exception e) {
                flag = false;
            }
        }
        if (!flag) {
            AppUtils.showToast("飞船信息传入错误!");
        }
        // Tabs 1 to 4 get indices 0 to 3, and the gem and money buttons get 4 and 5; they are
        // wired even after a load failure.
        slot1 = findViewById(R.id.slot1);
        slot1.setOnClickListener(new SlotClickListener(this, 0));
        slot2 = findViewById(R.id.slot2);
        slot2.setOnClickListener(new SlotClickListener(this, 1));
        slot3 = findViewById(R.id.slot3);
        slot3.setOnClickListener(new SlotClickListener(this, 2));
        slot4 = findViewById(R.id.slot4);
        slot4.setOnClickListener(new SlotClickListener(this, 3));
        View gemStone = findViewById(R.id.gemStone);
        View money = findViewById(R.id.money);
        gemStone.setOnClickListener(new SlotClickListener(this, 4));
        money.setOnClickListener(new SlotClickListener(this, 5));
    }

    /**
     * Handles taps by view id: slot1 also closes and reopens the detail popup, slots 2 to 4 only
     * change the highlighted image, and the gem and money buttons open their screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slot1:
                updateSlotImages(1);
                dismissDetail();
                showShipDetail();
                break;
            case R.id.slot2:
                updateSlotImages(2);
                break;
            case R.id.slot3:
                updateSlotImages(3);
                break;
            case R.id.slot4:
                updateSlotImages(4);
                break;
            case R.id.gemStone:
                openGemStoneList();
                break;
            case R.id.money:
                openShipSelect();
                break;
        }
    }

    /**
     * Starts the ship selection screen; taps that AppUtils.isRapidTap(100) flags are ignored.
     */
    public void openShipSelect() {
        if (AppUtils.isRapidTap(100)) {
            return;
        }
        Intent intent = new Intent(SpaceShipInfoActivity.this, SpaceShipSelectActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the detail popup automatically only once. It needs a loaded ship and body, a gain of
     * focus, and detailShown still false; showShipDetail then sets detailShown, and only onCreate
     * resets it, so later focus changes do nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (ship == null) {
            return;
        }
        if (selectedShip == null) {
            return;
        }
        if (!hasFocus) {
            return;
        }
        if (detailShown) {
            return;
        }
        showShipDetail();
    }

    /**
     * 显示升级弹窗与气泡动画
     */
    public static void showUpgradeAnimation(SpaceShipInfoActivity activity) {
        // Static and driven entirely through the activity argument; it needs activity.ship with a
        // numeric grade, and each call builds a new popup and overwrites upgradePopup.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = activity.getWindow().getDecorView();
        View popView = QuestionHelper.inflate(inflater, R.layout.gem_up, null, true, true);
        activity.upgradePopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.upgradePopup.setAnimationStyle(R.style.AnimCenter);
        activity.upgradePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // If showing fails, the field is cleared and no bubbles or animators are built.
        try {
            activity.upgradePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            activity.upgradePopup = null;
            return;
        }
        ImageView upgradeImage = popView.findViewById(R.id.upgradeImage);
        TextView gradeText = popView.findViewById(R.id.gradeText);
        BubbleView bubbleView = popView.findViewById(R.id.bubbleView);
        activity.circles = new ArrayList<>();
        bubbleView.setCircleBeen(activity.circles);
        // Shows the level step, e.g. grade "3" gives "LV.3 -> LV.4"; a non-numeric grade throws
        // here, after the popup is already on screen.
        gradeText.setText("LV." + activity.ship.getGrade() + " -> LV." + (Integer.parseInt(activity.ship.getGrade()) + 1));
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // halfWidth, halfHeight and quarterWidth use integer division before any widening, e.g.
        // width 1080 gives 540 and 270.0, and width 1081 gives the same values.
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        float quarterWidth = width / 4;
        //七个气泡的轨迹点与大小，按屏幕尺寸计算
        activity.circles.add(new CircleBean(
                new PointF((float) (-width / 5.1), (float) (height / 1.5)),
                new PointF(halfWidth - 30, height * 2 / 3),
                new PointF((float) (width / 2.4), (float) (height / 3.4)),
                new PointF(width / 6, halfHeight - 120),
                new PointF((float) (width / 7.2), -height / 128),
                (float) (width / 14.4)));
        // Each bean gets five points and a size from screen fractions that mix integer and
        // floating division: on a 1080x1920 screen -width / 4 is -270, height / 1.3 is about
        // 1476.9, and the size is quarterWidth, 270.
        activity.circles.add(new CircleBean(
                new PointF(-width / 4, (float) (height / 1.3)),
                new PointF(halfWidth - 20, height * 3 / 5),
                new PointF((float) (width / 2.1), (float) (height / 2.5)),
                new PointF(width / 3, halfHeight - 10),
                new PointF(quarterWidth, (float) (-height / 5.3)),
                quarterWidth));
        // -width / 12 and width / 24 are integer divisions (-90 and 45 for width 1080), while
        // height / 1.1 gives about 1745.5 for height 1920; the fifth point is the origin.
        activity.circles.add(new CircleBean(
                new PointF(-width / 12, (float) (height / 1.1)),
                new PointF(halfWidth - 100, height * 2 / 3),
                new PointF((float) (width / 3.4), halfHeight),
                new PointF(0.0F, halfHeight + 100),
                new PointF(0.0F, 0.0F),
                width / 24));
        // height / 0.9 exceeds the screen height, about 2133.3 for 1920, so this point lies below
        // the visible area.
        activity.circles.add(new CircleBean(
                new PointF(-width / 9, (float) (height / 0.9)),
                new PointF(halfWidth, height * 3 / 4),
                new PointF((float) (width / 2.1), (float) (height / 2.3)),
                new PointF(halfWidth, halfHeight),
                new PointF((float) (width / 1.5), (float) (-height / 5.6)),
                quarterWidth));
        // width * 10 / 13 is integer arithmetic, 830 for width 1080, and height / 0.9 again lies
        // below the screen.
        activity.circles.add(new CircleBean(
                new PointF((float) (width / 1.4), (float) (height / 0.9)),
                new PointF(halfWidth, height * 3 / 4),
                new PointF(halfWidth, (float) (height / 2.37)),
                new PointF(width * 10 / 13, halfHeight - 20),
                new PointF(halfWidth, (float) (-height / 7.1)),
                quarterWidth));
        // width / 0.8 puts the first point past the right edge, at 1350 for width 1080; width * 11
        // / 14 is 848.
        activity.circles.add(new CircleBean(
                new PointF((float) (width / 0.8), height),
                new PointF(halfWidth + 20, height * 2 / 3),
                new PointF((float) (width / 1.9), (float) (height / 2.3)),
                new PointF(width * 11 / 14, halfHeight + 10),
                new PointF((float) (width / 1.1), (float) (-height / 6.4)),
                quarterWidth));
        // For width 1080 the seven sizes are 75, 270, 45, 270, 270, 270 and, for this bean, width
        // / 9.6 = 112.5.
        activity.circles.add(new CircleBean(
                new PointF((float) (width / 0.9), (float) (height / 1.2)),
                new PointF(halfWidth + 20, height * 4 / 7),
                new PointF((float) (width / 1.6), (float) (height / 1.9)),
                new PointF(width, halfHeight + 10),
                new PointF(width, 0.0F),
                (float) (width / 9.6)));
        bubbleView.setCenterImg(gradeText);
        // The animator chain is built and started only when the view's set is not already running;
        // the bubble listener below is attached either way.
        if (!bubbleView.animatorSet.isRunning()) {
            AnimatorSet animatorSet = bubbleView.animatorSet;
            float[] pos = new float[2];
            float[] tan = new float[2];
            //每个气泡绕一个圆运动，相邻气泡方向相反
            for (int i = 0; i < bubbleView.circleBeans.size(); i++) {
                Path path = new Path();
                // The circle is centred one radius left of orbitPoint, so orbitPoint is its
                // rightmost point, e.g. orbitPoint (500, 800) with radius 40 gives centre (460,
                // 800).
                PointF point = bubbleView.circleBeans.get(i).orbitPoint;
                if (i % 2 == 0) {
                    path.addCircle(point.x - bubbleView.radius, point.y, bubbleView.radius, Path.Direction.CCW);
                } else {
                    path.addCircle(point.x - bubbleView.radius, point.y, bubbleView.radius, Path.Direction.CW);
                }
                PathMeasure measure = new PathMeasure();
                // forceClosed is true, so the measure treats each circle as a closed contour;
                // measures are appended in bean order.
                measure.setPath(path, true);
                bubbleView.pathMeasures.add(measure);
            }
            // The stages run start (800 ms), then move (3000 ms), then end (600 ms):
            // play(move).after(start) puts move after start, and before(end) puts end after move,
            // 4400 ms in total.
            ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            moveAnimator.setDuration(3000L);
            moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // pos and tan are two-element arrays allocated once here and handed to the path
            // listener.
            moveAnimator.addUpdateListener(new BubblePathUpdateListener(bubbleView, pos, tan));
            AnimatorSet.Builder builder = animatorSet.play(moveAnimator);
            ValueAnimator startAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            startAnimator.setDuration(800L);
            startAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            startAnimator.addUpdateListener(new BubbleUpdateListener(bubbleView));
            AnimatorSet.Builder afterBuilder = builder.after(startAnimator);
            ValueAnimator endAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            endAnimator.setDuration(600L);
            endAnimator.setInterpolator(new DecelerateInterpolator());
            endAnimator.addUpdateListener(new BubbleAnimationUpdateListener(bubbleView));
            afterBuilder.before(endAnimator);
            bubbleView.animatorSet.start();
        }
        bubbleView.setOnBubbleAnimationListener(new ShipInfoBubbleAdapter(activity));
    }

    /**
     * 显示星球与飞船的详细信息
     */
    @SuppressLint("SetTextI18n")
    public void showShipDetail() {
        // Set first so that onWindowFocusChanged will not open the detail again, even if the rest
        // of this method throws.
        detailShown = true;
        // Closes any previous detail window, so detailPopup refers only to the one built below.
        try {
            dismissDetail();
        } catch (Exception e) {

        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = getWindow().getDecorView();
        detailView = inflater.inflate(R.layout.ssi_info_pop, null);
        detailView.setFocusable(true);
        detailView.setFocusableInTouchMode(true);
        detailPopup = new PopupWindow(detailView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.setAnimationStyle(R.style.AnimBottom);
        detailPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A failed show is ignored, and the views below are still filled in.
        try {
            detailPopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
        TextView name = detailView.findViewById(R.id.name);
        name.setText(selectedShip.imageName + " LV." + ship.getGrade());
        ImageView flame = detailView.findViewById(R.id.flame);
        //飞船加速处理，默认第一个为喷火动态图
        switch (ship.getFly()) {
            case "0":
                startEngineAnimation(1, flame);
                break;
            case "1":
                switch (ship.getAcc()) {
                    case "0":
                        startEngineAnimation(2, flame);
                        break;
                    case "1":
                        startEngineAnimation(3, flame);
                        break;
                }
                break;
        }

        ImageView planet = detailView.findViewById(R.id.image);
        ImageLoader.with(getApplicationContext()).load(selectedShip.imageUrl).into(planet);
        TextView speedAndCap = detailView.findViewById(R.id.speedAndCap);
        // cap is multiplied by 100 for display, so cap "5" shows 500kg; a non-numeric cap throws
        // here.
        speedAndCap.setText("速度 " + ship.getSpeed() + "km/s\n燃料箱容量 " + Integer.parseInt(ship.getCap()) * 100 + "kg");
        // The question button closes the activity; the three info buttons below open tab popups 2,
        // 3 and 4 through showSlotPopup, each behind a 200 ms rapid-tap check.
        ImageView question = detailView.findViewById(R.id.question);
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                finish();
            }
        });
        ImageView earthInfo = detailView.findViewById(R.id.earthInfo);
        earthInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                showSlotPopup(2);
            }
        });
        ImageView moonInfo = detailView.findViewById(R.id.moonInfo);
        moonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                showSlotPopup(3);
            }
        });
        ImageView fanfanInfo = detailView.findViewById(R.id.fanfanInfo);
        fanfanInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                showSlotPopup(4);
            }
        });
        // The gem and money buttons have no check of their own and rely on the 100 ms check inside
        // openGemStoneList and openShipSelect.
        ImageView gemStone = detailView.findViewById(R.id.detailGemStone);
        gemStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGemStoneList();
            }
        });

        ImageView money = detailView.findViewById(R.id.detailMoney);
        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShipSelect();
            }
        });
    }


    /**
     * Event-bus handler run on the main thread. Type 9 reloads only the selected body from the
     * SpaceShip_Code preference (default "1") and leaves ship and stones as they were;
     * refreshViews then shows the new body image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpaceShipInfo(EventMessage msg) {
        switch (msg.type) {
            case 9://按存储的编号重新读取机身
                selectedShip = SpaceShipManager.getInstance().getShipByCode(UserPrefs.getInstance().getPref("SpaceShip_Code", "1"));
                refreshViews();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses every popup field before the activity goes away; the dismiss helpers also null
        // their fields, while dismissPopup only dismisses.
        dismissDetail();
        dismissDialog();
        dismissStoneDetail();
        dismissPopup(speedPopup);
        dismissPopup(infoPopup);
        dismissPopup(stonePopup);
        dismissPopup(extraPopup);
        dismissPopup(upgradePopup);
        super.onDestroy();
    }

    /**
     * Dismisses only a non-null popup that is showing, and leaves the field as it is.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 刷新页面布局
     */
    public void refreshViews() {
        // Each block runs only while its popup field is non-null, so only popups that have been
        // built are refreshed.
        if (speedPopup != null) {
            try {
                // The upgrade texts are posted to the UI thread, unlike the fuel and detail blocks
                // below, which run on the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView speed = speedView.findViewById(R.id.speedNow);
                        speed.setText("  当前速度为  " + ship.getSpeed() + "km/s");
                        final TextView totalSpeed = speedView.findViewById(R.id.speed2);
                        TextView speedTv = speedView.findViewById(R.id.capacityNow);
                        speedTv.setText("  当前容量为 " + Integer.parseInt(ship.getCap()) * 100 + "kg");
                        final TextView capacity = speedView.findViewById(R.id.capacity);
                        TextView gemNumber = speedView.findViewById(R.id.gemNumber);
                        gemNumber.setText("x " + stones.getGalaxyStone());
                        TextView gradeTv = speedView.findViewById(R.id.gradeTv);
                        gradeTv.setText(" x " + SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(ship.getGrade())));
                        // The next-level lookup runs on a new thread; setUserGrade receives grade
                        // + 1, e.g. grade "3" asks about level 4.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MathApi.getInstance().setUserGrade(Integer.parseInt(ship.getGrade()) + 1, new StringResultListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        LogUtil.logDebug("下一等级信息:" + response);
                                        try {
                                            final JSONObject object = new JSONObject(response);
                                            // Each field is applied only if present, so a response
                                            // with speed but no cap updates just the speed text.
                                            if (object.has("speed")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        totalSpeed.setText("  升级后可达  " + String.valueOf(object.opt("speed")) + "km/s");
                                                    }
                                                });
                                            }
                                            if (object.has("cap")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The cap from the response is shown times 100, e.g.
                                                        // "6" becomes 600kg.
                                                        capacity.setText("  升级后可达 " + Integer.parseInt(String.valueOf(object.opt("cap"))) * 100 + "kg");
                                                    }
                                                });
                                            }
                                        } catch (Exception ee) {
                                            // Parse failures and request failures show the same
                                            // toast through showToast, which posts to the UI
                                            // thread.
                                            showToast("升级信息获取失败!");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        showToast("升级信息获取失败!");
                                    }
                                });
                            }
                        }).start();

                    }
                });
            } catch (Exception e) {

            }
        }
        if (stonePopup != null) {
            try {
                // If rest or cap is not an integer, the catch stops the remaining texts in this
                // block from updating.
                TextView remainingBuming = stoneView.findViewById(R.id.remainingBuming);
                remainingBuming.setText("  当前剩余燃料  " + Integer.parseInt(ship.getRest()) * 100 + "kg");
                TextView cap = stoneView.findViewById(R.id.cap);
                cap.setText("  可添满至  " + Integer.parseInt(ship.getCap()) * 100 + "kg");
                TextView earth = stoneView.findViewById(R.id.earthNumber);
                earth.setText("x " + stones.getEarthStone());
            } catch (Exception e) {

            }
        }
        //刷新机身
        if (detailPopup != null) {
            try {
                // Reloads the body image; this is how a body change from updateSpaceShipInfo
                // becomes visible.
                ImageView planet = detailView.findViewById(R.id.image);
                LogUtil.logDebug("飞船机身地址:" + selectedShip.imageUrl);
                ImageLoader.with(getApplicationContext()).load(selectedShip.imageUrl).into(planet);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Posts the toast to the UI thread, so it may be called from any thread, such as the network
     * callbacks in refreshViews.
     */
    public void showToast(String msg) {
        runOnUiThread(new ShowToastRunnable(msg));
    }

    /**
     * 显示选中按钮的弹窗
     *
     * @param popId
     */
    public void showSlotPopup(int popId) {
        // Closes the speed, detail, info and fuel popups and nulls their fields first, so at most
        // the requested one is open afterwards; each close swallows its own exceptions.
        try {
            if (speedPopup != null) {
                if (speedPopup.isShowing()) {
                    speedPopup.dismiss();
                }
                speedPopup = null;
            }
        } catch (Exception e) {

        }
        dismissDetail();
        try {
            if (infoPopup != null) {
                if (infoPopup.isShowing()) {
                    infoPopup.dismiss();
                }
                infoPopup = null;
            }
        } catch (Exception e) {

        }
        try {
            if (stonePopup != null) {
                if (stonePopup.isShowing()) {
                    stonePopup.dismiss();
                }
                stonePopup = null;
            }
        } catch (Exception e) {

        }
        // Highlights the tab before building its popup; a popId outside 1 to 4 closes everything
        // and opens nothing.
        updateSlotImages(popId);
        switch (popId) {
            // Tab 1 is the detail popup, rebuilt by showShipDetail.
            case 1:
                showShipDetail();
                break;
            case 2:
                try {
                    dismissDetail();
                } catch (Exception e) {

                }
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = getWindow().getDecorView();
                // Upgrade popup: the tab and navigation buttons each get their own listener class
                // bound to this activity.
                speedView = inflater.inflate(R.layout.ssi_up_pop, null);
                speedView.setFocusable(true);
                speedView.setFocusableInTouchMode(true);
                speedPopup = new PopupWindow(speedView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                speedPopup.setAnimationStyle(R.style.AnimBottom);
                speedPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                try {
                    speedPopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {

                }
                ImageView question = speedView.findViewById(R.id.speedBack);
                question.setOnClickListener(new SpaceShipInfoCloseClickListener(this));
                ImageView slot1 = speedView.findViewById(R.id.speedSlot1);
                slot1.setOnClickListener(new TabOneClickListener(this));
                ImageView slot3 = speedView.findViewById(R.id.speedSlot3);
                slot3.setOnClickListener(new TabThreeClickListener(this));
                ImageView earth = speedView.findViewById(R.id.speedSlot4);
                earth.setOnClickListener(new ShipInfoFourClickListener(this));
                ImageView moon = speedView.findViewById(R.id.speedGemStone);
                moon.setOnClickListener(new ShipInfoRefreshClickListener(this));
                ImageView fanfanInfo = speedView.findViewById(R.id.speedMoney);
                fanfanInfo.setOnClickListener(new SpaceShipInfoClickListener(this));
                TextView remainingBumingNow = speedView.findViewById(R.id.speedNow);
                remainingBumingNow.setText("  当前速度为  " + ship.getSpeed() + "km/s");
                final TextView speed2 = speedView.findViewById(R.id.speed2);
                TextView capacityNow = speedView.findViewById(R.id.capacityNow);
                capacityNow.setText("  当前容量为 " + Integer.parseInt(ship.getCap()) * 100 + "kg");
                final TextView capacity = speedView.findViewById(R.id.capacity);
                TextView gemNumber = speedView.findViewById(R.id.gemNumber);
                gemNumber.setText("x " + stones.getGalaxyStone());
                TextView gradeTv = speedView.findViewById(R.id.gradeTv);
                gradeTv.setText(" x " + SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(ship.getGrade())));
                // Unlike refreshViews, the next-level request is made on the calling thread, with
                // speed2 and capacity handed to UpgradeInfoCallback.
                MathApi.getInstance().setUserGrade(Integer.parseInt(ship.getGrade()) + 1, new UpgradeInfoCallback(this, speed2, capacity));
                TextView upgrade = speedView.findViewById(R.id.upgrade);
                upgrade.setOnClickListener(new UpgradePopupClickListener(this));
                RelativeLayout stone = speedView.findViewById(R.id.stone);
                stone.setOnClickListener(new GemTabClickListener(this));

                break;
            case 3:
                try {
                    if (infoPopup != null) {
                        if (infoPopup.isShowing()) {
                            infoPopup.dismiss();
                        }
                        infoPopup = null;
                    }
                } catch (Exception e) {

                }
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = getWindow().getDecorView();
                // Location popup: shows the ship's place relative to the current and next star
                // from SpaceShipManager.getStarInfo.
                infoView = inflater.inflate(R.layout.ssi_location_pop, null);
                infoView.setFocusable(true);
                infoView.setFocusableInTouchMode(true);
                infoPopup = new PopupWindow(infoView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                infoPopup.setAnimationStyle(R.style.AnimBottom);
                infoPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                try {
                    infoPopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {

                }
                ImageView backTo = infoView.findViewById(R.id.backTo);
                backTo.setOnClickListener(new SpaceShipInfoBackClickListener(this));
                ImageView earth2 = infoView.findViewById(R.id.earth2);
                earth2.setOnClickListener(new ShipInfoOneClickListener(this));
                ImageView moon2 = infoView.findViewById(R.id.moon2);
                moon2.setOnClickListener(new ShipInfoTwoClickListener(this));
                ImageView fanfan2 = infoView.findViewById(R.id.fanfan2);
                fanfan2.setOnClickListener(new ShipInfoFourClickListener(this));
                ImageView question2 = infoView.findViewById(R.id.question2);
                question2.setOnClickListener(new ShipInfoRefreshClickListener(this));
                ImageView home = infoView.findViewById(R.id.home);
                home.setOnClickListener(new InfoActionClickListener(this));
                TextView state = infoView.findViewById(R.id.state);
                StarInfo starBean = SpaceShipManager.getInstance().getStarInfo(ship);
                // pos "0" reads as having left the current star; any other value reads as staying
                // at it.
                if (ship.getPos().equals("0")) {
                    state.setText("当前已飞离   " + starBean.currentName);
                } else {
                    state.setText("当前停留在   " + starBean.currentName);
                }
                TextView distance = infoView.findViewById(R.id.distance);
                // The remaining distance is getStarDistance(star) minus the distance flown,
                // rounded by df and parsed back, e.g. 12.5 - 3.25 gives 9.25; a whole value such
                // as 10 prints as 10.0.
                distance.setText("距离" + starBean.nextName + "还有" + (ship == null ? 100 : Float.parseFloat(df.format(SpaceShipManager.getInstance().getStarDistance(Integer.parseInt(ship.getStar()))-Float.parseFloat(ship.getDistance()))))+ "万公里");
                ImageView location = infoView.findViewById(R.id.location);
                // Star "1" uses the bundled earth image; every other star loads currentImage from
                // the remote upload directory.
                switch (ship.getStar()) {
                    case "1":
                        location.setImageResource(R.drawable.icon_playship_earth);
                        break;
                    default:
                        ImageLoader.with(getApplicationContext()).load("https://cdn.example/uploadImage/" + starBean.currentImage).into(location);
                        break;
                }
                ImageView locationNow = infoView.findViewById(R.id.locationNow);
                LogUtil.logDebug("下载地址:" + "https://cdn.example/uploadImage/" + starBean.nextImage);
                ImageLoader.with(getApplicationContext()).load("https://cdn.example/uploadImage/" + starBean.nextImage).into(locationNow);
                break;
            case 4:
                try {
                    if (stonePopup != null) {
                        if (stonePopup.isShowing()) {
                            stonePopup.dismiss();
                        }
                        stonePopup = null;
                    }
                } catch (Exception e) {

                }
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = getWindow().getDecorView();
                // Fuel popup: remaining fuel and capacity are both shown times 100, e.g. rest "2"
                // and cap "5" give 200kg and 500kg.
                stoneView = inflater.inflate(R.layout.ssi_fuel_pop, null);
                stoneView.setFocusable(true);
                stoneView.setFocusableInTouchMode(true);
                stonePopup = new PopupWindow(stoneView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                stonePopup.setAnimationStyle(R.style.AnimBottom);
                stonePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                try {
                    stonePopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {

                }
                ImageView question3 = stoneView.findViewById(R.id.stoneBack);
                question3.setOnClickListener(new InfoCloseClickListener(this));
                ImageView earth3 = stoneView.findViewById(R.id.stoneSlot1);
                earth3.setOnClickListener(new InfoOptionOneClickListener(this));
                ImageView moon3 = stoneView.findViewById(R.id.stoneSlot2);
                moon3.setOnClickListener(new InfoOptionTwoClickListener(this));
                ImageView earthInfo = stoneView.findViewById(R.id.stoneSlot3);
                earthInfo.setOnClickListener(new ShipInfoFirstClickListener(this));
                ImageView moonInfo = stoneView.findViewById(R.id.stoneGemStone);
                moonInfo.setOnClickListener(new ShipInfoSecondClickListener(this));
                ImageView fanfanInfo3 = stoneView.findViewById(R.id.stoneMoney);
                fanfanInfo3.setOnClickListener(new ShipInfoThirdClickListener(this));
                TextView remainingBuming = stoneView.findViewById(R.id.remainingBuming);
                remainingBuming.setText("  当前剩余燃料  " + Integer.parseInt(ship.getRest()) * 100 + "kg");
                TextView capNow = stoneView.findViewById(R.id.cap);
                capNow.setText("  可添满至  " + Integer.parseInt(ship.getCap()) * 100 + "kg");
                TextView earthNumber = stoneView.findViewById(R.id.earthNumber);
                earthNumber.setText("x " + stones.getEarthStone());
                // The two fuel action buttons each get their own listener class bound to this
                // activity.
                RelativeLayout btn1 = stoneView.findViewById(R.id.btn1);
                btn1.setOnClickListener(new ShipInfoEarthClickListener(this));
                TextView btn2 = stoneView.findViewById(R.id.btn2);
                btn2.setOnClickListener(new FuelAddClickListener2(this));
                break;
        }
    }

    /**
     * Exactly one of the four tabs gets its selected drawable and the rest get their normal ones;
     * any popId other than 1 to 4 leaves the images unchanged.
     */
    public void updateSlotImages(int popId) {
        LogUtil.logDebug("showSelectImageStatus:" + popId);
        switch (popId) {
            case 1:
                slot1.setImageResource(R.drawable.icon_playship_selected);
                slot2.setImageResource(R.drawable.icon_playship_speed_1);
                slot3.setImageResource(R.drawable.icon_playship_playship);
                slot4.setImageResource(R.drawable.icon_playship_money_1);
                break;
            case 2:
                slot1.setImageResource(R.drawable.icon_playship_unselected);
                slot2.setImageResource(R.drawable.icon_playship_selectedspeed_1);
                slot3.setImageResource(R.drawable.icon_playship_playship);
                slot4.setImageResource(R.drawable.icon_playship_money_1);
                break;
            case 3:
                slot1.setImageResource(R.drawable.icon_playship_unselected);
                slot2.setImageResource(R.drawable.icon_playship_speed_1);
                slot3.setImageResource(R.drawable.icon_playship_selectedplayship);
                slot4.setImageResource(R.drawable.icon_playship_money_1);
                break;
            case 4:
                slot1.setImageResource(R.drawable.icon_playship_unselected);
                slot2.setImageResource(R.drawable.icon_playship_speed_1);
                slot3.setImageResource(R.drawable.icon_playship_playship);
                slot4.setImageResource(R.drawable.icon_playship_selectedmoney_1);
                break;
        }
    }

    /**
     * Types 1 to 3 pick one of three flame frame animations. The background must be an
     * AnimationDrawable for the cast to succeed, setOneShot(false) makes it loop, and any other
     * type leaves the view untouched.
     */
    public void startEngineAnimation(int type, ImageView flame) {
        switch (type) {
            case 1:
                flame.setBackgroundResource(R.drawable.anim_spaceship_flame);
                AnimationDrawable animationDrawable1 = (AnimationDrawable) flame.getBackground();
                animationDrawable1.setOneShot(false);
                animationDrawable1.start();
                break;
            case 2:
                flame.setBackgroundResource(R.drawable.anim_spaceship_flame_1);
                AnimationDrawable animationDrawable2 = (AnimationDrawable) flame.getBackground();
                animationDrawable2.setOneShot(false);
                animationDrawable2.start();
                break;
            case 3:
                flame.setBackgroundResource(R.drawable.anim_spaceship_flame_2);
                AnimationDrawable animationDrawable3 = (AnimationDrawable) flame.getBackground();
                animationDrawable3.setOneShot(false);
                animationDrawable3.start();
                break;
        }
    }

    /**
     * Closes the detail popup if it is showing and clears the field, so the next showShipDetail
     * builds a fresh one; exceptions are swallowed.
     */
    public void dismissDetail() {
        try {
            if (detailPopup != null) {
                if (detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
                detailPopup = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches user info for the stored User_ID on a new thread. On success the response is not
     * parsed here: stones are re-read from the My_UserInfo preference and refreshViews updates the
     * open popups. Failures change nothing.
     */
    public void reloadStones() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), new StringResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        stones = SpaceShipManager.getInstance().getStoneBean(UserPrefs.getInstance().getPref("My_UserInfo", ""));
                        refreshViews();
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }
        }).start();
    }

    public void openGemStoneList() {
        if (AppUtils.isRapidTap(100)) {
            return;
        }
        //显示我所拥有的宝石数量
        Intent intent = new Intent(SpaceShipInfoActivity.this, GemStoneListActivity.class);
        // The keys e, s, g and u match the types showStoneDetail accepts. If stones is null, the
        // first put throws, the catch swallows it and the extra is "{}".
        JSONObject gemStoneObject = new JSONObject();
        try {
            gemStoneObject.put("e", String.valueOf(stones.getEarthStone()));
            gemStoneObject.put("s", String.valueOf(stones.getSunStone()));
            gemStoneObject.put("g", String.valueOf(stones.getGalaxyStone()));
            gemStoneObject.put("u", String.valueOf(stones.getUniverseStone()));
        } catch (Exception e) {

        }
        intent.putExtra("GemList", gemStoneObject.toString());
        startActivity(intent);
    }

    /**
     * Same close-and-clear pattern as dismissDetail, for dialogPopup.
     */
    public void dismissDialog() {
        try {
            if (dialogPopup != null) {
                if (dialogPopup.isShowing()) {
                    dialogPopup.dismiss();
                }
                dialogPopup = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same close-and-clear pattern, for the gem card popup; showStoneDetail and both of the card's
     * close buttons call it.
     */
    public void dismissStoneDetail() {
        try {
            if (stoneDetailPopup != null) {
                if (stoneDetailPopup.isShowing()) {
                    stoneDetailPopup.dismiss();
                }
                stoneDetailPopup = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a card for gem type e, s, g or u with its count, description and colour. It does
     * nothing when stones is null, and an unknown type shows the card with its layout defaults.
     */
    public void showStoneDetail(String type) {
        if (stones == null) {
            return;
        }
        dismissStoneDetail();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = getWindow().getDecorView();
        View popView = QuestionHelper.inflate(inflater, R.layout.gem_card_detail_layout, null, true, true);
        stoneDetailPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stoneDetailPopup.setAnimationStyle(R.style.AnimBottom);
        stoneDetailPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        try {
            stoneDetailPopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
        // Tapping the backdrop or the back image closes the card, each behind a 200 ms rapid-tap
        // check.
        RelativeLayout root = popView.findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissStoneDetail();
            }
        });
        ImageView back = popView.findViewById(R.id.addInfoadd1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissStoneDetail();
            }
        });
        ImageView icon = popView.findViewById(R.id.icon);
        // The icon gets a do-nothing listener, so taps on it are consumed and do not reach the
        // root's dismiss handler.
        icon.setOnClickListener(new NoOpClickListener());
        TextView number = popView.findViewById(R.id.number);
        TextView info = popView.findViewById(R.id.info);
        // Lets a long description scroll inside the info text view.
        info.setMovementMethod(new ScrollingMovementMethod());
        switch (type) {
            case "e":
                icon.setImageResource(R.drawable.stone_t_icon_earth);
                number.setText(String.valueOf(stones.getEarthStone()));
                info.setText(gemStrings[0]);
                number.setBackgroundResource(R.drawable.stone_t_bg_earth);
                info.setTextColor(Color.parseColor(colorString[0]));
                break;
            case "s":
                icon.setImageResource(R.drawable.stone_t_icon_sun);
                number.setText(String.valueOf(stones.getSunStone()));
                info.setText(gemStrings[1]);
                number.setBackgroundResource(R.drawable.stone_t_bg_sun);
                info.setTextColor(Color.parseColor(colorString[1]));
                break;
            case "g":
                icon.setImageResource(R.drawable.stone_t_icon_galaxy);
                number.setText(String.valueOf(stones.getGalaxyStone()));
                info.setText(gemStrings[2]);
                number.setBackgroundResource(R.drawable.stone_t_bg_galaxy);
                info.setTextColor(Color.parseColor(colorString[2]));
                break;
            case "u":
                icon.setImageResource(R.drawable.stone_t_icon_universe);
                number.setText(String.valueOf(stones.getUniverseStone()));
                info.setText(gemStrings[3]);
                number.setBackgroundResource(R.drawable.stone_t_bg_universe);
                info.setTextColor(Color.parseColor(colorString[3]));
                break;
        }
    }

    /**
     * Runnable carrying one toast message, posted by showToast.
     */
    class ShowToastRunnable implements Runnable {
        private String message = "";

        public ShowToastRunnable(String msg) {
            this.message = msg;
        }

        @Override
        public void run() {
            AppUtils.showToast(message);
        }
    }
}
