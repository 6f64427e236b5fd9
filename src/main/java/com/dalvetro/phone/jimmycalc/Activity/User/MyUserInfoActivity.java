/*
 * Shows the profile screen for the User_ID stored in UserPrefs. onCreate picks one of two layouts
 * and binds the views. It then sets up a six-column grid over items with a LikeListAdapter and
 * gives each tappable area its own listener. Last, it asks MathApi for like data, airship status
 * and user info; onResume asks for user info again. The static refreshUserInfo copies the profile
 * values held on the activity into the views. Four PopupWindow fields hold open popups: showPopup
 * builds the item-description popup, and the dismiss methods close them, all four in onDestroy.
 */
package com.dalvetro.phone.jimmycalc.Activity.User;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Utils.recyclerview.JBWRecyclerView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helper.QuestionHelper;
import app.image.ImageLoader;
import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.user.ui.LikeListAdapter;
import app.user.ui.MyUserActionEClickListener;
import app.user.ui.MyUserActionGClickListener;
import app.user.ui.MyUserActionSClickListener;
import app.user.ui.MyUserActionUClickListener;
import app.user.ui.MyUserInfoBattleHistoryClickListener;
import app.user.ui.MyUserInfoBattleRecordClickListener;
import app.user.ui.MyUserInfoFeedbackClickListener;
import app.user.ui.MyUserInfoGradeClickListener;
import app.user.ui.MyUserInfoLikeListCallback;
import app.user.ui.MyUserInfoLoadCallback;
import app.user.ui.MyUserInfoMusicClickListener;
import app.user.ui.MyUserInfoShipCallback;
import app.user.ui.OpenRandomHeadClickListener;
import app.user.ui.OpenSetNicknameClickListener;
import app.user.ui.PlaceholderClickListener;
import app.user.ui.ShowPopupMenuClickListener;
import app.user.ui.TouchInterceptLockListener;

import calc.quiz.PercentQuestionFactory;

public class MyUserInfoActivity extends BaseActivity {
    public JBWRecyclerView recyclerView;
    public ImageView backButton;
    public ImageView avatarView;
    public ImageView iconView;
    /**
     * Raw list that onCreate clears and hands to the LikeListAdapter it builds.
     */
    public ArrayList items = new ArrayList<>();
    public LikeListAdapter adapter;
    public GridLayoutManager layoutManager;
    public ImageView soundButton;
    public TextView titleView;
    public TextView nameView;
    public TextView gradeView;
    public TextView rankView;
    public TextView pointsView;
    public TextView timeView;
    public TextView progressView;
    public RelativeLayout firstItemLayout;
    public RelativeLayout secondItemLayout;
    public RelativeLayout thirdItemLayout;
    public RelativeLayout fourthItemLayout;
    public RelativeLayout bindLayout;
    public RelativeLayout nicknameLayout;
    public RelativeLayout shareLayout;
    public TextView levelLabel;
    public ScrollView scrollView;
    /**
     * Profile values that refreshUserInfo copies into the views; setting one does not change the
     * screen until refreshUserInfo runs again.
     */
    public String userId;
    public TextView accountView;
    public TextView phoneView;
    public TextView emailView;
    public TextView genderView;
    public TextView idView;
    public String nickName;
    public String city;
    public String school;
    public String email;
    public String userName = "";
    /**
     * Compared with the gradeInfo thresholds in refreshUserInfo to pick the LV label.
     */
    public int totalPoints;
    /**
     * The empty default yields 0% in refreshUserInfo; a null or non-integer maxScore also yields
     * 0%.
     */
    public String scoreText = "";
    public String maxScore;
    public String rankText = "";
    /**
     * Passed to PercentQuestionFactory.iconForScoreText to choose the image in iconView.
     */
    public String rankCode = "";
    /**
     * Grade number as text: "0", "7" and "-1" get fixed labels, and any other value, e.g. "3", is
     * shown with 年级 appended.
     */
    public String gradeCode = "";
    public String infoText = "";
    public static final int ZERO_INT = 0;
    public SpaceShipBean spaceShip = new SpaceShipBean();
    /**
     * Texts picked by showPopup: index 0 for "e", 1 for "s", 2 for "g", 3 for "u".
     */
    public String[] descriptions = {
            "通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量",
            "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"
    };
    /**
     * Text colours for the same indices as descriptions, in #RRGGBB form for Color.parseColor.
     */
    public String[] colors = {"#290953", "#0F1767", "#073028", "#073028"};
    /**
     * Each popup field is null when no popup of that kind is held; the dismiss methods reset it.
     */
    public PopupWindow rulePopup;
    public PopupWindow dialogPopup;
    public PopupWindow infoPopup;
    public PopupWindow avatarPopup;

