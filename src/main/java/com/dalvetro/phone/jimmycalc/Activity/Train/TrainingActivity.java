/*
 * Runs one timed training round: it builds a queue of questions, shows the head question with
 * three options, checks taps against the stored answer and moves to a win or a loss screen.
 * LoadQuestions fills allQuestions, initViews wires the views and starts the countDown chain, and
 * nextQuestion shows the head of the queue, dropping the previous head after each correct answer.
 * Shared flags tie the delayed work together. finished stops the timer, taps and further questions
 * once a result is decided. destroyed stops ticks, audio replay and popups after teardown, and
 * onPauseNoExit stops the ticks once the screen has paused. Spoken questions stream through
 * AudioPlayer, whose completion hands the file path to PathAudioPlayer, while effects and music
 * use their own singletons.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import player.AudioPlayer;
import player.AudioSource;
import player.PlayerEvent;
import player.PlayerListener;

import app.event.EventMessage;

import app.net.params.ViewUtils;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.others.WebBmpTextView;

import helper.QuestionHelper;

import quiz.CalcQuesGenerator;

import app.net.MathApi;
import app.net.StringResultListener;

import app.quiz3.Question;
import app.quiz3.QuestionBank;

import app.prefs.BgmPlayer;
import app.prefs.RandomUtils;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import app.train.listener.SubjectLoadCallback;
import app.train.listener.TrainingClickListener;
import app.train.listener.TrainingDismissExitClickListener;
import app.train.listener.TrainingExitClickListener;
import app.train.listener.TrainingRefreshClickListener;
import app.train.listener.TrainingRestartClickListener;
import app.train.listener.VoiceSubjectLoadCallback;

import app.log.LogUtil;

import app.audio.PathAudioPlayer;
import app.audio.StoppableAssetAudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

/**
 * Implements View.OnClickListener for taps routed to onClick; in initViews the voice icon is the
 * one view wired straight to this activity.
 */
