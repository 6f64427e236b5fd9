/*
 * Shows the practice win screen. On creation it submits the result and stores the reward the
 * server reports, and a tap on the reward image opens TrainStoneActivity with that reward.
 * rewardType holds "unGet" until a successful reply names a reward key, and both fetchReward and
 * the tap handler check it to decide whether to ask again. The back key is swallowed with a hint,
 * so the reward tap, which also closes this screen, is the way on.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;
import app.ui.handlers.ActivityClickDispatcher;
import app.image.ImageLoader;
import app.net.MathApi;
import app.net.StringResultListener;
import app.prefs.AppUtils;
import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;

import org.json.JSONObject;

public class TrainWinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sentinel "unGet" until the callback sets "stone", "e", "s", "g" or "u". These match the
     * stone extra keys that TrainStoneActivity switches on.
     */
    public String rewardType="unGet";
    /**
     * Amount of the reward, set to 0 for "stone".
     */
    public int rewardCount=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(CALCApplication.isSpecialScreen){
            setContentView(R.layout.activity_train_win_sd);
        }else{
            setContentView(R.layout.activity_train_win);
        }
        //加载胜利礼物
        fetchReward();
        ImageView imgView = findViewById(R.id.GP_Iv_Self_Icon);
        ImageLoader.with(getApplicationContext()).load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head",""))).into(imgView);
        TextView textView=findViewById(R.id.GP_Tv_Self_Name);
        textView.setText(UserPrefs.getInstance().getPref("User_Name","宝贝"));
        //点击星空礼物获取奖励
        findViewById(R.id.Train_Win_Iv_Reward).setOnClickListener(new ActivityClickDispatcher(this, 6));
    }

    public final void fetchReward() {
        //如果已经获取了
        if(!rewardType.equals("unGet")){
            // A reward is already known, so nothing is sent. The guard checks only rewardType, so
            // each call made before a reply arrives sends another submit.
            return;
        }
        MathApi.getInstance().submitTrainResult("1", new StringResultListener() {
            @Override
            public void onSuccess(String data) {
                try{
                    //解析数据
                    JSONObject jsonObject = new JSONObject(data);
                    //发送事件
                    EventMessage message=new EventMessage();
                    // The event is posted whenever the reply parses as JSON, even if it holds none
                    // of the reward keys. In that case rewardType stays "unGet".
                    message.type=4;
                    EventBus.getDefault().post(message);
                    // Keys are checked in the order stone, e, s, g, u, and the first one present
                    // wins; for example, {"g":"3"} gives "g" and 3. rewardType is set before
                    // parseInt, so a value such as "3.5" leaves the type set, leaves the count
                    // unchanged, and the NumberFormatException is swallowed.
                    if(jsonObject.has("stone")){
                        rewardType="stone";
                        rewardCount=0;
                        return;
                    }
                    if(jsonObject.has("e")){
                        rewardType="e";
                        rewardCount=Integer.parseInt(String.valueOf(jsonObject.opt("e")));
                        return;
                    }
                    if(jsonObject.has("s")){
                        rewardType="s";
                        rewardCount=Integer.parseInt(String.valueOf(jsonObject.opt("s")));
                        return;
                    }
                    if(jsonObject.has("g")){
                        rewardType="g";
                        rewardCount=Integer.parseInt(String.valueOf(jsonObject.opt("g")));
                        return;
                    }
                    if(jsonObject.has("u")){
                        rewardType="u";
                        rewardCount=Integer.parseInt(String.valueOf(jsonObject.opt("u")));
                        return;
                    }
                }catch (Exception e) {
                    //忽略错误
                }
            }

            @Override
            public void onFailure(String result) {
                // The failure toast is posted to the UI thread. rewardType stays "unGet", so the
                // next tap on the reward retries.
                runOnUiThread(new SubmitFailRunnable());
            }
        });


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        BgmPlayer.getInstance().playCompetitionBgm(false);

        // Taps flagged by AppUtils.isRapidTap(100) are dropped here, after the music call above.
        if (AppUtils.isRapidTap(100)) return;
        switch (v.getId()) {
            case R.id.Train_Win_Iv_Reward:
                //点击宝石，进入获得宝石的页面
                if(rewardType.equals("unGet")){
                    // No reward yet: ask again, tell the user, and stay on this screen.
                    fetchReward();
                    AppUtils.showToast("正在获取奖励信息");
                    return;
                }
                Intent intent=new Intent(this,TrainStoneActivity.class);
                switch (rewardType) {
                    case "stone":
                        // No stone_number extra is sent for "stone", since TrainStoneActivity
                        // hides the count in that case.
                        intent.putExtra("stone", "stone");
                        startActivity(intent);
                        break;
                    case "e":
                        intent.putExtra("stone", "e");
                        intent.putExtra("stone_number", String.valueOf(rewardCount));
                        startActivity(intent);
                        break;
                    case "s":
                        intent.putExtra("stone", "s");
                        intent.putExtra("stone_number", String.valueOf(rewardCount));
                        startActivity(intent);
                        break;
                    case "g":
                        intent.putExtra("stone", "g");
                        intent.putExtra("stone_number", String.valueOf(rewardCount));
                        startActivity(intent);
                        break;
                    case "u":
                        intent.putExtra("stone", "u");
                        intent.putExtra("stone_number", String.valueOf(rewardCount));
                        startActivity(intent);
                        break;
                }
                // Runs for every known rewardType, so the win screen closes once the stone screen
                // has been launched.
                finish();
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a hint. Other keys return false without going through
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.showToast("点击星空礼物获取奖励");
            return true;
        }
        return false;
    }

}
