/*
 * Lets the user step a school grade between index 0 and 7 and, after a confirmation popup, submit
 * a changed grade. onCreate reads the BackEvent launch extra into backEventType, shows a hint
 * chosen by the saved grade state, and loads the saved User_Grade preference into gradeIndex,
 * clamping it and hiding whichever arrow has no further step. onClick handles the two arrow ids
 * and the change-button id; the views themselves get GradeSetClickListener instances with codes 0,
 * 1 and 2. gradePopup and tipPopup are shared fields that the two dismiss methods close and null,
 * and onDestroy calls both.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.StoppableAssetAudioPlayer;
import app.mapper.ActionTypeMapper;
import app.net.SilentResultCallback;
import app.net.MathApi;
import app.prefs.UserPrefs;
import app.ui.handlers.GradeSetClickListener;
import app.ui.handlers.GradeSetConfirmListener;
import app.ui.handlers.GradeSetPopupListener;

import helper.QuestionHelper;

import com.dalvetro.phone.jimmycalc.R;

public class GradeSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index into gradeNames, kept within 0..7 by the clamps in onCreate and onClick; 3 is the
     * fallback when the preference is missing, unparsable or negative.
     */
    public int gradeIndex=3;
    /**
     * Eight names, so 7 is the last valid index; the clamps use the literal 7 rather than the
     * array length, so resizing this array means changing every 7 below.
     */
    public String[] gradeNames=new String[]{"学前班","一年级","二年级","三年级","四年级","五年级","六年级","小学毕业"};
    public TextView gradeText;
    public TextView hintText;
    public ImageView gradeUpButton;
    public ImageView gradeDownButton;

    public ImageView gradeUpIcon;
    public ImageView gradeDownIcon;
    public ImageView changeButton;

    /**
     * Stays 1 when there is no BackEvent extra; an extra that matches no case also sets it back to
     * 1.
     */
    public int backEventType=1;
    public boolean changeConfirmed = false;

    /**
     * Non-null only between the change button building a popup and dismissGradePopup clearing it.
     */
    public PopupWindow gradePopup = null;
    public PopupWindow tipPopup = null;

    /**
     * GradeSetPopupListener's case numbers by the ordinal of getUserGrade(): 2 (first setting) for
     * grade state 1, 1 (yearly change) for state 2; state 3 stays 0 and takes the default.
     */
    public static final class GradeSwitchMap {
        public static final int[] mapping = new int[ActionTypeMapper.values(3).length];

        static {
            mapping[ActionTypeMapper.ordinal(1)] = 2;
            mapping[ActionTypeMapper.ordinal(2)] = 1;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_set);

        // Each recognised extra string maps to its own code from 2 to 9.
        if(getIntent().hasExtra("BackEvent")){
            String type=getIntent().getStringExtra("BackEvent");
            switch (type) {
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Train":
                    backEventType = 6;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_UserCenter":
                    backEventType = 2;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_PayAC":
                    backEventType = 3;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_WeChat":
                    backEventType = 4;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Battle":
                    backEventType = 5;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Rank":
                    backEventType = 7;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Square":
                    backEventType = 8;
                    break;
                case "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_SpaceShip":
                    backEventType = 9;
                    break;
                default:
                    backEventType = 1;
            }

        }

        changeButton =findViewById(R.id.set_grade_change_button);
        gradeDownButton =findViewById(R.id.set_grade_down_button);
        gradeDownIcon=findViewById(R.id.set_grade_down_icon);

        gradeUpButton =findViewById(R.id.set_grade_up_button);
        gradeUpIcon=findViewById(R.id.set_grade_up_icon);
        gradeText =findViewById(R.id.set_grade_text);
        hintText=findViewById(R.id.set_grade_hint_text);

        // 年级设置状态，3 表示设置信息尚未获取
        switch (UserPrefs.getInstance().getUserGrade()) {
            // State 3 leaves the hint text as the layout defines it.
            case 3:
                break;
            case 2:
                // Picks between the "no free change left this year" hint and the "one free change
                // left" hint.
                if(UserPrefs.getInstance().isGradeSetToday()){
                    hintText.setText("本年免费更改次数已用完");
                }else{
                    hintText.setText("本年还剩1次免费更改机会");
                }
                break;
            case 1:
                hintText.setText("(首次设置不计入当年免费次数)");
                break;
        }
        // Worked cases: "abc" throws and gives 3, "-2" is reset to 3 below, and "9" is clamped to
        // 7.
        try {
            gradeIndex=Integer.parseInt(UserPrefs.getInstance().getPref("User_Grade","3"));
        }catch (Exception e){
            gradeIndex=3;
        }
        if(gradeIndex<0){
            gradeIndex=3;
        }
        if(gradeIndex>=7){
            gradeIndex=7;
        }
        gradeText.setText(gradeNames[gradeIndex]);
        gradeDownButton.setOnClickListener(new GradeSetClickListener(this, 0));
        gradeUpButton.setOnClickListener(new GradeSetClickListener(this, 1));
        // Hides the arrow that would step past either end of gradeNames.
        if(gradeIndex==0){
            gradeDownButton.setVisibility(View.INVISIBLE);
            gradeDownIcon.setVisibility(View.INVISIBLE);
        }
        if(gradeIndex>=7){
            gradeUpButton.setVisibility(View.INVISIBLE);
            gradeUpIcon.setVisibility(View.INVISIBLE);
        }
        // Negatives were already turned into 3 above, so only 0 reaches here; this block also
        // makes the up arrow visible explicitly.
        if(gradeIndex<=0){
            gradeIndex=0;
            gradeDownButton.setVisibility(View.INVISIBLE);
            gradeDownIcon.setVisibility(View.INVISIBLE);
            gradeUpButton.setVisibility(View.VISIBLE);
            gradeUpIcon.setVisibility(View.VISIBLE);
        }
        // Mirror of the block above for the top end, showing the down arrow explicitly.
        if(gradeIndex>=7){
            gradeIndex=7;
            gradeUpButton.setVisibility(View.INVISIBLE);
            gradeUpIcon.setVisibility(View.INVISIBLE);
            gradeDownButton.setVisibility(View.VISIBLE);
            gradeDownIcon.setVisibility(View.VISIBLE);
        }
        gradeText.setText(gradeNames[gradeIndex]);
        changeButton.setOnClickListener(new GradeSetClickListener(this, 2));

    }
    @Override
    public void onClick(View view) {
        // The click sound plays before the switch, for every id.
        StoppableAssetAudioPlayer.getInstance().play("clickmusic");
        switch (view.getId()){
            case R.id.set_grade_up_button:
                // Step up, then clamp: from 6 the index becomes 7 and the up arrow hides; the down
                // arrow is always shown afterwards because the index is now at least 1.
                gradeIndex++;
                if(gradeIndex>=7){
                    gradeIndex=7;
                    gradeUpButton.setVisibility(View.INVISIBLE);
                    gradeUpIcon.setVisibility(View.INVISIBLE);
                }
                gradeDownButton.setVisibility(View.VISIBLE);
                gradeDownIcon.setVisibility(View.VISIBLE);
                gradeText.setText(gradeNames[gradeIndex]);
                break;
            case R.id.set_grade_down_button:
                // Step down, then clamp: from 1 the index becomes 0 and the down arrow hides; the
                // up arrow is then always shown.
                gradeIndex--;
                if(gradeIndex<=0){
                    gradeIndex=0;
                    gradeDownButton.setVisibility(View.INVISIBLE);
                    gradeDownIcon.setVisibility(View.INVISIBLE);
                }
                gradeUpButton.setVisibility(View.VISIBLE);
                gradeUpIcon.setVisibility(View.VISIBLE);
                gradeText.setText(gradeNames[gradeIndex]);
                break;
            case R.id.set_grade_change_button:
                //1.检查当前年级设置状态
                switch (UserPrefs.getInstance().getUserGrade()) {
                    // Only state 3 short-circuits: it requests user info, shows a wait toast and
                    // returns, so the user must tap again once the info has arrived; every other
                    // state falls through to the checks below.
                    case 3:
                        //先获取信息
                        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""),new SilentResultCallback());
                        Toast.makeText(getApplicationContext(),
                                "获取年级设置信息中,请稍候", Toast.LENGTH_SHORT).show();
                        return;
                }


                try {
                    // Choosing the grade already saved (default "3") stops here with a toast; if
                    // the saved value does not parse, the exception is swallowed and the popup is
                    // shown anyway.
                    if(gradeIndex==Integer.parseInt(UserPrefs.getInstance().getPref("User_Grade","3"))){
                        Toast.makeText(getApplicationContext(),"请先选择需要更改的年级",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                }
                //显示一个确定的窗口
                dismissGradePopup();

                // Any earlier popup has just been closed, so the field only ever refers to one
                // popup.
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View attachView = getWindow().getDecorView();
                // Reuses the audio-record popup layout; the sound-input area is hidden below,
                // leaving only the message and the two buttons.
                View popupView = QuestionHelper.inflate(inflater,R.layout.popup_normal_input_audio_record, null, true, true);
                // Full-screen size with a transparent background, so the popup covers the whole
                // window.
                gradePopup = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                gradePopup.setAnimationStyle(R.style.AnimationFade);
                gradePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                try {
                    // If showing throws, the field is cleared and no button listeners are
                    // attached.
                    gradePopup.showAtLocation(attachView, Gravity.CENTER, 0,0);
                }catch (Exception e){
                    gradePopup=null;
                    return;
                }
                TextView infoText=popupView.findViewById(R.id.normal_popup_info);
                RelativeLayout inputSoundLayout=popupView.findViewById(R.id.normal_popup_input_sound_layout);
                TextView recordText=popupView.findViewById(R.id.normal_popup_record_tip);
                ImageView micImage=popupView.findViewById(R.id.normal_popup_mic_button);
                // The message names the selected grade taken from gradeNames at the current index.
                infoText.setText("确认更改为"+gradeNames[gradeIndex]+"吗？\n(年级信息每年仅可免费更改1次)");
                inputSoundLayout.setVisibility(View.INVISIBLE);
                TextView cancel=popupView.findViewById(R.id.normal_popup_cancel_text);
                // The cancel text gets GradeSetConfirmListener and the confirm text gets
                // GradeSetPopupListener, each given this activity.
                cancel.setOnClickListener(new GradeSetConfirmListener(this));
                TextView confirm=popupView.findViewById(R.id.normal_popup_confirm_text);
                confirm.setOnClickListener(new GradeSetPopupListener(this));
                break;
        }
    }
    /**
     * Dismisses only a showing popup, then nulls the field; if anything throws, the exception is
     * swallowed and the field may stay non-null.
     */
    public final void dismissGradePopup(){
        if(gradePopup!=null){
            try{
                if(gradePopup.isShowing()){
                    gradePopup.dismiss();
                }
                gradePopup=null;
            }catch (Exception e){
            }
        }
    }
    /**
     * Same as dismissGradePopup but for tipPopup, with the null check inside the try.
     */
    public final void dismissTipPopup(){
        try{
            if(tipPopup!=null){
                if(tipPopup.isShowing()){
                    tipPopup.dismiss();
                }
                tipPopup=null;
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onDestroy() {
        // Closes both popups before super.onDestroy, because a popup window left open after its
        // activity ends leaks that window.
        dismissGradePopup();
        dismissTipPopup();
        super.onDestroy();
    }



}
