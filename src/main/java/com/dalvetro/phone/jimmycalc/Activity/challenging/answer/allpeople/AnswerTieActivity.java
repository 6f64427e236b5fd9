/*
 * Shows the tie screen with the stored avatar and name. At creation it reads the player list from
 * the "userList" preference and reports the result once for each entry where
 * QuestionHelper.prefEquals("User_ID", "", id) is false. Each entry is reported with its own score
 * against the other player's score, so the list is treated as exactly two players. The return
 * image's id branch in onClick sends the stone count and a tie flag on to AnswerEndActivity.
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
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.image.ImageLoader;
import listener.ReportCallback;
import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;

public class AnswerTieActivity extends BaseActivity implements View.OnClickListener {

    public List<SocketMatchingEvent.UserListDTO> userList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CALCApplication.isSpecialScreen){
            setContentView(2131492900);
        }else {
            setContentView(2131492899);
        }
        ImageView icon = (ImageView) findViewById(2131297249);
        ImageLoader.with(getApplicationContext())
                .load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head",""))).into(icon);
        TextView tv_name = (TextView) findViewById(2131297250);
        tv_name.setText(UserPrefs.getInstance().getPref("User_Name", "宝贝"));
        ImageView img_return = (ImageView) findViewById(2131296687);

        img_return.setOnClickListener(new ActivityClickDispatcher(this, 9));

        //提交平局结果
        List<SocketMatchingEvent.UserListDTO> userListDTOS = new ArrayList<>();
        // With no stored "userList" the empty list is kept, the loop runs zero times and nothing
        // is reported. The TypeToken subclass keeps the element type so Gson builds UserListDTO
        // objects.
        String json = PrefsUtil.getPrefs().getString("userList", null);
        if (json != null) {
            userListDTOS = new Gson().fromJson(json, new UserListTypeTokenE().getType());
        }
        userList = userListDTOS;
        for (int i = 0; i < userList.size(); i++) {
            String myid = userList.get(i).getUserid();
            if (!QuestionHelper.prefEquals("User_ID", "", myid)) {
                String otherscore;
                // The opponent is the other one of the first two entries. With scores [7, 5], i=0
                // reports 7 against 5 and i=1 reports 5 against 7. A list with a single entry
                // throws IndexOutOfBoundsException at get(1) when i is 0.
                if (i == 0) {
                    otherscore = String.valueOf(userList.get(1).getScore());
                } else {
                    otherscore = String.valueOf(userList.get(0).getScore());
                }
                // The game id is the first element of PrefsUtil.getGameList(), cast to String, so
                // that list must not be empty.
                MathApi.getInstance()
                        .submitCompeteResult(myid,
                                (String) PrefsUtil.getGameList().get(0), otherscore,
                                String.valueOf(userList.get(i).getScore()), new ReportCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the id is checked.
        BgmPlayer.getInstance().playCompetitionBgm(false);
        switch (v.getId()) {
            case 2131296687:
                Intent gotoEnd = new Intent(AnswerTieActivity.this,AnswerEndActivity.class);
                gotoEnd.putExtra("stone_number",getIntent().getStringExtra("stone_number"));
                gotoEnd.putExtra("tie",true);
                // The count is copied from this screen's intent, and finish then takes the tie
                // screen off the back stack.
                startActivity(gotoEnd);
                finish();
                break;
        }
    }
}
