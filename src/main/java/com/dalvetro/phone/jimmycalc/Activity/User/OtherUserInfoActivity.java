/*
 * Shows another user's profile page. onCreate picks a layout by screen type, binds the views and
 * attaches click listeners. It then starts three requests for the user named by the fromId extra:
 * the like list, the airship status and the user info. Profile values are kept in public fields so
 * that the static updateViews can copy them into the views, derive the completion percent, grade
 * label and level, and load the head image. showPopup and dismissPopup share the popupWindow field
 * so that at most one full-screen popup is open. loadLikeList fills the like count, the like
 * button state and the like grid from the server's JSON.
 */
package com.dalvetro.phone.jimmycalc.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.LikeListBean.LikeListBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.recyclerview.JBWRecyclerView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.net.StringResultListener;
import app.net.MathApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import app.user.ui.LikeListAdapter;
import app.user.ui.OtherUserInfoHeadClickListener;
import app.user.ui.OtherUserInfoMessageClickListener;
import app.user.ui.NoOpClickListener;
import app.user.ui.OtherUserInfoBattleRecordClickListener;
import app.user.ui.OtherUserInfoBattleHistoryClickListener;
import app.user.ui.OtherUserInfoLikeClickListener;
import app.user.ui.OtherUserInfoAlreadyLikedClickListener;
import app.user.ui.OtherUserInfoLoadCallback;
import app.user.ui.OtherUserInfoShipCallback;
import app.user.ui.ReportButtonListener;
import app.user.ui.OtherUserSTabClickListener;
import app.user.ui.OtherUserUTabClickListener;
import app.user.ui.OtherUserActionEClickListener;
import app.user.ui.OtherUserActionGClickListener;
import app.user.ui.OpenSpaceShipClickListener;
import app.user.ui.FinishActivityClickListener;
import app.user.ui.HideLayoutsClickListener;
import app.user.ui.RecyclerDisallowInterceptListener;

import calc.quiz.PercentQuestionFactory;
import helper.QuestionHelper;
import com.bumptech.glide.Glide;

public class OtherUserInfoActivity extends BaseActivity {
    public ScrollView scrollView;
    public ImageView headImage, likeButton,topImage,bottomImage;
    public TextView nameText, pointsText, signatureText, percentText, likeCountText;
    public JBWRecyclerView recyclerView;
    public ImageView backButton;
    public GridLayoutManager layoutManager;
    /**
     * Text colours indexed in step with descriptions, so showPopup uses the same index into both
     * arrays; the last two entries hold the same colour.
     */
    public String[] colors = {"#290953","#0F1767","#073028", "#073028"};
    /**
     * Profile fields start empty or zero and are read by updateViews, which turns the count
     * strings into the percent and gradeCode into the grade label.
     */
    public int points;
    public String userName, fromId;
    public String signature = "";
    public String doneCount = "";
    public String totalCount = "";
    public String levelCode = "";
    public String headImageName;
    public String userId;
    public String nickName;
    public String school;
    public String gender;
    public String region;
    public RelativeLayout levelLayout;
    public TextView levelText;
    public ImageView rankIcon;
    public RelativeLayout battleRecordLayout;
    public RelativeLayout battleHistoryLayout;
    public RelativeLayout giftLayout;
    public ImageView giftIcon;
    public RelativeLayout menuLayout1, menuLayout2, menuLayout3, menuLayout4;
    public ImageView addFriendButton;
    public String earnest;
    public String gradeCode="";
    public ImageView messageButton;
    public PopupWindow popupWindow;
    public EditText inputText;
    public TextView titleText,nickNameText,schoolText,genderText,regionText;
    public RelativeLayout contentLayout;
    /**
     * Starts as an empty bean so the field is never null before any airship data is stored in it.
     */
    public SpaceShipBean spaceShip=new SpaceShipBean();
    public TextView gradeText,idText;
    /**
     * Popup texts selected by index in showPopup: own-ship fuel, fuel for another user's ship,
     * ship upgrade, and speed boost.
     */
    public String[] descriptions = {
            "通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量",
            "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A special screen gets its own layout, so every view id looked up below must exist in
        // both layouts.
        boolean isTablet = CALCApplication.checkSpecialScreen();
        if (isTablet) {
            setContentView(R.layout.activity_xiaomi_other_user_info);
        }else {
            setContentView(R.layout.activity_other_user_info);
        }
        Intent intent = getIntent();
        fromId = intent.getStringExtra("fromId");
        // earnest is compared with "1" further down without a null check, so the starting intent
        // must supply this extra.
        earnest = intent.getStringExtra("earnest");

        scrollView = findViewById(R.id.scrollView);
        headImage = findViewById(R.id.headImage);
        nameText = findViewById(R.id.nameText);
        pointsText = findViewById(R.id.pointsText);
        signatureText = findViewById(R.id.signatureText);
        percentText = findViewById(R.id.percentText);
        likeCountText = findViewById(R.id.likeCountText);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.imageA4);
        likeButton = findViewById(R.id.imageA3);
        RelativeLayout toolLayout = findViewById(R.id.toolLayout);
        ImageView topImageView = findViewById(R.id.topImage);
        TextView levelTextView = findViewById(R.id.levelText);

