/*
 * Runs a one-to-one letter screen with one other user. The conversation is requested page by page
 * over HTTP, and preset phrases and a code 1000 frame go out over the shared WebSocket. EventBus
 * handlers reset page to 1 and call loadMessages, and one of them starts a two-person challenge.
 * Bottom-bar clicks check the coin balance, may show a volume popup or a confirm popup, then send
 * a random preset phrase. The popup fields are shared by the show methods and onDestroy, which
 * dismisses them, marks the conversation read and posts the first entry of messages to
 * subscribers.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.ChatStatement.ChatStatementListActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;
import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;
import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;
import com.dalvetro.phone.jimmycalc.Bean.SocketReceiveMessageEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketSendMessageEvent;
import com.dalvetro.phone.jimmycalc.Bean.SquareLanguageBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.databinding.PrivateLetterBinding;
import helper.QuestionHelper;
import app.listener.FreeGameClickListener;
import app.listener.PrivateLetterClickListener;
import app.listener.PrivateLetterRefreshListener;
import app.listener.VolumeAddClickListener;
import app.listener.VolumeSubClickListener;
import app.mapper.ActionTypeMapper;
import app.log.ScreenUtils;
import app.net.ChatMessageCallback;
import app.net.ListenerTag;
import app.net.PrivateLanguageCallback;
import app.net.ReadStatusCallback;
import app.net.SquareLanguageListener;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.net.params.PrefsUtil;
import app.net.params.ToastUtils;
import app.net.params.VolumeController;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import app.ui.NoOpClick;
import ui.msgboard.TextInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateLetterActivity extends BaseActivity implements View.OnClickListener, PrivateLetterAdapter.OnImageItemClickListener {
    /**
     * Not read anywhere in this class.
     */
    public static final int ZERO = 0;
    public PrivateLetterBinding binding;
    public SmartRefreshLayout refreshLayout;
    public PrivateLetterAdapter adapter;
    /**
     * Page number sent by loadMessages; every reload in this class sets it back to 1 first.
     */
    public int page = 1;
    /**
     * onDestroy reads only index 0, and only when the list is not empty.
     */
    public List<PrivateLetterBean.MessageListDTO> messages = new ArrayList<>();
    /**
     * Chosen from the User_FreeTalk preference in onCreate, defaulting to "1"; onClick's
     * sub_button case acts only on "1" or "2".
     */
    public String freeTalkFlag;
    /**
     * Taken from the "frrId" extra, the same source that sendMessage and onDestroy read again
     * directly.
     */
    public String friendId;
    public PopupWindow challengePopup;
    public Intent intent;
    /**
     * Created only in the audio-button and startChallengeFromList paths, just before
     * showChallengePopup, which reads it together with updateProgressIcons and fails if it is
     * still null.
     */
    public VolumeController audioCounter;
    public PopupWindow bottomPopup;
    public PopupWindow reservePopup;
    /**
     * Cleared in onPause and set in onResume, so only a screen in the foreground answers the "999"
     * event in userLogin.
     */
    public boolean isResumed = true;

    /**
     * Set in onDestroy so that a late showChallengePopup call returns before inflating a window
     * for a finished activity.
     */
    public boolean isDestroyed = false;

    /** Maps a challenge popup type to its case: 3 (own challenge) to 1, 4 (a letter's sender) to 2. */
    public static final class ActionSwitchMap {
        public static final int[] values = new int[ActionTypeMapper.values(4).length];

        static {
            values[ActionTypeMapper.ordinal(3)] = 1;
            values[ActionTypeMapper.ordinal(4)] = 2;
        }
    }

    /**
     * Shows the full-screen volume popup with its five level rows, and wires the add/sub buttons
     * to change the volume; flag is 3 from the audio button (messages null, position 0) or 4 from
     * a list item, and is passed on unchanged with messages and position to the two message action
     * listeners.
     */
    public final void showChallengePopup(int flag, List messages, int position) {
        if (isDestroyed) return;
        // Any earlier popup is dismissed and the field is cleared in finally, so only one
        // challenge popup exists even when dismiss throws.
        if (challengePopup != null) {
            try {
                if (challengePopup.isShowing()) {
                    challengePopup.dismiss();
                }
            } catch (Exception ignored) {
            } finally {
                challengePopup = null;
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = getWindow().getDecorView();
        View layout = QuestionHelper.inflate(inflater, R.layout.ad_opensee_dialog_two, null, true, true);
        challengePopup = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        challengePopup.setAnimationStyle(R.style.public_challenge_anim);
        challengePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView audioCountText = layout.findViewById(R.id.audio_count_text);
        // Shows the current volume as a bare number, for example 25 for 25 percent.
        audioCountText.setText("" + audioCounter.getVolumePercent());
        try {
            // When showing fails the field is cleared and no listeners are wired, so the
            // half-built layout is dropped.
            challengePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception ignored) {
            challengePopup = null;
            return;
        }
        View s0 = layout.findViewById(R.id.row_0);
        View s1 = layout.findViewById(R.id.row_1);
        View s2 = layout.findViewById(R.id.row_2);
        View s3 = layout.findViewById(R.id.row_3);
        View s4 = layout.findViewById(R.id.row_4);

        // Sets the rows' starting visibility from the current volume before the buttons can change
        // it.
        updateProgressIcons(s0, s1, s2, s3, s4);
        layout.findViewById(R.id.add_count).setOnClickListener(new VolumeAddClickListener(this, s0, s1, s2, s3, s4, audioCountText));
        layout.findViewById(R.id.sub_count).setOnClickListener(new VolumeSubClickListener(this, s0, s1, s2, s3, s4, audioCountText));
        layout.findViewById(R.id.cancel_button).setOnClickListener(new NoOpClick());
        View filewell = layout.findViewById(R.id.filewell);
        filewell.setOnClickListener(new MessageActionClickListener(this, flag, messages, position));
        ImageView recompose = layout.findViewById(R.id.recompose);
        recompose.setOnClickListener(new MessageActionClickListenerAlt(this, flag, messages, position));
        TextView freeGame = layout.findViewById(R.id.free_game);
        freeGame.setOnClickListener(new FreeGameClickListener(this));
    }

    /**
     * Shows a bottom popup with contentText and a fixed "x  1" label; confirming dismisses it and
     * runs the send for action, which is "square_add" or "square_challenge", while any other
     * action only closes the popup.
     */
    public final void showConfirmPopup(String contentText, String action) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = getWindow().getDecorView();
        View layout = QuestionHelper.inflate(inflater, R.layout.square_update_dialog, null, true, true);
        bottomPopup = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bottomPopup.setAnimationStyle(R.style.update_anim);
        bottomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // A failed show is ignored, and the views are still looked up and wired on the layout.
            bottomPopup.showAtLocation(popupWindow, Gravity.BOTTOM, 0, 0);
        } catch (Exception ignored) {
        }
        TextView content = layout.findViewById(R.id.update_2);
        content.setText(contentText);
        TextView updateBtnText = layout.findViewById(R.id.update_button_text);
        TextView cancelButton = layout.findViewById(R.id.update_cancel_text);
        ImageView image = layout.findViewById(R.id.challenge_count_image);
        TextView tvReplace = layout.findViewById(R.id.tv_replace);
        ImageView close = layout.findViewById(R.id.close);
        tvReplace.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        tvReplace.setText("x  1");
        // The popup is dismissed before sending, so a send that opens a payment screen does not
        // leave it on top.
        updateBtnText.setOnClickListener(v -> {
            try {
                if (bottomPopup != null) {
                    bottomPopup.dismiss();
                    bottomPopup = null;
                }
                switch (action) {
                    case "square_add":
                        sendRandomAddMessage();
                        break;
                    case "square_challenge":
                        sendRandomChallengeMessage();
                        break;
                }
            } catch (Exception ignored) {

            }
        });
        cancelButton.setOnClickListener(v -> {
            if (bottomPopup != null) {
                try {
                    bottomPopup.dismiss();
                    bottomPopup = null;
                } catch (Exception ignored) {
                }
            }
        });
    }


    /**
     * Counts every attempt in "square_challenge" before the coin check, so a rejected attempt also
     * counts toward the three prompts onClick shows; with coins at zero or below it opens WeChat
     * pay when WeChat is installed, otherwise the general pay screen.
     */
    public final void sendRandomChallengeMessage() {
        int shareTimes = PrefsUtil.getInt("square_challenge", 0);
        PrefsUtil.putInt("square_challenge", shareTimes + 1);
        if (UserPrefs.getInstance().getCoin() <= 0) {
            ToastUtils.showErrorToast("智慧豆数量不足！");
            if (CALCApplication.isWechatInstalled(PrivateLetterActivity.this)) {
                Intent intent = new Intent(PrivateLetterActivity.this, WxPayActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PrivateLetterActivity.this, PayActivity.class);
                startActivity(intent);
            }
            return;
        }
        // random index from 0 to 5
        int number = (int) (Math.random() * 6);
        // phrases must hold at least six entries; sendMessageSuccess later compares the echoed
        // content against this same array.
        String content = CALCApplication.phrases[number];
        sendMessage(content);
    }

    /**
     * Same flow as sendRandomChallengeMessage but counted under "square_add" and drawn from tags;
     * because the random factor is 1, the cast always yields index 0.
     */
    public final void sendRandomAddMessage() {
        int shareTimes = PrefsUtil.getInt("square_add", 0);
        PrefsUtil.putInt("square_add", shareTimes + 1);
        if (UserPrefs.getInstance().getCoin() <= 0) {
            ToastUtils.showErrorToast("智慧豆数量不足！");
            if (CALCApplication.isWechatInstalled(PrivateLetterActivity.this)) {
                Intent intent = new Intent(PrivateLetterActivity.this, WxPayActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PrivateLetterActivity.this, PayActivity.class);
                startActivity(intent);
            }
            return;
        }
        // random index from 0 to 0
        int number = (int) (Math.random() * 1);
        String content = CALCApplication.tags[number];
        sendMessage(content);
    }

    /**
     * Blocked only when both free games left and coins are at or below zero; for example 0 free
     * games with 5 coins still starts. The target user goes in the User_ID extra and isChallenging
     * mirrors isSenderRole.
     */
    public final void startTwoPeopleChallenge(boolean isSenderRole, String targetUserId) {
        if (UserPrefs.getInstance().getFreeGameLeft() <= 0 && UserPrefs.getInstance().getCoin() <= 0) {
            ToastUtils.showErrorToast("智慧豆数量不足！");
            if (CALCApplication.isWechatInstalled(PrivateLetterActivity.this)) {
                Intent intent1 = new Intent(PrivateLetterActivity.this, WxPayActivity.class);
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(PrivateLetterActivity.this, PayActivity.class);
                startActivity(intent1);
            }
        } else {
            intent = new Intent(this, TwoPeopleChallengingActivity.class);
            intent.putExtra("User_ID", targetUserId);
            if (isSenderRole) {
                intent.putExtra("isChallenging", true);
            } else {
                intent.putExtra("isChallenging", false);
            }
            startActivity(intent);
        }
    }

    /**
     * Sets the bottom bar to the given height and pads the refresh layout's bottom by the same
     * amount, so the last messages are not drawn under the bar; binding must already be set.
     */
    public final void adjustLayoutHeight(int editLayoutHeight) {
        ViewGroup.LayoutParams editParams = binding.bottomLayout.getLayoutParams();
        editParams.height = editLayoutHeight;
        binding.bottomLayout.setLayoutParams(editParams);

        View bottomBarFullScreen = binding.refreshLayout;
        bottomBarFullScreen.setPadding(0, 0, 0, editLayoutHeight);
    }

    /**
     * Reacts only to events keyed for this screen: the word is saved with "1" when prefEquals
     * holds for User_FreeTalk against "1", otherwise "0", and a successful save reloads page 1;
     * failures are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emoji(EmojiEvent event) {
        if (event.getKey().equals("PrivateLetterActivity")) {
            MathApi.getInstance().saveWord(event.getMessgae(), new StringResultListener() {
                @Override
                public void onSuccess(String result) {
                    page = 1;
                    loadMessages();
                }

                @Override
                public void onFailure(String error) {
                }
            }, !QuestionHelper.prefEquals("User_FreeTalk", "", "1") ? "0" : "1");
        }
    }

    /**
     * onCreate registers this listener only on subButton and emojiButton; the other cases run only
     * when some other code routes a click here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.sub_button:
                // Every paid action here checks coins first and leaves the method after opening a
                // pay screen, so no request is made.
                if (UserPrefs.getInstance().getCoin() <= 0) {
                    ToastUtils.showErrorToast("智慧豆数量不足！");
                    if (CALCApplication.isWechatInstalled(PrivateLetterActivity.this)) {
                        Intent intent = new Intent(PrivateLetterActivity.this, WxPayActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PrivateLetterActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                // "1" opens speech input at once; "2" first fetches a word list and opens the list
                // screen from the callback; any other value does nothing.
                switch (freeTalkFlag) {
                    case "1":
                        Intent intent = new Intent(PrivateLetterActivity.this, ChatSpeechActivity.class);
                        intent.putExtra("config", "PrivateLetterActivity");
                        intent.putExtra("User_ID", friendId);
                        startActivity(intent);
                        break;
                    case "2":
                        SquareLanguageListener languageListener = new SquareLanguageListener() {
                            @Override
                            public void onLanguageReceived(SquareLanguageBean languageData) {
                                Intent intent_word;
                                intent_word = new Intent(PrivateLetterActivity.this, ChatStatementListActivity.class);
                                intent_word.putExtra("config", "PrivateLetterActivity");
                                intent_word.putExtra("User_ID", friendId);
                                int[] location = new int[2];
                                // The emoji button's screen bounds go into VIEW_INFO_EXTRA so the
                                // opened screen can place itself relative to the button.
                                binding.emojiButton.getLocationOnScreen(location);
                                Bundle bundle = new Bundle();
                                int x = location[0];
                                int y = location[1];
                                int width = binding.emojiButton.getWidth();
                                int height = binding.emojiButton.getHeight();
                                bundle.putInt("left", x);
                                bundle.putInt("top", y);
                                bundle.putInt("width", width);
                                bundle.putInt("height", height);
                                intent_word.putExtra("VIEW_INFO_EXTRA", bundle);
                                intent_word.putStringArrayListExtra("stringList", languageData.getWords());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    tryConvertFromTranslucent(PrivateLetterActivity.this);
                                } else {
                                    tryConvertFromTranslucent(PrivateLetterActivity.this);
                                }
                                intent_word.putExtra("msgFrom", "1");
                                startActivity(intent_word);
                                // Passing 0 for both animations turns off the default transition,
                                // so the list screen appears without the system animation.
                                overridePendingTransition(0, 0);
                            }

                            @Override
                            public void onFailed() {

                            }
                        };
                        // The code 1032 request is signed with the MD5 of "2301" followed by the
                        // user ID; if the parameters cannot be built, the break skips the request.
                        OrderedJsonObject languageParams = new OrderedJsonObject(1);
                        try {
                            languageParams.put("code", "1032");
                            languageParams.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                            String passStr = "2301" + UserPrefs.getInstance().getPref("User_ID", "");
                            languageParams.put("pass", AppUtils.getInstance().md5(passStr));
                        } catch (Exception ignored) {
                            break;
                        }
                        ArrayList languageList = new ArrayList<>();
                        String languageUrl = QuestionHelper.buildRequestUrl(languageParams,
                                new StringBuilder("https://service.example/api/api.php?param="));
                        LinkedHashMap languageHeaders = QuestionHelper.singleHeader("cookie",
                                UserPrefs.getInstance().getPref("User_SessionID", ""));
                        PostRequest languageRequest = new PostRequest(languageUrl, languageHeaders, languageList);
                        new HttpCall(languageRequest).enqueue(new PrivateLanguageCallback(languageListener));
                        break;
                }

                break;
            case R.id.emoji_button:
                if (UserPrefs.getInstance().getCoin() <= 0) {
                    ToastUtils.showErrorToast("智慧豆数量不足！");
                    if (CALCApplication.isWechatInstalled(PrivateLetterActivity.this)) {
                        Intent intent = new Intent(PrivateLetterActivity.this, WxPayActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PrivateLetterActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                Intent intent = new Intent(this, JBWChatEmojPActivity.class);
                intent.putExtra("emoji", "PrivateLetterActivity");
                intent.putExtra("User_ID", friendId);
                startActivity(intent);
                break;
            case R.id.chat_button:
                // The confirm popup shows only while fewer than three add messages have been
                // attempted; each send raises the count, so from the fourth click on the message
                // goes out directly.
                if (PrefsUtil.getInt("square_add", 0) < 3) {
                    String content = "邀请互助需消耗1颗智慧豆";
                    showConfirmPopup(content, "square_add");
                } else {
                    sendRandomAddMessage();
                }
                break;
            case R.id.audio_button:
                // For the first three times the volume is below 30 percent, the volume popup is
                // shown instead of a challenge. For example, at 25 percent the count goes from 0
                // to 1 and the method returns. At 30 percent or more, or after three such popups,
                // it goes on to the challenge prompt.
                if (PrefsUtil.getInt("audio_add", 0) < 3) {
                    audioCounter = new VolumeController(getApplicationContext());
                    int startVolume = audioCounter.getVolumePercent();
                    if (startVolume < 30) {
                        PrefsUtil.putInt("audio_add", PrefsUtil.getInt("audio_add", 0) + 1);
                        showChallengePopup(3, null, 0);
                        return;
                    }
                }
                // Same three-prompt rule as the chat button, counted under "square_challenge".
                if (PrefsUtil.getInt("square_challenge", 0) < 3) {
                    String content = "发起挑战需消耗1颗智慧豆";
                    showConfirmPopup(content, "square_challenge");
                } else {
                    sendRandomChallengeMessage();
                }
                break;
            case R.id.rank_button:
                intent = new Intent(this, MessageBoardActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the socket before the layout is built, so outgoing frames from this screen have a
        // connection to use.
        WebSocketManager.getInstance().connect();
        WebSocketManager.getInstance().ensureConnected();
        freeTalkFlag = UserPrefs.getInstance()
                .getPref("User_FreeTalk", "1");
        friendId = getIntent().getStringExtra("frrId");
        // Saved screen size defaults to -1, so the else-if below fails until both values are
        // stored; for example 1080 by 1920 passes, 720 by 1280 does not.
        int savedWidth = PrefsUtil.getInt("width", -1);
        int savedHeight = PrefsUtil.getInt("height", -1);
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.miao_12);
        int miao_330 = getResources().getDimensionPixelSize(R.dimen.miao_330);
        int miao_40 = getResources().getDimensionPixelSize(R.dimen.miao_40);
        int miao_10 = getResources().getDimensionPixelSize(R.dimen.miao_10);
        int miao_2 = getResources().getDimensionPixelSize(R.dimen.miao_2);
        // binding is assigned here, so the layout changes below, including adjustLayoutHeight,
        // must come after this call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_private_letter);
        // Special screens also get top padding and a smaller margin on the menu button before the
        // same bottom-bar height is applied.
        if (CALCApplication.isSpecialScreen) {
            binding.topLayout.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.menuButton.getLayoutParams();
            layoutParams.topMargin = miao_10;
            layoutParams.rightMargin = miao_10;
            binding.menuButton.setLayoutParams(layoutParams);
            adjustLayoutHeight(miao_330);
        } else if (
                savedWidth >= 1080 && savedHeight >= 1812) {
            adjustLayoutHeight(miao_330);

        }
        binding.audioButton.setOnClickListener(new PrivateLetterClickListener(this, 1));
        binding.rankButton.setOnClickListener(new PrivateLetterClickListener(this, 3));
        binding.chatButton.setOnClickListener(new PrivateLetterClickListener(this, 2));
        binding.menuButton.setOnClickListener(new PrivateLetterClickListener(this, 0));
        binding.subButton.setOnClickListener(this);
        binding.emojiButton.setOnClickListener(this);
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setEnableLoadMore(true);
        // One listener type serves both pull-to-refresh and load-more, each with its own instance.
        refreshLayout.setOnRefreshListener(new PrivateLetterRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PrivateLetterRefreshListener(this));


        // The first page is requested as soon as the views are ready.
        loadMessages();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // The friend ID is read again from the intent rather than from the field.
        String readFriendId = getIntent().getStringExtra("frrId");
        OrderedJsonObject readParams = new OrderedJsonObject(1);
        // marks the conversation as read; skipped when the parameters cannot be built
        markRead:
        {
            try {
                readParams.put("code", "1030");
                readParams.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                readParams.put("friid", readFriendId);
                // Signature input is "0301" followed by the user ID and then the friend ID.
                String passStr = "0301" + UserPrefs.getInstance().getPref("User_ID", "") + readFriendId;
                readParams.put("pass", AppUtils.getInstance().md5(passStr));
            } catch (Exception ignored) {
                break markRead;
            }
            ArrayList readList = new ArrayList<>();
            String readUrl = QuestionHelper.buildRequestUrl(readParams,
                    new StringBuilder("https://service.example/api/api.php?param="));
            LinkedHashMap readHeaders = QuestionHelper.singleHeader("cookie",
                    UserPrefs.getInstance().getPref("User_SessionID", ""));
            PostRequest readRequest = new PostRequest(readUrl, readHeaders, readList);
            new HttpCall(readRequest).enqueue(new ReadStatusCallback());
        }
        // Posts a TextInfo with first "400", the friend ID and the first loaded message's content;
        // nothing is posted when no messages were kept.
        if (messages.size() > 0) {
            TextInfo message = new TextInfo();
            message.first = "400";
            message.second = getIntent().getStringExtra("frrId");
            message.third = messages.get(0).getContent();
            EventBus.getDefault().post(message);
        }
        // All three popups are dismissed so none stays attached to the window of the finished
        // activity; dismiss errors are ignored.
        dismissReservePopup();
        try {
            if (challengePopup != null) challengePopup.dismiss();
        } catch (Exception ignored) {
        }
        try {
            if (bottomPopup != null) bottomPopup.dismiss();
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;

    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // A missing socket is simply connected; one that exists but is closed is torn down,
        // reported through onUiClosed and connected again.
        if (WebSocketManager.getInstance().socket == null) {
            WebSocketManager.getInstance().connect();
            WebSocketManager.getInstance().ensureConnected();
        } else {
            if (!WebSocketManager.getInstance().socket.isOpen()) {
                WebSocketManager.getInstance().disconnect();
                WebSocketManager.getInstance().onUiClosed();
                WebSocketManager.getInstance().connect();
                WebSocketManager.getInstance().ensureConnected();
            }
        }
    }

    /**
     * Reacts only to code "2010": reloads page 1. When prefEquals holds for User_ID against the
     * sender and the content is one of the challenge phrases, it starts a challenge in the sender
     * role, passing the user's own ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageSuccess(SocketSendMessageEvent event) {
        if ("2010".equals(event.getCode())) {
            page = 1;
            loadMessages();
            if (QuestionHelper.prefEquals("User_ID", "", event.getFromid())) {
                if (Arrays.asList(CALCApplication.phrases).contains(event.getContent())) {
                    startTwoPeopleChallenge(true, UserPrefs.getInstance().getPref("User_ID", ""));
                }
            }
        }
    }

    /**
     * Any incoming frame with code "3000" reloads the first page; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketReceiveMessage(SocketReceiveMessageEvent event) {
        if (event.getCode().equals("3000")) {
            page = 1;
            loadMessages();
        }

    }

    // calls the hidden Activity.convertFromTranslucent() through reflection
    public final boolean tryConvertFromTranslucent(Activity activity) {
        // Returns false on any Throwable, including a missing method or an access failure; the
        // caller in onClick ignores the result.
        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Clears the field only after a successful dismiss; a throwing dismiss leaves it set.
     */
    public final void dismissReservePopup() {
        if (reservePopup != null) {
            try {
                reservePopup.dismiss();
                reservePopup = null;
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Only the resumed screen sends a code 1000 frame on a "999" event. Its signature is the MD5
     * of the device ID followed by the user ID, and the device ID comes from User_DeviceID,
     * falling back to ScreenUtils.getDeviceId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(Event event) {
        if ("999".equals(event.getKey())) {
            if (isResumed) {
                OrderedJsonObject mapParams = new OrderedJsonObject(0);
                try {
                    String deviceId = UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(getApplicationContext()));
                    mapParams.put("code", "1000");
                    mapParams.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                    String passStr = deviceId
                            + UserPrefs.getInstance().getPref("User_ID", "");
                    mapParams.put("pass", AppUtils.getInstance().md5(passStr));
                } catch (Exception ignored) {
                    return;
                }
                // toOrderedJson keeps the keys in insertion order in the frame sent over the
                // socket.
                WebSocketManager.getInstance().send(mapParams.toOrderedJson());
            }
        }
    }

    /**
     * Takes page and friendId into locals when the request is built, so later changes to the
     * fields do not alter it. The pass is the MD5 of "1301", user ID, friend ID and page; for page
     * 2 the input ends with the friend ID followed by "2".
     */
    public final void loadMessages() {
        int page = this.page;
        String friendId = this.friendId;
        // The reply reaches this screen through LetterListCallback, wrapped in
        // ChatMessageCallback.
        ListenerTag listener = new LetterListCallback(this);
        OrderedJsonObject pageParams = new OrderedJsonObject(1);
        try {
            pageParams.put("code", "1031");
            pageParams.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            pageParams.put("friid", friendId);
            pageParams.put("page", String.valueOf(page));
            String passStr = "1301" + UserPrefs.getInstance().getPref("User_ID", "") + friendId + String.valueOf(page);
            pageParams.put("pass", AppUtils.getInstance().md5(passStr));
        } catch (Exception ignored) {
            // If any parameter cannot be added, no request is sent and the list keeps its current
            // content.
            return;
        }
        ArrayList pageList = new ArrayList<>();
        String pageUrl = QuestionHelper.buildRequestUrl(pageParams,
                new StringBuilder("https://service.example/api/api.php?param="));
        LinkedHashMap pageHeaders = QuestionHelper.singleHeader("cookie",
                UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest pageRequest = new PostRequest(pageUrl, pageHeaders, pageList);
        new HttpCall(pageRequest).enqueue(new ChatMessageCallback(listener));
    }

    /**
     * Opens the sender's page only for letters from someone else; tapping one's own letter does
     * nothing.
     */
    public final void openSpaceShip(int position, List messages) {
        if (!QuestionHelper.prefEquals("User_ID", "", ((PrivateLetterBean.MessageListDTO) messages.get(position)).getFromid())) {
            Intent intent = new Intent(this, OtherSpaceShipActivity.class);
            intent.putExtra("fromId", ((PrivateLetterBean.MessageListDTO) messages.get(position)).getFromid());
            intent.putExtra("earnest", "0");
            startActivity(intent);
        }
    }

    /**
     * Uses the same below-30-percent volume gate and three-time count as the audio button, but
     * passes type 4 with the list and position; otherwise it starts a challenge in the receiver
     * role against that letter's sender.
     */
    public final void startChallengeFromList(int position, List messages) {
        if (PrefsUtil.getInt("audio_add", 0) < 3) {
            audioCounter = new VolumeController(getApplicationContext());
            int startVolume = audioCounter.getVolumePercent();
            if (startVolume < 30) {
                PrefsUtil.putInt("audio_add", PrefsUtil.getInt("audio_add", 0) + 1);
                showChallengePopup(4, messages, position);
                return;
            }
        }
        startTwoPeopleChallenge(false, ((PrivateLetterBean.MessageListDTO) messages.get(position)).getFromid());
    }

    /**
     * Builds a code 1010 frame from the user to the "frrId" extra with free and pay both "1" and
     * sends it over the socket; any exception drops the message silently.
     */
    public final void sendMessage(String content) {
        JSONObject object = new JSONObject();
        try {
            String friid = getIntent().getStringExtra("frrId");
            String userId = UserPrefs.getInstance().getPref("User_ID", "");
            object.put("code", "1010");
            object.put("fromid", userId);
            object.put("toid", friid);
            object.put("content", content);
            object.put("free", "1");
            object.put("pay", "1");
            String message = object.toString();
            WebSocketManager.getInstance().send(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides all five rows, then shows one more row for each 20 percent step; for example 65
     * percent shows s0, s1 and s2, and only 100 percent shows s4.
     */
    public final void updateProgressIcons(View s0, View s1, View s2, View s3, View s4) {
        s0.setVisibility(View.INVISIBLE);
        s1.setVisibility(View.INVISIBLE);
        s2.setVisibility(View.INVISIBLE);
        s3.setVisibility(View.INVISIBLE);
        s4.setVisibility(View.INVISIBLE);
        int currentVolume = audioCounter.getVolumePercent();
        if (currentVolume >= 20) s0.setVisibility(View.VISIBLE);
        if (currentVolume >= 40) s1.setVisibility(View.VISIBLE);
        if (currentVolume >= 60) s2.setVisibility(View.VISIBLE);
        if (currentVolume >= 80) s3.setVisibility(View.VISIBLE);
        if (currentVolume >= 100) s4.setVisibility(View.VISIBLE);
    }

    /**
     * The letter page request's tag: ChatMessageCallback hands the reply to this screen through it.
     */
    public static final class LetterListCallback implements ListenerTag {
        /**
         * Keeps the screen reachable for as long as the tag is held by its callback.
         */
        public final PrivateLetterActivity outer;

        public LetterListCallback(PrivateLetterActivity outer) {
            this.outer = outer;
        }
    }
}
