/*
 * Shows the losing screen with the current user's avatar and name, and reports the match result
 * for every other player in the saved "userList". onClick, given the close view, calls BgmPlayer,
 * opens AnswerEndActivity with the "stone_number" extra and finishes.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.image.ImageLoader;
import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;
import app.ui.handlers.ActivityClickDispatcher;
import listener.ReportCallback;
import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.List;

public class AnswerLostActivity extends BaseActivity implements View.OnClickListener {

    public List<SocketMatchingEvent.UserListDTO> userList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CALCApplication.isSpecialScreen){
            setContentView(R.layout.activity_answer_lost_sd);
        }else {
            setContentView(R.layout.activity_answer_lost);
        }

        ImageView selfHead = findViewById(R.id.secend);
        // The avatar URL comes from UserPrefs.getAvatarUrl applied to the stored "User_Head"
        // value; the name falls back to a default when "User_Name" is unset.
        final String head = UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head", ""));
        ImageLoader.with(getApplicationContext()).load(head).into(selfHead);
        ((TextView) findViewById(R.id.text1)).setText(UserPrefs.getInstance().getPref("User_Name", "宝贝"));

        // Clicks on close go to an ActivityClickDispatcher with code 7, not straight to this
        // activity's onClick.
        findViewById(R.id.close).setOnClickListener(new ActivityClickDispatcher(this, 7));

        List<SocketMatchingEvent.UserListDTO> list = new ArrayList<>();
        String userJson = PrefsUtil.getPrefs().getString("userList", null);
        // Unlike in AnswerEndActivity, the list is not sorted here, so indexes follow the stored
        // order.
        if (userJson != null) {
            userList = new Gson().fromJson(userJson, new UserListTypeTokenD().getType());
        } else {
            userList = list;
        }

        // Each entry whose id differs from the stored "User_ID" is reported with its own score and
        // an opposing score: entry 1's score for entry 0, and entry 0's score for every other
        // index. Example: stored [A 5, B 8] with A current gives submitCompeteResult(B, first
        // game, "5", "8").
        for (int i=0;i<userList.size();i++){
            if (!QuestionHelper.prefEquals("User_ID", "", userList.get(i).getUserid())){
                MathApi.getInstance().submitCompeteResult(userList.get(i).getUserid(),
                        (String) PrefsUtil.getGameList().get(0),
                        String.valueOf(i==0?userList.get(1).getScore():userList.get(0).getScore()),
                        String.valueOf(userList.get(i).getScore()),new ReportCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        BgmPlayer.getInstance().playCompetitionBgm(false);
        switch (v.getId()){
            case R.id.close: Intent intent=new Intent(this, AnswerEndActivity.class);
                // Only "stone_number" is forwarded, so AnswerEndActivity gets no "stone" extra and
                // leaves its gem panel as the layout sets it.
                intent.putExtra("stone_number",getIntent().getStringExtra("stone_number"));
                startActivity(intent);
                finish();
                break;
        }
    }
}
