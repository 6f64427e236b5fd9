/*
 * Runs a chat input screen whose send path depends on the "config" intent extra: a square question
 * goes through MathApi.saveWord, and a private message is sent as a JSON WebSocket message. Text
 * reaches the input field by typing, by EmojiEvent posts, or by speech recognition through a
 * com.baidu.speech EventManager. A voice session runs from startVoiceInput, which checks the
 * record permission and the free-use counter, to showSpeechPopup, where a long press starts
 * recognition and a release stops it, and then to speechListener, which appends results. The
 * handlers share engineReady, bestResult and wechat_pop, and onDestroy cancels the engine and
 * dismisses both popups.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketSendMessageEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.dalvetro.phone.jimmycalc.application.WebBmpCanTouchTextView;

import databinding.ChatSpeechBinding;
import org.greenrobot.eventbus.Subscribe;
import app.image.ImageLoader;
import app.log.LogUtil;
import app.net.MathApi;
import app.net.StringResultListener;
import permission.PermissionCallback;
import permission.PermissionRequest;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import app.net.params.PrefsUtil;
import app.net.params.ViewUtils;
import app.ui.ChatLogClick;
import app.ui.ChatSendClick;
import app.ui.ChatSpeechRef;
import app.ui.FinishClick;
import app.ui.PayRedirectClick;
import app.ui.PopupDismissClick;
import app.ui.SendResultCallback;
import helper.QuestionHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能：广场下的问一问以及私聊
 */
public class ChatSpeechActivity extends BaseActivity implements View.OnClickListener {