        levelLayout = findViewById(R.id.levelLayout);
        rankIcon = findViewById(R.id.rankIcon);
        messageButton = findViewById(R.id.imageA2);
        levelText = findViewById(R.id.levelText);
        // This local holds the same view as the levelLayout field, and the listener set further
        // down goes through this local.
        RelativeLayout levelLayout = findViewById(R.id.levelLayout);
        battleHistoryLayout = findViewById(R.id.battleHistoryLayout);
        battleRecordLayout = findViewById(R.id.battleRecordLayout);
        titleText = findViewById(R.id.titleText);
        nickNameText = findViewById(R.id.nickNameText);
        schoolText = findViewById(R.id.schoolText);
        genderText = findViewById(R.id.genderText);
        regionText = findViewById(R.id.regionText);
        menuLayout1 = findViewById(R.id.menuLayout1);
        menuLayout2 = findViewById(R.id.menuLayout2);
        menuLayout3 = findViewById(R.id.menuLayout3);
        menuLayout4 = findViewById(R.id.menuLayout4);
        gradeText = findViewById(R.id.gradeText);
        addFriendButton = findViewById(R.id.imageA5);
        giftLayout = findViewById(R.id.giftLayout);
        giftIcon = findViewById(R.id.giftIcon);
        idText = findViewById(R.id.idText);

        // The gift area starts hidden; HideLayoutsClickListener is attached to it below.
        giftLayout.setVisibility(View.GONE);

        contentLayout = findViewById(R.id.contentLayout);

        findViewById(R.id.imageA1).setOnClickListener(new ReportButtonListener(this));

        menuLayout1.setOnClickListener(new OtherUserSTabClickListener(this));

        menuLayout2.setOnClickListener(new OtherUserUTabClickListener(this));

        menuLayout3.setOnClickListener(new OtherUserActionEClickListener(this));

        menuLayout4.setOnClickListener(new OtherUserActionGClickListener(this));

        // The space-ship listener is attached only when earnest is anything but "1"; otherwise the
        // add-friend button gets no click listener here.
        if (!earnest.equals("1")) {
            addFriendButton.setOnClickListener(new OpenSpaceShipClickListener(this));
        }
        messageButton.setOnClickListener(new FinishActivityClickListener(this));

        giftLayout.setOnClickListener(new HideLayoutsClickListener(this));

        // itemList is created by its field initialiser, so it is non-null here; clearing it before
        // the adapter takes it makes the grid start empty.
        itemList.clear();

        // 创建一个 GridLayoutManager，spanCount 表示网格的列数
        layoutManager = new GridLayoutManager(this, 6);
        // The adapter gets the same itemList instance, so changes to that list show up after a
        // notify call.
        adapter = new LikeListAdapter(this, itemList);

        // 使用 GridLayoutManager 来设置 RecyclerView 的 LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The recycler view reports through this callback, which holds a reference to the
        // activity.
        recyclerView.setCallBack(new RecyclerDisallowInterceptListener(this));
        headImage.setOnClickListener(new OtherUserInfoHeadClickListener(this));
        backButton.setOnClickListener(new OtherUserInfoMessageClickListener(this));
        // Clicks on the level area are consumed without any action.
        levelLayout.setOnClickListener(new NoOpClickListener());

        battleRecordLayout.setOnClickListener(new OtherUserInfoBattleRecordClickListener(this));

