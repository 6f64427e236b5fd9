/*
 * Shows a nickname screen built around a read-only field. It requests user info for the stored
 * "User_ID", fills the field from "User_Name", and shows the remaining free changes from
 * "setFreeNicknameNum". It then hands this activity to the handler objects on the random-name
 * container and the two icons. Its view fields and showPayDialog are public. showPayDialog offers
 * the paid route: it reads the "User_Coin" balance, and on confirm it either charges coins and
 * then saves the field's text through updateNickname with "0", or, with no coins, opens a payment
 * screen.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.NicknameInfoCallback;
import app.ui.handlers.NicknameSaveCallback;
import app.ui.handlers.NicknameSubmitClickListener;
import app.ui.handlers.NoOpTouchListener;
import app.ui.handlers.RandomNameClickListener;
import app.ui.handlers.SetNicknameNextListener;

import app.net.StringResultListener;
import app.net.MathApi;

import app.prefs.UserPrefs;

public class SetNicknameActivity extends BaseActivity {
    public EditText nicknameInput;
    public RelativeLayout nicknameContainer;
    public ImageView editIcon;
    public ImageView confirmIcon;

    /**
     * 支付弹框相关
     */
    public RelativeLayout payDialogLayout;
    public TextView payDialogTitle;
    public TextView payDialogMessage;
    public TextView coinCountText;
    public TextView payDialogCancel;
    public TextView payDialogConfirm;

    /**
     * Parsed from "User_Coin" each time showPayDialog runs; the confirm listener reads this field,
     * so its branch follows the balance as it was when the dialog opened.
     */
    public int coinCount;
    public long lastTapTime = 0;
    /**
     * Stays -1 until onCreate parses "User_Coin"; a missing key reads as "0", giving 0.
     */
    public int initialCoin = -1;

    public String pendingNickname = "";
    // 剩余免费改名次数显示控件
    public TextView freeCountText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must define every view id looked up below, since the results are used
        // without null checks.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_set_nickname);
        } else {
            setContentView(R.layout.activity_set_nickname);
        }

        String userId = UserPrefs.getInstance().getPref("User_ID", "");
        MathApi.getInstance().getUserInfo(userId, new NicknameInfoCallback(this));

        // 绑定昵称输入框
        nicknameInput = findViewById(R.id.nickname_input);
        // 初始化显示剩余免费改名次数
        freeCountText = findViewById(R.id.free_count_text);
        // Defaults to 5 when the key is missing, and the catch also gives 5 when the stored text
        // is not an integer, e.g. "abc".
        int remainingFree = 5;
        try {
            remainingFree = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", "5"));
        } catch (Exception e) {
            remainingFree = 5;
        }
        // Zero or below blanks the label instead of showing a count; 3 shows the label text
        // followed by 3.
        if(remainingFree<=0) {
            freeCountText.setText("");
        }else{
            freeCountText.setText("剩余免费更改昵称次数: " + remainingFree);
        }
        nicknameContainer = findViewById(R.id.nickname_random_container);
        editIcon = findViewById(R.id.nickname_edit_icon);
        confirmIcon = findViewById(R.id.nickname_confirm_icon);

        payDialogLayout = findViewById(R.id.rl_paysuccess);
        payDialogTitle = findViewById(R.id.tv_paysuccess1);
        payDialogMessage = findViewById(R.id.tv_paysuccess2);
        coinCountText = findViewById(R.id.date_countdown);
        payDialogCancel = findViewById(R.id.btn_cancel);
        payDialogConfirm = findViewById(R.id.btn_ok);

        // 拿到当前昵称并填充
        String currentName = UserPrefs.getInstance().getPref("User_Name", "");
        // An empty stored name leaves the field as the layout set it; otherwise the cursor goes
        // after the last character.
        if (!"".equals(currentName)) {
            nicknameInput.setText(currentName);
            nicknameInput.setSelection(nicknameInput.getText().length());
        }

        // 禁用输入框
        nicknameInput.setOnTouchListener(new NoOpTouchListener());
        nicknameInput.setFocusableInTouchMode(false);
        nicknameInput.setClickable(false);
        nicknameInput.setEnabled(false);
        nicknameContainer.setOnClickListener(new RandomNameClickListener(this));

        editIcon.setOnClickListener(new NicknameSubmitClickListener(this));
        confirmIcon.setOnClickListener(new SetNicknameNextListener(this));

        // 读取初始智慧豆
        initialCoin = Integer.parseInt(UserPrefs.getInstance().getPref("User_Coin", "0"));
    }



    /**
     * 提示用户需要消耗智慧豆才能修改昵称
     */
    public final void showPayDialog() {
        String coinPref = UserPrefs.getInstance().getPref("User_Coin", "0");
        coinCount = Integer.parseInt(coinPref);
        payDialogLayout.setVisibility(View.VISIBLE);
        // Giving the overlay a listener makes it clickable, so taps on it are consumed there
        // instead of reaching views beneath.
        payDialogLayout.setOnClickListener(new EmptyClickListener());

        payDialogTitle.setText("免费次数已用完");
        payDialogMessage.setText("确认更改需消耗");
        if (coinCount > 0) {
            coinCountText.setText("您的智慧豆数量: " + coinCount);
        } else {
            coinCountText.setText("您的智慧豆数量:0,是否前往购买?");
        }
        // setOnClickListener replaces any earlier listener, so opening the dialog again does not
        // stack handlers.
        payDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialogLayout.setVisibility(View.GONE);
            }
        });
        payDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coinCount > 0) {
                    // 智慧豆足够，消耗后保存昵称
                    MathApi.getInstance().consumeCoinWithType(5, new StringResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            payDialogLayout.setVisibility(View.GONE);
                            Log.d("", "支付智慧豆成功");
                            String entered = nicknameInput.getText().toString();
                            MathApi.getInstance().updateNickname(entered, "0", new NicknameSaveCallback(SetNicknameActivity.this, false));
                        }

                        // On failure the dialog stays open, nothing is saved and the reason is shown.
                        public void onFailure(String failure) {
                            Toast.makeText(SetNicknameActivity.this, failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // With a balance of 0 or less, confirm closes the dialog and opens the WeChat
                    // pay screen if WeChat is installed, otherwise the general pay screen.
                    payDialogLayout.setVisibility(View.GONE);
                    if (CALCApplication.isWechatInstalled(SetNicknameActivity.this)) {
                        Intent intent = new Intent(SetNicknameActivity.this, WxPayActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SetNicknameActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


}