public class TrainingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * nextQuestion hides this icon for every question and shows it again only for the "听算"
     * category, so replay taps can only happen there.
     */
    public ImageView img_voice;
    public RoundImageView img_profile_pic;
    public TextView tv_step,tv_countdown,tv_option_A,tv_option_B,tv_option_C;
    public WebBmpTextView tv_question;
    /**
     * Question queue for the round: after nextQuestion runs, index 0 is the question on screen.
     * LoadQuestions only appends, so a reload puts new questions behind the ones still queued.
     */
    public ArrayList<Question> allQuestions = new ArrayList<Question>();
    /**
     * Used only by fillOpts to pick which answer flag lands on each option.
     */
    public Random random = new Random();
    public ArrayList<Question> tempArrayList=new ArrayList<Question>();
    /**
     * Set by the first answer tap so that later taps on any option are ignored until nextQuestion
     * clears it for the next question.
     */
    public boolean isAnswered=false;
    /**
     * Starts as an empty Question before the first nextQuestion; while count is 0 the win check in
     * nextQuestion never reads its category, and onClick treats an empty question text as a skip.
     */
    public Question currentQuestion=new Question();
    /**
     * Number of correct answers so far. Six ends the round as a win, and one is enough when the
     * question just answered has category "应用题".
     */
    public int count=0;
    /**
     * The single streaming player for question audio; playVoice releases the old one before
     * building a new one, and onDestroy releases whatever is left.
     */
    public AudioPlayer audioPlayer;
    /**
     * Of all the callbacks, only onComplete does any work; the other five are empty.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPaused() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onResumed() {

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onCancelled() {


        }

        // Hands the path carried by the finished event to PathAudioPlayer for playback.
        @Override
        public void onComplete(PlayerEvent playerEvent) {
            try {
                LogUtil.logWithTag("onComplete", playerEvent.path);
                // Skipped once destroyed is set, so a completion that arrives after onDestroy does
                // not start playback on a torn-down screen.
                if(!destroyed)
                PathAudioPlayer.getInstance().play(playerEvent.path);
            } catch (Exception e) {
                // The log uses the current question's voice field rather than the event path, and
                // the toast tells the user the audio failed; the round carries on.
                Log.d("json音频错误",currentQuestion.getVoice());
                ViewUtils.showToast("音频错误");
                e.printStackTrace();
            }

        }
    };
    /**
     * Pause popup built in onPause; onPause builds no second one while this one is still showing.
     */
    public PopupWindow mPop;
    /**
     * Seconds left on the round timer. It is shared by all questions, and nothing in nextQuestion
     * resets it.
     */
    public int countdown=60;
    /**
     * Set in onDestroy and checked by countDown, the audio completion handler, onKeyDown and
     * onPause before they touch the screen.
     */
    public boolean destroyed=false;
    /**
     * Set in onPause; once true, the next countDown tick returns without posting another, so the
     * timer chain stops.
     */
    public boolean onPauseNoExit=false;
    /**
     * Set by WinEnd and finishLost; once true, countDown, nextQuestion and onClick all return
     * early.
     */
    public boolean finished=false;
    /**
     * Self-rescheduling tick: each call that passes every guard decrements countdown, shows it and
     * posts the next call 900 ms later. A guard that returns ends the chain, because only a
     * completed tick posts a new one. Starting from 60, the first call from initViews shows 59 s
     * at once, and the k-th later call runs about 0.9·k seconds in. The count therefore hits 0 on
     * the 59th later call, roughly 53.1 seconds after the start, not 60.
     */
    public void countDown() {
        if(this.destroyed){
            return;
        }
        if(onPauseNoExit){
            return;
        }
        // While the exit confirmation popup is showing, the tick returns and the chain stops. If
        // isShowing throws, the exception is swallowed and the tick goes on to the remaining
        // checks.
        if(mPopBack!=null){
            try{
                if(mPopBack.isShowing()){
                    return;
                }
            }catch (Exception e){
            }
        }
        if(finished){
            return;
        }
        countdown--;
        // Zero or below ends the round as a loss and passes an empty answer string, unlike the
        // option letters that onClick sends.
        if(countdown<=0){
            finishLost("");
        }else{
            tv_countdown.setText(String.valueOf(countdown)+" s");
            // The no-argument Handler binds to the calling thread's looper. Every call here comes
            // from the UI thread, either through initViews or from the posted runnable, so each
            // tick runs on the main thread.
            Handler handle=new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    countDown();
                }
            };
            handle.postDelayed(r, 900);// 打开定时器
        }
    }

    /**
     * Maps a flag to one of the question's three answer texts: "1" gives the correct answer, and
     * "2" and "3" give the two wrong ones. Any other flag yields an empty string, which leaves
     * that option blank.
     */
    public String getStrByFlag(Question q,String flag) {
        switch (flag) {
            case "1":
                return q.getAnswer();
            case "2":
                return q.getErrorAnswer();
            case "3":
                return q.getErrorAnswer2();
        }
        return "";
    }

    /**
     * Marks a tapped option as right or wrong with its own background; nextQuestion sets all three
     * back to the neutral background before the next question.
     */
    public void SetBackgroud(TextView tv,boolean isRight){
        if(isRight)
        {
            tv.setBackgroundResource(R.mipmap.exam_bkg_a);
        }
        else {
            tv.setBackgroundResource(R.mipmap.exam_bkg_b);
        }
    }

    /**
     * Receives EventMessage on the main thread. The switch has only a default branch, so every
     * event type falls through and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommonEvent(EventMessage event) {
        switch (event.type) {
            default:
                break;
        }
    }

    /**
     * Keeps the screen on and switches the music to the round's track, then loads questions. On
     * LoadQuestions' local path this also wires the views and shows the first question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        //保持屏幕常亮，不息屏
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BgmPlayer.getInstance().playTrack("competplaybgm");

        LoadQuestions();
    }

    @Override
    public void onDestroy() {
        // destroyed is set right after super, so any countDown tick or audio completion still
        // pending sees it and stops.
        super.onDestroy();
        destroyed=true;
        // Undoes onCreate's screen flag, switches the music to the other track and releases all
        // three audio players, nulling the streaming one so a late playVoice would build a fresh
        // player.
        this.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BgmPlayer.getInstance().playTrack("competbgm");
        PathAudioPlayer.getInstance().release();
        StoppableAssetAudioPlayer.getInstance().release();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Asks the server to deduct coins only when the stored free count is zero or below; with free
     * plays left, nothing is sent.
     */
    public void ConsumeBeanIfNeed() {
        int freeCount=UserPrefs.getInstance().getSelfFreeLeft();
        if (freeCount <= 0) {
            // Type 4 is passed as is. Success only logs and failure is ignored, so the round goes
            // on whatever the server replies.
            MathApi.getInstance().consumeCoinWithType(4, new StringResultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.logDebug("豆子消耗数据提交成功!");
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
    }

    /**
     * Fills allQuestions either through the remote subject list or by mixing questions from the
     * user's grade slot and lower ones, then starts the round if the views are not yet set up. A
     * second call appends to the queue instead of replacing it.
     */
    public void LoadQuestions() {
        // Only a result of 5 from AppHelpers.randomBelow(10) takes the remote path. There
        // SubjectLoadCallback receives this activity, and nothing in this method touches
        // allQuestions or the views.
        if(androidx.activity.result.AppHelpers.randomBelow(10)==5){
            MathApi.getInstance().getSubjectList(new SubjectLoadCallback(this));
        }else{
            LogUtil.logDebug("服务器年级信息:"+UserPrefs.getInstance().getPref("User_Grade", "0"));
            // Both log lines repeat the grade lookup done just below. Integer.parseInt throws
            // NumberFormatException if the stored User_Grade is not a number, and so does the
            // lookup itself.
            LogUtil.logDebug("变化为本地信息:"+UserPrefs.getInstance().getSlotIndex(Integer.parseInt(UserPrefs.getInstance().getPref("User_Grade", "0"))));
            ArrayList<Question> arr_q = new ArrayList<Question>();
            // The switch handles slot results 0 to 12. Any other value matches no case, so arr_q
            // stays empty and only the questions already queued remain.
            int grade= UserPrefs.getInstance().getSlotIndex(Integer.parseInt(UserPrefs.getInstance().getPref("User_Grade","0")));
            ArrayList<Question> all_questions_1=new ArrayList<Question>();
            // 从本年级及以下年级的题目中依次取题，凑满题目数
            switch (grade){
                case 0:
                    // Slot 0 takes the whole grade-0 list with no cap, so its size depends only on
                    // what createGradeQuiz(0) returns.
                    arr_q= QuestionBank.getInstance().createGradeQuiz(0);
                    break;
                case 1:
                    // Slot 1 alternates grades 1, 0, 1, 0, 1, 0. An empty list adds nothing, and
                    // the next step can make up the gap: with an empty grade-0 list, the cap-3
                    // step adds none and the cap-4 step adds two grade-1 questions.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 2:
                    // Slot 2 cycles grades 2, 1, 0 twice.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 3:
                    // Slot 3 walks down 3, 2, 1, 0, then wraps back to 3 and 2.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 4:
                    // Slot 4 walks down 4, 3, 2, 1, 0, then returns to 4 for the last question.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 5:
                    // From slot 5 up, the six steps walk straight down by one grade: slot 5 draws
                    // 5, 4, 3, 2, 1, 0, and slot 12 draws 12 down to 7.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(0);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 6:
                    // Slot 6 draws grades 6 down to 1, so grade 0 is not used.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(1);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 7:
                    // Slot 7 draws grades 7 down to 2.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(2);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 8:
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(8);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(3);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 9:
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(9);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(8);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(4);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 10:
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(10);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(9);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(8);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(5);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 11:
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(11);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(10);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(9);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(8);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(6);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
                case 12:
                    // Slot 12 is the highest case handled; its lowest grade drawn is 7.
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(12);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<2){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(11);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<3){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(10);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<4){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(9);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<5){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(8);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<6){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    all_questions_1= QuestionBank.getInstance().createGradeQuiz(7);
                    for(int i=0;i<all_questions_1.size();i++){
                        if(arr_q.size()<7){
                            arr_q.add(all_questions_1.get(i));
                        }
                    }
                    break;
            }
            // Without the shuffle, the first questions shown would be the two from the top grade
            // step. After it, any collected question can come first, since nextQuestion reads from
            // index 0.
            Collections.shuffle(arr_q);
            for(int i=0;i<arr_q.size();i++){
                Question temp_q=arr_q.get(i);
                // Logs each question with its category, correct answer and first wrong answer, in
                // shuffled order.
                LogUtil.logDebug("\n题目信息:"+temp_q.getQuestion()+"\n题目类型:"+temp_q.getCategory()+"\n答案:"+temp_q.getAnswer()+"\n错误答案:"+temp_q.getErrorAnswer());
                // Appends to allQuestions, so a reload from nextQuestion adds behind the questions
                // still waiting.
                allQuestions.add(temp_q);
            }
            // Both requests are fired without waiting; their results go to the callback objects
            // passed in, and the code below runs straight away.
            MathApi.getInstance().getVoiceSubjectList(new VoiceSubjectLoadCallback(this));
            MathApi.getInstance().getSubjectList(new CalcQuesGenerator());
            // tv_countdown is null only before initViews has run. So the coin deduction, view
            // wiring and first question happen only on the first local load, and reloads from
            // nextQuestion only append questions.
            if(tv_countdown==null){
                ConsumeBeanIfNeed();
                initViews();
                nextQuestion(false);
            }
        }
    }

    /**
     * Looks up the views, attaches option listeners, loads the avatar and starts the timer. It
     * must run before nextQuestion, which writes to these views without null checks.
     */
    public void initViews(){
        img_voice=findViewById(R.id.img_voice);
        img_voice.setOnClickListener(this);
        img_profile_pic=findViewById(R.id.img_profile_pic);
        tv_step=findViewById(R.id.tv_step);
        tv_countdown=findViewById(R.id.tv_countdown);

        tv_question=findViewById(R.id.tv_question);

        tv_option_A=findViewById(R.id.tv_option_A);
        tv_option_B=findViewById(R.id.tv_option_B);
        tv_option_C=findViewById(R.id.tv_option_C);
        // 设置点击事件
        tv_option_A.setOnClickListener(new TrainingClickListener(this, 0));
        tv_option_B.setOnClickListener(new TrainingClickListener(this, 1));
        tv_option_C.setOnClickListener(new TrainingClickListener(this, 2));

        // Glide loads the avatar from the URL UserPrefs builds from the stored User_Head value,
        // using the application context rather than the activity.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head", ""))).into(img_profile_pic);
        // This label is overwritten at once, because countDown below decrements before displaying;
        // the screen shows 59 s.
        tv_countdown.setText(String.valueOf(60)+" s");
        // The step label starts at 1 / 6; nextQuestion rewrites it for each question, using / 1
        // for "应用题".
        tv_step.setText("1 / 6");
        countDown();
    }

    /**
     * Ends the round as a win: plays the success sound, opens TrainWinActivity and closes this
     * screen.
     */
    private void WinEnd() {
        StoppableAssetAudioPlayer.getInstance().play("competsuc");
        // finished is set before leaving, so timer ticks and taps still queued on this screen
        // return early.
        finished=true;
        Intent intent=new Intent(this,TrainWinActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Ends the round as a loss. answer is the tapped option letter, or an empty string when the
     * timer ran out.
     */
    public void finishLost(String answer){
        // Set at once, not inside the delayed run, so during the 500 ms wait all timer ticks, taps
        // and nextQuestion calls return early while the wrong answer's highlight stays visible.
        finished=true;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Option listeners are cleared before leaving, so a last tap cannot reach
                // TrainingClickListener while the next screen opens.
                tv_option_A.setOnClickListener(null);
                tv_option_B.setOnClickListener(null);
                tv_option_C.setOnClickListener(null);

                StoppableAssetAudioPlayer.getInstance().play("competfail");

                Intent intent=new Intent(TrainingActivity.this,TrainLostActivity.class);
                // show_bean carries the current question object; putExtra accepts it only as a
                // Serializable or Parcelable, which Question must be. The three option texts go as
                // shown, so the loss screen can rebuild the choice.
                intent.putExtra("show_bean",currentQuestion);
                intent.putExtra("tv_a",tv_option_A.getText().toString());
                intent.putExtra("tv_b",tv_option_B.getText().toString());
                intent.putExtra("tv_c",tv_option_C.getText().toString());
                intent.putExtra("answer",answer);
                startActivity(intent);
                finish();
            }
        },500);
    }
    /**
     * Shows the next question, or ends the round with a win. After a correct answer or a skip, it
     * is called with true, which drops the question just shown before reading the new head.
     */
    public void nextQuestion(boolean resetCountdown) {
        if(finished){
            return;
        }

        // currentQuestion here is still the question just answered. Example: after one correct
        // answer to an "应用题" question, count is 1 and the round is won; otherwise six correct
        // answers are needed.
        if (count >= 6 ||(count>=1&&this.currentQuestion.getCategory().equals("应用题"))) {
            WinEnd();
            return;
        }

        // Cleared before any early return below, so if loading fails the question left on screen
        // can be answered again.
        isAnswered = false;
        // Reloads when two or fewer remain. The check runs before the removal below: with seven
        // queued, correct answers one to five shrink the queue 7→6→5→4→3→2 without a reload, and
        // the sixth wins first.
        if (allQuestions == null || allQuestions.size() <= 2) {
            LoadQuestions();
        }
        // If the reload added nothing, for instance because LoadQuestions took its remote path, a
        // toast appears and the previous question stays on screen.
        if (allQuestions == null || allQuestions.size() <= 2) {
            Toast.makeText(getApplicationContext(), "题目数据生成失败!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears the old texts and restores the neutral background on all three options before any
        // category fills them.
        tv_option_A.setText("");
        tv_option_B.setText("");
        tv_option_C.setText("");
        tv_option_A.setBackgroundResource(R.mipmap.exam_bkg);
        tv_option_B.setBackgroundResource(R.mipmap.exam_bkg);
        tv_option_C.setBackgroundResource(R.mipmap.exam_bkg);
        // The flag only decides whether the previous head is dropped: false for the first
        // question, true afterwards. The timer is not touched.
        if(resetCountdown){
            allQuestions.remove(0);
        }

        currentQuestion = allQuestions.get(0);
        // Hidden here for every category, then made visible again only in the "听算" branch.
        img_voice.setVisibility(View.INVISIBLE);
        switch (currentQuestion.getCategory()){
            // Two-choice category: option B is hidden and A and C get fixed texts, so a tap counts
            // as right only if the stored answer equals one of those two texts. fillOpts, which
            // makes B visible again, is not called.
            case "神机判断":
                tv_option_B.setVisibility(View.INVISIBLE);
                tv_option_A.setText("对");
                tv_option_C.setText("错");
                tv_question.showText(getApplicationContext(), currentQuestion.getQuestion());
                tv_step.setText(String.valueOf(count+1)+" / 6");
                break;
            case "听算":
                // Listening category: the options are filled, the audio is fetched and played, and
                // a prompt is shown instead of the question text.
                img_voice.setVisibility(View.VISIBLE);
                fillOpts();
                try {
                    // The URL is a fixed prefix plus the question's voice field. A failure while
                    // building or starting the player is caught, logged with that field and shown
                    // as a toast, and the options stay usable.
                    playVoice("https://math.example/calc/"+currentQuestion.getVoice());
                } catch (Exception e) {
                    Log.d("json音频错误",currentQuestion.getVoice());
                    ViewUtils.showToast("音频错误");
                    e.printStackTrace();
                }
                // setText rather than showText: the prompt is plain text, and this category's
                // question text is not displayed.
                tv_question.setText("请听语音选择答案：");
                tv_step.setText(String.valueOf(count+1)+" / 6");
                break;
            case "应用题":
                fillOpts();
                try {
                    // Application questions use a different prefix and show both the audio and the
                    // question text.
                    playVoice("https://math.example/"+currentQuestion.getVoice());
                } catch (Exception e) {
                    Log.d("json音频错误",currentQuestion.getVoice());
                    ViewUtils.showToast("音频错误");
                    e.printStackTrace();
                }
                tv_question.showText(getApplicationContext(), currentQuestion.getQuestion());
                // The label reads count+1 / 1, since one correct answer to this category ends the
                // round in the win check above.
                tv_step.setText(String.valueOf(count+1)+" / "+1);
                break;
            default:
                // Every other category fills the three options and shows the question text without
                // audio.
                fillOpts();
                tv_question.showText(getApplicationContext(), currentQuestion.getQuestion());
                tv_step.setText(String.valueOf(count+1)+" / 6");
        }
    }

    /**
     * Builds a source from the URL, releases any previous player so only one streams at a time,
     * and starts a new player that saves under the path from UserPrefs. Its completion goes to
     * playerListener.
     */
    public void playVoice(String voiceUrl) {
        AudioSource.Builder sourceBuilder = new AudioSource.Builder();
        sourceBuilder.url = voiceUrl;
        AudioSource audioSource = new AudioSource(sourceBuilder);
        if (audioPlayer != null) {
            // Released before the new player is built, so a replay tap during playback stops the
            // old stream instead of overlapping it.
            audioPlayer.release();
            audioPlayer = null;
        }
        AudioPlayer.Builder builder = new AudioPlayer.Builder();
        builder.savePath = UserPrefs.getInstance().getVoiceFilePath(getApplicationContext());
        builder.source = audioSource;
        audioPlayer = new AudioPlayer(builder);
        audioPlayer.start(playerListener);
    }

    /**
     * Puts the correct and wrong answers on A, B and C in random order by drawing flags without
     * replacement. Example: if the list holds "1", "2", "3" and the draws are 1, 0, 0, then A gets
     * the first wrong answer, B the correct one and C the second wrong one.
     */
    public void fillOpts() {
        // Restores B, which the two-choice category hides.
        tv_option_B.setVisibility(View.VISIBLE);
        int flag=0;
        // The list needs at least three entries: each pass removes one, and random.nextInt throws
        // on an empty list.
        ArrayList<String> arr=RandomUtils.getInstance().defaultLevels();
        for (int i=0;i<3;i++) {
            flag=random.nextInt(arr.size());
            switch (i){
                case  0:
                    tv_option_A.setText(getStrByFlag(currentQuestion,arr.get(flag)));
                    break;
                case  1:
                    tv_option_B.setText(getStrByFlag(currentQuestion,arr.get(flag)));
                    break;
                case  2:
                    tv_option_C.setText(getStrByFlag(currentQuestion,arr.get(flag)));
                    break;
                default:
            }
            // Removing the drawn flag stops a later option from showing the same answer, unless
            // two answer texts are themselves equal.
            arr.remove(flag);
        }
    }

    /**
     * Handles taps routed to this activity: replaying the question audio and answering through the
     * three option views. A correct answer advances after 500 ms, and a wrong one ends the round.
     */
    @Override
    public void onClick(View v) {
        // Runs on every tap, before the finished check, so even taps after the result is decided
        // reach the music player.
        BgmPlayer.getInstance().playCompetitionBgm(true);
        if(finished){
            return;
        }
        // A true result from AppUtils.isRapidTap(600) drops the tap.
        if (AppUtils.isRapidTap(600)) {
            return;
        }
        // A question with empty text is treated as a skip: it is dropped and the next one shown
        // without being counted.
        if(this.currentQuestion==null||this.currentQuestion.getQuestion().equals("")){
            nextQuestion(true);
            return;
        }
        switch (v.getId()) {
            case R.id.img_voice:
                // Replays only for the "听算" category, where the icon is the only way to hear the
                // question again.
                if(currentQuestion.getCategory().equals("听算")){
                    try {
                        playVoice("https://math.example/calc/"+currentQuestion.getVoice());
                    } catch (Exception e) {
                        Log.d("json音频错误",currentQuestion.getVoice());
                        ViewUtils.showToast("音频错误");
                        e.printStackTrace();
                    }
                    tv_question.setText("请听语音选择答案：");
                }
                break;
            case R.id.tv_option_A:
                // isAnswered is set before the check, so a second tap during the 500 ms delay or
                // after a wrong answer does nothing.
                if (isAnswered) return;
                isAnswered = true;
                    // Right or wrong is decided by comparing the option's displayed text with the
                    // stored answer, so any option whose text equals the answer counts as right.
                    if (tv_option_A.getText().toString().equals(currentQuestion.getAnswer())) {
                        SetBackgroud(tv_option_A,true);
                        playEffect(true);
                        // count goes up at once, but nextQuestion runs 500 ms later, so the green
                        // highlight and the sound play before the screen changes.
                        count++;
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nextQuestion(true);
                            }
                        },500);
                    } else {
                        SetBackgroud(tv_option_A,false);
                        playEffect(false);
                        // The letter passed on tells TrainLostActivity which option was chosen.
                        finishLost("A");
                    }
                break;
            case R.id.tv_option_B:
                if (isAnswered) return;
                isAnswered = true;
                // Same steps as option A; only the order of the sound and the highlight differs.
                if (tv_option_B.getText().toString().equals(currentQuestion.getAnswer())) {
                    playEffect(true);
                    SetBackgroud(tv_option_B,true);
                    count++;
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextQuestion(true);
                        }
                    },500);
                } else {
                    SetBackgroud(tv_option_B,false);
                    playEffect(false);
                    finishLost("B");
                }
                break;
            case R.id.tv_option_C:
                if (isAnswered) return;
                isAnswered = true;
                    // Same steps as option A, for the third option.
                    if (tv_option_C.getText().toString().equals(currentQuestion.getAnswer())) {
                        SetBackgroud(tv_option_C,true);
                        playEffect(true);
                        count++;
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nextQuestion(true);
                            }
                        },500);
                    } else {
                        SetBackgroud(tv_option_C,false);
                        playEffect(false);
                        finishLost("C");
                    }
                break;
        }
    }

    /**
     * Plays the right or wrong tap sound through the asset player, separate from the question
     * audio and the music.
     */
    public void playEffect(boolean isRight){
        if (isRight){
            StoppableAssetAudioPlayer.getInstance().play("chooseright");
        }else {
            StoppableAssetAudioPlayer.getInstance().play("choosewrong");
        }
    }
    /**
     * 退出确认界面
     */
    public PopupWindow mPopBack;
    /**
     * Turns the back key into an exit confirmation popup instead of leaving the screen. It returns
     * true only for back, so the activity does not finish; other keys return false without
     * reaching the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // After onDestroy, back is consumed and nothing is shown.
            if(destroyed) {
                return true;
            }
            try {
                // Any earlier confirmation popup is dismissed first, so repeated back presses
                // leave only one on screen; errors from that are swallowed.
                ExitComfig();
            }catch (Exception e){

            }
            //加载布局
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = getWindow().getDecorView();
            //加载布局
            View contentview = QuestionHelper.inflate(mLayoutInflater, R.layout.pop_train_take_a_rest,null, true,true);
            mPopBack = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置动画
            mPopBack.setAnimationStyle(R.style.MenuPop);
            //设置背景
            mPopBack.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_title=contentview.findViewById(R.id.tv_title);
            TextView tv_confim = (TextView) contentview.findViewById(R.id.tv_confim);
            TextView tv_cancel = (TextView) contentview.findViewById(R.id.tv_pause_cancel);
            tv_title.setText("确定要退出训练吗?");
            // The confirm text gets TrainingRefreshClickListener and the cancel text gets
            // TrainingExitClickListener, both given this activity.
            tv_confim.setOnClickListener(new TrainingRefreshClickListener(this));
            tv_cancel.setOnClickListener(new TrainingExitClickListener(this));
            try {
                // Showing is skipped once destroyed is set, and a failure to show is swallowed.
                // While the popup shows, countDown ticks stop.
                if(!destroyed) {
                    mPopBack.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }catch (Exception e){
            }
        }
        // True only for the back key, so every back press is consumed here.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Dismisses the exit confirmation popup if it is showing and clears the reference; any
     * exception is swallowed, so callers can run it unguarded.
     */
    public void ExitComfig(){
        try {
            if (mPopBack != null) {
                if (mPopBack.isShowing()) {
                    mPopBack.dismiss();
                }
                // Nulled even when it was not showing, so countDown's popup check passes on the
                // next tick.
                mPopBack=null;
            }
        }catch (Exception e){
        }
    }

    /**
     * Marks the round as paused, shows a pause popup unless the round is over or one is already
     * showing, and stops question audio through PathAudioPlayer.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Set before the popup logic, so the next countDown tick returns and the timer chain
        // stops.
        onPauseNoExit=true;
        // Skipped once finished is set, and while an earlier pause popup is still showing, so
        // repeated pauses do not stack popups.
        if(!finished&&(mPop==null||!mPop.isShowing())) {
            if (!destroyed) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View v = getWindow().getDecorView();
                //加载布局
                View contentview = QuestionHelper.inflate(mLayoutInflater, R.layout.activity_train_pop_choose,null, true,true);
                mPop = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //设置动画
                mPop.setAnimationStyle(R.style.MenuPop);
                //设置背景
                mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    mPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }catch (Exception e){
                    // If the popup cannot be shown, the reference is cleared and audio is stopped
                    // here, since the return skips the release at the end.
                    mPop=null;
                    PathAudioPlayer.getInstance().release();
                    return;
                }

                TextView txt_pause_title = (TextView) contentview.findViewById(R.id.txt_pause_title);
                txt_pause_title.setText("挑战被暂停\n需要继续吗？");
                TextView exit = (TextView) contentview.findViewById(R.id.txt_pause_exit);
                // The exit text gets TrainingDismissExitClickListener and the continue text gets
                // TrainingRestartClickListener, both given this activity.
                exit.setOnClickListener(new TrainingDismissExitClickListener(this));
                TextView continueOpt = (TextView) contentview.findViewById(R.id.txt_pause_continue);
                continueOpt.setOnClickListener(new TrainingRestartClickListener(this));
            }
        }
        // Reached on every path except a failed popup show, which releases in its own catch, so
        // each pause stops question audio.
        PathAudioPlayer.getInstance().release();
    }
}
