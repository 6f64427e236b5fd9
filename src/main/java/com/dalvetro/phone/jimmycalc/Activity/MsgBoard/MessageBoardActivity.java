/*
 * Shows the user's message-board list, loaded page by page from a server request into the messages
 * list that the inner adapter renders. Tapping a row opens the private-letter screen for that
 * friend. An event-bus handler clears one friend's unread count and updates its preview. A speech
 * recognizer is created in onCreate, and its results are appended to the input field of the
 * friend-search popup, so that popup must be built (which assigns inputText and focusView1) before
 * a result arrives. Once three free voice sessions are used, a start sends a consumeCoinWithType
 * request. onDestroy cancels recognition and closes every popup.
 */
package com.dalvetro.phone.jimmycalc.Activity.MsgBoard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.client.HttpCall;
import app.net.client.PostRequest;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.dalvetro.phone.jimmycalc.Bean.PointLevel.ChatUnReadBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.WebBmpTextView;
import com.dalvetro.phone.jimmycalc.Utils.others.MarqueeTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.dalvetro.phone.jimmycalc.application.WebBmpCanTouchTextView;

import org.greenrobot.eventbus.Subscribe;

import helper.QuestionHelper;

import app.image.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ui.msgboard.DebouncedDismissClickListener;
import ui.msgboard.DismissPopupClickListener;
import ui.msgboard.EmptyClickListener;
import ui.msgboard.FriendSearchClickListener;
import ui.msgboard.MessageBoardClickListener;
import ui.msgboard.PayOrDismissClickListener;
import ui.msgboard.TextInfo;
import ui.msgboard.TouchDismissListener;
import ui.msgboard.ValidateClickListener;

import app.net.MathApi;
import app.net.ChatUnreadCallback;
import app.net.OpaqueCallbackTag;
import app.net.StringResultListener;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raphets.roundimageview.RoundImageView;

import app.net.params.OrderedJsonObject;
import app.net.params.ThreadUtils;
import app.net.params.ViewUtils;

import permission.PermissionCallback;
import permission.PermissionRequest;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import quiz.CalcHelper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.spaceship.RefreshListener;

