/*
 * Shows a pre-game tips screen that counts down and then moves on to the answering screen.
 * onCreate loads the saved game list and picks a layout. It sets the top and bottom images from
 * the first game entry and posts a TipsTimeoutTask on countdownHandler after one second.
 * CountdownHandler reacts to messages whose what is 1 by showing the current countdown value and
 * decrementing it; once the value drops below zero it may start AnswerActivity, then finishes.
 * Leaving by the start button or a back press disconnects the WebSocketManager and calls its
 * onUiClosed, and onDestroy clears anything still queued on the handler.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.params.PrefsUtil;

import tips.TipsTimeoutTask;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import quiz.VoiceQuesGenerator;

import app.net.MathApi;

import app.socket.WebSocketManager;

import java.util.List;

public class AnswerTipsActivity extends BaseActivity implements View.OnClickListener {


    public TextView countdownText;

    /**
     * Value shown on the next tick. Starting at 3 the screen shows 3, 2, 1 and 0, so four what ==
     * 1 messages are needed before the countdown runs out.
     */
    public int countdown=3;

    public List<String> gameList;

    public ImageView topImage, bottomImage;

    /**
     * Created during field initialisation, so the no-argument Handler constructor binds it to the
     * looper of the thread that builds the activity.
     */
    public CountdownHandler countdownHandler = new CountdownHandler();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().onUiClosed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gameList.get(0) is read below, so the saved list must hold at least one entry.
        gameList = PrefsUtil.getGameList();

        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_answer_tips_xaiomi_water_drop_screen);
        }else {
            setContentView(R.layout.activity_answer_tips);
        }

        countdownText = findViewById(R.id.countdown);
        findViewById(R.id.startanswer).setOnClickListener(this);

        topImage = findViewById(R.id.top_image);
        bottomImage = findViewById(R.id.bottom_image);

        // Only the first game chooses the artwork, and unknown ids fall back to the game1 images.
        switch (gameList.get(0)){
            case "game1":
                topImage.setImageResource(R.mipmap.answer_top_image1);
                bottomImage.setImageResource(R.mipmap.answer_text1);
                break;
            case "game2":
                topImage.setImageResource(R.mipmap.answer_top_image2);
                bottomImage.setImageResource(R.mipmap.answer_text2);
                break;
            case "game3":
                topImage.setImageResource(R.mipmap.answer_top_image3);
                bottomImage.setImageResource(R.mipmap.answer_text3);
                break;
            case "game4":
                topImage.setImageResource(R.mipmap.answer_top_image4);
                bottomImage.setImageResource(R.mipmap.answer_text4);
                break;
            case "game5":
                topImage.setImageResource(R.mipmap.answer_top_image5);
                bottomImage.setImageResource(R.mipmap.answer_text5);
                break;
            case "game6":
                topImage.setImageResource(R.mipmap.answer_top_image6);
                bottomImage.setImageResource(R.mipmap.answer_text6);
                break;
            case "game7":
                topImage.setImageResource(R.mipmap.answer_top_image7);
                bottomImage.setImageResource(R.mipmap.answer_text7);
                break;
            case "game8":
                topImage.setImageResource(R.mipmap.answer_top_image8);
                bottomImage.setImageResource(R.mipmap.answer_text8);
                break;
            case "game9":
                topImage.setImageResource(R.mipmap.answer_top_image9);
                bottomImage.setImageResource(R.mipmap.answer_text9);
                // game9 also asks MathApi for the voice subject list, handing it a new
                // VoiceQuesGenerator.
                MathApi.getInstance().getVoiceSubjectList(new VoiceQuesGenerator());
                break;
            default:
                topImage.setImageResource(R.mipmap.answer_top_image1);
                bottomImage.setImageResource(R.mipmap.answer_text1);
                break;
        }

        // The one-second delay starts the countdown, and the handler acts only on messages with
        // what == 1.
        countdownHandler.postDelayed(new TipsTimeoutTask(this), 1000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so no countdown tick runs after
        // the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Only the start button is registered with this listener; clicking it closes the
        // connection and the screen instead of waiting for the countdown.
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().onUiClosed();
        finish();
    }

    public class CountdownHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        countdownText.setText(String.valueOf(countdown));
                        countdown--;

                        // Example: after "0" is shown the field becomes -1, which triggers
                        // navigation.
                        if (countdown < 0) {
                            // The "config" extra names the caller. "TwoPeopleChallengingActivity"
                            // starts nothing and just falls through to finish().
                            switch (getIntent().getStringExtra("config")) {
                                case "ChallengingActivity":
                                    startActivity(new Intent(AnswerTipsActivity.this, AnswerActivity.class));
                                    break;
                                case "TwoPeopleChallengingActivity":
                                    break;
                            }
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key-down as consumed; every other key returns false
        // without reaching the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