    public ChatSpeechBinding binding;
    /**
     * Holds -1 until loadCoin parses the stored coin preference in onCreate, and is refreshed
     * after each paid voice start.
     */
    public long coinNum = -1;
    public ImageView emojiImage;
    public WebBmpCanTouchTextView et_content;
    public EventManager asr;
    /**
     * Set when a long press starts recognition or the engine reports asr.ready, and cleared when a
     * stop is sent, so the close button and finger release send asr.stop only while a session is
     * running.
     */
    public boolean engineReady = false;
    public PopupWindow wechat_pop;
    public TextView tv_speech;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Keeps the latest partial recognition text between listener events, so asr.finish can append
     * it when no final result arrived.
     */
    public String bestResult = "";
    public PopupWindow popupWindow_freerate;
    public ImageView sendBtn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSocketManager.getInstance().connect();
        WebSocketManager.getInstance().ensureConnected();
        PrefsUtil.getInt("width", -1);
        PrefsUtil.getInt("height", -1);
        int statusBarHeight1 = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        // The status bar view gets top padding equal to the status_bar_height dimension only on
        // screens flagged by CALCApplication.isSpecialScreen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_speech);
        if (CALCApplication.isSpecialScreen) {
            binding.statusBar.setPadding(0, statusBarHeight1, 0, 0);
        }
        binding.finishButton.setOnClickListener(new FinishClick(this));
        View log = binding.logButton;
        View speechButton = binding.speechButton;
        et_content = binding.inputField;
        et_content.setOnClickListener(this);
        sendBtn = binding.sendButton;
        emojiImage = binding.emojiImage;
        speechButton.setOnClickListener(new ChatSpeechRef(this));
        log.setOnClickListener(new ChatLogClick(this));
        sendBtn.setOnClickListener(new ChatSendClick(this));
        loadCoin();
        // speechListener is a field initializer, so it is already non-null when it is registered
        // here; every engine event from asr goes to it.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(speechListener); //  EventListener 中 onEvent方法
    }

    /**
     * 方法：读取智慧豆数量
     */
    public final void loadCoin() {
        String user_Coin = UserPrefs.getInstance().getPref("User_Coin", "");
        // Integer.parseInt needs the stored value to be a decimal integer within int range,
        // otherwise it throws NumberFormatException; the int is then widened into the long field.
        coinNum = Integer.parseInt(user_Coin);
        Log.d("TAG", "豆子: " + coinNum);
    }

    /**
     * 功能 ：判断当前默认输入法是否存在且不是T9输入法
     */
    public final Boolean isValidInputMethod(Context context) {
        // The secure setting has the form package/class, so splitting on "/" and taking element 0
        // yields the package of the default input method.
        String mDefaultInputMethod = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d("ADGN", "mDefaultInputMethodCls=" + mDefaultInputMethod);
        String mDefaultInputMethodPkg = null;
        if (!TextUtils.isEmpty(mDefaultInputMethod)) {
            mDefaultInputMethodPkg = mDefaultInputMethod.split("/")[0];
            Log.d("ADGN", "mDefaultInputMethodPkg=" + mDefaultInputMethodPkg);
        }
        Log.d("ADGN", "输入法名称为" + mDefaultInputMethodPkg);
        // The result is true only for a non-empty package that differs from the hard-coded one; an
        // unset setting leaves the package null and gives false.
        if (mDefaultInputMethodPkg != null && !"".equals(mDefaultInputMethodPkg) && !"com.coooie.ime.t9ime".equals(mDefaultInputMethodPkg)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chat_inputTextView:
                try {
                    String editTextValue = et_content.getText().toString();
                    Log.d("CSAA", "当前聊天框内容: " + editTextValue);
                    // Voice input opens only when isValidInputMethod returns false, that is, with
                    // no default input method or with the excluded one; a normal keyboard handles
                    // the tap on its own.
                    if (!isValidInputMethod(ChatSpeechActivity.this)) {
                        startVoiceInput();
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
        }
    }

    /**
     * The config extra from the launching intent picks the path, and any other value sends
     * nothing; the text is read straight from binding.inputField.
     */
    public static void sendChat(final ChatSpeechActivity activity, final ImageView view) {
        String config = activity.getIntent().getStringExtra("config");
        switch (config) {
            case "SquareActivity":
                MathApi.getInstance().saveWord(activity.binding.inputField.getText().toString(), new SendResultCallback(activity, view),
                        QuestionHelper.prefEquals("User_FreeTalk", "", "1") ? "1" : "0");
                break;
            case "PrivateLetterActivity":
                String content = activity.binding.inputField.getText().toString();
                JSONObject jsonObject = new JSONObject();
                try {
                    String toid = activity.getIntent().getStringExtra("User_ID");
                    String fromid = UserPrefs.getInstance().getPref("User_ID", "");
                    /*发送信息*/
                    jsonObject.put("code", "1010");
                    jsonObject.put("fromid", fromid);
                    jsonObject.put("toid", toid);
                    jsonObject.put("content", content);
                    jsonObject.put("free", "1");
                    jsonObject.put("pay", "1");
                    String message = jsonObject.toString();
                    LogUtil.logDebug("发送信息:" + message);
                    WebSocketManager.getInstance().send(message);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

    }

    /**
     * 广播的接收
     *
     * @param event socket连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageSuccess(SocketSendMessageEvent event) {

        // Only code "2010" closes the screen, and the constant-first equals also tolerates a null
        // code; ThreadMode.MAIN makes finish run on the main thread.
        if ("2010".equals(event.getCode())) {
            Log.d("TAG", event.toString());
            this.finish();
        }
    }

    /*一句话回调*/
    public final void appendText(String message) {
        // The recognised text is appended to the current text and the whole string is re-rendered
        // through setEmojiText. For example "ab" plus "cd" gives "abcd" with the cursor at 4; an
        // empty message leaves the text unchanged and just moves the cursor to the end.
        String contentText = et_content.getText().toString();
        String sum = contentText + message;
        et_content.setEmojiText(this, emojiImage, sum);
        et_content.setSelection(et_content.getText().length());
    }

    /*显示gif动图弹框*/
    public final void startVoiceInput() {
        // Without RECORD_AUDIO the method only requests the permission; onResult does nothing, so
        // after a grant the user must tap again, and that call then finds the permission held.
        if (!PermissionRequest.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionRequest permissionRequest = new PermissionRequest(this);
            permissionRequest.addPermission(Manifest.permission.RECORD_AUDIO);
            permissionRequest.request(new PermissionCallback() {
                @Override
                public void onResult(boolean allGranted) {
                }

                @Override
                public void onDenied() {
                    Toast.makeText(ChatSpeechActivity.this, "您已拒绝语音权限,无法启动录音功能", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                /*将光标放到最后*/
                et_content.setSelection(et_content.getText().length());
            } catch (Exception e) {
            }

            // The prompt appears once the free counter reaches 3. For example, counter 2 opens the
            // speech popup directly, while counter 3 shows the paid prompt with its pay and quit
            // buttons.
            if (ViewUtils.getInstance().getFreeSpeechNum() >= 3) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View decorView = getWindow().getDecorView();
                View popupView = QuestionHelper.inflate(mLayoutInflater, R.layout.layout_popup_menu_freerate, null, true, true);
                // Passing -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the popup
                // covers the window; the transparent ColorDrawable gives it a background without
                // tinting the screen.
                popupWindow_freerate = new PopupWindow(popupView, -1, -1);
                popupWindow_freerate.setAnimationStyle(R.style.PopupAnimation);
                popupWindow_freerate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    popupWindow_freerate.showAtLocation(decorView,
                            Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {

                }
                TextView tv_tip = popupView.findViewById(R.id.tv_tip);
                tv_tip.setText("累计语音识别输入已达3次"+"\n\n"+"本次启动需消耗1颗智慧豆");
                TextView tv_quit = popupView.findViewById(R.id.tv_quit);
                TextView tv_pay = popupView.findViewById(R.id.tv_pay);
                ImageView iv_gif = popupView.findViewById(R.id.iv_gif);
                ImageView iv_zhihuidou = popupView.findViewById(R.id.iv_zhihuidou);
                tv_pay.setOnClickListener(new PayRedirectClick(this));
                tv_quit.setOnClickListener(new PopupDismissClick(this));
            } else {
                showSpeechPopup();
            }
        }
    }

    /*显示语音输入弹框*/
    public final void showSpeechPopup() {
        // Any earlier speech popup is dismissed and dropped before a new one is built, so
        // wechat_pop refers to at most one popup.
        if (wechat_pop != null) {
            try {
                wechat_pop.dismiss();
                wechat_pop = null;
            } catch (Exception e) {

            }
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View decorView = getWindow().getDecorView();
        View popupView = QuestionHelper.inflate(mLayoutInflater, R.layout.popup_wechat_speech, null, true, true);
        ImageView iv_wave = popupView.findViewById(R.id.iv_wave);
        ImageLoader.with(getApplicationContext()).load(R.drawable.speech_start).into(iv_wave);
        ImageView iv_close = popupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engineReady) {
                    // The stop is sent only while engineReady is true, and the flag is cleared
                    // right away so a later release does not send a second stop.
                    asr.send("asr.stop", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0); // 发送停止录音事件，提交识别请求
                    engineReady = false;
                }
                if (wechat_pop != null) {
                    try {
                        wechat_pop.dismiss();
                        wechat_pop = null;
                    } catch (Exception e) {

                    }
                }
            }
        });
        tv_speech = popupView.findViewById(R.id.tv_speech);
        Button btn_speak = popupView.findViewById(R.id.btn_speak);
        btn_speak.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // At 3 or more free uses, coin type 7 is charged; on success the coin count is
                // reloaded and the counter reset to start a new free cycle, and failure is
                // ignored. Below 3 the counter is just incremented. In both cases recognition
                // starts at once, without waiting for the charge.
                if (ViewUtils.getInstance().getFreeSpeechNum() >= 3) {
                    /*大于等于3消耗智慧豆*/
                    MathApi.getInstance().consumeCoinWithType(7, new StringResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            loadCoin();
                            ViewUtils.getInstance().resetFreeSpeechNum();
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });
                } else {
                    ViewUtils.getInstance().incrementFreeSpeechCount();
                }
                engineReady = true;
                asr.send("asr.start", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0);
                ImageLoader.with(getApplicationContext()).load(R.drawable.speech_wave).into(iv_wave);
                // Returning false leaves the long click unconsumed, so the button's own handling
                // continues alongside the touch listener.
                return false;
            }
        });
        btn_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release during a session the popup is dismissed before asr.stop is
                // sent, so wechat_pop is already null when the engine later reports asr.finish.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (engineReady) {
                        if (wechat_pop != null) {
                            try {
                                wechat_pop.dismiss();
                                wechat_pop = null;
                            } catch (Exception e) {

                            }
                        }
                        asr.send("asr.stop", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0); // 发送停止录音事件，提交识别请求
                        engineReady = false;
                        ImageLoader.with(getApplicationContext()).load(R.drawable.speech_start).into(iv_wave);
                    }
                }
                // Returning false lets the button keep processing the touch, which the long-click
                // detection needs.
                return false;
            }
        });
        // Both the long-press and release listeners capture iv_wave from this popup view, swapping
        // between the start and wave images.
        wechat_pop = new PopupWindow(popupView, -1, -1);
        wechat_pop.setAnimationStyle(R.style.PopupAnimation);
        wechat_pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            wechat_pop.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
    }

    /*语音识别回调核心代码*/
    public EventListener speechListener = new EventListener() {
        @Override
        public void onEvent(String eventName, String params, byte[] data, int offset, int length) {
            switch (eventName) {
                // This event carries both interim and final text, told apart by result_type;
                // messages without that key are skipped.
                case "asr.partial":  // 识别结束后，根据此事件输出识别结果
                    Log.d("一句话的临时结果", params);
                    JSONObject result;
                    try {
                        result = new JSONObject(params);
                        if (!result.has("result_type")) {
                            break;
                        }
                        String resultType = String.valueOf(result.opt("result_type"));
                        switch (resultType) {
                            case "final_result":  // 一句话的最终识别结果
                                Log.d("最终结果值", String.valueOf(result.opt("best_result")));
                                // A final result is appended at once and bestResult is then
                                // cleared, so a following asr.finish appends an empty string
                                // instead of repeating it. For example, partial "ab" then final
                                // "abc" puts "abc" in the field once.
                                bestResult = String.valueOf(result.opt("best_result"));
                                appendText(bestResult);
                                bestResult = "";
                                break;
                            case "partial_result": // 临时识别的结果
                                Log.d("   中间值", String.valueOf(result.opt("best_result")));
                                // A partial result only replaces bestResult; it reaches the field
                                // only if asr.finish arrives while the popup is still open.
                                bestResult = String.valueOf(result.opt("best_result"));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                    break;
                case "asr.finish":   // 识别结束
                    Log.d("结束输入", params);
                    // The pending text is appended only when both the popup and tv_speech are
                    // still set, which is the case when the engine ends the session itself rather
                    // than after a release.
                    if (wechat_pop != null) {
                        if (tv_speech != null) {
                            try {
                                appendText(bestResult);
                                wechat_pop.dismiss();
                                wechat_pop = null;
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case "asr.ready":
                    Log.d("引擎就绪", params);
                    // The flag is also set here, so a ready engine can be stopped from the close
                    // button even if the long-press handler has not run.
                    engineReady = true;
                    break;
                case "asr.error":
                    Log.d("ASR错误", params);
                    // On any engine error the user gets a toast and the speech popup is closed,
                    // but engineReady is left as it was.
                    Toast.makeText(ChatSpeechActivity.this, "语音输入启动失败", Toast.LENGTH_SHORT).show();
                    if (wechat_pop != null) {
                        try {
                            wechat_pop.dismiss();
                            wechat_pop = null;
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*选择表情时的回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emoji(EmojiEvent event) {
        // The emoji text is appended to the input field like recognised speech, but it is rendered
        // with a fresh ImageView rather than the emojiImage field.
        String message = event.getMessgae();
        /*聊天*/
        ImageView emoji_image = new ImageView(this);
        String et_string = binding.inputField.getText().toString();
        String finalString = et_string + message;
        binding.inputField.setEmojiText(this, emoji_image, finalString);
    }

    @Override
    public final void onDestroy() {
        if (asr != null) {
            // The engine is cancelled and the listener unregistered before super.onDestroy, so no
            // recognition callback can touch views of the destroyed activity.
            asr.send("asr.cancel", "{}", null, 0, 0);
            asr.unregisterListener(speechListener);
        }
        if (wechat_pop != null) {
            try {
                wechat_pop.dismiss();
                wechat_pop = null;
            } catch (Exception e) {
            }
        }
        // The charge prompt is dismissed here too, because it may still be showing when the
        // activity closes.
        if (popupWindow_freerate != null) {
            try {
                popupWindow_freerate.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
