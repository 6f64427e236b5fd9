/*
 * Runs the two-player room screen, which either challenges or joins the room of a given owner.
 * onCreate restarts the shared WebSocket, reads the owner's user id and the isChallenging flag
 * from the Intent, and shows the user's own avatar. After the "999" login event and the "2000"
 * reply, it sends "1011" to challenge, or "1012" with the room id to join. Each
 * SocketDoubleMatchingSuccessEvent is checked for the owner's presence and for a duplicate user,
 * then merged into userList. Once an event lists two users, the match is saved to PrefsUtil and
 * AnswerTipsActivity opens 1.5 seconds later, with hasStarted allowing that only once.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.AnswerTipsActivity;
import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketDoubleMatchingSuccessEvent;
import com.dalvetro.phone.jimmycalc.Bean.SocketEvent;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.challenge.FinishActivityTask;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.log.ScreenUtils;
import app.net.params.OrderedJsonObject;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TwoPeopleChallengingActivity extends BaseActivity implements View.OnClickListener {
    public ImageView statusImage, backButton;
    public ImageView selfHeadImage, opponentHeadImage, firstSlotImage, secondSlotImage;
    public ArrayList<ImageView> slotImages, headImages;
    /**
     * Raw list of SocketDoubleMatchingSuccessEvent.UserListDTO entries; this screen adds to it but
     * never removes from it.
     */
    public ArrayList userList = new ArrayList<SocketDoubleMatchingSuccessEvent.UserListDTO>();

    /**
     * From the Intent: true sends "1011" without a room id, false joins with "1012" and the room
     * id.
     */
    public boolean isChallenging;
    public TwoPeopleMessageHandler messageHandler = new TwoPeopleMessageHandler();
    /**
     * roomId is read from the "User_ID" extra and compared with user ids in matchingSuccess, so it
     * holds the room owner's user id.
     */
    public String roomId, currentUserId;
    /**
     * Set when the first two-user event schedules the launch, and never reset.
     */
    public boolean hasStarted;
    public TextView exitText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disconnecting and releasing before init and connect makes the screen start on a new
        // connection rather than reuse an earlier one.
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
        if (CALCApplication.checkSpecialScreen())
            setContentView(R.layout.activity_two_people_challenging_xaiomi_water_drop_screen);
        else setContentView(R.layout.activity_two_people_challenging);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomId = getIntent().getStringExtra("User_ID");
        // The same owner id is also saved under "fourPeopleRoomId".
        PrefsUtil.putString("fourPeopleRoomId", roomId);
        Intent intent = getIntent();
        isChallenging = intent.getBooleanExtra("isChallenging", false);
        WebSocketManager.getInstance().init();
        WebSocketManager.getInstance().connect();

        exitText = findViewById(R.id.tv_twopeoplechallengelayout_exit);
        statusImage = findViewById(R.id.iv_challenging_status);
        backButton = findViewById(R.id.iv_challengelayout_back);
        selfHeadImage = findViewById(R.id.iv_challenging_selfHead);
        opponentHeadImage = findViewById(R.id.iv_challenging_player);
        headImages = new ArrayList<ImageView>();
        firstSlotImage = findViewById(R.id.iv_challengelayout_first_slot);
        secondSlotImage = findViewById(R.id.iv_challengelayout_two_slot);
        slotImages = new ArrayList<ImageView>();
        slotImages.add(firstSlotImage);
        slotImages.add(secondSlotImage);
        headImages.add(selfHeadImage);
        headImages.add(opponentHeadImage);
        exitText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        RequestManager path_self = Glide.with(this);
        path_self.applyDefaultRequestOptions(requestOptions);
        // The user's own avatar comes from the "User_Head" pref, defaulting to "tx-10000", before
        // any server data; the opponent's avatar is filled in later.
        path_self.load("https://assets.example/images/headimg/" + UserPrefs.getInstance().getPref("User_Head", "tx-10000") + ".jpeg").into(selfHeadImage);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(Event event) {
        if ("999".equals(event.getKey())) {
            // The login body is built as an OrderedJsonObject and sent through toOrderedJson,
            // unlike the plain JSONObject messages.
            OrderedJsonObject object = new OrderedJsonObject(0);
            try {
                String device_id = UserPrefs.getInstance().getPref("User_DeviceID", ScreenUtils.getDeviceId(getApplicationContext()));
                object.put("code", "1000");
                object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                object.put("pass", AppUtils.getInstance().md5(device_id + UserPrefs.getInstance().getPref("User_ID", "")));
            } catch (Exception e) {
                return;
            }
            WebSocketManager.getInstance().send(object.toOrderedJson());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matching(SocketEvent event) {
        if ("2000".equals(event.getCode())) {
            // Chooses the request from the isChallenging flag read in onCreate.
            if (isChallenging) {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", "1011");
                    object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                } catch (Exception e) {
                    return;
                }
                WebSocketManager.getInstance().send(object.toString());
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", "1012");
                    object.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
                    object.put("roomid", roomId);
                } catch (Exception e) {
                    return;
                }
                LogUtil.logDebug("joinRoom：" + object.toString());
                WebSocketManager.getInstance().send(object.toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matching(SocketDoubleMatchingEvent event) {
        if ("2011".equals(event.getCode())) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchingSuccess(SocketDoubleMatchingSuccessEvent event) {
        // Checks run in order: owner present, then no duplicate user, then merge; a failed check
        // leaves the room and exits without touching userList.
        List<SocketDoubleMatchingSuccessEvent.UserListDTO> users = event.getUserList();
        boolean hasFound = false;
        //判断房主是否在
        for (int i = 0; i < users.size(); i++) {
            if (roomId.equals(users.get(i).getUserid())) {
                hasFound = true;
                break;
            }
        }
        if (!hasFound) {
            leaveRoom();
            showToastThenExit("房主不在哦");
            return;
        }
        //判断是否为同一用户
        boolean hasSameUser = false;
        List<SocketDoubleMatchingSuccessEvent.UserListDTO> userList1 = event.getUserList();
        // Only a list of exactly two is compared, so [U1,U1] is rejected while three entries are
        // never flagged.
        if (userList1.size() > 1) {
            if (userList1.size() == 2) {
                if (userList1.get(0).getUserid().equals(userList1.get(1).getUserid())) {
                    hasSameUser = true;
                }
            }
        }
        if (hasSameUser) {
            leaveRoom();
            showToastThenExit("当前为同一用户，无法开始对战");
            return;
        }
        //加入新出现的用户
        for (int i = 0; i < event.getUserList().size(); i++) {
            boolean isrepeat = false;
            for (int j = 0; j < userList.size(); j++) {
                currentUserId = event.getUserList().get(i).getUserid();
                String followUser = ((SocketDoubleMatchingSuccessEvent.UserListDTO) userList.get(j)).getUserid();
                if (currentUserId.equals(followUser)) {
                    isrepeat = true;
                    break;
                }
            }
            if (!isrepeat) {
                userList.add(event.getUserList().get(i));
            }
        }

        Log.d("json房间里有", userList.size() + "");
        // Opponent avatars load only for code "2012"; every entry that does not match the stored
        // "User_ID" loads into opponentHeadImage, so the last such entry wins.
        if ("2012".equals(event.getCode())) {
            Log.d("TAG", event.toString());

            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            for (int i = 0; i < userList.size(); i++) {
                if (!QuestionHelper.prefEquals("User_ID", "", ((SocketDoubleMatchingSuccessEvent.UserListDTO) userList.get(i)).getUserid())) {
                    RequestManager path = Glide.with(this);
                    path.applyDefaultRequestOptions(requestOptions);
                    String userHead = ((SocketDoubleMatchingSuccessEvent.UserListDTO) userList.get(i)).getImage();
                    path.load("https://assets.example/images/headimg/" + userHead + ".jpeg").into(opponentHeadImage);
                }
            }

        }
        // The start check runs for any code that gets this far and uses the event's list size, not
        // the merged userList.
        synchronized ("a") {
            if (event.getUserList().size() >= 2 && !hasStarted) {
                hasStarted = true;
                ArrayList<String> gameCode = new ArrayList<String>();
                gameCode.add(event.getGameCode());
                PrefsUtil.putList("gameCode", gameCode);
                PrefsUtil.putList("userList", event.getUserList());
                // Integer.parseInt throws NumberFormatException if the room id is not decimal
                // integer text.
                PrefsUtil.putInt("roomId", Integer.parseInt(event.getRoomid()));
                statusImage.setImageResource(R.drawable.make_sure);
                // The runnable has no flag check; cancelling it relies on onDestroy removing the
                // handler's callbacks.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(TwoPeopleChallengingActivity.this, AnswerTipsActivity.class);
                        // The "challenging" pref records this class, while the "config" extra
                        // carries the same value ChallengingActivity sends.
                        PrefsUtil.putString("challenging", "TwoPeopleChallengingActivity");
                        intent.putExtra("config", "ChallengingActivity");
                        startActivity(intent);
                        TwoPeopleChallengingActivity.this.finish();
                    }
                }, 1500);

            }
        }
    }

    /**
     * Shows the given text as a short toast, then posts FinishActivityTask for this activity after
     * 1000 ms on a Handler built on the calling thread, which is main for the MAIN subscribers.
     */
    public final void showToastThenExit(String room_not_exist) {
        Toast.makeText(getApplicationContext(), room_not_exist, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new FinishActivityTask(TwoPeopleChallengingActivity.this), 1000);
    }

    @Override
    public final void onBackPressed() {
        // Unlike ChallengingActivity, leaving here only sends the message; the socket is not
        // disconnected.
        super.onBackPressed();
        leaveRoom();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the pending delayed launch so it cannot start AnswerTipsActivity after
        // destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the exit text both leave the room and finish the screen.
        if (v.getId() == R.id.iv_challengelayout_back || v.getId() == R.id.tv_twopeoplechallengelayout_exit) {
            leaveRoom();
            TwoPeopleChallengingActivity.this.finish();
        }
    }

    /**
     * Sends "1004" with the user id and the owner id string as "roomid"; a failed put still sends
     * the partial object.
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
    }

}
