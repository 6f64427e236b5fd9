/*
 * Runs a timed two-player quiz round. onCreate reads the game type, room id and player list from
 * preferences, builds a question queue with loadQuestions and shows its head with
 * loadNextQuestion. Each option tap compares the tapped text with the answer, moves score up or
 * down by 20, sends the new total over the shared WebSocket and shows the next question 500 ms
 * later. The on-screen scores come only from 2002 events that update userList. A self-rescheduling
 * countdown ends the round and opens a win, lost or tie screen. The destroyed and finished flags
 * stop that chain and audio replays once onDestroy has run.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import player.AudioPlayer;
import player.AudioSource;
import player.PlayerEvent;
import player.PlayerListener;

import app.net.params.ViewUtils;
import app.net.params.PrefsUtil;
import app.net.params.ToastUtils;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketScoresEvent;
import com.dalvetro.phone.jimmycalc.Utils.others.WebBmpTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.quiz3.Question;
import app.quiz3.QuestionBank;
import app.prefs.BgmPlayer;
import app.prefs.AppUtils;
import app.prefs.RandomUtils;
import app.prefs.UserPrefs;
import app.log.LogUtil;
import app.audio.PathAudioPlayer;
import app.audio.StoppableAssetAudioPlayer;
import app.socket.WebSocketManager;
import helper.QuestionHelper;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.raphets.roundimageview.RoundImageView;

/**
 * Every field here is read and written on the main thread: click callbacks, Handlers created
 * inside them and the MAIN-mode EventBus subscriber all run there, so the flags need no locking.
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in onDestroy. countdown checks it first, so a tick that is still pending when the
     * activity dies returns without touching views or rescheduling.
     */
    public boolean destroyed = false;
    /**
     * Becomes true on the first option tap and stays true until loadNextQuestion clears it, so
     * further taps in the 500 ms before the next question is shown are ignored.
     */
    public boolean answering;

    /**
     * Loaded from PrefsUtil in onCreate and never changed. Only entry 0 is read, by onCreate,
     * onClick, loadNextQuestion and loadQuestions, so the list must hold at least one entry; the
     * value "game9" switches the round to voice questions.
     */
    public List<String> gameList;

    /**
     * Players read from the "userList" preference. onCreate zeroes each score, scores() overwrites
     * them from 2002 events, refreshScores draws them, and countdown writes the list back to the
     * same preference when the round ends.
     */
    public List<SocketMatchingEvent.UserListDTO> userList;
    /**
     * Local running total, changed only by addCorrectScore (+20) and sendWrongScore (-20 unless
     * already 0). Starting from 0, it therefore stays a non-negative multiple of 20. The total,
     * not the change, is what gets sent.
     */
    public int score;
    /**
     * Read from the int preference "roomId" with default 0. It goes into every 1002 score message
     * and is copied to the string preference "fourPeopleRoomId", which exitRoom reads back.
     */
    public int roomId;
    public RoundImageView avatarView;
    public ImageView player1Avatar, player2Avatar, backButton, voiceButton;
    public TextView player1Score, player2Score;
    public View exitView;
    /**
     * Both get this activity as click listener but are disabled in onCreate, and onClick has no
     * case for their ids.
     */
    public ImageView buttonC, buttonN;
    /**
     * Set by the first exit tap and never cleared, so once it is true, any later exit tap leaves
     * the room.
     */
    public boolean exitConfirm;
    public TextView progressText, timerText;
    public WebBmpTextView questionText;
    public TextView option1View, option2View, option3View;
    /**
     * Set when countdown reaches zero. onClick returns just after its BGM call, so no answer,
     * voice or exit tap is handled during the last 500 ms before the result screen opens.
     */
    public boolean timeUp = false;
    /**
     * Start value of 60. countdown decrements before it displays, so the 60 written in onCreate is
     * replaced by 59 within the same onCreate call.
     */
    public int countdownSeconds = 2 * 30;

    /**
     * Only onComplete has a body. It takes the path the finished AudioPlayer reports and plays it
     * through the shared PathAudioPlayer, unless the activity has already been destroyed.
     */
    public PlayerListener randomPlayereListener = new PlayerListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete(PlayerEvent playerEvent) {
            // Any exception, including one from the play call, is logged together with the current
            // question's voice name and shown as a toast instead of crashing the activity.
            try {
                LogUtil.logWithTag("onComplete", playerEvent.path);
                // finished is set only in onDestroy, so a completion that arrives after the screen
                // is gone starts no new playback.
                if (finished) {
                    return;
                }
                PathAudioPlayer.getInstance().play(playerEvent.path);
            } catch (Exception e) {
                Log.d("json音频错误", currentQuestion.getVoice());
                ViewUtils.showToast("音频错误");
                e.printStackTrace();
            }
        }

        @Override
        public void onError() {
        }

    };

    /**
     * Counts correct answers only. It drives the progress label, so a wrong answer does not
     * advance the number shown. Example: after 3 correct and 2 wrong answers the label reads "4 /
     * 10".
     */
    public int correctCount = 0;
    /**
     * Question queue. Index 0 is the question on screen, loadQuestions appends shuffled batches to
     * the end, and loadNextQuestion(true) drops the head.
     */
    public ArrayList<Question> questionList = new ArrayList<>();
    /**
     * Starts as an empty Question, so until loadNextQuestion replaces it, onClick's empty-question
     * check sends every tap to loadNextQuestion.
     */
    public Question currentQuestion = new Question();
    /**
     * Used only by loadNextQuestion to choose which answer text goes into which option slot.
     */
    public Random random = new Random();

    /**
     * Example: a score of 40 becomes 20. A score of 0 stays 0, and the unchanged 0 is still sent,
     * so the server receives a message for every wrong answer.
     */
    public final void sendWrongScore() {
        if (score != 0) {
            score -= 20;
        }
        // Same message shape as in addCorrectScore: code "1002", the stored User_ID spliced in
        // without quotes, the absolute score, and roomid as a quoted string. Example: score 40
        // with roomId 7 ends in "score":40,"roomid":"7"}.
        String scoresMsg = "{\"code\":\"1002\"," +
                "\"userid\":" + UserPrefs.getInstance().getPref("User_ID", "") +
                ",\"score\":" + score + ",\"roomid\":\"" + roomId + "\"}";
        WebSocketManager.getInstance().send(scoresMsg);
    }

    /**
     * At most one instance is held. playVoice releases the previous one before building the next,
     * and onDestroy releases the last.
     */
    public AudioPlayer audioPlayer;

    /**
     * Called only when gameList.get(0) is "game9", either from loadNextQuestion or from the voice
     * button. It builds a source from the URL, starts a fresh AudioPlayer with the cache directory
     * from UserPrefs, and attaches randomPlayereListener so that completion events reach
     * PathAudioPlayer.
     */
    public final void playVoice(String url) {
        String newUrl = url + "";
        AudioSource.Builder sourceBuilder = new AudioSource.Builder();
        sourceBuilder.url = newUrl; //设置音频播放地址
        AudioSource audioSource = new AudioSource(sourceBuilder);
        // Releasing the old player first means repeated voice-button taps do not leave earlier
        // players allocated alongside the new one.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        AudioPlayer.Builder playerBuilder = new AudioPlayer.Builder();
        //设置缓存目录
        playerBuilder.savePath = UserPrefs.getInstance().getVoiceFilePath(getApplicationContext());
        playerBuilder.source = audioSource;
        audioPlayer = new AudioPlayer(playerBuilder);
        //设置播放事件监听
        audioPlayer.start(randomPlayereListener);
    }

    /**
     * Set only in onDestroy. It is read by randomPlayereListener.onComplete to stop playback after
     * the activity is gone.
     */
    public boolean finished;

    /**
     * Maps a slot key to answer text: "1" gives the correct answer, "2" and "3" give the two wrong
     * answers, and any other key gives "". loadNextQuestion feeds it the entries of
     * RandomUtils.defaultLevels(), so any entry outside those three keys shows as a blank option.
     */
    public final String getOptionText(Question question, String index) {
        switch (index) {
            case "1":
                return question.getAnswer();
            case "2":
                return question.getErrorAnswer();
            case "3":
                return question.getErrorAnswer2();
            default:
                return "";
        }
    }

    @Override
    public void onClick(View v) {
        // This call comes before every guard, so even taps that are ignored afterwards still reach
        // it.
        BgmPlayer.getInstance().playCompetitionBgm(true);
        if (timeUp) {
            return;
        }
        if (AppUtils.isRapidTap(600)) {
            return;
        }
        // This check runs for every registered view, including the voice, exit and return buttons.
        // While no real question is loaded, any of those taps calls loadNextQuestion(true) instead
        // of its own action. That call drops the empty head, shows the next question, or refills
        // the queue and shows a toast if it stays short.
        if (currentQuestion == null || currentQuestion.getQuestion() == null || currentQuestion.getQuestion().equals("")) {
            loadNextQuestion(true);
            return;
        }
        switch (v.getId()) {
            case R.id.bt_option_1:
                // The first tap wins. Taps on any option after it, and before the delayed
                // loadNextQuestion runs, return here.
                if (answering) {
                    return;
                }
                answering = true;
                // The comparison uses the text shown on the button, not the slot. For questions in
                // the category "神机判断", getAnswer must therefore be exactly "对" or "错" to ever
                // match.
                if (option1View.getText().toString().equals(currentQuestion.getAnswer())) {
                    addCorrectScore();
                    setOptionBackground(option1View, true);
                    playAnswerSound(true);
                    correctCount++;
                    // The 500 ms delay keeps the coloured background visible. loadNextQuestion
                    // then resets all three backgrounds and clears answering.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                } else {
                    // Wrong answer: the score drops by 20 (not below 0), correctCount stays the
                    // same, and the question is still replaced after 500 ms, so each question gets
                    // exactly one try.
                    sendWrongScore();
                    setOptionBackground(option1View, false);
                    playAnswerSound(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                }
                break;
            // Same flow as option 1, for the middle slot. For "神机判断" questions this view is
            // INVISIBLE, and Android does not deliver taps to invisible views.
            case R.id.bt_option_2:
                if (answering) {
                    return;
                }
                answering = true;
                if (option2View.getText().toString().equals(currentQuestion.getAnswer())) {
                    addCorrectScore();
                    playAnswerSound(true);
                    setOptionBackground(option2View, true);
                    correctCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                } else {
                    sendWrongScore();
                    setOptionBackground(option2View, false);
                    playAnswerSound(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                }
                break;
            // Same flow as option 1, for the third slot. In the "神机判断" layout this slot carries
            // the "错" choice.
            case R.id.bt_option_3:
                if (answering) {
                    return;
                }
                answering = true;
                if (option3View.getText().toString().equals(currentQuestion.getAnswer())) {
                    addCorrectScore();
                    setOptionBackground(option3View, true);
                    playAnswerSound(true);
                    correctCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                } else {
                    sendWrongScore();
                    setOptionBackground(option3View, false);
                    playAnswerSound(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextQuestion(true);
                        }
                    }, 500);
                }
                break;
            // Replays the current question's audio and resets the prompt text for "game9" rounds.
            // For other game types the tap does nothing beyond the BGM call.
            case R.id.button_J:
                switch (gameList.get(0)) {
                    case "game9":
                        try {
                            // The URL is a fixed host followed by the question's voice field,
                            // built the same way as in loadNextQuestion.
                            String voicUrl = "https://math.quizserver.example/calc/" + currentQuestion.getVoice();
                            playVoice(voicUrl);
                        } catch (Exception e) {
                            Log.d("json音频错误", currentQuestion.getVoice());
                            ViewUtils.showToast("音频错误");
                            e.printStackTrace();
                        }
                        questionText.setText("请听语音选择答案：");
                        break;
                    default:
                        break;
                }
                break;
            // Two-step exit: the first tap only arms exitConfirm and shows a warning, and a later
            // tap sends the leave message and closes the screen.
            case R.id.button_K:
                if (AppUtils.isRapidTap(100)) {
                    return;
                }
                if (!exitConfirm) {
                    exitConfirm = true;
                    ToastUtils.showWarningToast("确认退出吗？(再次点击直接退出)");
                    return;
                }
                // exitRoom runs before finish, so the 1004 message goes out and the socket is
                // closed while the activity still exists. onDestroy then releases the audio
                // players.
                exitRoom();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Plays one of two asset sounds through the shared StoppableAssetAudioPlayer. The names
     * "chooseright" and "choosewrong" are passed as they stand.
     */
    public final void playAnswerSound(boolean isRight) {
        if (isRight) {
            StoppableAssetAudioPlayer.getInstance().play("chooseright");
        } else {
            StoppableAssetAudioPlayer.getInstance().play("choosewrong");
        }
    }

    /**
     * Colours the tapped option until loadNextQuestion puts btn_cardbg back on all three options.
     */
    public final void setOptionBackground(TextView optionView, boolean isRight) {
        if (isRight) {
            optionView.setBackgroundResource(R.drawable.btn_challengeok);
        } else {
            optionView.setBackgroundResource(R.drawable.btn_challengewrong);
        }
    }

    /**
     * Puts queue head into view. It refills the queue when two or fewer questions remain,
     * optionally drops the answered head, fills the option slots according to the question's
     * category, and then either starts the voice or shows the question text. answering is cleared
     * first, even when loading fails, so a failed refill still unlocks the options.
     */
    public final void loadNextQuestion(boolean remove) {
        answering = false;
        // Refilling while two entries are still left appends a new batch behind them, so the head
        // stays the current question and remove(0) below still drops the one just answered.
        // Example: with 2 left and a 7-question batch, the size becomes 9, then 8 after the
        // remove.
        if (questionList == null || questionList.size() <= 2) {
            loadQuestions();
        }

        // At least three entries are needed, so that after remove(0) at least two remain for the
        // next call.
        if (questionList != null && questionList.size() > 2) {
            option1View.setText("");
            option2View.setText("");
            option3View.setText("");
            option1View.setBackgroundResource(R.drawable.btn_cardbg);
            option2View.setBackgroundResource(R.drawable.btn_cardbg);
            option3View.setBackgroundResource(R.drawable.btn_cardbg);
            // Only onCreate passes false, so the first loaded question is shown instead of being
            // discarded. Every call after an answer passes true to drop that answered head.
            if (remove) {
                questionList.remove(0);
            }
            currentQuestion = questionList.get(0);
            // The category decides the layout: "神机判断" questions use two fixed choices, and every
            // other category uses three shuffled answer texts.
            switch (currentQuestion.getCategory()) {
                case "神机判断":
                    // INVISIBLE keeps the middle slot's space while hiding it. Slots 1 and 3 then
                    // hold the literal texts "对" and "错", which onClick compares against
                    // getAnswer.
                    option2View.setVisibility(View.INVISIBLE);
                    option1View.setText("对");
                    option3View.setText("错");
                    break;
                default:
                    // Visibility must be restored here, because an earlier "神机判断" question may
                    // have hidden the middle slot.
                    option2View.setVisibility(View.VISIBLE);
                    // defaultLevels() must return at least three entries, or random.nextInt gets a
                    // bound of 0 and throws. Example, if it returned ["1","2","3"]: rand=2 puts
                    // the second wrong answer in slot 1, leaving ["1","2"]; rand=0 puts the
                    // correct answer in slot 2, leaving ["2"]; rand=0 puts the first wrong answer
                    // in slot 3.
                    ArrayList<String> levels3 = RandomUtils.getInstance().defaultLevels();
                    for (int i = 0; i < 3; i++) {
                        int rand = random.nextInt(levels3.size());
                        switch (i) {
                            case 0:
                                String level3Name = levels3.get(rand);
                                String option1Text = getOptionText(currentQuestion, level3Name);
                                option1View.setText(option1Text);
                                break;
                            case 1:
                                String level3Name2 = levels3.get(rand);
                                String option2Text = getOptionText(currentQuestion, level3Name2);
                                option2View.setText(option2Text);
                                break;
                            case 2:
                                String level3Name3 = levels3.get(rand);
                                String option3Text = getOptionText(currentQuestion, level3Name3);
                                option3View.setText(option3Text);
                                break;
                        }
                        // Removing the used key means the next pick draws from the keys that
                        // remain, so no answer text appears in two slots.
                        levels3.remove(rand);
                    }
                    break;
            }
            // For "game9" the question text is never shown. The audio plays and the label shows a
            // fixed prompt instead; other game types render the question through
            // WebBmpTextView.showText.
            switch (gameList.get(0)) {
                case "game9":
                    try {
                        String voicUrl = "https://math.quizserver.example/calc/" + currentQuestion.getVoice();
                        playVoice(voicUrl);
                    } catch (Exception e) {
                        Log.d("json音频错误", currentQuestion.getVoice());
                        ViewUtils.showToast("音频错误");
                        e.printStackTrace();
                    }
                    questionText.setText("请听语音选择答案：");
                    break;
                default:
                    questionText.showText(getApplicationContext(), currentQuestion.getQuestion());
                    break;
            }
            // Shows the number of the question being attempted, based on correct answers only.
            // Example: correctCount 0 gives "1 / 10". Nothing in this class ends the round at 10;
            // only the countdown or the exit button does.
            progressText.setText(String.valueOf(correctCount + 1) + " / 10");
        } else {
            // The queue stayed at two or fewer questions even after loadQuestions, for example
            // when the grade slot matched no case. The previous question and its options stay on
            // screen.
            Toast.makeText(getApplicationContext(), "题目数据生成失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: three correct answers send 20, 40 and 60, and a wrong answer after them sends 40.
     * The on-screen score changes only when the server's 2002 event updates userList.
     */
    public final void addCorrectScore() {
        score += 20;
        String scoresMsg = "{\"code\":\"1002\"," +
                "\"userid\":" + UserPrefs.getInstance().getPref("User_ID", "") +
                ",\"score\":" + score + ",\"roomid\":\"" + roomId + "\"}";
        WebSocketManager.getInstance().send(scoresMsg);

    }

    /**
     * Left empty so the system back action cannot close the round. Leaving works only through the
     * exit button or the countdown.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * BACK is consumed here as well, for key handling that bypasses onBackPressed. Every other key
     * returns false without calling super, so it is reported as unhandled.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The order of steps matters: views are bound before countdown writes the timer label,
     * questions are loaded before loadNextQuestion reads the queue, and refreshScores runs last
     * because it needs both userList and the avatar and score views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses a different layout when the application reports a special screen. Both layouts
        // must define every view id looked up below.
        if (CALCApplication.checkSpecialScreen()){
            setContentView(R.layout.activity_answer_xaiomi_water_drop_screen);
        }else {
            setContentView(R.layout.activity_answer);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // gameList and roomId are fixed here for the whole round.
        gameList = PrefsUtil.getGameList();
        roomId = PrefsUtil.getInt("roomId", 0);
        // The room id is stored as a string under a separate key, and exitRoom reads that key
        // rather than roomId.
        PrefsUtil.putString("fourPeopleRoomId", String.valueOf(roomId));
        List<SocketMatchingEvent.UserListDTO> arrayList = new ArrayList<>();
        // With no stored list, userList is left empty. refreshScores, called at the end of
        // onCreate, indexes entries 0 and 1 and would then fail.
        String userListJson = PrefsUtil.getPrefs().getString("userList", null);
        if (userListJson != null) {
            List<SocketMatchingEvent.UserListDTO> orderInfoArr = new Gson().fromJson(userListJson, new UserListTypeTokenA().getType());
            userList = orderInfoArr;
        } else {
            userList = arrayList;
        }
        // Scores from any earlier round are zeroed, so the display and the final win, lost or tie
        // comparison count only 2002 events from this round.
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).setScore(0);
        }
        BgmPlayer.getInstance().playTrack("competplaybgm");
        // The voice button is made visible only for "game9". Otherwise it keeps whatever
        // visibility the layout gives it.
        voiceButton = findViewById(R.id.button_J);
        switch (gameList.get(0)) {
            case "game9":
                voiceButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        voiceButton.setOnClickListener(this);
        player1Avatar = findViewById(R.id.iv_avatar);
        player1Score = findViewById(R.id.tv_score);
        player2Avatar = findViewById(R.id.iv_avatar2);
        player2Score = findViewById(R.id.tv_score2);
        backButton = findViewById(R.id.button_return);
        exitView = findViewById(R.id.button_K);
        buttonC = findViewById(R.id.button_C);
        buttonN = findViewById(R.id.button_N);
        exitView.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonN.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // These two buttons are disabled. They stay registered but can never produce a click.
        buttonC.setEnabled(false);
        buttonN.setEnabled(false);
        avatarView = findViewById(R.id.iv_avater_img);
        progressText = findViewById(R.id.tv_progress);
        timerText = findViewById(R.id.tv_second);
        questionText = findViewById(R.id.tv_question);
        option1View = findViewById(R.id.bt_option_1);
        option2View = findViewById(R.id.bt_option_2);
        option3View = findViewById(R.id.bt_option_3);
        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);
        option3View.setOnClickListener(this);
        // The local avatar URL is built by UserPrefs from the stored User_Head value.
        ImageLoader.with(getApplicationContext()).load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head", ""))).into(avatarView);
        timerText.setText(String.valueOf(countdownSeconds));
        progressText.setText("1 / 10");
        // The timer starts before any question is loaded. Its first call shows 59 right away and
        // schedules the next tick.
        countdown();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // loadQuestions fills the queue, and loadNextQuestion(false) shows its head without
        // discarding it. If the queue holds two or fewer questions, loadNextQuestion tries
        // loadQuestions again and shows a toast if that also falls short.
        loadQuestions();
        loadNextQuestion(false);
        refreshScores();


    }

    /**
     * Raises finished and destroyed, so the pending countdown tick and audio completion callbacks
     * do nothing afterwards. It then releases the voice player and the shared players and switches
     * the background music back to the "competbgm" track.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        finished = true;
        destroyed = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        // Failures while releasing audio are only printed, so the rest of teardown is not
        // interrupted.
        try {
            BgmPlayer.getInstance().playTrack("competbgm");
            PathAudioPlayer.getInstance().release();
            StoppableAssetAudioPlayer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared PathAudioPlayer whenever the screen leaves the foreground. onDestroy
     * releases it again along with the other players.
     */
    @Override
    public final void onPause() {
        super.onPause();
        PathAudioPlayer.getInstance().release();
    }

    /**
     * Handles score broadcasts on the main thread, so views can be updated directly. Only code
     * "2002" is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scores(SocketScoresEvent bean) {
        if ("2002".equals(bean.getCode())) {
            for (int i = 0; i < userList.size(); i++) {
                // The event's userid is compared in its String.valueOf form against each entry's
                // id. Every matching entry takes the score, and an id that matches no entry
                // changes nothing.
                if (userList.get(i).getUserid().equals(String.valueOf(bean.getUserid()))) {
                    userList.get(i).setScore(bean.getScore());
                }
            }
            // Redraws on every 2002 event, including one that matched no player.
            refreshScores();
        }
    }

    /**
     * Needs at least two entries. Slot 1 always shows the local player. If prefEquals accepts
     * entry 0, entries 0 and 1 fill slots 1 and 2; otherwise they are swapped. Entries past index
     * 1 are not shown.
     */
    public final void refreshScores() {
        // Avatar URLs are a fixed host plus the entry's image value plus ".jpeg". Example: image
        // "12" loads .../headimg/12.jpeg.
        Log.d("userList", "scores: " + userList);
        if (QuestionHelper.prefEquals("User_ID", "", userList.get(0).getUserid())) {
            ImageLoader.with(getApplicationContext()).load("https://cdn.avatars.example/imgs/headimg/" + userList.get(0).getImage() + ".jpeg").into(player1Avatar);
            player1Score.setText(String.valueOf(userList.get(0).getScore()));
            ImageLoader.with(getApplicationContext()).load("https://cdn.avatars.example/imgs/headimg/" + userList.get(1).getImage() + ".jpeg").into(player2Avatar);
            player2Score.setText(String.valueOf(userList.get(1).getScore()));
        } else {
            ImageLoader.with(getApplicationContext()).load("https://cdn.avatars.example/imgs/headimg/" + userList.get(1).getImage() + ".jpeg").into(player1Avatar);
            player1Score.setText(String.valueOf(userList.get(1).getScore()));
            ImageLoader.with(getApplicationContext()).load("https://cdn.avatars.example/imgs/headimg/" + userList.get(0).getImage() + ".jpeg").into(player2Avatar);
            player2Score.setText(String.valueOf(userList.get(0).getScore()));
        }
    }

    /**
     * Sends the leave message (code "1004"), closes the socket and releases path audio. It is
     * called only from the second exit tap, just before finish.
     */
    public final void exitRoom() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "1004");
            jsonObject.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            // roomid is read back from the string preference written in onCreate, so it is sent as
            // a string, unlike the number spliced into 1002 messages.
            jsonObject.put("roomid", PrefsUtil.getString("fourPeopleRoomId"));
        } catch (Exception e) {

        }
        // Any exception from put is swallowed above, so whatever fields were set are still sent.
        WebSocketManager.getInstance().send(jsonObject.toString());

        // The send comes before disconnect, so the leave message goes out on the open connection.
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().onUiClosed();
        PathAudioPlayer.getInstance().release();
    }

    /**
     * Appends one shuffled batch to questionList without clearing it. The player's grade is mapped
     * to a slot index, and the batch is built either from that slot alone or from a mix of that
     * slot and lower ones. A slot index outside 0 to 12 in a non-"game9" round adds nothing.
     */
    public final void loadQuestions() {
        LogUtil.logDebug("服务器年级信息:" + UserPrefs.getInstance().getPref("User_Grade", "0"));
        // Integer.parseInt throws NumberFormatException if User_Grade holds text that is not an
        // integer. The same parse runs again below to compute gradeindex.
        LogUtil.logDebug("变化为本地信息:" + (UserPrefs.getInstance().getSlotIndex(Integer.parseInt(UserPrefs.getInstance()
                .getPref("User_Grade", "0")))));
        ArrayList<Question> newLevel1Quiz = new ArrayList<>();
        int gradeindex = UserPrefs.getInstance().getSlotIndex(Integer.parseInt(UserPrefs.getInstance()
                .getPref("User_Grade", "0")));
        // Voice rounds take the whole batch for the player's own slot, with no mixing and no size
        // cap.
        if (gameList.get(0).equals("game9")) {
            //听力题
            newLevel1Quiz = QuestionBank.getInstance().createGameQuiz(gradeindex, gameList.get(0));
        } else {
            switch (gradeindex) {
                // Slot 0 also takes the whole batch for that slot.
                case 0:
                    newLevel1Quiz = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    break;
                // Slots 1 to 12 share one scheme. Six separate createGameQuiz calls each add from
                // the start of their batch until the list reaches 2, 3, 4, 5, 6 and then 7
                // entries, so the result has at most 7. A short batch is made up by the next call.
                // Example: if the first call returns 1 question, the second call adds 2 to reach
                // 3.
                case 1: {
                    ArrayList<Question> tempLevel1Quiz = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    // This loop keeps scanning the whole batch after the limit is reached but adds
                    // nothing further, so only the batch's first two entries are taken.
                    for (int i = 0; i < tempLevel1Quiz.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz11 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz11.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz11.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz2 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz2.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz2.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz22 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz22.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz22.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz3 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz3.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz3.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz33 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz33.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz33.get(i));
                    }
                    break;
                }
                // Slot 2 order: two from slot 2, then one each from slots 1, 0, 2, 1 and 0.
                case 2: {
                    ArrayList<Question> tempLevel1Quiz2 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz2.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz2.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz111 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz222 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz55.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz555.get(i));
                    }
                    break;
                }
                // Slot 3 order: two from slot 3, then one each from slots 3 down to 0 minus the
                // first, i.e. 2, 1, 0, and then 3 and 2.
                case 3: {

                    ArrayList<Question> tempLevel1Quiz3 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz3.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz3.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz1111 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz1111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz1111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz2222 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz2222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz2222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz55555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz6 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz6.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz6.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz66 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz66.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz66.get(i));
                    }
                    break;
                }
                // Slot 4 order: two from slot 4, then one each from slots 3, 2, 1, 0 and 4.
                case 4: {
                    ArrayList<Question> tempLevel1Quiz4 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz4.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz4.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz11111 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz11111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz11111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz22222 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz22222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz22222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555555 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz7 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz7.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz7.get(i));
                    }
                    break;
                }
                // From slot 5 upward the order is two from the player's slot, then one each from
                // the five slots just below it. For slot 5 that is slots 4, 3, 2, 1 and 0.
                case 5: {

                    ArrayList<Question> tempLevel1Quiz5 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz5.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz5.get(i));
                    }

                    ArrayList<Question> oldLevel1Quiz111111 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz222222 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555555 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz55555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz8 = QuestionBank.getInstance().createGameQuiz(0, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz8.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz8.get(i));
                    }
                    break;
                }
                // Slot 6: two from slot 6, then one each from slots 5, 4, 3, 2 and 1.
                case 6: {
                    ArrayList<Question> tempLevel1Quiz6 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz6.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz6.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz1111111 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz1111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz1111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz2222222 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz2222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz2222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555555555 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz9 = QuestionBank.getInstance().createGameQuiz(1, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz9.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz9.get(i));
                    }
                    break;
                }
                // Slot 7: two from slot 7, then one each from slots 6 down to 2.
                case 7: {
                    ArrayList<Question> tempLevel1Quiz7 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz7.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz7.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz11111111 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz11111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz11111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz22222222 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz22222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz22222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555555555555 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz10 = QuestionBank.getInstance().createGameQuiz(2, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz10.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz10.get(i));
                    }
                    break;
                }
                // Slot 8: two from slot 8, then one each from slots 7 down to 3.
                case 8: {

                    ArrayList<Question> tempLevel1Quiz8 = QuestionBank.getInstance().createGameQuiz(8, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz8.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz8.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz111111111 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz111111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz111111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz222222222 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz222222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz222222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555555 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555555555 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz55555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz11 = QuestionBank.getInstance().createGameQuiz(3, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz11.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz11.get(i));
                    }
                    break;
                }
                // Slot 9: two from slot 9, then one each from slots 8 down to 4.
                case 9: {
                    ArrayList<Question> tempLevel1Quiz9 = QuestionBank.getInstance().createGameQuiz(9, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz9.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz9.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz1111111111 = QuestionBank.getInstance().createGameQuiz(8, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz1111111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz1111111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz2222222222 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz2222222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz2222222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555555555555 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz55555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555555555555 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz12 = QuestionBank.getInstance().createGameQuiz(4, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz12.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz12.get(i));
                    }
                    break;
                }
                // Slot 10: two from slot 10, then one each from slots 9 down to 5.
                case 10: {
                    ArrayList<Question> tempLevel1Quiz10 = QuestionBank.getInstance().createGameQuiz(10, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz10.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz10.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz11111111111 = QuestionBank.getInstance().createGameQuiz(9, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz11111111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz11111111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz22222222222 = QuestionBank.getInstance().createGameQuiz(8, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz22222222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz22222222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555555555 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555555 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz13 = QuestionBank.getInstance().createGameQuiz(5, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz13.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz13.get(i));
                    }
                    break;
                }
                // Slot 11: two from slot 11, then one each from slots 10 down to 6.
                case 11: {
                    ArrayList<Question> tempLevel1Quiz11 = QuestionBank.getInstance().createGameQuiz(11, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz11.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz11.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz111111111111 = QuestionBank.getInstance().createGameQuiz(10, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz111111111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz111111111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz222222222222 = QuestionBank.getInstance().createGameQuiz(9, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz222222222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz222222222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555555555555555 = QuestionBank.getInstance().createGameQuiz(8, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz55555555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz555555555555555 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz555555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz555555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz14 = QuestionBank.getInstance().createGameQuiz(6, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz14.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz14.get(i));
                    }
                    break;
                }
                // Slot 12: two from slot 12, then one each from slots 11 down to 7.
                case 12: {
                    ArrayList<Question> tempLevel1Quiz12 = QuestionBank.getInstance().createGameQuiz(12, gameList.get(0));
                    for (int i = 0; i < tempLevel1Quiz12.size(); i++) {
                        if (newLevel1Quiz.size() < 2)
                            newLevel1Quiz.add(tempLevel1Quiz12.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz1111111111111 = QuestionBank.getInstance().createGameQuiz(11, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz1111111111111.size(); i++) {
                        if (newLevel1Quiz.size() < 3)
                            newLevel1Quiz.add(oldLevel1Quiz1111111111111.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz2222222222222 = QuestionBank.getInstance().createGameQuiz(10, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz2222222222222.size(); i++) {
                        if (newLevel1Quiz.size() < 4)
                            newLevel1Quiz.add(oldLevel1Quiz2222222222222.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz55555555555555555555 = QuestionBank.getInstance().createGameQuiz(9, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz55555555555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 5)
                            newLevel1Quiz.add(oldLevel1Quiz55555555555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz5555555555555555 = QuestionBank.getInstance().createGameQuiz(8, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz5555555555555555.size(); i++) {
                        if (newLevel1Quiz.size() < 6)
                            newLevel1Quiz.add(oldLevel1Quiz5555555555555555.get(i));
                    }
                    ArrayList<Question> oldLevel1Quiz15 = QuestionBank.getInstance().createGameQuiz(7, gameList.get(0));
                    for (int i = 0; i < oldLevel1Quiz15.size(); i++) {
                        if (newLevel1Quiz.size() < 7)
                            newLevel1Quiz.add(oldLevel1Quiz15.get(i));
                    }
                    break;
                }
                // Any other slot index leaves the batch empty. loadNextQuestion then shows its
                // "题目数据生成失败!" toast if the queue is also short.
                default:
                    break;
            }
        }
        // Shuffling mixes the two same-slot questions with the lower-slot ones, so the order in
        // which slots were picked does not show in the play order.
        Collections.shuffle(newLevel1Quiz);
        for (int i = 0; i < newLevel1Quiz.size(); i++) {
            Question question = newLevel1Quiz.get(i);
            LogUtil.logDebug("\n题目信息:" + question.getQuestion() + "\n题目类型:" + question.getCategory() + "\n答案:" + question.getAnswer() + "\n错误答案:" + question.getErrorAnswer());
            // Appended behind any questions still queued, which keeps the current head in place
            // for loadNextQuestion's remove(0).
            questionList.add(question);
        }
    }

    /**
     * Ticks every 900 ms (450 * 2), not every second. The first call from onCreate shows 59 at
     * once. The label reaches 1 after 58 more ticks, about 52 s later. The next tick sets timeUp,
     * leaves the label at 1, stops rescheduling and ends the round 500 ms later.
     */
    public final void countdown() {
        // Pending ticks still run after onDestroy, and this check makes them return without
        // touching views or scheduling another tick.
        if (destroyed) {
            return;
        }
        countdownSeconds--;
        if (countdownSeconds <= 0) {
            // From here on onClick ignores taps. This branch does not reschedule, so no tick runs
            // after the round ends.
            timeUp = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The round is over: the scores from 2002 go back to "userList" for the result
                    // screens, and the player's score against the opponent's picks win, lost or tie.
                    PrefsUtil.putList("userList", userList);
                    int self = QuestionHelper.prefEquals("User_ID", "", userList.get(0).getUserid()) ? 0 : 1;
                    // Example: a local score of 60 against the opponent's 40 gives diff 20 and
                    // opens AnswerWinActivity. Equal scores open AnswerTieActivity.
                    int diff = userList.get(self).getScore() - userList.get(1 - self).getScore();
                    startActivity(new Intent(AnswerActivity.this, diff > 0 ? AnswerWinActivity.class
                            : diff < 0 ? AnswerLostActivity.class : AnswerTieActivity.class));
                    finish();
                }
            }, 500);
        } else {
            timerText.setText(String.valueOf(countdownSeconds));
            // A Handler created without a Looper binds to the current thread's Looper. Because
            // every call comes from onCreate or from an earlier tick on the main thread, the next
            // tick runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown();
                }
            }, 450 * 2);
        }
    }


}