    /**
     * Dereferences every view field it fills, so it can only run after onCreate has looked them
     * up.
     */
    public static void refreshUserInfo(MyUserInfoActivity activity) {
        activity.idView.setText("ID:" + activity.userId);
        activity.accountView.setText(activity.nickName);
        activity.phoneView.setText(activity.city);
        activity.emailView.setText(activity.email);
        activity.genderView.setText(activity.school);
        activity.nameView.setText(activity.userName);
        activity.pointsView.setText(String.valueOf(activity.totalPoints));
        activity.rankView.setText(activity.rankText);
        Log.d("MyUserInfoActivity", "refresh: " + activity.scoreText);
        // A null or non-integer maxScore throws inside the try and leaves max at 0, which forces
        // 0%.
        int max = 0;
        try {
            max = Integer.parseInt(activity.maxScore);
        } catch (Exception e) {
        }
        // Example: scoreText "45" and maxScore "60" give 45 * 100 / 60 = 75.0, cast to 75 and
        // shown as "75%"; maxScore "60.5" fails parseInt, so 0%. When max is above 0, scoreText
        // must parse as a float.
        int percent = !activity.scoreText.equals("") && max > 0
                ? (int) ((Float.parseFloat(activity.scoreText) * 100.0f) / Float.parseFloat(activity.maxScore)) : 0;
        activity.progressView.setText(percent + "%");
        if (activity.gradeCode.equals("0")) {
            activity.gradeView.setText("学前班");
        } else if (activity.gradeCode.equals("7")) {
            activity.gradeView.setText("小学毕业");
        } else if (activity.gradeCode.equals("-1")) {
            activity.gradeView.setText("未设置");
        } else {
            activity.gradeView.setText(activity.gradeCode + "年级");
        }
        // A stored head value containing http is loaded as a full URL; any other value is a
        // picture name under the fixed head-image path, e.g. "12" becomes headimg/12.jpeg.
        if (UserPrefs.getInstance().getPref("User_Head", "").contains("http")) {
            ImageLoader.with(activity).load(UserPrefs.getInstance().getPref("User_Head", "")).into(activity.avatarView);
        } else {
            ImageLoader.with(activity).load("https://assets.example/imgs/headimg/" + UserPrefs.getInstance().getPref("User_Head", "") + ".jpeg").into(activity.avatarView);
        }
        // PointLevelString holds JSON whose gradeInfo array lists point ceilings; the first
        // ceiling at or above totalPoints gives LV.(index + 1).
        String levelData = UserPrefs.getInstance().getPref("PointLevelString", "");
        try {
            JSONArray gradeInfo = new JSONObject(levelData).getJSONArray("gradeInfo");
            // Example: gradeInfo [100, 300, 600] with 250 points stops at index 1, so LV.2;
            // exactly 100 points gives LV.1, and 700 matches none, leaving the old label.
            for (int i = 0; i < gradeInfo.length(); i++) {
                if (activity.totalPoints <= gradeInfo.getInt(i)) {
                    activity.levelLabel.setText("LV." + (i + 1));
                    break;
                }
            }
        } catch (JSONException e3) {
            // An empty or malformed PointLevelString, or one without a gradeInfo array, ends here
            // and leaves the level label as it was.
            e3.printStackTrace();
        }
        // Runs even when the level JSON fails, because the catch above does not return.
        activity.iconView.setImageResource(PercentQuestionFactory.iconForScoreText(activity.rankCode));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CALCApplication.checkSpecialScreen chooses the alternate layout; both layouts need every
        // id looked up below, or findViewById returns null.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_my_user_info);
        } else {
            setContentView(R.layout.activity_my_user_info);
        }
        // All lookups must follow setContentView, which creates the views they search.
        scrollView = findViewById(R.id.sv);
        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.user_name);
        pointsView = findViewById(R.id.user_points);
        rankView = findViewById(R.id.rank);
        timeView = findViewById(R.id.game_time);
        recyclerView = findViewById(R.id.recycle);
        backButton = findViewById(R.id.back);
        soundButton = findViewById(R.id.self_music);
        shareLayout = findViewById(R.id.share_layout);
        ImageView shareButton = findViewById(R.id.share_v);
        RelativeLayout layout3 = findViewById(R.id.manage_relative_user);
        iconView = findViewById(R.id.manage_icon);
        progressView = findViewById(R.id.game_time_day);
        gradeView = findViewById(R.id.bindMail);
        levelLabel = findViewById(R.id.game_time_date);
        RelativeLayout layout4 = findViewById(R.id.manage_relative_user);
        RelativeLayout layout5 = findViewById(R.id.privacy_layout);
        bindLayout = findViewById(R.id.bind2);
        nicknameLayout = findViewById(R.id.layout);
        titleView = findViewById(R.id.privacy);
        accountView = findViewById(R.id.account);
        phoneView = findViewById(R.id.phone);
        emailView = findViewById(R.id.email);
        genderView = findViewById(R.id.login);
        firstItemLayout = findViewById(R.id.bar_green);
        secondItemLayout = findViewById(R.id.bar_blue);
        thirdItemLayout = findViewById(R.id.bar_red);
        fourthItemLayout = findViewById(R.id.bar_orange);
        idView = findViewById(R.id.id);
        // Cleared before the adapter is built, so the grid starts from an empty list.
        items.clear();
        // Six columns per row in the like list.
        layoutManager = new GridLayoutManager(this, 6);
        LikeListAdapter likeListAdapter = new LikeListAdapter(this, items);
        adapter = likeListAdapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(likeListAdapter);
        recyclerView.setCallBack(new TouchInterceptLockListener(this));
        ((ImageView) findViewById(2131297324)).setOnClickListener(new ShowPopupMenuClickListener(this));
        firstItemLayout.setOnClickListener(new MyUserActionSClickListener(this));
        secondItemLayout.setOnClickListener(new MyUserActionUClickListener(this));
        thirdItemLayout.setOnClickListener(new MyUserActionEClickListener(this));
        fourthItemLayout.setOnClickListener(new MyUserActionGClickListener(this));
        avatarView.setOnClickListener(new OpenRandomHeadClickListener(this));
        nameView.setOnClickListener(new OpenSetNicknameClickListener(this));
        backButton.setOnClickListener(new MyUserInfoFeedbackClickListener(this));
        // Must follow the soundButton lookup, since updateSoundIcon sets that view's background.
        updateSoundIcon();
        soundButton.setOnClickListener(new MyUserInfoMusicClickListener(this));
        shareLayout.setOnClickListener(new PlaceholderClickListener());
        nicknameLayout.setOnClickListener(new MyUserInfoBattleRecordClickListener(this));
        bindLayout.setOnClickListener(new MyUserInfoBattleHistoryClickListener(this));
        gradeView.setOnClickListener(new MyUserInfoGradeClickListener(this));
        // The three requests start only after every view and listener is set up; getLikeData
        // receives the stored User_ID as both of its first two arguments.
        MathApi.getInstance().getLikeData(UserPrefs.getInstance().getPref("User_ID", ""), UserPrefs.getInstance().getPref("User_ID", ""), new MyUserInfoLikeListCallback(this));
        MathApi.getInstance().getAirshipStatus(UserPrefs.getInstance().getPref("User_ID", ""), new MyUserInfoShipCallback(this));
        Log.d("User_ID", "onCreate: " + UserPrefs.getInstance().getPref("User_ID", ""));
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), new MyUserInfoLoadCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes all four popups held by the activity.
        dismissAvatarPopup();
        dismissDialogPopup();
        dismissInfoPopup();
        dismissRulePopup();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate on a first start, so opening the screen
        // sends two getUserInfo requests; each later resume sends one more.
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), new MyUserInfoLoadCallback(this));
    }

    /**
     * Dismisses without an isShowing check; the field is cleared only if dismiss returns normally,
     * so a throwing dismiss leaves it set.
     */
    public final void dismissAvatarPopup() {
        PopupWindow popupWindow = this.avatarPopup;
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                this.avatarPopup = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same pattern as dismissAvatarPopup, for the info popup.
     */
    public final void dismissInfoPopup() {
        PopupWindow popupWindow = this.infoPopup;
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                this.infoPopup = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dismisses only a popup that is showing, but clears the field in both cases, so a popup that
     * was never shown is still released.
     */
    public final void dismissRulePopup() {
        try {
            PopupWindow popupWindow2 = this.rulePopup;
            if (popupWindow2 != null) {
                if (popupWindow2.isShowing()) {
                    this.rulePopup.dismiss();
                }
                this.rulePopup = null;
            }
        } catch (Exception e) {
        }
    }

    /** Closes the popups other than the menu and the privacy popup. */
    public final void hideOtherPopups() {
        dismissAvatarPopup();
        dismissRulePopup();
    }

    /**
     * Same isShowing check and clearing as dismissRulePopup, for the dialog popup.
     */
    public final void dismissDialogPopup() {
        try {
            PopupWindow popupWindow2 = this.dialogPopup;
            if (popupWindow2 != null) {
                if (popupWindow2.isShowing()) {
                    this.dialogPopup.dismiss();
                }
                this.dialogPopup = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses music_select or music_select_no from the stored music setting; it must be called
     * again whenever that setting changes.
     */
    public final void updateSoundIcon() {
        if (Boolean.valueOf(UserPrefs.getInstance().isMusicEnabled()).booleanValue()) {
            soundButton.setBackgroundResource(R.drawable.music_select);
        } else {
            soundButton.setBackgroundResource(R.drawable.music_select_no);
        }
    }

    /**
     * type must not be null: a switch on a null String throws, and here that happens after the
     * popup is already showing.
     */
    public final void showPopup(String type) {
        // Closes any earlier rule popup first, so reassigning rulePopup below never drops a window
        // that is still on screen.
        dismissRulePopup();
        // layout_inflater is the Context.LAYOUT_INFLATER_SERVICE name.
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View decorView = getWindow().getDecorView();
        View popupView = QuestionHelper.inflate(inflater, R.layout.activity_my_user_info_popup, null, true, true);
        // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the whole window.
        PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
        this.rulePopup = popupWindow;
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // A ColorDrawable of 0 is fully transparent.
        this.rulePopup.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // 80 is Gravity.BOTTOM. If showing throws, the catch swallows it, rulePopup stays set
            // and the listeners below are still attached.
            this.rulePopup.showAtLocation(decorView, 80, 0, 0);
        } catch (Exception e) {
        }
        ((RelativeLayout) popupView.findViewById(R.id.bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both the bg layout and the image below close the popup, each behind an
                // isRapidTap(200) check.
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissRulePopup();
            }
        });
        ((ImageView) popupView.findViewById(2131296519)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissRulePopup();
            }
        });
        ImageView iconImage = popupView.findViewById(R.id.img_bg);
        // Setting a listener makes the image clickable, so the image itself handles its taps by
        // doing nothing.
        iconImage.setOnClickListener(new NoOpClickListener());
        TextView titleText = popupView.findViewById(R.id.title);
        TextView contentText = popupView.findViewById(R.id.content);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        // 8 is View.GONE; the title stays hidden, though each case still sets its background.
        titleText.setVisibility(8);
        // An unknown type matches no case and leaves the layout's own image and text in the popup
        // already shown.
        switch (type) {
            case "e":
                iconImage.setImageResource(R.drawable.user_action_title_e);
                contentText.setText(descriptions[0]);
                titleText.setBackgroundResource(R.drawable.share_bg_e);
                contentText.setTextColor(Color.parseColor(colors[0]));
                break;
            case "g":
                iconImage.setImageResource(R.drawable.user_action_title_g);
                contentText.setText(descriptions[2]);
                titleText.setBackgroundResource(R.drawable.share_bg_green);
                contentText.setTextColor(Color.parseColor(colors[2]));
                break;
            case "s":
                iconImage.setImageResource(R.drawable.user_action_title_s);
                contentText.setText(descriptions[1]);
                titleText.setBackgroundResource(R.drawable.share_bg_s);
                contentText.setTextColor(Color.parseColor(colors[1]));
                break;
            case "u":
                iconImage.setImageResource(R.drawable.user_action_title_u);
                contentText.setText(descriptions[3]);
                titleText.setBackgroundResource(R.drawable.share_bg_u);
                contentText.setTextColor(Color.parseColor(colors[3]));
                break;
        }
    }

}
