/*
 * Runs the square's chat senders and checks what each one posts on the default EventBus. They are
 * ChatSpeechActivity for typed and spoken text, JBWChatEmojPActivity for emoji, and
 * ChatStatementListActivity for phrases. The inner Square subscriber gathers every SendTextEvent
 * and EmojiEvent into events, and awaitEvent() polls that list while pumping the main looper.
 * Every activity built through open() is remembered, so stop() can tear them all down before it
 * unregisters the subscriber, clears the recognized speech text and stops the StandIn.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.Activity.square.ChatStatement.ChatStatementListActivity;
import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;
import com.dalvetro.phone.jimmycalc.Bean.SendTextEvent;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;

/**
 * The square's chat jobs that start from the chat input, the emoji picker and the phrase list, as
 * the screens run them, against the server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareChatJobsTest {

    private StandIn standIn;
    /**
     * Filled by the subscriber: a send-text event is stored as the event itself, an emoji event as
     * a "key message" string.
     */
    private final ArrayList<Object> events = new ArrayList<>();
    /**
     * Every controller built by open(), so stop() destroys each one even when a test fails midway.
     */
    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    /** Hears what the screens post for the square. */
    public final class Square {
        @Subscribe
        public void sent(SendTextEvent event) {
            events.add(event);
        }

        @Subscribe
        public void emoji(EmojiEvent event) {
            // The key and message are joined by a space, for example "SquareActivity
            // [e01_1][e01_2]" in the emoji test.
            events.add(event.getKey() + " " + event.getMessgae());
        }
    }

    private final Square square = new Square();

    @Before
    public void registerUser() throws Exception {
        standIn = new StandIn();
        EventBus.getDefault().register(square);
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(square);
        // Resets the text EventManagerFactory hands back, so a phrase set by one test does not
        // reach the next.
        EventManagerFactory.setRecognizedText(null);
        standIn.stop();
    }

    private void awaitEvent() throws InterruptedException {
        // Polls up to 200 times 25 ms apart, about 5 s, and idles the main looper each round so
        // callbacks posted there run. The check then requires exactly one event, so a duplicate
        // post fails.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setClass points the given intent at the activity type, so callers pass only the extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        opened.add(controller);
        // setup() brings the activity to resumed before it is returned.
        return controller.setup().get();
    }

    @Test
    public void typedTextIsPostedToTheSquareAfterTheCostPopup() throws Exception {
        ChatSpeechActivity chat = open(ChatSpeechActivity.class, new Intent().putExtra("config", "SquareActivity"));
        chat.binding.inputField.setText("大家好");
        chat.binding.sendButton.performClick();
        // The first three sends ask first; confirming counts the use and sends 1026.
        chat.popupWindow_freerate.getContentView().findViewById(R.id.confirm_payment).performClick();
        awaitEvent();
        assertTrue(events.get(0) instanceof SendTextEvent);
        // A completed send finishes the chat screen.
        assertTrue(chat.isFinishing());
        // Not a free talk user: the word costs one of the 10 coins a new user has.
        assertEquals("9", UserPrefs.getInstance().getPref("User_Coin", ""));
    }

    @Test
    public void spokenTextGoesIntoTheInput() {
        // Granted on the application before the activity opens, so its RECORD_AUDIO check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatSpeechActivity chat = open(ChatSpeechActivity.class, new Intent().putExtra("config", "SquareActivity"));
        chat.binding.inputField.setText("我说");
        // With no input method set (as on this host) a tap on the input opens the speech popup.
        chat.binding.inputField.performClick();
        View speak = chat.wechat_pop.getContentView().findViewById(R.id.btn_speak);
        // Set before the long press, so recognition yields "你好", which is appended to the existing
        // "我说" when the touch is released.
        EventManagerFactory.setRecognizedText("你好");
        speak.performLongClick();
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_UP at (0,0) ends the long press the way a finger lift would.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我说你好", chat.binding.inputField.getText().toString());
        assertEquals("1", UserPrefs.getInstance().getPref("freeSpeechNum", ""));
    }

    @Test
    public void pickedEmojiAreSentToTheSquareAsCodes() {
        JBWChatEmojPActivity picker = open(JBWChatEmojPActivity.class, new Intent().putExtra("emoji", "SquareActivity"));
        // Idles so the recycler lays out its rows before view holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the first category's header (表情), across the grid, and rows 1 and 2 its first
        // emoji, below it.
        View header = picker.emojiRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(picker.emojiRecycler.findViewHolderForAdapterPosition(1).itemView.getTop() >= header.getBottom());
        picker.emojiRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_type).performClick();
        // The picker takes one tap per 300 ms.
        picker.lastClickTime = 0;
        picker.emojiRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_type).performClick();
        picker.lastClickTime = 0;
        // Confirm opens a send popup. Its confirm posts one EmojiEvent holding both picks, in tap
        // order, as bracketed codes.
        picker.findViewById(R.id.emojiConfirm).performClick();
        picker.popupWindow.getContentView().findViewById(R.id.tvSendMsgConfirm).performClick();
        // Comparing the whole list also checks that nothing else was posted.
        assertEquals(Arrays.asList((Object) "SquareActivity [e01_1][e01_2]"), events);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTappedPhraseIsPostedToTheSquare() throws Exception {
        ArrayList<String> phrases = new ArrayList<>(Arrays.asList("一起加油", "谁与争锋"));
        ChatStatementListActivity list = open(ChatStatementListActivity.class, new Intent()
                .putExtra("config", "SquareActivity").putStringArrayListExtra("stringList", phrases));
        ListView view = list.findViewById(R.id.statement_list);
        // Position 1 is "谁与争锋", the second phrase. Like typed text, it costs one coin.
        view.performItemClick(view, 1, 1);
        awaitEvent();
        assertTrue(list.isFinishing());
        assertEquals("9", UserPrefs.getInstance().getPref("User_Coin", ""));
    }
    @Test
    public void aSentenceThatEndsOnItsOwnIsAddedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatSpeechActivity chat = open(ChatSpeechActivity.class, new Intent().putExtra("config", "SquareActivity"));
        chat.binding.inputField.setText("我说");
        chat.binding.inputField.performClick();
        // The engine ends the sentence by itself while the popup is still open.
        chat.speechListener.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"你好\"}", null, 0, 0);
        chat.speechListener.onEvent("asr.finish", "{\"error\":0}", null, 0, 0);
        assertEquals("我说你好", chat.binding.inputField.getText().toString());
    }
}
