/*
 * Lets the user edit a nickname by text and by speech, next to a label holding the stored
 * "User_Name". showVoiceInputPopup opens a full-screen popup whose record button sends "asr.start"
 * on a long press and "asr.stop" when the finger lifts. speechListener receives the engine's
 * events, and appendText adds recognised text to the edit field. voicePopup, speechReady and
 * recognizedText are the state these handlers share. showPayDialog charges coins before saving the
 * field's text with updateNickname and "1", or opens a payment screen when the balance is 0 or
 * less.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.NicknameSetCallback;
import app.ui.handlers.NicknameSubmitListener;
import app.ui.handlers.VoiceRecordTouchListener;

import helper.QuestionHelper;

import app.image.ImageLoader;

import app.net.StringResultListener;
import app.net.MathApi;

import org.json.JSONObject;

import app.net.params.ViewUtils;

import app.prefs.UserPrefs;

/**
 * VIP用户用该页面进行修改昵称
 */
public class SetNicknameVipEditActivity extends BaseActivity {

    /**
     * Must be assigned, with speechListener registered on it, before the popup's buttons are used,
     * as the cancel, long-press and release handlers call it without a null check.
     */
    public EventManager speechManager;
    /**
     * Set by a long-press start or by asr.ready, and cleared whenever asr.stop is sent (button
     * release or the close button). It gates every asr.stop.
     */
    public boolean speechReady = false;

    // 页面控件
    public TextView nameLabel;
    public EditText nicknameEdit;
    public ImageView saveIcon;

    // 支付弹窗控件
    public RelativeLayout payDialogLayout;
    public TextView payDialogTitle;
    public TextView payDialogMessage;
    public TextView coinCountText;
    public TextView payDialogCancel;
    public TextView payDialogConfirm;

    public PopupWindow popupWindow;
    // 语音输入弹窗控件
    public PopupWindow voicePopup;
    /**
     * Bound again each time the popup is built and never cleared, so after the first popup it only
     * serves as a null check in asr.finish.
     */
    public TextView voiceResultText;

    public int coinCount;
    public long initialCoin = -1;
    public long lastTapTime = 0;

