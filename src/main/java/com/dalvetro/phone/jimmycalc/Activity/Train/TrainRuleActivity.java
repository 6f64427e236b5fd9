/*
 * Shows a three-second countdown before a training session, then starts TrainingActivity and
 * closes. Ticks are chained one second apart through Handler.postDelayed. The bFinish flag, set by
 * the close button, the back key or onDestroy, stops the chain so no training starts after the
 * user leaves.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;

import org.greenrobot.eventbus.ThreadMode;

import app.prefs.BgmPlayer;
import app.log.LogUtil;
import event.FocusEvent;
import org.greenrobot.eventbus.Subscribe;

public class TrainRuleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counts down one per tick; training starts once it drops below zero.
     */
    public int mCountTimes = 3;//倒计时秒数
    /**
     * Checked by each tick and each pending tick before acting.
     */
    public boolean bFinish = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_rule);
        // Keeps the screen on during the countdown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);
        // The first tick runs one second after creation.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tickCountdown();
            }
        }, 1000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending ticks see this and stop, so a destroyed screen never starts training.
        bFinish = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("onKeyDown", "KEYCODE_BACK");
                // Makes any pending tick stop instead of starting training.
                bFinish = true;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        BgmPlayer.getInstance().playCompetitionBgm(false);
        switch (v.getId()) {
            case R.id.iv_close:
                // Once the count reaches 0, close taps are ignored.
                if (mCountTimes <= 0) return;
                bFinish = true;
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioFocusChange(FocusEvent audioFocusChange) {
        // Only a focusChange of 0 is handled, and it finishes the screen.
        switch (audioFocusChange.focusChange) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Trace from 3: the ticks show 2, 1 and 0, and a fourth tick takes it to -1 and starts
     * TrainingActivity, about four seconds after creation.
     */
    public final void tickCountdown() {
        if (bFinish) {
            finish();
            return;
        }
        LogUtil.logDebug("countTime");
        mCountTimes--;
        if (mCountTimes >= 0) {
            ((TextView)findViewById(R.id.go_title)).setText(String.valueOf(mCountTimes));
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the tick is due, since the flag may have been set during
                    // the one-second wait.
                    if (bFinish) return;
                    tickCountdown();
                }
            }, 1000);
        } else {
            if (bFinish) return;
            // Finishes after starting training, so back from the session does not return to this
            // countdown.
            Intent intent = new Intent(this, TrainingActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
