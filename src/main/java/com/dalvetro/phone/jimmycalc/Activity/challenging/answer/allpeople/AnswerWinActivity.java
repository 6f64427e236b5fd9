/*
 * Shows the win screen and fetches the reward. onCreate loads the player list from the "userList"
 * preference and submits the result, and the network callback parses the response into submitBean.
 * Tapping the stone image opens AnswerStoneActivity for the first reward field present; if nothing
 * has been parsed yet, it resubmits after a failure and shows a toast. submitBean and
 * submitSucceeded are the state shared between the callbacks and the clicks. The back key is
 * consumed with a toast, so the screen can only be left through its images.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.AnswerSubmitBean;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import quiz.CalcUtils;

import java.util.ArrayList;
import java.util.List;

import app.event.EventMessage;
import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.image.ImageLoader;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;

public class AnswerWinActivity extends BaseActivity implements View.OnClickListener {

    public List<SocketMatchingEvent.UserListDTO> userList;
    /**
     * Stays null until an onSuccess parses a response; onClick treats null as "no reward yet".
     */
    public AnswerSubmitBean submitBean;
    /**
     * Starts true and becomes false when a request fails or its response cannot be parsed. onClick
     * sets it back to true before resubmitting, so each failure allows one new request and taps
     * while a request is pending send nothing.
     */
    public boolean submitSucceeded = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CALCApplication.isSpecialScreen){
            setContentView(2131492904);
        }else {
            setContentView(2131492903);
        }
        List<SocketMatchingEvent.UserListDTO> userListDTOS = new ArrayList<>();
        String json = PrefsUtil.getPrefs().getString("userList", null);
        if (json != null) {
            userListDTOS = new Gson().fromJson(json, new UserListTypeTokenF().getType());
        }
        // userList must be assigned before submitScores runs, because that method iterates
        // this.userList.
        userList = userListDTOS;
        submitScores();
        ImageView img_back = (ImageView) findViewById(2131296603);
        img_back.setOnClickListener(this);
        ImageView icon = (ImageView) findViewById(2131297270);
        ImageLoader.with(getApplicationContext())
                .load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head",""))).into(icon);
        TextView tv_name = (TextView) findViewById(2131297271);
        tv_name.setText(UserPrefs.getInstance().getPref("User_Name", "宝贝"));
        ImageView stone = (ImageView) findViewById(2131296698);
        stone.setOnClickListener(new ActivityClickDispatcher(this, 10));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key returns false without reaching the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.showToast("点击星空礼物获取奖励");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // This runs before the rapid-tap check, so it happens even for taps that are then ignored.
        BgmPlayer.getInstance().playCompetitionBgm(false);
        if (AppUtils.isRapidTap(2000)) {
            return;
        }
        switch (v.getId()) {
            case 2131296603:
                finish();
                break;
            case 2131296698:
                Intent gotoStone = new Intent(this, AnswerStoneActivity.class);
                //获取奖励
                if (submitBean != null) {
                    if (submitBean.getStone() != null) {
                        gotoStone.putExtra("stone", "stone");
                        startActivity(gotoStone);
                    } else if (submitBean.getE() != null) {
                        gotoStone.putExtra("stone", "e");
                        gotoStone.putExtra("stone_number", submitBean.getE());
                        startActivity(gotoStone);
                    } else if (submitBean.getS() != null) {
                        gotoStone.putExtra("stone", "s");
                        gotoStone.putExtra("stone_number", submitBean.getS());
                        startActivity(gotoStone);
                    } else if (submitBean.getG() != null) {
                        gotoStone.putExtra("stone", "g");
                        gotoStone.putExtra("stone_number", submitBean.getG());
                        startActivity(gotoStone);
                    } else if (submitBean.getU() != null) {
                        gotoStone.putExtra("stone", "u");
                        gotoStone.putExtra("stone_number", submitBean.getU());
                        startActivity(gotoStone);
                    }
                    finish();
                }else {
                    // A null submitBean while submitSucceeded is still true means a request is
                    // pending, so only the toast is shown.
                    if (!submitSucceeded) {
                        submitSucceeded = true;
                        submitScores();
                    }
                    AppUtils.showToast("网络异常，正在重新获取奖励信息");
                }
                break;
        }
    }

    /**
     * Uses the same pairing as the tie screen, with the game id taken from the first entry of
     * PrefsUtil.getGameList(). Each response overwrites submitBean, so when several entries
     * qualify the last one parsed is kept.
     */
    public final void submitScores() {
        for (int i = 0; i < this.userList.size(); i++) {
            String myid = this.userList.get(i).getUserid();
            if (!QuestionHelper.prefEquals("User_ID", "", myid)) {
                String otherscore;
                if (i == 0) {
                    otherscore = String.valueOf(this.userList.get(1).getScore());
                } else {
                    otherscore = String.valueOf(this.userList.get(0).getScore());
                }
                MathApi.getInstance()
                        .submitCompeteResult(myid,
                                (String) PrefsUtil.getGameList().get(0), otherscore,
                                String.valueOf(this.userList.get(i).getScore()), new StringResultListener(){

                            @Override
                            public final void onSuccess(String s) {
                                try {

                                    // The event post has its own try block, so a failure there is
                                    // only printed and parsing still runs. The type-4 EventMessage
                                    // is posted before parsing, whether or not the parse then
                                    // succeeds.
                                    try {
                                        EventMessage message =new EventMessage();
                                        message.type = 4;
                                        EventBus.getDefault().post(message);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    submitBean =
                                            (AnswerSubmitBean) CalcUtils.fromJson(s, AnswerSubmitBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A response that cannot be parsed counts as a failed
                                    // submission, so the next stone tap can retry.
                                    submitSucceeded = false;
                                }
                            }

                            @Override
                            public final void onFailure(String s) {
                                submitSucceeded = false;
                            }
                        });
            }
        }
    }
}
