/*
 * Runs the matchmaking wait screen. On create it opens the shared WebSocket, and EventBus
 * callbacks on the main thread then answer the socket traffic step by step. An Event with key
 * "999" sends a "1000" login message, and a SocketEvent with code "2000" sends a "1001" request.
 * Each SocketMatchingEvent with code "2001" makes userList match the server's list and redraws the
 * avatars. Once two or more users are present, the match details go into PrefsUtil, and 1.5
 * seconds later AnswerTipsActivity starts and this screen finishes. isStarting is the shared flag
 * that blocks leaving and gates that delayed launch.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.AnswerTipsActivity;
import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Bean.SocketEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketExitTheRoomEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import helper.QuestionHelper;
import app.log.ScreenUtils;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChallengingActivity extends BaseActivity implements View.OnClickListener {
    public ImageView statusImage, backButton;
    public ImageView selfHeadImage, opponentHeadImage, thirdHeadImage, fourthHeadImage, firstSlotImage, secondSlotImage;
    public ArrayList<ImageView> slotImages;
    public ArrayList<ImageView> headImages;
    /**
     * Raw list holding SocketMatchingEvent.UserListDTO entries, so every read casts back to that
     * type; after each "2001" event it holds exactly the user ids the server listed.
     */
    public ArrayList userList = new ArrayList<SocketMatchingEvent.UserListDTO>();
    /**
     * Set once a match is committed; it swallows the back key and stops a second launch being
     * scheduled, and onDestroy clears it.
     */
    public boolean isStarting = false;
    public String currentUserId;
    /**
     * Taken from the latest "2001" event and sent back as "roomid" in the leave message.
     */
    public int roomId;
    /**
     * Used here only to post the delayed launch and to cancel it in onDestroy.
     */
    public MessageHandler messageHandler = new MessageHandler();
    public RequestOptions requestOptions = RequestOptions.circleCropTransform();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must define the same view ids, because the lookups below are shared by
        // either choice.
        if (CALCApplication.checkSpecialScreen())
            setContentView(R.layout.activity_challenging_xaiomi_water_drop_screen);
        else setContentView(R.layout.activity_challenging);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init must come before connect; replies then arrive as the EventBus events handled below.
        WebSocketManager.getInstance().init();
        WebSocketManager.getInstance().connect();
        statusImage = findViewById(R.id.iv_challenging_status);
        backButton = findViewById(R.id.iv_challengelayout_back);
        selfHeadImage = findViewById(R.id.iv_challenging_selfHead);
        opponentHeadImage = findViewById(R.id.iv_challenging_player);
        thirdHeadImage = findViewById(R.id.iv_challenging_thirdPerson);
        fourthHeadImage = findViewById(R.id.iv_challenging_fourthPerson);
        headImages = new ArrayList<ImageView>();
        headImages.add(selfHeadImage);
        headImages.add(opponentHeadImage);
        headImages.add(thirdHeadImage);
        headImages.add(fourthHeadImage);
        firstSlotImage = findViewById(R.id.iv_challengelayout_first_slot);
        secondSlotImage = findViewById(R.id.iv_challengelayout_two_slot);
        slotImages = new ArrayList<ImageView>();
        slotImages.add(firstSlotImage);
        slotImages.add(secondSlotImage);
        // Until a match starts, the back icon leaves the room; once the match is committed the
        // listener is swapped for a no-op.
        backButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(Event event) {
        // Only key "999" triggers the login message; other keys are ignored.
        if ("999".equals(event.getKey())) {
            JSONObject object = new JSONObject();
            try {
                // The device id falls back to ScreenUtils.getDeviceId when no pref is stored;
                // "pass" is the md5 of the device id followed by the user id.
                String device_id = UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(getApplicationContext()));
                object.put("code", "1000");
                object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                object.put("pass", AppUtils.getInstance().md5(device_id + UserPrefs.getInstance().getPref("User_ID", "")));
            } catch (Exception e) {
                // If building the JSON fails, nothing is sent.
                return;
            }
            WebSocketManager.getInstance().send(object.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matching(SocketEvent event) {
        if ("2000".equals(event.getCode())) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", "1001");
                object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            } catch (Exception e) {
                return;
            }
            WebSocketManager.getInstance().send(object.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matching(SocketMatchingEvent event) {
        if ("2001".equals(event.getCode())) {
            roomId = event.getRoomid();
            //加入新出现的用户
            for (int i = 0; i < event.getUserList().size(); i++) {
                boolean isrepeat = false;
                for (int j = 0; j < userList.size(); j++) {
                    // Assigned only when userList is non-empty, so it ends up holding the last id
                    // compared.
                    currentUserId = event.getUserList().get(i).getUserid();
                    String followUser = ((SocketMatchingEvent.UserListDTO) userList.get(j)).getUserid();
                    if (currentUserId.equals(followUser)) {
                        isrepeat = true;
                        break;
                    }
                }
                if (!isrepeat) {
                    userList.add(event.getUserList().get(i));
                }
            }

            //移除已不在房间的用户
            ArrayList<Integer> included = new ArrayList<Integer>();
            for (int n = 0; n < userList.size(); n++) {
                boolean isIncluded = false;
                for (int m = 0; m < event.getUserList().size(); m++) {
                    if (((SocketMatchingEvent.UserListDTO) userList.get(n)).getUserid().equals(event.getUserList().get(m).getUserid())) {
                        isIncluded = true;
                        break;
                    }
                }
                if (!isIncluded) {
                    included.add(n);
                }
            }
            // Removing from the highest index down keeps lower positions valid; for stale indices
            // [0,2], index 2 goes first and then index 0.
            for (int k = included.size() - 1; k >= 0; k--) {
                int index = included.get(k);
                // index is an int, so this removes by position, not by object.
                userList.remove(index);
            }
            loadHeadImages(requestOptions);
            synchronized ("a") {
                // Checked on every "2001"; isStarting makes only the first qualifying event
                // schedule a launch.
                if (userList.size() >= 2 && !isStarting) {
                    // The back icon becomes a hidden no-op, so the user cannot leave once the
                    // match is committed.
                    backButton.setOnClickListener(new EmptyClickListener());
                    backButton.setVisibility(View.INVISIBLE);
                    isStarting = true;
                    ArrayList<String> gameCode = new ArrayList<String>();
                    gameCode.add(event.getGameCode());
                    // Game code, the server's user list and the room id are written before the
                    // delay, so they are in place when the next activity starts.
                    PrefsUtil.putList("gameCode", gameCode);
                    PrefsUtil.putList("userList", event.getUserList());
                    PrefsUtil.putInt("roomId", event.getRoomid());
                    statusImage.setImageResource(R.drawable.make_sure);
                    // The 1500 ms delay keeps the make_sure status image on screen before
                    // switching.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the launch if onDestroy has already cleared the flag.
                            if (!isStarting) {
                                return;
                            }
                            Intent intent = new Intent(ChallengingActivity.this, AnswerTipsActivity.class);
                            PrefsUtil.putString("challenging", "ChallengingActivity");
                            intent.putExtra("config", "ChallengingActivity");
                            startActivity(intent);
                            // Finishing means going back from the next screen does not return
                            // here.
                            ChallengingActivity.this.finish();
                        }
                    }, 1500);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketExitTheRoom(SocketExitTheRoomEvent event) {
        // Removes the first user whose id matches, hides the slot image at the same position and
        // redraws; it returns on the first match, so later duplicates stay.
        if (event.getCode().equals("2004")) {
            for (int i = 0; i < userList.size(); i++) {
                if (((SocketMatchingEvent.UserListDTO) userList.get(i)).getUserid().equals(event.getUserid())) {
                    userList.remove(i);
                    slotImages.get(i).setVisibility(View.GONE);
                    loadHeadImages(requestOptions);
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //阻止back返回键
        if (isStarting) {
            // While starting, back is consumed; every other key returns false without reaching
            // super.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onBackPressed() {
        // super ends the screen, then leaveRoom tells the server and closes the socket.
        super.onBackPressed();
        leaveRoom();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed launch, so no activity is started after this one is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        isStarting = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_challengelayout_back) {
            leaveRoom();
            ChallengingActivity.this.finish();
        }
    }

    /**
     * Sends "1004" with the user and room ids, then disconnects and releases the socket; if a put
     * fails, the partly built object is still sent.
     */
    public final void leaveRoom() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", "1004");
            object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            object.put("roomid", roomId);
        } catch (Exception e) {
        }
        WebSocketManager.getInstance().send(object.toString());
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
    }

    /**
     * The entry that QuestionHelper.prefEquals matches against the stored "User_ID" goes to
     * selfHeadImage, and every other entry goes to opponentHeadImage, so with several opponents
     * the last one in the list wins.
     */
    public final void loadHeadImages(RequestOptions requestOptions) {
        for (int i = 0; i < userList.size(); i++) {
            if (QuestionHelper.prefEquals("User_ID", "", ((SocketMatchingEvent.UserListDTO) userList.get(i)).getUserid())) {
                RequestManager path_self = Glide.with(this);
                path_self.applyDefaultRequestOptions(requestOptions);
                path_self.load("https://assets.example/images/headimg/" + ((SocketMatchingEvent.UserListDTO) userList.get(i)).getImage() + ".jpeg").into(selfHeadImage);
            } else {
                RequestManager path_self = Glide.with(this);
                path_self.applyDefaultRequestOptions(requestOptions);
                path_self.load("https://assets.example/images/headimg/" + ((SocketMatchingEvent.UserListDTO) userList.get(i)).getImage() + ".jpeg").into(opponentHeadImage);
            }
        }
    }

    /**
     * Runnables posted with postDelayed run directly and never reach handleMessage.
     */
    public static final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            int flag = msg.what;
        }
    }

    /**
     * No-op listener put on the back icon once a match is committed.
     */
    public static final class EmptyClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {

        }
    }
}
