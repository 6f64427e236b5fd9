/*
 * Shows the stone reward from a practice round and, when tapped, opens either a description of
 * that stone or a prompt showing what playing again costs. onCreate reads the "stone" and
 * "stone_number" intent extras. It picks the image, the reward count and the owned count for the
 * type key e, g, s or u, and treats "stone" as no reward. Taps on the stone image and on the tip
 * icon both go to onClick. onClick builds a full-screen PopupWindow each time, first closing any
 * open window of the same kind, so at most one of each is showing. Button taps inside the popups
 * go to separate listener classes that receive this activity.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.mapper.ActionTypeMapper;
import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.train.listener.EmptyClickListener;
import app.train.listener.TrainStoneDismissClickListener;
import app.train.listener.TrainStoneNextClickListener;
import app.train.listener.TrainStoneStartClickListener;
import app.ship.SpaceShipManager;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public class TrainStoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows how many stones of the reward type the user owns, read from the SpaceShipStoneBean in
     * onCreate.
     */
    public TextView ownedText;
    /**
     * Type key from the "stone" extra: "e", "g", "s", "u", or "stone" when nothing was won.
     * onClick reads it again to choose the description.
     */
    public String stoneType;
    /**
     * Shows the reward amount. For example, type "e" with stone_number "5" gives "地球石*5".
     */
    public TextView numberText;
    /**
     * Description popup, kept so the next tap on the stone can close it before a new one is built.
     * It is null when none is open.
     */
    public PopupWindow descWindow;
    /**
     * Cost prompt popup, replaced the same way in the tip branch of onClick.
     */
    public PopupWindow tipWindow;
    //不同类型的宝石介绍
    public String[] descriptions={"通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量",
            "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"};
    /**
     * Text colours for the description, parsed with Color.parseColor and indexed like
     * descriptions, so both arrays must keep the same length and order.
     */
    public String[] descColors={"#290953","#0F1767","#073028","#073028"};

    //游戏类型到提示分支的映射
    public static final class TypeSwitchMap {
        /**
         * Sized by ActionTypeMapper.values(4) and filled by the static block. Any slot not
         * assigned stays 0, which matches no case in the tip switch.
         */
        public static final int[] MAP = new int[ActionTypeMapper.values(4).length];

        static {
            MAP[ActionTypeMapper.ordinal(1)] = 1;
            MAP[ActionTypeMapper.ordinal(2)] = 2;
            MAP[ActionTypeMapper.ordinal(3)] = 3;
            MAP[ActionTypeMapper.ordinal(4)] = 4;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must define every view id looked up below. findViewById returns null for a
        // missing id, and the later calls on that null would throw.
        if(CALCApplication.isSpecialScreen){
            setContentView(R.layout.activity_xiaomi_train_stone);
        }else{
            setContentView(R.layout.activity_train_stone);
        }

        // The switch below throws NullPointerException if this extra is absent, because Java
        // cannot switch on a null string.
        stoneType=getIntent().getStringExtra("stone");
        ImageView tipView=findViewById(R.id.TrainStone_Iv_Tip);
        tipView.setOnClickListener(this);
        ownedText=findViewById(R.id.TrainStone_Tv);
        numberText=findViewById(R.id.Dialog_Stone_Tv_Status);
        findViewById(R.id.Train_Stone_Iv_Back).setOnClickListener(new ActivityClickDispatcher(this, 5));
        ImageView stoneView=findViewById(R.id.Train_Stone_Iv_Stone);
        stoneView.setOnClickListener(this);
        // Used only in the e, g, s and u branches, for the owned count.
        SpaceShipStoneBean stoneInfo=SpaceShipManager.getInstance().getStoneBean(UserPrefs.getInstance().getPref("My_UserInfo",""));
        //根据宝石类型设定宝石名字
        switch (stoneType) {
            // A missing stone_number extra is concatenated as the text "null".
            case "e":
                stoneView.setImageResource(R.drawable.ic_earth_stone);
                numberText.setText("地球石*"+getIntent().getStringExtra("stone_number"));
                ownedText.setText("当前地球石："+stoneInfo.getEarthStone());
                break;
            case "g":
                stoneView.setImageResource(R.drawable.ic_galaxy_stone);
                numberText.setText("银河石*"+getIntent().getStringExtra("stone_number"));
                ownedText.setText("当前银河石："+stoneInfo.getGalaxyStone());
                break;
            case "s":
                stoneView.setImageResource(R.drawable.ic_sun_stone);
                numberText.setText("太阳石*"+getIntent().getStringExtra("stone_number"));
                ownedText.setText("当前太阳石："+stoneInfo.getSunStone());
                break;
            case "u":
                stoneView.setImageResource(R.drawable.ic_universe_stone);
                numberText.setText("宇宙石*"+getIntent().getStringExtra("stone_number"));
                ownedText.setText("当前宇宙石："+stoneInfo.getUniverseStone());
                break;
            // No reward: the stone image and count are hidden, and ownedText keeps its layout
            // text. Any other key matches no case and leaves all three views as laid out.
            case "stone":
                AppUtils.showToast("好遗憾，未获得宝石");
                stoneView.setVisibility(View.INVISIBLE);
                numberText.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Train_Stone_Iv_Back:
                finish();
                break;
            //显示宝石描述
            case R.id.Train_Stone_Iv_Stone:
                String stone=stoneType;
                //避免重复弹框
                dismissDescWindow();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View parent=getWindow().getDecorView();
                View stoneTipView = QuestionHelper.inflate(inflater, R.layout.dialog_stone_describe,
                        null, true, true);
                // A width and height of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup
                // covers the whole window. The transparent ColorDrawable(0) set next lets the
                // inflated layout supply all visible background.
                descWindow = new PopupWindow(stoneTipView, -1, -1);
                descWindow.setAnimationStyle(R.style.dialog_stone_anim);
                descWindow.setBackgroundDrawable(new ColorDrawable(0));
                //弹框
                try{
                    // Gravity 80 is Gravity.BOTTOM. If showing throws, the error is dropped and
                    // the views below are still wired, whereas the tip branch returns instead.
                    descWindow.showAtLocation(parent, 80, 0, 0);
                }catch (Exception e){
                    //忽略错误
                }
                //开始检测按钮
                RelativeLayout btnView = (RelativeLayout) stoneTipView.findViewById(R.id.Dialog_Stone_Desc_Rl_Start);
                btnView.setOnClickListener(new TrainStoneStartClickListener(this));
                //下一个宝石按钮
                ImageView nextStoneView = (ImageView) stoneTipView.findViewById(R.id.Dialog_Stone_Desc_Iv_Next);
                nextStoneView.setOnClickListener(new TrainStoneNextClickListener(this));
                //宝石icon
                ImageView stoneIcon = (ImageView) stoneTipView.findViewById(R.id.Dialog_Stone_Desc_Iv_Stone);
                stoneIcon.setOnClickListener(new EmptyClickListener());
                //宝石名字
                TextView tvName=(TextView) stoneTipView.findViewById(R.id.Dialog_Stone_Desc_Tv_Name);
                TextView tvDesc=(TextView) stoneTipView.findViewById(R.id.Dialog_Stone_Desc_Tv_Desc);
                tvDesc.setMovementMethod(new ScrollingMovementMethod());
                // The name label stays hidden, so the null text and the per-type background set on
                // it below never show.
                tvName.setVisibility(View.GONE);

                //根据相应的宝石替换宝石描述介绍
                switch (stone) {
                    // Switches on the copy taken at the start of this case. "stone" or any other
                    // key matches nothing, so the icon and text stay as the layout defines them.
                    // Index 0 of descriptions and descColors goes with e, and s, g and u take 1, 2
                    // and 3.
                    case "e":
                        stoneIcon.setImageResource(R.drawable.ic_stone_desc_earth);
                        tvName.setText(null);
                        tvDesc.setText(descriptions[0]);
                        tvName.setBackgroundResource(R.drawable.shape_stone_name_earth_bg);
                        tvDesc.setTextColor(Color.parseColor(descColors[0]));
                        break;
                    case "s":
                        stoneIcon.setImageResource(R.drawable.ic_stone_desc_sun);
                        tvName.setText(null);
                        tvDesc.setText(descriptions[1]);
                        tvName.setBackgroundResource(R.drawable.shape_stone_name_sun_bg);
                        tvDesc.setTextColor(Color.parseColor(descColors[1]));
                        break;
                    case "g":
                        stoneIcon.setImageResource(R.drawable.ic_stone_desc_galaxy);
                        tvName.setText(null);
                        tvDesc.setText(descriptions[2]);
                        tvName.setBackgroundResource(R.drawable.shape_stone_name_galaxy_bg);
                        tvDesc.setTextColor(Color.parseColor(descColors[2]));
                        break;
                    case "u":
                        stoneIcon.setImageResource(R.drawable.ic_stone_desc_universe);
                        tvName.setText(null);
                        tvDesc.setText(descriptions[3]);
                        tvName.setBackgroundResource(R.drawable.shape_stone_name_universe_bg);
                        tvDesc.setTextColor(Color.parseColor(descColors[3]));
                        break;
                }
                break;
            case R.id.TrainStone_Iv_Tip:
                //避免重复弹框
                if (tipWindow != null) {
                    // Same close-and-forget as dismissDescWindow, but the catch also clears
                    // tipWindow, so a failed dismiss still leads to a fresh window.
                    try {
                        if (tipWindow.isShowing()) {
                            tipWindow.dismiss();
                        }
                        tipWindow = null;
                    } catch (Exception e) {
                        tipWindow = null;
                    }
                }
                LayoutInflater inflater5 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View parent5=getWindow().getDecorView();
                View tipView = QuestionHelper.inflate(inflater5, R.layout.dialog_tip_play, null, true, true);
                tipWindow = new PopupWindow(tipView, -1, -1);
                tipWindow.setAnimationStyle(R.style.dialog_no_bg);
                tipWindow.setBackgroundDrawable(new ColorDrawable(0));
                try{
                    // Gravity 17 is Gravity.CENTER. On failure the field is cleared and onClick
                    // returns before any button gets a listener.
                    tipWindow.showAtLocation(parent5, 17, 0, 0);
                }catch (Exception e){
                    tipWindow = null;
                    return;
                }
                //获得相应view对象
                TextView titleTv=tipView.findViewById(R.id.Tip_Play_Tv_Title);
                RelativeLayout stoneLayout=tipView.findViewById(R.id.Tip_Play_Rl_Stone);
                TextView tvStone=tipView.findViewById(R.id.Tip_Play_Tv_Stone);
                TextView tvTip=tipView.findViewById(R.id.Tip_Play_Tv_Tip);
                //根据游戏类型设置提示词，本页面为第4种游戏类型
                switch (TypeSwitchMap.MAP[ActionTypeMapper.ordinal(4)]) {
                    // The static block's last assignment stores 4 at ActionTypeMapper.ordinal(4).
                    // So, as long as ordinal returns the same index on each call, this switch
                    // takes case 4, the practice branch.
                    case 1:
                        titleTv.setText("消灭错题需消耗 1 颗智慧豆");
                        stoneLayout.setVisibility(View.VISIBLE);
                        tvStone.setText("x  1");
                        break;
                    case 2:
                    case 3:
                        // With no free games left, the prompt costs one 智慧豆 and shows the stone
                        // row. Otherwise it shows the remaining count (for example, 2 gives
                        // "今日剩2次免费机会") and hides the row.
                        if (UserPrefs.getInstance().getFreeGameLeft() <= 0) {
                            titleTv.setText("当前匹配需消耗 1 颗智慧豆");
                            stoneLayout.setVisibility(View.VISIBLE);
                            tvStone.setText("x  1");
                        }
                        if (UserPrefs.getInstance().getFreeGameLeft() > 0) {
                            titleTv.setText("今日剩" + UserPrefs.getInstance().getFreeGameLeft() + "次免费机会\n当前需消耗 1 次免费机会");
                            stoneLayout.setVisibility(View.INVISIBLE);
                            tvStone.setText("x  1");
                        }
                        break;
                    case 4:
                        // Reads getSelfFreeLeft instead. A value of 3 shows "今日剩3次免费机会" with the
                        // stone row hidden, and 0 or less shows the one 智慧豆 cost with the row
                        // visible.
                        if (UserPrefs.getInstance().getSelfFreeLeft() > 0) {
                            titleTv.setText("今日剩" + UserPrefs.getInstance().getSelfFreeLeft() + "次免费机会\n当前需消耗 1 次免费机会");
                            stoneLayout.setVisibility(View.INVISIBLE);
                            tvStone.setText("x  1");
                        }
                        if (UserPrefs.getInstance().getSelfFreeLeft() <= 0) {
                            titleTv.setText("当前练习需消耗 1 颗智慧豆");
                            stoneLayout.setVisibility(View.VISIBLE);
                            tvStone.setText("x  1");
                        }
                        break;
                }
                TextView btnCancel=tipView.findViewById(R.id.Tip_Play_Tv_Cancel);
                TextView btnConfirm=tipView.findViewById(R.id.Tip_Play_Tv_Confirm);
                //取消弹框
                btnCancel.setOnClickListener(new TrainStoneDismissClickListener(this));
                //确定按钮
                btnConfirm.setOnClickListener(new TrainStoneClickListener(this,4));
                break;

        }

    }

    /**
     * Closes the description popup if it is showing and drops the reference. If dismiss throws,
     * the exception is swallowed before descWindow is cleared, so the old reference stays.
     */
    public final void dismissDescWindow() {
        try {
            if (descWindow != null) {
                if (descWindow.isShowing()) {
                    descWindow.dismiss();
                }
                descWindow = null;
            }
        } catch (Exception e) {
            //忽略错误
        }
    }
}
