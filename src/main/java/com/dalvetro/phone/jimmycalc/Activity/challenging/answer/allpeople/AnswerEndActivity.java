/*
 * Shows the result of a finished match for the current user and one opponent, read from the
 * "userList" JSON kept in preferences. onCreate picks a layout from the "challenging" preference,
 * the special-screen check and the display size. It sorts the players with ScoreComparator and
 * fills names, scores, avatars and point changes with the current user on the left. It then sends
 * a "1004" message with user and room ids and closes the socket, after which intent extras for a
 * tie and for a gem reward override the point display and reveal the gem panel. onClick opens
 * profile pages or a cost popup, and onDestroy dismisses that popup and posts a
 * SimpleEventHomeLogin event on EventBus.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.SimpleEvent;
import com.dalvetro.phone.jimmycalc.Bean.SimpleEventConstants;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import org.greenrobot.eventbus.EventBus;
import app.image.ImageLoader;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import listener.PopupCancelListener;
import listener.ScoreComparator;
import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.raphets.roundimageview.RoundImageView;

public class AnswerEndActivity extends BaseActivity implements View.OnClickListener {

    public View selfInfoView, opponentInfoView;
    public TextView leftNameText, rightNameText;

    public TextView leftScoreText, rightScoreText;

    public ImageView costButton, backButton;

    public RoundImageView leftAvatar, rightAvatar;

    /**
     * Holds the four slot image views in order, slot1 to slot4, filled in onCreate.
     */
    public ArrayList<ImageView> slotImages = new ArrayList<>();

    /**
     * Parsed in onCreate and read by index in both onCreate and onClick, which read entries 0 and
     * 1.
     */
    public List<SocketMatchingEvent.UserListDTO> userList;

    public ImageView slotImage1, slotImage2, slotImage3, slotImage4;

    /**
     * At most one popup is kept; the cost click dismisses and drops any earlier one before
     * building a new one.
     */
    public PopupWindow costPopup;

    public TextView leftChangeText, rightChangeText;

    public ImageView leftResultIcon, rightResultIcon;

    public View leftSlotView,rightSlotView;

    public View stoneLayout;

    /**
     * Value of the "stone" intent extra; null leaves the gem panel as the layout sets it.
     */
    public String stoneType;

    public ImageView stoneIcon;

    public static final int DEFAULT_RESULT=0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height choose between the full and the compact layout, and both must reach
        // 1080 and 1812: a 1080x1920 display gets the full layout, while 720x1280 gets the phone
        // one.
        Display display = getWindowManager().getDefaultDisplay();
        int widthscreen = display.getWidth();
        int heightscreen = display.getHeight();

        boolean checkSpecialScreen = CALCApplication.checkSpecialScreen();
        // Both branches choose among the same three kinds of variant, checking the special screen
        // first.
        if (PrefsUtil.getString("challenging").equals("TwoPeopleChallengingActivity")) {
            if (checkSpecialScreen) {
                setContentView(R.layout.activity_two_answer_end_xaiomi_water_drop_screen);
            } else if (widthscreen >= 1080 && heightscreen >= 1812) {
                setContentView(R.layout.activity_two_answer_end);
            } else {
                setContentView(R.layout.activity_two_answer_end_phone);
            }
        } else {
            if (checkSpecialScreen) {
                setContentView(R.layout.activity_answer_end_xaiomi_water_drop_screen);
            } else if (widthscreen >= 1080 && heightscreen >= 1812) {
                setContentView(R.layout.activity_answer_end);
            } else {
                setContentView(R.layout.activity_answer_end_phone);
            }
        }

        List<SocketMatchingEvent.UserListDTO> list = new ArrayList<>();
        // With no saved list the empty list is used, and the userList.get(1) below then throws an
        // IndexOutOfBoundsException.
        String userJson = PrefsUtil.getPrefs().getString("userList", null);
        if (userJson != null) {
            // Gson parses the JSON using the list type supplied by UserListTypeTokenB.
            userList = new Gson().fromJson(userJson, new UserListTypeTokenB().getType());
        } else {
            userList = list;
        }

        rightChangeText = findViewById(R.id.tv_right_change);
        leftChangeText = findViewById(R.id.tv_left_change);
        rightResultIcon = findViewById(R.id.ic_right_result);
        leftResultIcon = findViewById(R.id.ic_left_result);
        stoneLayout = findViewById(R.id.stone_layout);

        findViewById(R.id.advice).setOnClickListener(this);

        leftAvatar = findViewById(R.id.left_avatar);
        rightAvatar = findViewById(R.id.right_avatar);

        slotImage1 = findViewById(R.id.slot1);
        slotImage2 = findViewById(R.id.slot2);
        slotImage3 = findViewById(R.id.slot3);
        slotImage4 = findViewById(R.id.slot4);

        slotImages.add(slotImage1);
        slotImages.add(slotImage2);
        slotImages.add(slotImage3);
        slotImages.add(slotImage4);

        leftSlotView = findViewById(R.id.slot_left);
        rightSlotView = findViewById(R.id.slot_right);

        selfInfoView = findViewById(R.id.self_info);
        opponentInfoView = findViewById(R.id.opponent_info);

        leftNameText = findViewById(R.id.left_name);
        leftNameText.setOnClickListener(this);
        rightNameText = findViewById(R.id.right_name);
        rightNameText.setOnClickListener(this);

        leftScoreText = findViewById(R.id.score);
        // The right-hand score view has the id zuozhe, while the left one uses score.
        rightScoreText = findViewById(R.id.zuozhe);

        costButton = findViewById(R.id.cost);
        backButton = findViewById(R.id.back3);

        costButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        leftSlotView.setOnClickListener(this);
        rightSlotView.setOnClickListener(this);

        selfInfoView.setOnClickListener(this);
        opponentInfoView.setOnClickListener(this);


        // Sorting runs before any index is read, so entries 0 and 1 refer to the sorted order, not
        // the stored one.
        Collections.sort(userList, ScoreComparator.INSTANCE);

        // The current user's name and score always go on the left. If the user is entry 1, the
        // left side gets +2 (green) and the right side -1 (red), and the result icons keep their
        // layout defaults. Otherwise the deltas are reversed and the lost/success icons are set.
        if (QuestionHelper.prefEquals("User_ID", "", userList.get(1).getUserid())) {
            leftNameText.setText(userList.get(1).getNickname());
            rightNameText.setText(userList.get(0).getNickname());
            leftScoreText.setText(String.valueOf(userList.get(1).getScore()));
            rightScoreText.setText(String.valueOf(userList.get(0).getScore()));
            // 联网获取自己的头像
            ImageLoader.with(getApplicationContext())
                    .load("https://cdn.example/imgs/headimg/" + userList.get(1).getImage() + ".jpeg")
                    .into(leftAvatar);

            // 联网获取对手的头像
            ImageLoader.with(getApplicationContext())
                    .load("https://cdn.example/imgs/headimg/" + userList.get(0).getImage() + ".jpeg")
                    .into(rightAvatar);


            leftChangeText.setText("+2");
            leftChangeText.setTextColor(Color.parseColor("#31CA00"));
            rightChangeText.setText("-1");
            rightChangeText.setTextColor(Color.parseColor("#FF0021"));

        } else {
            leftNameText.setText(userList.get(0).getNickname());
            rightNameText.setText(userList.get(1).getNickname());
            leftScoreText.setText(String.valueOf(userList.get(0).getScore()));
            rightScoreText.setText(String.valueOf(userList.get(1).getScore()));
            // 联网获取自己的头像
            ImageLoader.with(getApplicationContext())
                    .load("https://cdn.example/imgs/headimg/" + userList.get(0).getImage() + ".jpeg")
                    .into(leftAvatar);

            // 联网获取对手的头像
            ImageLoader.with(getApplicationContext())
                    .load("https://cdn.example/imgs/headimg/" + userList.get(1).getImage() + ".jpeg")
                    .into(rightAvatar);

            leftChangeText.setText("-1");
            leftChangeText.setTextColor(Color.parseColor("#FF0021"));
            rightChangeText.setText("+2");
            rightChangeText.setTextColor(Color.parseColor("#31CA00"));
            leftResultIcon.setImageResource(R.mipmap.ic_lost_small);
            rightResultIcon.setImageResource(R.mipmap.ic_success_small);
        }

        // 在通信完成后断开当前连接
        JSONObject tiaoChu = new JSONObject();
        // Builds the leave message. Any exception while filling it is ignored, so the message is
        // still sent with whatever fields were put.
        try {
            tiaoChu.put("code", "1004");
            tiaoChu.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            // The room id comes from the "fourPeopleRoomId" preference on both the two-people and
            // the other layout path.
            tiaoChu.put("roomid", PrefsUtil.getString("fourPeopleRoomId"));
        } catch (Exception e) {
        }
        // The message is sent before disconnect and onUiClosed tear the connection down.
        WebSocketManager.getInstance().send(tiaoChu.toString());
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().onUiClosed();

        stoneType = getIntent().getStringExtra("stone");

        stoneIcon = (ImageView) findViewById(R.id.stone_icon);
        TextView stoneNumber = (TextView) findViewById(R.id.stone_number);

        // Runs after the win/lose branch, so a tie replaces those deltas with yellow +1 on both
        // sides and hides both result icons, whoever is on the left.
        if (getIntent().getBooleanExtra("tie",false)){
            leftResultIcon.setVisibility(View.INVISIBLE);
            rightResultIcon.setVisibility(View.INVISIBLE);
            leftChangeText.setText("+1");
            leftChangeText.setTextColor(Color.parseColor("#FFDE00"));
            rightChangeText.setText("+1");
            rightChangeText.setTextColor(Color.parseColor("#FFDE00"));
        }

        // The panel is shown for any non-null type, including values that match no case, which
        // keep the layout's own icon.
        if (stoneType!=null){
            stoneLayout.setVisibility(View.VISIBLE);
            switch (stoneType){
                // Codes e, g, s and u map to the four, three, two and one gem icons. The count
                // shows as "*" plus the "stone_number" extra, so a missing extra gives "*null".
                case "e":
                    stoneIcon.setImageResource(R.mipmap.ic_stone_four);
                    stoneNumber.setText("*"+getIntent().getStringExtra("stone_number"));
                    break;
                case "g":
                    stoneIcon.setImageResource(R.mipmap.ic_stone_three);
                    stoneNumber.setText("*"+getIntent().getStringExtra("stone_number"));
                    break;
                case "s":
                    stoneIcon.setImageResource(R.mipmap.ic_stone_two);
                    stoneNumber.setText("*"+getIntent().getStringExtra("stone_number"));
                    break;
                case "u":
                    stoneIcon.setImageResource(R.mipmap.ic_stone_one);
                    stoneNumber.setText("*"+getIntent().getStringExtra("stone_number"));
                    break;
                // "stone" means no gem was won: a toast says so, and the icon and count are hidden
                // while the panel itself stays visible.
                case "stone":
                    AppUtils.showToast("好遗憾，未获得宝石");
                    stoneIcon.setVisibility(View.INVISIBLE);
                    stoneNumber.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Built on every click but only started in the opponent case.
        Intent intent = new Intent(this, OtherUserInfoActivity.class);
        switch (v.getId()) {
            case R.id.back3:
                finish();
                break;
            case R.id.opponent_info:
            case R.id.right_name:
                // If the current user is entry 0 the opponent is entry 1, otherwise entry 0, which
                // matches the side assignment done in onCreate.
                if (QuestionHelper.prefEquals("User_ID", "", userList.get(0).getUserid())) {
                    intent.putExtra("fromId", userList.get(1).getUserid());
                    intent.putExtra("earnest", "0");
                    startActivity(intent);
                } else {
                    intent.putExtra("fromId", userList.get(0).getUserid());
                    intent.putExtra("earnest", "0");
                    startActivity(intent);
                }
                break;
            case R.id.self_info:
            case R.id.left_name:
                startActivity(new Intent(this, MyUserInfoActivity.class));
                break;
            case R.id.cost:
                // Any popup left from an earlier click is dismissed and dropped first; an
                // exception while dismissing still clears the field.
                if (costPopup != null)
                    try {
                        if (costPopup.isShowing()) {
                            costPopup.dismiss();
                        }
                        costPopup = null;
                    } catch (Exception e) {
                        costPopup = null;
                    }
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View parent = getWindow().getDecorView();
                // The inflated layout is shown full screen with a transparent background, centred
                // over the window's decor view.
                View popview = QuestionHelper.inflate(inflater, R.layout.remind_no_money, null, true, true);
                costPopup = new PopupWindow(popview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                costPopup.setAnimationStyle(R.style.FullScreenDialogStyle);
                costPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    // If showing fails, the field is cleared and the case ends before any popup
                    // view is wired.
                    costPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    costPopup = null;
                    break;
                }
                TextView costText = (TextView) popview.findViewById(R.id.remind_2);
                RelativeLayout costLayout = (RelativeLayout) popview.findViewById(R.id.layout_cost);
                TextView count = (TextView) popview.findViewById(R.id.count_cost);
                TextView todayText = (TextView) popview.findViewById(R.id.text_cost);
                // This screen always prompts with cost type 2 (match)
                switch (2) {
                    case 1:
                        costText.setText("消灭错题需消耗 1 颗智慧豆");
                        costLayout.setVisibility(View.VISIBLE);
                        count.setText("x  1");
                        break;
                    case 2:
                    case 3:
                        // Example: with 3 free games left, the text says 3 free chances remain
                        // today and one will be used, and the cost row is hidden. At 0 or below,
                        // the text asks for one bean and the cost row is shown.
                        if (UserPrefs.getInstance().getFreeGameLeft() > 0) {
                            costText.setText("今日剩" + UserPrefs.getInstance().getFreeGameLeft() + "次免费机会" + "\n当前需消耗 1 次免费机会");
                            costLayout.setVisibility(View.INVISIBLE);
                            count.setText("x  1");
                        }
                        if (UserPrefs.getInstance().getFreeGameLeft() <= 0) {
                            costText.setText("当前匹配需消耗 1 颗智慧豆");
                            costLayout.setVisibility(View.VISIBLE);
                            count.setText("x  1");
                        }
                        break;
                    case 4:
                        if (UserPrefs.getInstance().getSelfFreeLeft() > 0) {
                            costText.setText("今日剩" + UserPrefs.getInstance().getSelfFreeLeft() + "次免费机会" + "\n当前需消耗 1 次免费机会");
                            costLayout.setVisibility(View.INVISIBLE);
                            count.setText("x  1");
                        }
                        if (UserPrefs.getInstance().getSelfFreeLeft() <= 0) {
                            costText.setText("当前练习需消耗 1 颗智慧豆");
                            costLayout.setVisibility(View.VISIBLE);
                            count.setText("x  1");
                        }
                        break;
                }
                TextView cancel = (TextView) popview.findViewById(R.id.cancel);
                // Cancel goes to a PopupCancelListener and recharge to an EndButtonClickListener
                // with code 2, both given this activity.
                cancel.setOnClickListener(new PopupCancelListener(this));
                TextView reCharge = (TextView) popview.findViewById(R.id.recharge);
                reCharge.setOnClickListener(new EndButtonClickListener(this, 2));
                break;
        }
    }


    @Override
    public final void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (costPopup != null && costPopup.isShowing()) {
            costPopup.dismiss();
        }
        super.onDestroy();
        try {

            // The SimpleEventHomeLogin event is posted on the default EventBus as the screen is
            // destroyed; any failure is only printed.
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEventConstants.SimpleEventHomeLogin);
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
