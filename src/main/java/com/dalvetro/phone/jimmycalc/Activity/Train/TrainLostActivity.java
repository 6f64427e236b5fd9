/*
 * Shown after a training round is lost: on creation it submits a "0" result through MathApi and
 * shows the stored avatar and nickname. Its click handler closes the screen, or opens a popup
 * explaining the cost of another practice. The handler also has a branch that opens
 * TrainWrongTopicActivity, passing on the question and the answer extras this screen received. The
 * popupWindow field links repeated info taps, so an older popup is dismissed before a new one is
 * built.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.net.MathApi;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import app.quiz3.Question;
import app.train.listener.TrainLostCallback;
import app.train.listener.TrainLostDismissClickListener;
import app.ui.handlers.ActivityClickDispatcher;

import helper.QuestionHelper;

import com.bumptech.glide.Glide;

public class TrainLostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Deserialized from the "show_bean" extra and only forwarded unchanged to the wrong-topic
     * screen.
     */
    public Question showBean;
    /**
     * Kept so the next info tap can dismiss this popup before building another.
     */
    public PopupWindow popupWindow;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the layout variant from the application's screen flag.
        if (CALCApplication.isSpecialScreen) {
            setContentView(R.layout.activity_train_lost_sd);
        } else {
            setContentView(R.layout.activity_train_lost);
        }
        showBean = (Question) getIntent().getSerializableExtra("show_bean");

        // Sent once per creation, with a callback that holds a reference to this activity.
        MathApi.getInstance().submitTrainResult("0", new  TrainLostCallback(this));
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_info)).setOnClickListener(this);
        // Turns the stored "User_Head" value into the avatar URL; Glide uses the application
        // context, so the load is not tied to this activity.
        String total = UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head",""));
        Glide.with(getApplicationContext()).load(total).into((ImageView) findViewById(R.id.iv_head));

        TextView nick = (TextView) findViewById(R.id.tv_nickname);
        // A fixed default nickname is shown when none is stored.
        nick.setText(UserPrefs.getInstance().getPref("User_Name", "宝贝"));
        ((ImageView) findViewById(R.id.iv_swipe)).setOnClickListener(new ActivityClickDispatcher(this, 4));
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever its view, first calls playCompetitionBgm(false).
        BgmPlayer.getInstance().playCompetitionBgm(false);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_info:
                // Any failure while dismissing the old popup is ignored; the reference is cleared
                // either way.
                if (popupWindow != null) {
                    try {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                    } catch (Exception e) {
                        popupWindow = null;
                    }
                }
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rootView = getWindow().getDecorView();
                View popupView = QuestionHelper.inflate(layoutInflater, R.layout.popup_train_intergral_dialog, null, true, true);
                // The popup fills the screen and has a fully transparent background.
                popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(R.style.take_photo_anim);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                try {
                    // If showing fails, the reference is cleared and the popup's text and buttons
                    // are never set up.
                    popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    popupWindow = null;
                    return;
                }
                TextView contentOne = popupView.findViewById(R.id.tv_wisdom_bean);
                RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.relative);
                TextView contentTwo = (TextView) popupView.findViewById(R.id.tv_wisdom_bean_number);
                TextView contentThree = (TextView) popupView.findViewById(R.id.tv_wisdom_bean_number_two);

                // With the value fixed at 4, only the last branch runs, and the same value goes to
                // the confirm button's listener.
                int actionType = 4;
                if (actionType == 1) {
                    contentOne.setText("消灭错题需消耗 1 颗智慧豆");
                    relativeLayout.setVisibility(View.VISIBLE);
                    contentTwo.setText("x  1");
                } else if (actionType == 2 || actionType == 3) {
                    // The two checks are opposite, so exactly one runs; the free count is read
                    // again for each check and for the text.
                    if (UserPrefs.getInstance().getFreeGameLeft() <= 0) {
                        contentOne.setText("当前匹配需消耗 1 颗智慧豆");
                        relativeLayout.setVisibility(View.VISIBLE);
                        contentTwo.setText("x  1");
                    }
                    if (UserPrefs.getInstance().getFreeGameLeft() > 0) {
                        contentOne.setText("今日剩" + UserPrefs.getInstance().getFreeGameLeft() + "次免费机会\n当前需消耗 1 次免费机会");
                        // INVISIBLE hides the bean row but keeps its space, so the layout does not
                        // shift between the two cases.
                        relativeLayout.setVisibility(View.INVISIBLE);
                        contentTwo.setText("x  1");
                    }
                } else if (actionType == 4) {
                    // For example, with 2 self-practice chances left, the text shows 2 remaining
                    // free chances and the bean row is hidden; with 0, the bean-cost text is shown
                    // with the row visible.
                    if (UserPrefs.getInstance().getSelfFreeLeft() > 0) {
                        contentOne.setText("今日剩" + UserPrefs.getInstance().getSelfFreeLeft() + "次免费机会\n当前需消耗 1 次免费机会");
                        relativeLayout.setVisibility(View.INVISIBLE);
                        contentTwo.setText("x  1");
                    }
                    if (UserPrefs.getInstance().getSelfFreeLeft() <= 0) {
                        contentOne.setText("当前练习需消耗 1 颗智慧豆");
                        relativeLayout.setVisibility(View.VISIBLE);
                        contentTwo.setText("x  1");
                    }
                }
                ((TextView) popupView.findViewById(R.id.btn_cancel)).setOnClickListener(new TrainLostDismissClickListener(this));
                ((TextView) popupView.findViewById(R.id.btn_ensure)).setOnClickListener(new TrainLostClickListener(this, actionType));
                break;
            case R.id.iv_swipe:
                // Forwards the question and the three option extras and the answer extra
                // unchanged.
                Intent intent = new Intent(this, TrainWrongTopicActivity.class);
                intent.putExtra("show_bean", showBean);
                intent.putExtra("tv_a", getIntent().getStringExtra("tv_a"));
                intent.putExtra("tv_b", getIntent().getStringExtra("tv_b"));
                intent.putExtra("tv_c", getIntent().getStringExtra("tv_c"));
                intent.putExtra("answer", getIntent().getStringExtra("answer"));
                startActivity(intent);
                break;
        }
    }
}
