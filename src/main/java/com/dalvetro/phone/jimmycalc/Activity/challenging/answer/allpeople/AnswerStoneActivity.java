/*
 * Shows the stone won in a match, based on the "stone" and "stone_number" extras. onCreate sets
 * the icon and the label, and stone_type is kept so both branches of onClick can switch on it.
 * Tapping the icon builds a full-screen popup with that stone's description and colour;
 * popupWindow holds it so dismissPopup can close it before a new one opens. The branch for the
 * back image's id passes the same extras on to AnswerEndActivity and closes this screen.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.ui.handlers.NoOpClickListener;
import listener.PopupCloseListener;
import app.prefs.AppUtils;

public class AnswerStoneActivity extends BaseActivity implements View.OnClickListener {

    public PopupWindow popupWindow;
    /**
     * Holds "e", "u", "s" or "g" for a stone, or "stone" for none. It is set in onCreate and read
     * by both branches of onClick, so it must be set before any click is handled.
     */
    public String stone_type;
    public TextView tv_stone;
    /**
     * Popup descriptions, read together with reward_text_color at the same index. The popup maps e
     * to 0, s to 1, g to 2 and u to 3, which is not the order its switch cases are written in.
     */
    public String[] reward_text_data = new String[]{"通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时","通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量","通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"};
    /**
     * Hex colour strings for Color.parseColor, one per description index; entries 2 and 3 are the
     * same colour.
     */
    public String[] reward_text_color = new String[]{"#290953","#0F1767","#073028","#073028"};
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses one of two layouts by CALCApplication.isSpecialScreen. Both layouts need every
        // id looked up below, because findViewById returns null for a missing id and the next call
        // on that view would throw.
        if (CALCApplication.isSpecialScreen){
            setContentView(2131492963);
        }else {
            setContentView(2131492898);
        }
        stone_type = getIntent().getStringExtra("stone");
        tv_stone = (TextView) findViewById(2131297309);
        ImageView img_back = (ImageView) findViewById(2131296720);
        // The back image gets an ActivityClickDispatcher instead of this activity, but onClick
        // still has a branch for the back image's id.
        img_back.setOnClickListener(new ActivityClickDispatcher(this, 8));
        ImageView stone_icon = (ImageView) findViewById(2131296586);
        stone_icon.setOnClickListener(this);
        // A null "stone" extra makes this String switch throw NullPointerException, so callers
        // must always send it. A code that matches no case leaves the icon and label as the layout
        // defines them. The label is the stone name plus "*" and the count, so a count of "3" ends
        // in "*3"; a missing count prints "null".
        switch (stone_type) {
            case "e":
                stone_icon.setImageResource(2131230832);
                tv_stone.setText("地球石*" + getIntent().getStringExtra("stone_number"));
                break;
            case "u":
                stone_icon.setImageResource(2131230835);
                tv_stone.setText("宇宙石*" + getIntent().getStringExtra("stone_number"));
                break;
            case "s":
                stone_icon.setImageResource(2131230834);
                tv_stone.setText("太阳石*" + getIntent().getStringExtra("stone_number"));
                break;
            case "g":
                stone_icon.setImageResource(2131230833);
                tv_stone.setText("银河石*" + getIntent().getStringExtra("stone_number"));
                break;
            case "stone":
                AppUtils.showToast("好遗憾，未获得宝石");
                // An INVISIBLE icon receives no taps, so the description popup cannot be opened
                // when no stone was won.
                tv_stone.setVisibility(View.INVISIBLE);
                stone_icon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296720:
                // Copies the count from this screen's own intent, so it passes through unchanged.
                // A code with no case below sends no "stone" extra at all.
                Intent gotoHome = new Intent(this, AnswerEndActivity.class);
                gotoHome.putExtra("stone_number", getIntent().getStringExtra("stone_number"));
                switch (stone_type) {
                    case "e":
                        tv_stone.setText("地球石*" + getIntent().getStringExtra("stone_number"));
                        gotoHome.putExtra("stone", "e");
                        break;
                    case "u":
                        tv_stone.setText("宇宙石*" + getIntent().getStringExtra("stone_number"));
                        gotoHome.putExtra("stone", "u");
                        break;
                    case "s":
                        tv_stone.setText("太阳石*" + getIntent().getStringExtra("stone_number"));
                        gotoHome.putExtra("stone", "s");
                        break;
                    case "g":
                        tv_stone.setText("银河石*" + getIntent().getStringExtra("stone_number"));
                        gotoHome.putExtra("stone", "g");
                        break;
                    // A no-reward result is forwarded as "stone", which the end screen shows as
                    // no stone won.
                    case "stone":
                        gotoHome.putExtra("stone", "stone");
                        break;
                }
                // Calling finish after startActivity takes this screen off the back stack, so back
                // from the end screen does not return here.
                startActivity(gotoHome);
                finish();
                break;
            // Any earlier popup is closed first, so repeated taps replace the window held in
            // popupWindow instead of stacking new ones.
            case 2131296586:
                //切换已获得的对应的宝石对应的描述
                dismissPopup();
                //加载弹出框的布局
                LayoutInflater lua = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
                View viewPopup = QuestionHelper.inflate(lua, 2131493007, null, true, true);
                View parent = getWindow().getDecorView();
                //设置弹出布局的参数
                popupWindow = new PopupWindow(viewPopup, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(2131755735);
                // At MATCH_PARENT in both directions the popup covers the whole window, and the
                // alpha-0 background lets the screen behind show wherever the inflated layout
                // draws nothing.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                try {
                    // An exception from showing is swallowed and the views below are still set up,
                    // so the popup can be fully configured even when it never appeared.
                    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                }
                RelativeLayout r_bg = (RelativeLayout) viewPopup.findViewById(2131296521);
                r_bg.setOnClickListener(new PopupCloseListener(this));
                ImageView img_close = (ImageView) viewPopup.findViewById(2131296519);
                img_close.setOnClickListener(new PopupCloseListener(this));

                ImageView img_stone = (ImageView) viewPopup.findViewById(2131296522);
                // With its own listener the stone image is clickable, so a tap on it is consumed
                // there and never reaches the background layout's listener.
                img_stone.setOnClickListener(new NoOpClickListener());
                TextView tv_name = (TextView) viewPopup.findViewById(2131296516);
                TextView tv_content = (TextView) viewPopup.findViewById(2131296518);
                // ScrollingMovementMethod lets a long description scroll inside the TextView
                // instead of being cut off.
                tv_content.setMovementMethod(new ScrollingMovementMethod());

                // tv_name is set to GONE before the switch, so the text and background given to it
                // below stay hidden.
                tv_name.setVisibility(View.GONE);
                // For example, "s" loads entry 1 from both arrays. "stone" or an unknown code
                // matches nothing, so the popup keeps the layout's default image and text.
                switch (stone_type){
                    case "e":
                        img_stone.setImageResource(2131230905);
                        tv_name.setText(null);
                        tv_content.setText(reward_text_data[0]);
                        tv_name.setBackgroundResource(2131230909);
                        tv_content.setTextColor(Color.parseColor(reward_text_color[0]));
                        break;
                    case "g":
                        img_stone.setImageResource(2131230906);
                        tv_name.setText(null);
                        tv_content.setText(reward_text_data[2]);
                        tv_name.setBackgroundResource(2131230910);
                        tv_content.setTextColor(Color.parseColor(reward_text_color[2]));
                        break;
                    case "s":
                        img_stone.setImageResource(2131230907);
                        tv_name.setText(null);
                        tv_content.setText(reward_text_data[1]);
                        tv_name.setBackgroundResource(2131230911);
                        tv_content.setTextColor(Color.parseColor(reward_text_color[1]));
                        break;
                    case "u":
                        img_stone.setImageResource(2131230908);
                        tv_name.setText(null);
                        tv_content.setText(reward_text_data[3]);
                        tv_name.setBackgroundResource(2131230912);
                        tv_content.setTextColor(Color.parseColor(reward_text_color[3]));
                        break;
                }
                break;
        }

    }

    /**
     * Dismisses the popup only if it is showing, but clears the reference in either case. With no
     * popup it does nothing, and any exception from dismissing is ignored.
     */
    public final void dismissPopup() {
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        } catch (Exception ex) {

        }
    }

}
