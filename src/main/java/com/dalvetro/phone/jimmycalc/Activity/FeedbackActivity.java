/*
 * Collects feedback text in an EditText with close, clear, voice and input-box handlers attached
 * in onCreate, and feeds speech-recognition results into that box. AsrEventListener receives the
 * speech engine's events: it keeps the screen on while recognition runs, remembers the latest
 * partial text, and appends final text through appendText. eventManager and voicePopup start null
 * and are only torn down here. onDestroy dismisses the popup, cancels recognition and unregisters
 * the listener. isCustomInputMethod reads the system default input method and reports whether its
 * package is set and is not one excluded package.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.FeedbackClearListener;
import app.ui.handlers.FeedbackCloseListener;
import app.ui.handlers.FeedbackSubmitListener;
import app.ui.handlers.FeedbackTextWatcher;
import app.ui.handlers.VoiceRecordClickListener;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    public EditText inputBox;
    public ImageView clearButton;
    public ImageView voiceButton;
    public PopupWindow voicePopup;
    public TextView voiceHint;
    public long lastClickTime = 0;

    // 语音识别回调
    public class AsrEventListener implements EventListener {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            switch (name) {
                case "asr.ready":
                    Log.d("引擎就绪", params);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Set to true here and never reset by this class.
                    isEngineReady = true;
                    break;
                case "asr.error":
                    Log.d("ASR错误", params);
                    Toast.makeText(FeedbackActivity.this, "语音输入启动失败", Toast.LENGTH_SHORT).show();
                    if (voicePopup != null) {
                        try {
                            // The screen flag is cleared only when a popup is showing; with no
                            // popup, the flag stays set after an error.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            voicePopup.dismiss();
                            voicePopup = null;
                        } catch (Exception ignore) {
                        }
                    }
                    break;
                case "asr.partial":
                    Log.d("一句话的临时结果", params);
                    //partial_result为中间值，final_result为最终值
                    try {
                        // params is JSON whose result_type chooses the step: a partial_result
                        // overwrites partialResult, and a final_result appends best_result then
                        // empties partialResult. If best_result is missing, String.valueOf on the
                        // null from opt yields the text "null". Parse errors are swallowed, so a
                        // bad event changes nothing.
                        JSONObject json = new JSONObject(params);
                        if (json.has("result_type")) {
                            String resultType = String.valueOf(json.opt("result_type"));
                            switch (resultType) {
                                case "partial_result":
                                    Log.d("   中间值", String.valueOf(json.opt("best_result")));
                                    partialResult = String.valueOf(json.opt("best_result"));
                                    break;
                                case "final_result":
                                    Log.d("最终结果值", String.valueOf(json.opt("best_result")));
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    partialResult = String.valueOf(json.opt("best_result"));
                                    appendText(partialResult);
                                    // Emptying partialResult after a final result makes the append
                                    // on asr.finish add nothing, so the same text isn't inserted
                                    // twice.
                                    partialResult = "";
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    break;
                case "asr.finish":
                    Log.d("结束输入", params);
                    // On finish, any partial text that never became final is appended. For a
                    // partial "你好" with no final result, finish appends "你好". This only happens
                    // while both the popup and voiceHint exist.
                    if (voicePopup != null && voiceHint != null) {
                        try {
                            appendText(partialResult);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            voicePopup.dismiss();
                            voicePopup = null;
                        } catch (Exception ignore) {
                        }
                    }
                    break;
            }
        }
    }

    public EventManager eventManager;
    // 引擎是否已就绪
    public boolean isEngineReady = false;
    // 识别结果
    public String partialResult = "";
    // 语音识别回调
    public AsrEventListener asrListener = new AsrEventListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_feedback);
        } else {
            setContentView(R.layout.activity_feedback);
        }
        inputBox = findViewById(R.id.feedback_inputbox);
        voiceButton = findViewById(R.id.feedback_voicebutton);
        clearButton = findViewById(R.id.feedback_clearbutton);
        findViewById(R.id.feedback_close).setOnClickListener(new FeedbackCloseListener(this));
        clearButton.setOnClickListener(new FeedbackClearListener(this));
        inputBox.setOnClickListener(new VoiceRecordClickListener(this));
        inputBox.addTextChangedListener(new FeedbackTextWatcher(this));
        voiceButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (voicePopup != null) {
            try {
                voicePopup.dismiss();
                voicePopup = null;
            } catch (Exception ignore) {
            }
        }
        // eventManager starts null, so cancelling and unregistering are skipped unless it was set.
        if (eventManager != null) {
            try {
                // The recognizer is cancelled before the listener is unregistered.
                eventManager.send("asr.cancel", "{}", null, 0, 0);
                eventManager.unregisterListener(asrListener);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /*
     * 在末尾追加文本并将光标移到末尾
     * */
    public final void appendText(String add) {
        // Rebuilds the whole text and then moves the cursor to the new end; appending "c" to "ab"
        // gives "abc" with the cursor at 3. A null add appends the text "null".
        String now = inputBox.getText().toString();
        now += add;
        inputBox.setText(now);
        inputBox.setSelection(inputBox.getText().length());
    }

    /**
     * DEFAULT_INPUT_METHOD holds the component as "package/class"; the part before the first "/"
     * is the package. For "a.b.ime/.Svc" the package is "a.b.ime" and the result is true. An empty
     * or missing setting, or the one package named in the check, gives false.
     */
    public final Boolean isCustomInputMethod(Context ctx) {
        String mDefaultInputMethodCls = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d("ADGN", "mDefaultInputMethodCls=" + mDefaultInputMethodCls);
        String mDefaultInputMethodPkg = null;
        if (!TextUtils.isEmpty(mDefaultInputMethodCls)) {
            mDefaultInputMethodPkg = mDefaultInputMethodCls.split("/")[0];
            Log.d("ADGN", "mDefaultInputMethodPkg=" + mDefaultInputMethodPkg);
        }
        Log.d("ADGN", "输入法名称为" + mDefaultInputMethodPkg);
        if (mDefaultInputMethodPkg != null && !"".equals(mDefaultInputMethodPkg) && !"com.coooie.ime.t9ime".equals(mDefaultInputMethodPkg)) {
            return true;
        }
        return false;
    }
}