public class MessageBoardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays -1 until refreshCoinCount parses the stored User_Coin preference in onCreate. It is
     * read again after a paid voice session is confirmed.
     */
    public long coinCount=-1;
    /**
     * Input field of the friend-search popup. It is null until the friend branch of onClick builds
     * that popup, and appendRecognizedText writes into it.
     */
    public WebBmpCanTouchTextView inputText;
    public TextView titleText;

    /**
     * Set at the end of onDestroy. The friend branch of onClick returns early once it is true, so
     * no popup is built for a finished activity.
     */
    public boolean destroyed=false;

    /**
     * Created in onCreate for the asr engine. Every start, stop and cancel command goes through
     * its send method with a JSON parameter string.
     */
    public EventManager speechManager;
    public EventListener speechListener;
    /**
     * Holds the latest recognition text. A final result is appended and then reset to empty, so
     * asr.finish appends only a partial result that never became final.
     */
    public String recognizedText="";

    /**
     * At most one instance of each is kept. Code that closes or replaces one also sets its field
     * to null, so later null checks treat it as gone.
     */
    public PopupWindow menuPopup,recordPopup,voicePopup;


    /**
     * Becomes true on asr.ready or a long press, and false when the stop button or a finger lift
     * sends asr.stop. Both of those send stop only while it is true.
     */
    public boolean recording=false;

    public ImageView titleIcon;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MessageAdapter adapter;

    /**
     * The adapter renders this same list. Nothing here clears it: loadMessages only appends pages
     * to it, and doMsgBoardRefresh edits rows in place.
     */
    public ArrayList<ChatUnReadBean> messages = new ArrayList<>();
    /**
     * One-based page number sent with each request. It is raised before a load-more request and
     * lowered again if that page comes back empty.
     */
    public int page=1;

    public static final int DEFAULT_POSITION = 0;
    /**
     * Status text of the record popup. asr.finish appends leftover text only while both this and
     * recordPopup are non-null.
     */
    public TextView  recordStatusText;
    /**
     * Focus target inside the friend-search popup. appendRecognizedText moves focus here after
     * writing.
     */
    public View focusView1;

    /**
     * Builds the speech listener before onCreate registers it. asr.ready marks a session as
     * running. asr.partial either tracks or commits text, depending on result_type. asr.finish
     * commits leftovers and closes the record popup. asr.error shows a toast and closes the popup.
     */
    public MessageBoardActivity() {
        speechListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                switch (name) {
                    case "asr.ready":
                        Log.d("引擎就绪",params);
                        recording =true;
                        break;
                    case "asr.partial":   //中间值
                        Log.d("一句话的临时结果",params);
                        try {
                            // A parse failure is swallowed by the empty catch below and leaves
                            // recognizedText unchanged. If best_result is absent, opt yields null,
                            // and String.valueOf turns that into the text null.
                            JSONObject jsonObject = new JSONObject(params);
                            if (jsonObject.has("result_type")){
                                switch (String.valueOf(jsonObject.opt("result_type"))){
                                    case "partial_result":   //中间值在变更
                                        Log.d("   中间值",String.valueOf(jsonObject.opt("best_result")));
                                        recognizedText= String.valueOf(jsonObject.opt("best_result"));
                                        break;
                                    case "final_result":   //最终结果
                                        Log.d("最终结果值",String.valueOf(jsonObject.opt("best_result")));
                                        recognizedText= String.valueOf(jsonObject.opt("best_result"));
                                        // Commits the sentence now and clears the buffer, so the
                                        // later asr.finish does not append the same text a second
                                        // time.
                                        appendRecognizedText(recognizedText);
                                        recognizedText="";
                                        break;
                                }

                            }

                        }catch (Exception e){

                        }

                        break;
                    case "asr.finish":
                        Log.d("结束输入",params);
                        // The stop button and the finger-lift path both null recordPopup before
                        // asr.finish arrives. After those, this block is skipped and any
                        // uncommitted partial text is not written.
                        if(recordPopup!=null&&recordStatusText!=null){
                            try {
                                appendRecognizedText(recognizedText);
                                recordPopup.dismiss();
                                recordPopup=null;
                            }catch (Exception e){

                            }
                        }

                        break;
                    case "asr.error":       //引擎故障
                        Log.d("ASR错误",params);

                        // The toast is shown for every asr.error event, whether or not a record
                        // popup is open.
                        Toast.makeText(MessageBoardActivity.this, "语音输入启动失败", Toast.LENGTH_SHORT).show();
                        if (recordPopup != null) {
                            try {
                                recordPopup.dismiss();
                                recordPopup = null;
                            } catch (Exception e) {

                            }

                        }
                        break;

                }


            }


        };

    }
    /**
     * Reads the system default input method id, which has the form package/class, and keeps the
     * text before the first slash. It returns false when no default is set, or when that package
     * equals the one string compared below; any other package gives true. For example, the id
     * a.b.ime/.Svc yields package a.b.ime and the result true.
     */
    public static Boolean isCustomInputMethodSet(MessageBoardActivity activity, Context context) {
        // 获取当前输入法属性
        String mDefaultInputMethodCls = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d("ADGN", "mDefaultInputMethodCls=" + mDefaultInputMethodCls);
        String mDefaultInputMethodPkg = null;

        if (!TextUtils.isEmpty(mDefaultInputMethodCls)) {
            // 获取当前输入法包名
            mDefaultInputMethodPkg = mDefaultInputMethodCls.split("/")[0];
            Log.d("ADGN", "mDefaultInputMethodPkg=" + mDefaultInputMethodPkg);
        }
        Log.d("ADGN", "输入法名称为" + mDefaultInputMethodPkg);
        if (mDefaultInputMethodPkg != null && !"".equals(mDefaultInputMethodPkg)) {
            if ("com.coooie.ime.t9ime".equals(mDefaultInputMethodPkg)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layout variants are searched for the same view ids below, so each must define all
        // of them.
        if (CALCApplication.isSpecialScreen){
            setContentView(R.layout.activity_message_board_sd);
        }else {
            setContentView(R.layout.activity_message_board);
        }

        titleIcon=(ImageView)findViewById(R.id.titleIcon);
        ImageView friend = findViewById(R.id.friend);
        friend.setOnClickListener(new MessageBoardClickListener(this, 0));
        ImageView plus = findViewById(R.id.plus);
        titleText=(TextView)findViewById(R.id.titleText) ;
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new MessageBoardClickListener(this, 1));
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter shares the messages list itself, so appends made in loadMessages appear
        // after notifyDataSetChanged.
        adapter = new MessageAdapter(messages);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 2));
        refreshCoinCount();



        // The recognizer must exist before the record popup's buttons can send start or stop to
        // it.
        speechManager = EventManagerFactory.create(this, "asr");
        speechManager.registerListener(speechListener);
        refreshUnreadCount();
        loadMessages(false);
    }



    @Override
    public final void onDestroy() {
        if (speechManager != null) {
            speechManager.send("asr.cancel", "{}", null, 0, 0);
            speechManager.unregisterListener(speechListener);
        }
        dismissQuietly(menuPopup);
        dismissQuietly(recordPopup);
        dismissQuietly(voicePopup);
        menuPopup = null;
        recordPopup = null;
        voicePopup = null;

        super.onDestroy();
        destroyed=true;
    }

    /**
     * Dismisses a popup only if it is non-null and showing, and swallows any exception. A failing
     * dismiss therefore does not stop onDestroy from closing the rest.
     */
    private void dismissQuietly(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        refreshUnreadCount();
    }

    /**
     * Adds the text to what the popup input already holds and renders it through setEmojiText. It
     * puts the cursor at the end and moves focus to focusView1. For example, "ab" plus "cd" gives
     * "abcd" with the cursor at 4. inputText and focusView1 are assigned only when the friend
     * popup is built, so a call before that throws NullPointerException.
     */
    public final void appendRecognizedText(String recognizedText) {
        String updatedText = inputText.getText().toString() + recognizedText;
        inputText.setEmojiText(MessageBoardActivity.this,titleIcon,  updatedText);
        inputText.setSelection(inputText.getText().length());
        focusView1.requestFocus();


    }
    /**
     * Requests one page of board entries, raising page first for a load-more. The parameters (code
     * 1029, user id, page and an md5 signature) go to QuestionHelper.buildRequestUrl with a fixed
     * URL prefix. The request is sent through HttpCall with the stored session id as a cookie
     * header.
     */
    public final void loadMessages(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        }
        MathApi.getInstance();
        String pageText = String.valueOf(page);
        // Receives the page's entries. A non-empty page is appended to the shared list. An empty
        // page undoes the load-more increment and shows one of two toasts: "no more data" when the
        // list already has rows, or "no data yet" when it is empty. For example, from page 2 a
        // load-more asks for page 3; if that is empty, page returns to 2.
        OpaqueCallbackTag callback = new OpaqueCallbackTag() {
            @Override
            public void onResult(ArrayList<ChatUnReadBean> data) {
               if (data.size()>0){

                   for (int i=0;i<data.size();i++){
                       messages.add(data.get(i));
                   }

                   adapter.items=messages;
                   adapter.notifyDataSetChanged();
               }else {
                   if (isLoadMore){
                       page--;
                   }
                   if (messages.size()>0){
                       Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                   }else {
                       Toast.makeText(getApplicationContext(), "还没有留言数据", Toast.LENGTH_SHORT).show();
                   }


               }
            }
        };
        OrderedJsonObject requestParams = new OrderedJsonObject(1);
        try {
            requestParams.put("code", "1029");
            requestParams.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            requestParams.put("page", pageText);
            // 签名：盐 + 用户ID + 页码
            String signSource = "YOUR_SIGN_SALT" + UserPrefs.getInstance().getPref("User_ID", "") + pageText;
            requestParams.put("pass", AppUtils.getInstance().md5(signSource));
        } catch (Exception e) {
            // Leaves without a toast, and a page raised for load-more is not lowered on this path.
            return;
        }
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(requestParams, new StringBuilder("https://api.example/api/api.php?param="));
        LinkedHashMap map = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, map, list);
        // The request is queued asynchronously, and its result reaches the callback above through
        // ChatUnreadCallback.
        new HttpCall(request).enqueue(new ChatUnreadCallback(callback));
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.friend:
                if(destroyed){
                    return;
                }
                if (menuPopup != null) {
                    try {
                        if (menuPopup.isShowing()) {
                            menuPopup.dismiss();
                        }
                        menuPopup = null;
                    } catch (Exception e) {
                        menuPopup = null;
                    }

                }
                LayoutInflater inflater = (LayoutInflater) MessageBoardActivity.this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View parent = MessageBoardActivity.this.getWindow().getDecorView();
                // This popup view supplies focusView1 and inputText, which appendRecognizedText
                // relies on later.
                View view = QuestionHelper.inflate(inflater, R.layout.search_friend,
                        null, true,true);//根据解析pop布局得到view
                focusView1 = view.findViewById(R.id.input_focus);
                focusView1.setOnClickListener(new DebouncedDismissClickListener(MessageBoardActivity.this));




                menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//创建PopupWindow

                //给popupWindow的布局设置显示和隐藏的动画效果
                menuPopup.setAnimationStyle(R.style.popup_fade_up);
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                // On PopupWindow, a background drawable together with setFocusable(true) lets the
                // popup take keyboard focus and close on back.
                menuPopup.setBackgroundDrawable(dw);
                menuPopup.setFocusable(true);
                TextView myIDText=(TextView)view.findViewById(R.id.myID_text) ;
                myIDText.setText("我的ID："+UserPrefs.getInstance().getPref("userCode",""));

                inputText = (WebBmpCanTouchTextView) view.findViewById(R.id.input);
                inputText.setOnClickListener(new ValidateClickListener(this));


                View selfLayout=view.findViewById(R.id.selfLayout) ;
                selfLayout.setOnClickListener(new EmptyClickListener());
                Button addFriends=(Button) view.findViewById(R.id.addFriends);
                addFriends.setOnClickListener(new FriendSearchClickListener(this));

                try {
                    // If showing throws, the popup is dropped and the touch interceptor below is
                    // never installed.
                    menuPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

                }catch (Exception e){
                    menuPopup = null;
                    return;
                }
                // The interceptor is installed only after a successful show, and receives
                // selfLayout along with the activity.
                menuPopup.setTouchInterceptor(new TouchDismissListener(this, selfLayout));

                break;

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMsgBoardRefresh(final TextInfo textinfo) {


        switch (textinfo.first) {
            case "400":
                refreshUnreadCount();
                for (int i=0;i<messages.size();i++){
                    if (messages.get(i).getFriid().equals(textinfo.second)){
                        if (!textinfo.third.equals("")){
                            messages.get(i).setContent(textinfo.third);
                        }

                        messages.get(i).setNum("0");
                        adapter.notifyItemChanged(i);

                        break;
                    }
                }

                break;

        }
    }


    /**
     * With RECORD_AUDIO granted, the cursor is moved to the end of the field. Once the free-use
     * counter is 3 or more, a popup stating that this start costs one unit is shown, with pay and
     * give-up handlers. Below 3, the record popup opens directly. A denied request shows a toast.
     */
    public final void startVoiceInput(final WebBmpCanTouchTextView currInputText) {
        // Without RECORD_AUDIO this call only asks for it and records nothing.
        if(!PermissionRequest.isGranted(this, Manifest.permission.RECORD_AUDIO)){
            PermissionRequest permissionRequest=new PermissionRequest(this);
            permissionRequest.addPermission(Manifest.permission.RECORD_AUDIO);
            permissionRequest.request(new PermissionCallback() {
                @Override
                public void onResult(boolean allGranted) {
                }
                @Override
                public void onDenied() {
                    Toast.makeText(MessageBoardActivity.this, "您已拒绝语音权限,无法启动录音功能", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            try {
                currInputText.setSelection(currInputText.getText().length());
            }catch (Exception e){

            }

            // The counter is raised by each free long-press start in the record popup. For
            // example, after three free starts it reads 3, so the fourth call shows the paid
            // popup.
            int freeNum=ViewUtils.getInstance().getFreeSpeechNum();
            if (freeNum>=3){
                LayoutInflater  inflater = (LayoutInflater) MessageBoardActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View parent = MessageBoardActivity.this.getWindow().getDecorView();
                View view1 = QuestionHelper.inflate(inflater,R.layout.pop_voice_input,
                        null, true,true);
                voicePopup=new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//创建PopupWindow
                //给popupWindow的布局设置显示和隐藏的动画效果
                voicePopup.setAnimationStyle(R.style.anim_ads_select_pop);
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                voicePopup.setBackgroundDrawable(dw);
                // A show failure is ignored, and the text and listeners below are still set on the
                // view.
                try{
                    voicePopup.showAtLocation(parent, Gravity.BOTTOM, 0,0);

                }catch (Exception s){

                }

                TextView textView1=(TextView)view1.findViewById(R.id.textInfo) ;
                textView1.setText("累计语音识别输入已达3次"+"\n\n本次启动需消耗1颗智慧豆");


                TextView textView2=(TextView)view1.findViewById(R.id.giveUp) ;
                TextView textView3=(TextView)view1.findViewById(R.id.payNow) ;

                ImageView x1=(ImageView)view1.findViewById(R.id.x1) ;
                ImageView x2=(ImageView)view1.findViewById(R.id.x2) ;

                textView3.setOnClickListener(new PayOrDismissClickListener(this));
                textView2.setOnClickListener(new DismissPopupClickListener(this));


            }else {
                showRecordPopup();
            }

        }

    }

    /**
     * Replaces any open record popup with a new one. A long press starts a session. A tap on stop,
     * or lifting the finger while recording, sends asr.stop and closes the popup. A final result
     * still arrives through asr.partial with result_type final_result, which appends regardless of
     * whether the popup exists.
     */
    public final void showRecordPopup() {
        if (recordPopup!=null){
            try {
                recordPopup.dismiss();
                recordPopup=null;

            }catch (Exception e){

            }

        }
        LayoutInflater inflater = (LayoutInflater) MessageBoardActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View parent = MessageBoardActivity.this.getWindow().getDecorView();
        View view3 = QuestionHelper.inflate(inflater, R.layout.pop_voice_rec,
                null, true, true);

        ImageView recordLogoImage = view3.findViewById(R.id.record_logo);
        ImageLoader.with(getApplicationContext()).load(R.drawable.ic_voice_start).into(recordLogoImage);
        ImageView stopButton = view3.findViewById(R.id.stop_record);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recording) {
                    // Uses the same parameter string as asr.start; only the command name differs.
                    speechManager.send("asr.stop", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0);
                    recording = false;

                }
                if (recordPopup != null) {
                    try {
                        recordPopup.dismiss();
                        recordPopup = null;
                    } catch (Exception e) {

                    }

                }
            }
        });
        recordStatusText = view3.findViewById(R.id.voice_input_text);
        final Button recordButton = view3.findViewById(R.id.voice_input_btn);
        recordButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // At 3 or more, it sends a type 7 consume request. On success that request reads
                // the coin count again and resets the counter. Recording starts without waiting
                // for it, and a failed request leaves the counter unchanged, so the next start
                // tries to charge again. Below 3, the start is free and is only counted. For
                // example, a counter of 2 becomes 3 and this start is free.
                int freeNum=ViewUtils.getInstance().getFreeSpeechNum();
                if (freeNum>=3){
                    //每 3次，消耗1次粮食
                    MathApi.getInstance().consumeCoinWithType(7, new StringResultListener() {
                        @Override
                        public void onSuccess(String message) {
                            refreshCoinCount();
                            ViewUtils.getInstance().resetFreeSpeechNum();

                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });



                }else {
                    ViewUtils.getInstance().incrementFreeSpeechCount();


                }
                recording = true;
                speechManager.send("asr.start", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0);
                ImageLoader.with(getApplicationContext()).load(R.drawable.ic_voice_start_selected).into(recordLogoImage);

                // Returning false leaves the long press unconsumed, so the view's normal handling
                // continues.
                return false;
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift while a session runs ends it, which makes the button
                // press-and-hold. Returning false keeps the view's own touch handling, which
                // detects the long press, working.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (recording) {
                        if (recordPopup != null) {
                            try {
                                recordPopup.dismiss();
                                recordPopup = null;
                            } catch (Exception e) {

                            }

                        }
                        speechManager.send("asr.stop", "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0);

                        recording = false;
                        ImageLoader.with(getApplicationContext()).load(R.drawable.ic_voice_start).into(recordLogoImage);

                    }
                }
                return false;
            }
        });

        recordPopup = new PopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//创建PopupWindow

        //给popupWindow的布局设置显示和隐藏的动画效果
        recordPopup.setAnimationStyle(R.style.anim_ads_select_pop);
        // As with the other popups, the transparent background drawable lets this popup respond to
        // back and outside touches.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        recordPopup.setBackgroundDrawable(dw);

        try{
            recordPopup.showAtLocation(parent, Gravity.BOTTOM, 0,0);

        }catch (Exception s){

        }

    }
    public final void refreshUnreadCount() {
        // Shows the count string exactly as the server returns it; for example, "5" gives 我的留言
        // (5条). A failure leaves the title unchanged.
        MathApi.getInstance().getNewMessageNum(new StringResultListener() {
            @Override
            public void onSuccess(String data) {
                titleText.setText("我的留言  (" +data+"条"+")");

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Renders each ChatUnReadBean as a row with avatar, rank icon, nickname, unread badge,
     * relative time, preview text and level text. Each bind installs new click listeners carrying
     * the bound position, and all of them lead to openPrivateLetter.
     */
    public final class MessageAdapter extends RecyclerView.Adapter {
        public List<ChatUnReadBean> items;

        public MessageAdapter(List<ChatUnReadBean> items) {
            this.items = items;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = QuestionHelper.inflateItem(parent, R.layout.mbitem, parent, false);
            return new MessageViewHolder(view);
        }

        /**
         * One value shared by every row, so the debounce applies across rows. A tap anywhere
         * within 800 ms of the last accepted tap is dropped.
         */
        public long lastClickTime = 0; // 上次点击时间

        /**
         * Starts the private-letter screen with the friend id, avatar name, nickname and score of
         * the row at position. Only accepted taps update lastClickTime. For example, taps at 1000,
         * 1500 and 1900 ms: the second is dropped (500 < 800), and the third is accepted (900 >=
         * 800).
         */
        public void openPrivateLetter(int position) {

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 800) { // 判断是否在防抖时间内
                return; // 直接返回，不处理点击事件
            }


            lastClickTime = currentTime;

            ChatUnReadBean item = items.get(position);
            String frrId = item.getFriid();

            Intent intent = new Intent(MessageBoardActivity.this, PrivateLetterActivity.class);
            intent.putExtra("frrId", frrId);
            intent.putExtra("User_Head", item.getImage());
            intent.putExtra("User_Name", item.getNickname());
            // The score travels under the extra key 2002, so the receiving screen must read it
            // with that same key.
            intent.putExtra("2002", item.getScore());
            startActivity(intent);



        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            // Both the row and the content text get a listener holding the same position, so
            // tapping either one opens the same letter.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
            viewHolder.contentText.setOnClickListener(new ContentClickListener(this, position));
            // 设置头像
            ChatUnReadBean item = items.get(position);
            // The avatar URL is built from the item's image name. The placeholder shows until the
            // 100x100 load completes.
            ImageLoader.with(getApplicationContext())
                    .load("https://static.example/imgs/headimg/" + item.getImage() + ".jpeg")
                    .resize(100, 100).placeholder(R.drawable.default_user_portrait)
                    .into(viewHolder.avatarImage);



            // Hiding the icon first stops a recycled holder from keeping a previous row's icon. A
            // grade other than 1, 2 or 3 leaves it hidden.
            viewHolder.levelIcon.setVisibility(View.INVISIBLE);



            int level = UserPrefs.scoreToGrade(item.getCoin());
            switch (level) {
                case 1:
                    viewHolder.levelIcon.setVisibility(View.VISIBLE);
                    viewHolder.levelIcon.setImageResource(R.drawable.store_coin_add);
                    break;
                case 2:
                    viewHolder.levelIcon.setVisibility(View.VISIBLE);
                    viewHolder.levelIcon.setImageResource(R.drawable.store_rank_bronze_add);
                    break;
                case 3:
                    viewHolder.levelIcon.setVisibility(View.VISIBLE);
                    viewHolder.levelIcon.setImageResource(R.drawable.store_rank_gold_add);
                    break;
            }


            // 设置昵称
            viewHolder.nicknameText.setText(item.getNickname());

            // 设置未读消息数量
            Integer unreadCount = Integer.valueOf(item.getNum());
            // The count is parsed from the num string, so a non-numeric value throws
            // NumberFormatException here. For example, "3" shows a badge reading 3, while "0"
            // hides it.
            if (unreadCount > 0) {
                viewHolder.badgeLayout.setVisibility(View.VISIBLE);
                viewHolder.badgeCountText.setText(item.getNum());
            } else {

                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                viewHolder.badgeLayout.setVisibility(View.INVISIBLE);

            }

            String timeString = item.getTime();


            String formattedTime = CalcHelper.formatRelativeDate(timeString);
            viewHolder.timeText.setText(formattedTime);

            String url = item.getContent();
            boolean shouldSet = false;
            // URLEncoder.encode("#") is %23. A preview containing %23 and one of the four phrases
            // has every # and %23 removed and the invite tag appended. For example, 谁与争锋%23
            // becomes 谁与争锋(邀战申请).
            if (url.contains(URLEncoder.encode("#"))) {
                if (url.contains("谁敢与我一战") || url.contains("敢和我拼速度吗?") || url.contains("谁与争锋")||url.contains("放马过来吧")) {
                    shouldSet = true;
                }
            }

            if (shouldSet) {
                viewHolder.contentText.renderText(getApplicationContext(), item.getContent().replace("#","").
                        replace(URLEncoder.encode("#"),"")+"(邀战申请)");
            } else {
                viewHolder.contentText.renderText(getApplicationContext(), item.getContent());

            }


            // Picks the first gradeInfo index whose maximum is at least the score. For [100, 300,
            // 600] and score 250 that is index 1. Slots past the array stay 0, and a malformed
            // pref or one without a gradeInfo array sets no level text.
            String levelJsonString = UserPrefs.getInstance().getPref("PointLevelString","");

            try {
                JSONObject result = new JSONObject(levelJsonString);
                JSONArray gradeInfoArray = result.getJSONArray("gradeInfo");

                int[] gradeMax = new int[100];
                for (int i = 0; i < gradeInfoArray.length(); i++) {
                    int gradeInfo = gradeInfoArray.getInt(i);
                    gradeMax[i] = gradeInfo;
                }
                for (int j = 0; j < 100; j++) {
                    int gradeMaxScore = gradeMax[j];



                    // A score above the last listed maximum matches no slot and gets no level
                    // text. For [100, 300, 600], a score of 700 fails every slot, including the
                    // zero slots.
                    if (Integer.parseInt(item.getScore()) <= gradeMaxScore) {
                        ThreadUtils.runOnUiThread(new LevelTextSetter(viewHolder, j));

                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
        /**
         * Looks up the row views in mbitem once, when the holder is created, so each bind only
         * assigns values.
         */
        public final class MessageViewHolder extends RecyclerView.ViewHolder {

            public RoundImageView avatarImage;
            public ImageView levelIcon;
            public MarqueeTextView nicknameText;
            public TextView userIdText;
            public RelativeLayout badgeLayout;
            public TextView badgeCountText;
            public TextView timeText;
            public WebBmpTextView contentText;

            public MessageViewHolder(@NonNull View view) {
                super(view);

                avatarImage = view.findViewById(R.id.message_avatar);
                levelIcon = view.findViewById(R.id.message_level);
                nicknameText = view.findViewById(R.id.message_nickname);
                userIdText = view.findViewById(R.id.message_user_id);
                badgeLayout = view.findViewById(R.id.message_badge_layout);
                badgeCountText = view.findViewById(R.id.message_unread_count);
                timeText = view.findViewById(R.id.message_time);
                contentText = view.findViewById(R.id.message_content);
            }
        }
    }
    /**
     * Reads the locally stored User_Coin preference rather than asking the server.
     * Integer.parseInt throws NumberFormatException on a non-numeric value, and also when no
     * User_Coin is stored.
     */
    public final void refreshCoinCount() {
        String User_Coin = UserPrefs.getInstance().getPref("User_Coin","");
        coinCount=Integer.parseInt(User_Coin);
        Log.d("TAG", "豆子: "+coinCount);

    }
}
