/*
 * Drives the square screen: a paged feed of posts fetched with a signed request (code 1023) whose
 * reply SquareCallback hands back through SquareActivityRequestCallback, plus buttons to post a
 * random tag, start a challenge, pick emojis or open a chat screen. Paid actions first check the
 * coin balance and open a pay screen when it is zero or below. The first three posts and
 * challenges go through a confirmation popup, and low media volume can show an audio popup before
 * a challenge; both limits are counters kept in PrefsUtil. Successful posts and EventBus events
 * reset page to 1 and reload the feed, and popup fields let onDestroy close whatever is open.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.ChatStatement.ChatStatementListActivity;
import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;
import com.dalvetro.phone.jimmycalc.Bean.SendTextEvent;
import com.dalvetro.phone.jimmycalc.Bean.SquareBean;
import com.dalvetro.phone.jimmycalc.Bean.SquareLanguageBean;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import databinding.ActivitySquareBinding;
import helper.QuestionHelper;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.ChallengeCallback;
import app.net.SquareActivityTag;
import app.net.SquareCallback;
import app.net.SquareLanguageListCallback;
import app.net.SquareLanguageListener;
import app.net.StringResultListener;
import app.net.MathApi;
import app.mapper.ActionTypeMapper;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.ui.NoOpClick;
import app.ui.SquareCountCallback;
import app.ui.SquareCountUpdateClick;
import app.ui.SquareCounterClick;
import app.ui.SquareDismissClick;
import app.ui.SquareForwardClick;
import app.ui.SquareRefreshListener;
import app.net.params.OrderedJsonObject;
import app.net.params.PrefsUtil;
import app.net.params.ToastUtils;
import app.net.params.VolumeController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareActivity extends BaseActivity implements View.OnClickListener, SquareAdapter.OnImageItemClickListener {
    public static final int ZERO_VALUE = 0;
    public PopupWindow popupWindow;
    public ActivitySquareBinding binding;
    public SquareAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public List<SquareBean.WordsListDTO> wordsList;
    public Intent intent;
    /**
     * Cached from User_FreeTalk in onCreate, defaulting to "1". The tv click opens a speech screen
     * for "1" and a phrase list for "2", and emoji posts send "1" when it equals "1", else "0".
     */
    public String freeTalk;
    /**
     * Stays null until a volume check creates it in onClick or challengeUser; updateEnergyBars and
     * showAudioPopup read it, so they may only run after one of those checks.
     */
    public VolumeController audioLimiter;
    public PopupWindow confirmPopup;
    public PopupWindow audioPopup;
    /**
     * Feed page sent with each list request; every reload after a post sets it back to 1, and
     * pageSize fixes ten items per page.
     */
    public int page = 1;
    public int pageSize = 10;
    public boolean destroyed;

    /** Maps an audio popup type to its case: 3 (own challenge) to 1, 4 (a listed user) to 2. */
    public static final class ActionSwitchMap {
        /**
         * Slots not set in the static block keep Java's default 0, which matches no case.
         */
        public static final int[] CASES = new int[ActionTypeMapper.values(4).length];

        static {
            CASES[ActionTypeMapper.ordinal(3)] = 1;
            CASES[ActionTypeMapper.ordinal(4)] = 2;
        }
    }

    public SquareActivity() {
        new ArrayList<>();
        destroyed = false;
    }

    /**
     * Builds a full-screen bottom popup with a message and a fixed cost of one; action chooses
     * what confirm runs, "square_add" posting a tag and "square_challenge" starting a challenge.
     */
    public final void showConfirmPopup(String message, final String action) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decorView = getWindow().getDecorView();
        View contentView = QuestionHelper.inflate(inflater, R.layout.popup_square_confirm, null, true, true);
        confirmPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmPopup.setAnimationStyle(R.style.AnimBottomDialog);
        confirmPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A failure to show is swallowed, and the buttons below are still wired to the unshown
        // window.
        try {
            confirmPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
        TextView messageView = contentView.findViewById(R.id.tv_message);
        messageView.setText(message);
        TextView cancelButton = contentView.findViewById(R.id.tv_cancel);
        TextView confirmButton = contentView.findViewById(R.id.tv_confirm);
        ImageView ivIcon = contentView.findViewById(R.id.iv_icon);
        TextView tvCount = contentView.findViewById(R.id.tv_count);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        tvCount.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.VISIBLE);
        tvCount.setText("x  1");
        // Dismisses and clears confirmPopup before running the action, so a second tap finds it
        // null; an action other than the two cases does nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    if (confirmPopup != null) {
                        confirmPopup.dismiss();
                        confirmPopup = null;
                    }
                    switch (action) {
                        case "square_add":
                            sendRandomWord();
                            break;
                        case "square_challenge":
                            startChallenge();
                            break;
                    }
                } catch (Exception e) {

                }
            }
        });
        // Only closes the popup; no counter changes, so the confirmation comes back on the next
        // tap.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (confirmPopup != null) {
                    try {
                        confirmPopup.dismiss();
                        confirmPopup = null;
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Posts a tag through MathApi.saveWord, but only when the balance is above zero; otherwise it
     * shows the shortage toast and opens the pay screen chosen by isWechatInstalled.
     */
    public final void sendRandomWord() {
        if (UserPrefs.getInstance().getCoin() <= 0) {
            ToastUtils.showErrorToast("\u667a\u6167\u8c46\u6570\u91cf\u4e0d\u8db3\uff01");
            if (CALCApplication.isWechatInstalled(this))
                startActivity(intent = new Intent(this, WxPayActivity.class));
            else
                startActivity(intent = new Intent(this, PayActivity.class));
            return;
        }
        int randomNumber = (int) (Math.random() * 1 + 0);
        String selectedTag = CALCApplication.tags[randomNumber];
        Log.d("json银河加油", selectedTag);
        // The last argument is "1" when the User_FreeTalk preference equals "1", else "0".
        MathApi.getInstance().saveWord(selectedTag, new StringResultListener() {
            @Override
            public final void onSuccess(String msg) {
                // The square_add counter rises only on success, so onClick keeps asking for
                // confirmation until three posts have succeeded.
                PrefsUtil.putInt("square_add", PrefsUtil.getInt("square_add", 0) + 1);
                page = 1;
                loadSquareList();
            }

            @Override
            public final void onFailure(String msg) {

            }
        }, !QuestionHelper.prefEquals("User_FreeTalk", "", "1") ? "0" : "1");
    }

    /**
     * Sends a signed code 1022 request carrying a random phrase; on success it bumps the challenge
     * counter, reloads the feed from page 1 and opens the challenge screen for the current user.
     */
    public final void startChallenge() {
        if (UserPrefs.getInstance().getCoin() <= 0) {
            ToastUtils.showErrorToast("\u667a\u6167\u8c46\u6570\u91cf\u4e0d\u8db3\uff01");
            if (CALCApplication.isWechatInstalled(this))
                startActivity(intent = new Intent(this, WxPayActivity.class));
            else
                startActivity(intent = new Intent(this, PayActivity.class));
            return;
        }
        // Math.random() is below 1, so the index runs from 0 to 5 and phrases must hold at least
        // six entries.
        int randomNumber = (int) (Math.random() * 6 + 0);
        String selectedPhrase = CALCApplication.phrases[randomNumber];
        Log.d("json银河", selectedPhrase);
        MathApi.getInstance();
        StringResultListener listener = new StringResultListener() {
            @Override
            public final void onSuccess(String msg) {
                PrefsUtil.putInt("square_challenge", PrefsUtil.getInt("square_challenge", 0) + 1);
                page = 1;
                loadSquareList();
                // true marks a challenge started by this user, with the user's own id;
                // challengeUser passes false and another user's id.
                openChallengeActivity(true, UserPrefs.getInstance().getPref("User_ID", ""));
            }

            @Override
            public final void onFailure(String msg) {

            }
        };
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1022");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("word", selectedPhrase);
            params.put("from", "OPPO");
            // request signature: code prefix, user id, word and channel
            String sign = "2201" + UserPrefs.getInstance().getPref("User_ID", "") + selectedPhrase + "OPPO";
            // The prefix is the request code's digits reversed (1022 to 2201); for user id 42 and
            // phrase "abc" the hashed text is "220142abc" followed by the channel tag.
            params.put("pass", AppUtils.getInstance().md5(sign));
        } catch (Exception e) {
            // If building the parameters throws, no request is sent and the listener is never
            // called.
            return;
        }
        ArrayList list = new ArrayList<>();
        // The signed parameters go into the URL query; the POST body list stays empty.
        String url = QuestionHelper.buildRequestUrl(params, androidx.activity.result.AppHelpers.builder("https://math.example/api/api.php?param="));
        // The stored session id is sent as the only header, a cookie.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new ChallengeCallback(listener));
    }

    /**
     * Starting a challenge needs either a free game left or a positive coin balance; with neither
     * it shows the shortage toast and opens a pay screen.
     */
    public final void openChallengeActivity(boolean isChallenging, String userId) {
        if (UserPrefs.getInstance().getFreeGameLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
            intent = new Intent(this, TwoPeopleChallengingActivity.class);
            intent.putExtra("User_ID", userId);
            if (isChallenging) {
                intent.putExtra("isChallenging", true);
            } else {
                intent.putExtra("isChallenging", false);
            }
            startActivity(intent);
        } else {
            ToastUtils.showErrorToast("\u667a\u6167\u8c46\u6570\u91cf\u4e0d\u8db3\uff01");
            if (CALCApplication.isWechatInstalled(this))
                startActivity(intent = new Intent(this, WxPayActivity.class));
            else
                startActivity(intent = new Intent(this, PayActivity.class));
        }

    }

    /**
     * Gives the bottom bar the height and pads the bottom of the refresh layout by the same
     * amount, so the last feed items are not hidden behind the bar.
     */
    public final void adjustLayoutHeight(int heightInPixels) {
        ViewGroup.LayoutParams rv = binding.bottomBar.getLayoutParams();
        rv.height = heightInPixels;
        binding.bottomBar.setLayoutParams(rv);
        binding.refreshLayout.setPadding(0, 0, 0, heightInPixels);

    }

    /**
     * Runs on the main thread because the success path reloads the feed and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emoji(EmojiEvent event) {
        // The key "SquareActivity" is the extra this screen puts when opening
        // JBWChatEmojPActivity, so events meant for other screens are ignored.
        if (event.getKey().equals("SquareActivity")) {
            MathApi.getInstance().saveWord(event.getMessgae(), new StringResultListener() {
                @Override
                public final void onSuccess(String msg) {
                    page = 1;
                    loadSquareList();
                }

                @Override
                public final void onFailure(String msg) {

                }
            }, !"1".equals(freeTalk) ? "0" : "1");
        }
    }

    /**
     * Each paid action checks the coin balance first and returns to the pay flow when it is zero
     * or below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_one:
                finish();
                break;
            case R.id.iv_two:
                if (UserPrefs.getInstance().getCoin() <= 0) {
                    ToastUtils.showErrorToast("\u667a\u6167\u8c46\u6570\u91cf\u4e0d\u8db3\uff01");
                    if (CALCApplication.isWechatInstalled(this))
                        startActivity(new Intent(this, WxPayActivity.class));
                    else
                        startActivity(new Intent(this, PayActivity.class));
                    return;
                }
                Intent intent = new Intent(this, JBWChatEmojPActivity.class);
                // Tells the emoji picker which screen to report back to through EmojiEvent.
                intent.putExtra("emoji", "SquareActivity");
                startActivity(intent);
                break;
            case R.id.text_one:
                // Until three posts have succeeded, posting goes through the confirmation popup
                // instead of straight to sendRandomWord.
                if (PrefsUtil.getInt("square_add", 0) < 3) {
                    showConfirmPopup("\u9080\u8bf7\u4e92\u52a9\u9700\u6d88\u80171\u9897\u667a\u6167\u8c46", "square_add");
                    return;
                }
                sendRandomWord();
                break;
            case R.id.text_two:
                // The audio prompt appears at most three times, counted when shown: with volume
                // 25% and audio_add at 2, the popup appears and the counter becomes 3, so later
                // taps skip it.
                if (PrefsUtil.getInt("audio_add", 0) < 3) {
                    audioLimiter = new VolumeController(getApplicationContext());
                    if (audioLimiter.getVolumePercent() < 30) {
                        PrefsUtil.putInt("audio_add", PrefsUtil.getInt("audio_add", 0) + 1);
                        showAudioPopup(3, null, 0);
                        return;
                    }
                }
                // Reached when the prompt limit is used up or volume is 30% or more; challenges
                // then need confirmation until three have succeeded.
                if (PrefsUtil.getInt("square_challenge", 0) < 3) {
                    showConfirmPopup("\u53d1\u8d77\u6311\u6218\u9700\u6d88\u80171\u9897\u667a\u6167\u8c46", "square_challenge");
                    return;
                }
                startChallenge();
                break;
            case R.id.iv_msg:
                startActivity(new Intent(this, MessageBoardActivity.class));
                break;
            case R.id.tv:
                if (UserPrefs.getInstance().getCoin() <= 0) {
                    ToastUtils.showErrorToast("\u667a\u6167\u8c46\u6570\u91cf\u4e0d\u8db3\uff01");
                    if (CALCApplication.isWechatInstalled(this))
                        startActivity(new Intent(this, WxPayActivity.class));
                    else
                        startActivity(new Intent(this, PayActivity.class));
                    return;
                }
                // Only "1" and "2" act; any other value of freeTalk opens nothing.
                switch (freeTalk) {
                    case "1":
                        Intent intent1 = new Intent(this, ChatSpeechActivity.class);
                        intent1.putExtra("config", "SquareActivity");
                        startActivity(intent1);
                        break;
                    case "2":
                        MathApi.getInstance();
                        // On a phrase list reply, opens ChatStatementListActivity with the phrases
                        // and the send view's screen bounds, so the new screen can place itself
                        // over that view.
                        SquareLanguageListener languageListener = new SquareLanguageListener() {
                            @Override
                            public final void onLanguageReceived(SquareLanguageBean squareLanguageBean) {
                                Intent intent = new Intent(SquareActivity.this, ChatStatementListActivity.class);
                                intent.putExtra("config", "SquareActivity");
                                View view = binding.sendView;
                                int[] location = new int[2];
                                // 获取在整个屏幕内的绝对坐标
                                view.getLocationOnScreen(location);

                                // left and top are absolute screen coordinates from
                                // getLocationOnScreen; width and height are the view's current
                                // size.
                                Bundle bundle = new Bundle();
                                int appViewWidth = view.getWidth();
                                int appViewHeight = view.getHeight();
                                bundle.putInt("left", location[0]);
                                bundle.putInt("top", location[1]);
                                bundle.putInt("width", appViewWidth);
                                bundle.putInt("height", appViewHeight);
                                intent.putExtra("VIEW_INFO_EXTRA", bundle);
                                intent.putStringArrayListExtra("stringList", squareLanguageBean.getWords());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // Asks, by reflection, that this activity stop being
                                    // translucent before the list screen is started.
                                    tryConvertFromTranslucent(SquareActivity.this);
                                } else {
                                    tryConvertFromTranslucent(SquareActivity.this);
                                }
                                intent.putExtra("msgFrom", "1");
                                startActivity(intent);
                                // Zero animation ids turn off the transition, leaving placement to
                                // the passed view bounds.
                                overridePendingTransition(0, 0);
                            }

                            @Override
                            public final void onFailed() {

                            }
                        };
                        // Phrase list request: code 1021 signed as "1201" plus the user id, so
                        // user 42 gives "120142" before hashing.
                        OrderedJsonObject params = new OrderedJsonObject(1);
                        try {
                            params.put("code", "1021");
                            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                            String sign = "1201" + UserPrefs.getInstance().getPref("User_ID", "");
                            params.put("pass", AppUtils.getInstance().md5(sign));
                        } catch (Exception e) {
                            break;
                        }
                        ArrayList list = new ArrayList<>();
                        String url = QuestionHelper.buildRequestUrl(params,
                                androidx.activity.result.AppHelpers.builder("https://math.example/api/api.php?param="));
                        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
                        PostRequest request = new PostRequest(url, headers, list);
                        new HttpCall(request).enqueue(new SquareLanguageListCallback(languageListener));
                        break;
                }
                break;

        }
    }

    /**
     * Reads the cached size and dimensions, binds the layout, fits the header and bottom bar to
     * the screen, wires buttons and refresh listeners, then loads page 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once, so a changed preference shows here only after the screen is recreated.
        freeTalk = UserPrefs.getInstance().getPref("User_FreeTalk", "1");
        int width = PrefsUtil.getInt("width", -1);
        int height = PrefsUtil.getInt("height", -1);
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);

        int title = getResources().getDimensionPixelSize(R.dimen.title_size);
        getResources().getDimensionPixelSize(R.dimen.icon_size);

        int rightMargin = getResources().getDimensionPixelSize(R.dimen.right_margin);
        getResources().getDimensionPixelSize(R.dimen.default_margin);
        binding = (ActivitySquareBinding) DataBindingUtil.setContentView(this, R.layout.activity_square);

        // Special screens get status-bar padding on the header and a repositioned corner button.
        if (CALCApplication.isSpecialScreen) {
            binding.headerLayout.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.cornerButton.getLayoutParams();
            params.topMargin = rightMargin;
            params.rightMargin = rightMargin;
            binding.cornerButton.setLayoutParams(params);
            adjustLayoutHeight(title);

        } else if (width >= 1080 && height >= 1812) {
            // Stored width and height default to -1, so without saved values only special screens
            // reach adjustLayoutHeight.
            adjustLayoutHeight(title);

        }

        // The index (0 to 3) tells the shared SquareForwardClick which button was pressed.
        binding.cornerButton.setOnClickListener(new SquareForwardClick(this, 0));
        binding.lowerButton.setOnClickListener(new SquareForwardClick(this, 1));
        binding.middleButton.setOnClickListener(new SquareForwardClick(this, 2));
        binding.sideButton.setOnClickListener(new SquareForwardClick(this, 3));


        binding.optionButton.setOnClickListener(this);
        binding.sendView.setOnClickListener(this);
        refreshLayout = binding.refreshLayout;
        refreshLayout.setDragRate(1.0F);
        refreshLayout.setEnableLoadMore(true);
        // One listener type handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshListener(new SquareRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SquareRefreshListener(this));
        loadSquareList();

    }

    /**
     * The destroyed flag stops showAudioPopup from opening a window after destruction. All
     * popups are dismissed here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyed = true;
        dismissPopup();
        if (confirmPopup != null)
            confirmPopup.dismiss();
        if (audioPopup != null)
            audioPopup.dismiss();
    }

    /**
     * Clears the field after dismissing so a later call does nothing; a failing dismiss is
     * swallowed and leaves the field set.
     */
    public final void dismissPopup() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the preference holds "true" the tip is never shown again.
        if (QuestionHelper.prefEquals("Complain_Tip", "", "true"))
            return;
        // The tip shows on the first focus gain and the preference is then set, so it appears only
        // once.
        if (hasFocus) {
            AppUtils.showToast("\u957f\u6309\u6587\u5b57\u804a\u5929\u5185\u5bb9\u53ef\u8fdb\u884c\u6295\u8bc9!");
            UserPrefs.getInstance().putPref("Complain_Tip", "true");
        }

    }

    /**
     * Calls Activity's non-public convertFromTranslucent by reflection; any Throwable, including a
     * missing method, yields false instead of crashing.
     */
    public final boolean tryConvertFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");

            method.setAccessible(true);
            method.invoke(activity);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendText(SendTextEvent sendTextEvent) {
        // Any SendTextEvent reloads the feed from page 1, with no key check, unlike emoji.
        page = 1;
        loadSquareList();
    }

    /**
     * Fetches one feed page with code 1023; SquareCallback receives the reply and reaches this
     * screen through SquareActivityRequestCallback.
     */
    public final void loadSquareList() {
        MathApi.getInstance();
        // Copies page and pageSize into locals so the parameters and signature use the same
        // values.
        int page = this.page;
        int pageSize = this.pageSize;
        SquareActivityTag callback = new SquareActivityRequestCallback(this);
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1023");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("from", "OPPO");
            // Numbers are joined as decimal text: user 42, page 1, size 10 gives "320142110" plus
            // the channel tag.
            String sign = "3201" + UserPrefs.getInstance().getPref("User_ID", "") + page + pageSize + "OPPO";
            params.put("pass", AppUtils.getInstance().md5(sign));
        } catch (Exception e) {
            return;
        }
        ArrayList list = new ArrayList<>();
        String url = QuestionHelper.buildRequestUrl(params, androidx.activity.result.AppHelpers.builder("https://math.example/api/api.php?param="));
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        new HttpCall(request).enqueue(new SquareCallback(callback));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the new message count each time the screen returns to the foreground.
        MathApi.getInstance().getNewMessageNum(new SquareCountCallback(this));
    }

    public final void openUserSpace(int position, List wordsList) {
        // Opens the poster's space only when their id differs from the stored User_ID, as judged
        // by QuestionHelper.prefEquals; tapping one's own entry does nothing.
        if (!QuestionHelper.prefEquals("User_ID", "", ((SquareBean.WordsListDTO) wordsList.get(position)).getUserid())) {
            Intent intent = new Intent(this, OtherSpaceShipActivity.class);
            intent.putExtra("fromId", ((SquareBean.WordsListDTO) wordsList.get(position)).getUserid());
            intent.putExtra("earnest", "0");
            startActivity(intent);
        }

    }

    public final void challengeUser(int position, List wordsList) {
        // The && short-circuits, so audioLimiter is replaced only while fewer than three prompts
        // have been shown.
        if ((PrefsUtil.getInt("audio_add", 0) < 3) && (audioLimiter = new VolumeController(getApplicationContext())).getVolumePercent() < 30) {
            PrefsUtil.putInt("audio_add", PrefsUtil.getInt("audio_add", 0) + 1);
            // Type 4 carries the list and position so the popup's listeners can find the user
            // being challenged.
            showAudioPopup(4, wordsList, position);
        } else
            openChallengeActivity(false, ((SquareBean.WordsListDTO) wordsList.get(position)).getUserid());

    }

    /**
     * All five bars are hidden first, then shown by 20% steps: volume 45 shows bars 1 and 2,
     * volume 100 shows all five.
     */
    public final void updateEnergyBars(View bar1, View bar2, View bar3, View bar4, View bar5) {
        bar1.setVisibility(View.INVISIBLE);
        bar2.setVisibility(View.INVISIBLE);
        bar3.setVisibility(View.INVISIBLE);
        bar4.setVisibility(View.INVISIBLE);
        bar5.setVisibility(View.INVISIBLE);

        int volume = audioLimiter.getVolumePercent();

        if (volume >= 20) bar1.setVisibility(View.VISIBLE);
        if (volume >= 40) bar2.setVisibility(View.VISIBLE);
        if (volume >= 60) bar3.setVisibility(View.VISIBLE);
        if (volume >= 80) bar4.setVisibility(View.VISIBLE);
        if (volume >= 100) bar5.setVisibility(View.VISIBLE);
    }

    public final void showAudioPopup(int type, List wordsList, int position) {
        // No popup is opened once onDestroy has run.
        if (destroyed)
            return;
        // Dismisses any earlier audio popup so only one is open; if that fails the field is still
        // cleared.
        if (audioPopup != null) {
            try {
                if (audioPopup.isShowing())
                    audioPopup.dismiss();
                audioPopup = null;
            } catch (Exception e) {
                audioPopup = null;
            }

        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decorView = getWindow().getDecorView();
        View contentView = QuestionHelper.inflate(inflater, R.layout.popup_square_audio, null, true, true);
        audioPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        audioPopup.setAnimationStyle(R.style.AnimBottomToTopDialog);
        audioPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView currentVolume = contentView.findViewById(R.id.tv_current_volume);
        // Shows the volume percentage read when the popup opens; the +/- listeners receive the
        // same text view to update it.
        currentVolume.setText("" + audioLimiter.getVolumePercent());
        // If showing fails, the field is cleared and no buttons are wired.
        try {
            audioPopup.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            audioPopup = null;
            return;
        }
        View energyBar1 = contentView.findViewById(R.id.energy_bar_1);
        View energyBar2 = contentView.findViewById(R.id.energy_bar_2);
        View energyBar3 = contentView.findViewById(R.id.energy_bar_3);

        View energyBar4 = contentView.findViewById(R.id.energy_bar_4);

        View energyBar5 = contentView.findViewById(R.id.energy_bar_5);
        updateEnergyBars(energyBar1, energyBar2, energyBar3, energyBar4, energyBar5);
        // Both volume buttons get every bar and the volume text so they can redraw them after a
        // change.
        contentView.findViewById(R.id.btn_decrement).setOnClickListener(new SquareCounterClick(this, energyBar1, energyBar2, energyBar3, energyBar4, energyBar5, currentVolume));
        contentView.findViewById(R.id.btn_increment).setOnClickListener(new SquareCountUpdateClick(this, energyBar1, energyBar2, energyBar3, energyBar4, energyBar5, currentVolume));
        // swallows clicks on the popup content
        contentView.findViewById(R.id.popup_content).setOnClickListener(new NoOpClick());
        // type, wordsList and position go to the confirm and icon listeners: type 3 with null and
        // 0 for the user's own challenge, type 4 with a listed user's entry.
        contentView.findViewById(R.id.tv_audio_confirm).setOnClickListener(new SquareChallengeConfirmClickListener(this, type, wordsList, position));
        ImageView ivIcon = contentView.findViewById(R.id.iv_audio_icon);
        ivIcon.setOnClickListener(new SquareChallengeClickListener(this, type, wordsList, position));
        TextView cancelButton = contentView.findViewById(R.id.tv_audio_cancel);
        cancelButton.setOnClickListener(new SquareDismissClick(this));
    }

    /**
     * The square list request's tag: SquareCallback hands the reply to this screen through it.
     */
    public static final class SquareActivityRequestCallback implements SquareActivityTag {
        /**
         * The screen the square list reply is delivered to.
         */
        public final SquareActivity activity;

        public SquareActivityRequestCallback(SquareActivity activity) {
            this.activity = activity;
        }
    }

}
