/*
 * Runs MessageBoardActivity against a StandIn server, with a Guest as the other player, and covers
 * three jobs: the conversation list, a friend search by id code, and the microphone permission for
 * speech input. setUp clears the app's static singletons, then builds state in a fixed order: the
 * level table, the first account's profile, the Guest logged in as that account, then a new
 * registration that becomes the app's own user. Helpers poll with StandIn.until instead of
 * sleeping.
 */
package com.dalvetro.phone.jimmycalc.Activity.MsgBoard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.Guest;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;

/** The message board's jobs as MessageBoardActivity runs them against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardJobsTest {
    private StandIn standIn;
    private Guest guest;
    private String otherCode, me;
    private ActivityController<MessageBoardActivity> controller;
    private MessageBoardActivity board;

    @Before
    public void setUp() throws Exception {
        // Nulling these statics makes them get rebuilt for this test, so a previous test's prefs,
        // toast or socket does not leak in.
        PrefsUtil.prefs = null;
        AppUtils.toast = null;
        WebSocketManager.instance = null;
        standIn = new StandIn();
        MathApi.getInstance().getPointLevel(standIn); // the level table as Home stores it (1008)
        standIn.reply();
        // The other player's profile (1003) stores their id code, the one a friend types.
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
        standIn.reply();
        // Read before register below overwrites User_ID, so otherCode and the Guest both belong to
        // the other player.
        otherCode = UserPrefs.getInstance().getPref("userCode", "");
        guest = new Guest(standIn.server, UserPrefs.getInstance().getPref("User_ID", ""));
        MathApi.getInstance().register(standIn);
        standIn.reply();
        me = UserPrefs.getInstance().getPref("User_ID", "");
    }

    @After
    public void tearDown() {
        // Teardown order: the screen first, then both sockets, and StandIn last so the server
        // outlives every client.
        controller.pause().stop().destroy();
        guest.close();
        WebSocketManager.getInstance().disconnect();
        WebSocketManager.getInstance().release();
        standIn.stop();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MessageBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class)).setup();
        board = controller.get();
        // The title gains its count only after the board's first load, so this waits for that
        // load.
        StandIn.until(() -> board.titleText.getText().toString().contains("条"));
    }

    private Intent next() throws InterruptedException {
        // Peeks so until can poll without consuming the intent; get then removes it.
        StandIn.until(() -> shadowOf(board).peekNextStartedActivity() != null);
        return shadowOf(board).getNextStartedActivity();
    }

    /** The friend-search popup's view with this id. */
    private View search(int id) {
        // Looks up the latest popup on each call, so it follows whichever search popup is showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void listsConversationsWithUnreadOpensOneAndItsCloseClearsTheCount() throws Exception {
        // Each letter waits for its 2010, so both are stored and unread before the board opens;
        // the row then shows the last letter and a count of 2.
        guest.write(me, "你好");
        guest.write(me, "在吗");
        open();
        assertEquals("我的留言  (2条)", board.titleText.getText().toString());
        StandIn.until(() -> board.adapter.getItemCount() == 1);
        View row = board.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("在吗", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.message_unread_count)).getText().toString());

        row.performClick();
        Intent opened = next();
        assertEquals(PrivateLetterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(guest.userid, opened.getStringExtra("frrId"));
        // The letter screen is built from the same intent and destroyed once its adapter exists;
        // the board's badge is expected to clear afterwards.
        ActivityController<PrivateLetterActivity> letter = Robolectric.buildActivity(PrivateLetterActivity.class, opened).setup();
        StandIn.until(() -> letter.get().adapter != null);
        letter.pause().stop().destroy();
        // Polls, because the board updates the row after the letter screen closes rather than at
        // once.
        StandIn.until(() -> board.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.message_badge_layout).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void findsAFriendByTheirIdCode() throws Exception {
        open();
        board.findViewById(R.id.friend).performClick();
        ((TextView) search(R.id.input)).setText("1");
        search(R.id.addFriends).performClick();
        StandIn.until(() -> "未查询到当前id".equals(ShadowToast.getTextOfLatestToast()));

        // Resets the click guard so the second addFriends tap is not swallowed.
        AppUtils.lastClickTime = 0;
        ((TextView) search(R.id.input)).setText(otherCode);
        search(R.id.addFriends).performClick();
        Intent profile = next();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The code from setUp leads to the guest's profile.
        assertEquals(guest.userid, profile.getStringExtra("fromId"));
    }

    @Test
    public void speechIntoTheIdFieldAsksForTheMicrophoneFirst() throws Exception {
        open();
        board.findViewById(R.id.friend).performClick();
        search(R.id.input).performClick();
        Intent ask = next();
        // With no permission granted, tapping the input starts the grantor's screen and asks for
        // RECORD_AUDIO only.
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, ask.getStringArrayExtra("permission"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        search(R.id.input).performClick();
        // Once the permission is granted, the same tap shows the voice button instead of starting
        // an activity.
        assertEquals(View.VISIBLE, search(R.id.voice_input_btn).getVisibility());
    }
}