    // 存储识别到的文本
    public String recognizedText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must define every id looked up below, since the results are used without
        // null checks.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_set_nickname_vip_edit);
        } else {
            setContentView(R.layout.activity_set_nickname_vip_edit);
        }

        // 初始化控件
        nameLabel = findViewById(R.id.nickname_display);
        nicknameEdit = findViewById(R.id.nickname_edit);
        saveIcon = findViewById(R.id.nickname_save_icon);

        payDialogLayout = findViewById(R.id.rl_paysuccess);
        payDialogTitle = findViewById(R.id.tv_paysuccess1);
        payDialogMessage = findViewById(R.id.tv_paysuccess2);
        coinCountText = findViewById(R.id.date_countdown);
        payDialogCancel = findViewById(R.id.btn_cancel);
        payDialogConfirm = findViewById(R.id.btn_ok);

        // 设置初始昵称文字
        String existingName = UserPrefs.getInstance().getPref("User_Name", "");
        nameLabel.setText(existingName);

        nicknameEdit.setOnTouchListener(new VoiceRecordTouchListener(this));

        // 保存按钮点击
        saveIcon.setOnClickListener(new NicknameSubmitListener(this));

        // 记录初始智慧豆数量
        initialCoin = Integer.parseInt(UserPrefs.getInstance().getPref("User_Coin", "0"));
    }

    // 显示支付弹框
    public final void showPayDialog() {
        String coinPref = UserPrefs.getInstance().getPref("User_Coin", "0");
        coinCount = Integer.parseInt(coinPref);
        payDialogLayout.setVisibility(View.VISIBLE);
        // The listener makes the overlay clickable, so taps on it stop there; the listeners set
        // below replace earlier ones when the dialog reopens.
        payDialogLayout.setOnClickListener(new NoOpClickListener());

        payDialogTitle.setText("免费次数已用完");
        payDialogMessage.setText("确认更改需消耗");
        if (coinCount > 0) {
            coinCountText.setText("您的智慧豆数量: " + coinCount);
        } else {
            coinCountText.setText("您的智慧豆数量:0,是否前往购买?");
        }
        payDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialogLayout.setVisibility(View.GONE);
            }
        });
        payDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coinCount is the balance read when the dialog opened, not a fresh one.
                if (coinCount > 0) {
                    MathApi.getInstance().consumeCoinWithType(5, new StringResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            // The dialog is hidden only after the charge succeeds, and the name is
                            // read from the field at that moment.
                            payDialogLayout.setVisibility(View.GONE);
                            String nameToSave = nicknameEdit.getText().toString();
                            MathApi.getInstance().updateNickname(nameToSave, "1", new NicknameSetCallback(SetNicknameVipEditActivity.this, false));
                        }
                        // A failed charge leaves the dialog visible and the name unsaved, and shows why.
                        public void onFailure(String failure) {
                            Toast.makeText(SetNicknameVipEditActivity.this, failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // A balance of 0 or less turns confirm into a purchase link: WeChat pay if
                    // WeChat is installed, otherwise the general pay screen.
                    payDialogLayout.setVisibility(View.GONE);
                    if (CALCApplication.isWechatInstalled(SetNicknameVipEditActivity.this)) {
                        Intent intent = new Intent(SetNicknameVipEditActivity.this, WxPayActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SetNicknameVipEditActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }



    /**
     * 显示语音输入弹窗
     */
    public final void showVoiceInputPopup() {
        // A popup still open is dismissed and dropped first, so at most one is held in this field;
        // exceptions from dismiss are ignored.
        if (voicePopup != null) {
            try {
                voicePopup.dismiss();
                voicePopup = null;
            } catch (Exception e) {
                // ignore
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decorView = getWindow().getDecorView();
        View contentView = QuestionHelper.inflate(inflater, R.layout.popupwindow_voice_input, null, true, true);
        ImageView voiceGif = (ImageView) contentView.findViewById(R.id.iv_voice_gif);
        ImageView cancelBtn = (ImageView) contentView.findViewById(R.id.iv_cancel1);
        // 默认加载静态图片
        ImageLoader.with(getApplicationContext()).load(R.drawable.csvoiceinput).into(voiceGif);
        // Closing mid-recording sends asr.stop and clears speechReady before dismissing, so the
        // release handler sends no second stop.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechReady) {
                    // The same parameter string is built for the start and for both stops; a
                    // change here needs matching changes in the other two places.
                    String params = "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true," +
                            "\"pid\":" + 1537 + "}";
                    speechManager.send("asr.stop", params, null, 0, 0);
                    speechReady = false;
                }
                if (voicePopup != null) {
                    try {
                        voicePopup.dismiss();
                        voicePopup = null;
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });
        // 结果文本控件
        voiceResultText = (TextView) contentView.findViewById(R.id.voice_text);

        Button recordBtn = (Button) contentView.findViewById(R.id.btn_voice_record);

        // 处理按下说话按钮
        recordBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ViewUtils.getInstance().getFreeSpeechNum() >= 3) {
                    MathApi.getInstance().consumeCoinWithType(7, new RecorderStartCallback());

                } else {
                    ViewUtils.getInstance().incrementFreeSpeechCount();
                }
                // Setting the flag before asr.start lets a quick release stop recognition even
                // before asr.ready arrives.
                speechReady = true;
                String params = "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true," +
                        "\"pid\":" + 1537 + "}";
                speechManager.send("asr.start", params, null, 0, 0);
                // 切换到说话中图片
                ImageLoader.with(getApplicationContext()).load(R.drawable.gd_csrecording).into(voiceGif);
                return false;
            }
        });
        // 释放录音按钮
        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release stops recording only if speechReady is set; the popup is closed first,
                // then asr.stop goes out and the flag clears.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (speechReady) {
                        if (voicePopup != null) {
                            try {
                                voicePopup.dismiss();
                                voicePopup = null;
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        String params = "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true," +
                                "\"pid\":" + 1537 + "}";
                        speechManager.send("asr.stop", params, null, 0, 0);
                        speechReady = false;
                        ImageLoader.with(getApplicationContext()).load(R.drawable.csvoiceinput).into(voiceGif);
                    }
                }
                // Returning false lets the button's own touch handling run, and that handling is
                // what detects the long press above.
                return false;
            }
        });
        // The popup fills the screen and gets a fully transparent background from
        // ColorDrawable(0); if showAtLocation throws, the error is ignored but voicePopup still
        // refers to the popup.
        voicePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        voicePopup.setAnimationStyle(R.style.VoiceAnimationFade);
        voicePopup.setBackgroundDrawable(new ColorDrawable(0));
        try {
            voicePopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 将识别文本追加到输入框
     */
    public final void appendText(String text) {
        // Appends rather than replaces, so phrases accumulate: "ab" then "cd" leaves "abcd", with
        // the cursor moved to the end.
        String currentText = nicknameEdit.getText().toString();
        String newText = currentText + text;
        nicknameEdit.setText(newText);
        nicknameEdit.setSelection(nicknameEdit.getText().length());
    }

    /**
     * 语音识别回调事件
     */
    public EventListener speechListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            // Dispatches on the event name; names other than the four handled here are ignored.
            switch (name) {
                case "asr.finish": {
                    Log.d("结束输入", params);
                    // Once a release has closed the popup, this case does nothing, so text then
                    // reaches the field only through final_result.
                    if (voicePopup != null && voiceResultText != null) {
                        try {
                            // 一句话识别完成，将最终文本追加到输入框
                            appendText(recognizedText);
                            //清除常亮
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            voicePopup.dismiss();
                            voicePopup = null;
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                break;
                case "asr.ready": {
                    Log.d("引擎就绪", params);
                    // Keeps the screen on while recognising; final_result always clears the flag,
                    // while finish and error clear it only while the popup is open.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    speechReady = true;
                }
                break;
                case "asr.partial": {
                    Log.d("一句话的临时结果", params);
                    try {
                        JSONObject json = new JSONObject(params);
                        // Only the result_type values partial_result and final_result are handled;
                        // a reply that is not valid JSON is caught and changes nothing.
                        if (json.has("result_type")) {
                            String resultType = String.valueOf(json.opt("result_type"));
                            switch (resultType) {
                                case "partial_result":
                                    Log.d("   中间值", String.valueOf(json.opt("best_result")));
                                    // A partial result overwrites rather than appends, so only the
                                    // newest guess is kept.
                                    recognizedText=String.valueOf(json.opt("best_result"));
                                    break;
                                case "final_result":
                                    Log.d("最终结果值", String.valueOf(json.opt("best_result")));
                                    //清除常亮
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    recognizedText=String.valueOf(json.opt("best_result"));
                                    // 更新展示文本（追加）
                                    appendText(recognizedText);
                                    // Cleared right after appending, so a later asr.finish does
                                    // not append the same text twice.
                                    recognizedText = "";
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
                break;
                case "asr.error":
                    Log.d("ASR错误", params);
                    // Any engine error shows the toast, then gets the same cleanup as asr.finish
                    // but appends no text.
                    Toast.makeText(SetNicknameVipEditActivity.this, "语音输入启动失败", Toast.LENGTH_SHORT).show();
                    if (voicePopup != null) {
                        try {

                            //清除常亮
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            voicePopup.dismiss();
                            voicePopup = null;
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 检查是否使用第三方输入法
     */
    public final Boolean ADB_isUserIme(Context context) {
        String curInputName;
        String packageName = null;
        curInputName = android.provider.Settings.Secure.getString(
                context.getContentResolver(), "default_input_method");
        Log.d("ADGN", "mDefaultInputMethodCls=" + curInputName);
        if (!TextUtils.isEmpty(curInputName)) {
            packageName = curInputName.split("/")[0];
            Log.d("ADGN", "mDefaultInputMethodPkg=" + packageName);
        }
        Log.d("ADGN", "输入法名称为" + packageName);
        if (packageName == null || "".equals(packageName) || "com.coooie.ime.t9ime".equals(packageName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 退出时释放语音引擎
     */
    @Override
    public final void onDestroy() {
        // The voice popup is closed, recognition is cancelled and the listener is unregistered
        // here; errors doing so are ignored.
        super.onDestroy();
        if (voicePopup != null) {
            try {
                voicePopup.dismiss();
                voicePopup = null;
            } catch (Exception e) {
                // ignore
            }
        }
        if (speechManager != null) {
            try {
                speechManager.send("asr.cancel", "{}", null, 0, 0);
                speechManager.unregisterListener(speechListener);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