        battleHistoryLayout.setOnClickListener(new OtherUserInfoBattleHistoryClickListener(this));

// 加载点赞列表
        loadLikeList();

        MathApi.getInstance().getAirshipStatus(fromId, new OtherUserInfoShipCallback(this));
        Log.d("访问对方的id", "FromId: "+fromId);

        MathApi.getInstance().getUserInfo(fromId, new OtherUserInfoLoadCallback(this));
    }

    /**
     * Static and fed the activity, so a callback holding the activity can refresh every profile
     * view from the fields at once.
     */
    public static void updateViews(OtherUserInfoActivity activity) {
        activity.idText.setText("ID:" + activity.userId);
        activity.nickNameText.setText(activity.nickName);
        activity.schoolText.setText(activity.school);
        activity.genderText.setText(activity.gender);
        activity.regionText.setText(activity.region);

        activity.nameText.setText(activity.userName);
        activity.pointsText.setText(String.valueOf(activity.points));
        activity.signatureText.setText(activity.signature);

        int totalCountValue = 0;
        try {
            // A missing or non-numeric totalCount leaves the value at 0, which turns off the
            // percent computation below.
            totalCountValue = Integer.parseInt(activity.totalCount);
        } catch (Exception e) {
            // ignore
        }

        int percent = 0;
        if (totalCountValue > 0) {
            // doneCount is parsed unguarded, so it must be numeric whenever totalCount is
            // positive; e.g. done "3" and total "8" give 3*100/8 = 37.5, truncated to 37.
            percent = (int)(Float.parseFloat(activity.doneCount)*100/Float.parseFloat(activity.totalCount));
        }

        activity.percentText.setText(percent + "%");

      // Grade codes "0" (preschool), "7" (primary school finished) and "-1" (not set) get fixed
      // labels; any other code, e.g. "3", shows as "3年级".
      if (activity.gradeCode.equals("0")) {
            activity.gradeText.setText("学前班");
        } else if (activity.gradeCode.equals("7")) {
            activity.gradeText.setText("小学毕业");
        } else if (activity.gradeCode.equals("-1")) {
            activity.gradeText.setText("未设置");
        } else {
            activity.gradeText.setText(activity.gradeCode + "年级");
        }

        // The head image path is built from headImageName plus a ".jpeg" suffix, so headImageName
        // must already be set.
        Glide.with(activity).load("https://cdn.example/imgs/headimg/"+activity.headImageName+".jpeg").into(activity.headImage);

        String levelString = UserPrefs.getInstance().getPref("PointLevelString", "");
        // If the stored level string is not a JSON object or holds no gradeInfo array, the
        // exception is logged and the level text keeps its previous value.
        try {
            JSONObject jsonObject = new JSONObject(levelString);
            JSONArray gradeInfo = jsonObject.getJSONArray("gradeInfo");

            // gradeInfo holds ascending upper point limits, and the first limit not below points
            // gives the level: with limits [100, 300, 600] and 250 points, index 1 matches and
            // "LV.2" is shown.
            for (int i = 0; i < gradeInfo.length(); i++) {
                int limit = gradeInfo.getInt(i);
                // If points exceed every limit, no match occurs and the level text keeps its old
                // value.
                if (activity.points <= limit) {
                    activity.levelText.setText("LV." + (i + 1));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The rank icon comes from levelCode, not from the level computed above.
        activity.rankIcon.setImageResource(PercentQuestionFactory.iconForScoreText(activity.levelCode));
    }

    /**
     * Opens a full-screen popup whose icon, text and colour depend on the key s; a key other than
     * "s", "g", "u" or "e" keeps the layout's default icon and text.
     */
    public final void showPopup(String s) {
        // Closing any open popup first keeps popupWindow pointing at the only one on screen.
        dismissPopup();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View decorView = getWindow().getDecorView();

        View contentView = QuestionHelper.inflate(inflater, R.layout.pop_action_g_happy_interface, null, true, true);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.MyBottomAnimationStyle);
        // A transparent background drawable is set on the PopupWindow.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        try {
            // A failure to show is swallowed, but the listeners below are still attached to the
            // content view.
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // ignore
        }

        RelativeLayout bgLayout = contentView.findViewById(R.id.bgLayout);

//点击弹窗之外的区域，弹窗会消失
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While contentLayout is visible, taps on the backdrop do nothing, so the popup
                // stays open.
                if(contentLayout.getVisibility()==View.VISIBLE){
                    return;
                }
                // Taps that come too soon after the previous one, as judged by
                // AppUtils.isRapidTap(200), are dropped.
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissPopup();
            }
        });

        ImageView closeButton = contentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentLayout.getVisibility()==View.VISIBLE){
                    return;
                }
                if (AppUtils.isRapidTap(200)) {
                    return;
                }
                dismissPopup();
            }
        });

        ImageView icon = contentView.findViewById(R.id.image_a2);
        // This listener only returns early when contentLayout is visible, so a tap on the icon
        // never closes the popup.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentLayout.getVisibility()==View.VISIBLE){
                    return;
                }
            }
        });

        TextView msgText = contentView.findViewById(R.id.textA1);
        TextView contentText = contentView.findViewById(R.id.textA2);
        // A scrolling movement method lets long descriptions scroll inside the text view.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        // msgText is hidden, so the background set on it in each case below is not seen while it
        // stays gone.
        msgText.setVisibility(View.GONE);

        switch (s) {
            // Key "s" shows the text on fuelling another user's ship, index 1.
            case "s":
                icon.setImageResource(R.drawable.pop_ship_icon);
                contentText.setText(descriptions[1]);
                msgText.setBackgroundResource(R.drawable.xm_1);
                contentText.setTextColor(Color.parseColor(colors[1]));
                break;
            case "g":
                icon.setImageResource(R.drawable.fun_icon_c);
                contentText.setText(descriptions[2]);
                msgText.setBackgroundResource(R.drawable.xm_row_3_3);
                contentText.setTextColor(Color.parseColor(colors[2]));
                break;
            case "u":
                icon.setImageResource(R.drawable.map_icon);
                contentText.setText(descriptions[3]);
                msgText.setBackgroundResource(R.drawable.xm_row_4_3);
                contentText.setTextColor(Color.parseColor(colors[3]));
                break;
            // Key "e" uses index 0, the text on fuelling one's own ship.
            case "e":
                icon.setImageResource(R.drawable.shanghai_icon);
                contentText.setText(descriptions[0]);
                msgText.setBackgroundResource(R.drawable.xm_row_2_1);
                contentText.setTextColor(Color.parseColor(colors[0]));
                break;
        }
    }

    /**
     * Safe to call repeatedly: after one dismissal the field is null and later calls do nothing.
     */
    public final void dismissPopup() {
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The field is cleared even if the popup was already hidden, so the next showPopup
                // builds a fresh window.
                popupWindow = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Raw list shared with the adapter; onCreate clears it before the adapter is built.
     */
    public ArrayList itemList = new ArrayList<>();
    public LikeListAdapter adapter;
    public final void loadLikeList() {
        // Sends the viewed user's id with the logged-in user's id from the "User_ID" preference,
        // which falls back to an empty string.
        MathApi.getInstance().getLikeData(fromId, UserPrefs.getInstance().getPref("User_ID", ""), new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LikeListBean likeListBean = new Gson().fromJson(result, LikeListBean.class);
                if (likeListBean != null) {
                    // The count is shown in brackets, e.g. an up count of 12 shows as "(12)".
                    likeCountText.setText("(" + likeListBean.getUpNum() + ")");
                    String like = likeListBean.getUp();
                    if (like != null) {
                        // "0" means the current user has not liked this profile yet, so the button
                        // gets the unliked icon and the like action; "1" switches to the liked
                        // icon and listener.
                        if ("0".equals(like)) {
                            likeButton.setImageResource(R.drawable.f1);
                            likeButton.setOnClickListener(new OtherUserInfoLikeClickListener(OtherUserInfoActivity.this));
                        } else if ("1".equals(like)) {
                            // Any value other than "0" or "1" leaves the button image and listener
                            // as they were.
                            likeButton.setImageResource(R.drawable.f2);
                            likeButton.setOnClickListener(new OtherUserInfoAlreadyLikedClickListener(OtherUserInfoActivity.this));
                        }
                    }

// 更新列表数据
                    adapter.likes = likeListBean.getList();
                    // The adapter's likes are replaced with the list from the response, and the
                    // grid is told to redraw.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
