/*
 * Shows the current user's gem profile. onCreate binds the stat, nickname, avatar and gem views,
 * then asks MathApi for the user's info with a GemInfoCallback that holds this activity.
 * populateViews copies the string fields into those views, so the fields must already be set and
 * onCreate must have bound the views before it runs.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.MathApi;
import app.spaceship.GemInfoCallback;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Utils.others.MarqueeTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import calc.quiz.PercentQuestionFactory;

public class GemActivity extends BaseActivity {
    public TextView firstStatView;
    public TextView secondStatView;
    public TextView thirdStatView;
    public TextView fourthStatView;
    public ImageView avatar;
    public MarqueeTextView nicknameView;
    public ImageView gemImage;
    public String firstStat;
    public String secondStat;
    public String thirdStat;
    public String fourthStat;
    /**
     * nickname and gemType start empty rather than null, so populating before they are set shows
     * blank text and passes an empty string to the icon lookup.
     */
    public String nickname = "";
    public String gemType = "";

    /**
     * 填充界面
     */
    public static void populateViews(GemActivity activity) {
        activity.nicknameView.setText(activity.nickname);
        activity.firstStatView.setText(activity.firstStat);
        activity.secondStatView.setText(activity.secondStat);
        activity.thirdStatView.setText(activity.thirdStat);
        activity.fourthStatView.setText(activity.fourthStat);
        // The avatar URL uses the locally stored User_Head preference rather than the fetched
        // info, and gemType is mapped to a drawable by iconForScoreText.
        com.bumptech.glide.Glide.with(activity).load("https://assets.example/headimg/" + UserPrefs.getInstance().getPref("User_Head", "") + ".jpeg")
                .into(activity.avatar);
        activity.gemImage.setImageResource(PercentQuestionFactory.iconForScoreText(activity.gemType));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CALCApplication.checkSpecialScreen()){
            setContentView(R.layout.activity_xiaomi_gem);
        }else {
            setContentView(R.layout.activity_gem);
        }

        firstStatView = findViewById(R.id.gemStatPractice);
        secondStatView = findViewById(R.id.gemStatCheat);
        thirdStatView = findViewById(R.id.gemStatFeed);
        fourthStatView = findViewById(R.id.gemStatRestart);
        avatar = findViewById(R.id.gemHead);
        nicknameView = findViewById(R.id.gemNickname);
        gemImage = findViewById(R.id.gemImage);

        String userId = UserPrefs.getInstance().getPref("User_ID", "");

        MathApi.getInstance().getUserInfo(userId, new GemInfoCallback(this));
    }
}
