/*
 * Handles the chat send button: after a rapid-tap guard it validates inputField, then either sends
 * at once or asks for confirmation first. The chat_speech count stored through PrefsUtil picks the
 * path; at 3 or more sendChat runs directly, below that a full-screen popup states a cost of one
 * and its buttons hand off to ChatSpeechConfirmClick or PopupCloseClick. The popup is kept in the
 * activity's popupWindow_freerate field so those handlers can dismiss it.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.net.params.PrefsUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;
import com.dalvetro.phone.jimmycalc.R;

public final class ChatSendClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public ChatSendClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        // Returns early when AppUtils.isRapidTap(600) flags the tap, so a quick double press does
        // not send twice or stack two popups.
        if (AppUtils.isRapidTap(600)) {
            return;
        }
        // Empty text gets a short toast and stops; text that UserPrefs.isBlank rejects is caught
        // next with a different message, so neither reaches sending.
        if (this.activity.binding.inputField.getText().toString().length() <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入想要发送的内容", 0).show();
        } else if (UserPrefs.isBlank(this.activity.binding.inputField.getText().toString())) {
            Toast.makeText(this.activity.getApplicationContext(), "输入内容不能为全空", 0).show();
        } else if (PrefsUtil.getInt("chat_speech", 0) >= 3) {
            ChatSpeechActivity chatSpeechActivity =  this.activity;
            ChatSpeechActivity.sendChat(chatSpeechActivity, chatSpeechActivity.sendBtn);
        } else {
            ChatSpeechActivity chatSpeechActivity = this.activity;
            LayoutInflater layoutInflater =  (LayoutInflater) chatSpeechActivity.getSystemService("layout_inflater");
            View rootView =  chatSpeechActivity.getWindow().getDecorView();
            // The popup matches the parent in both dimensions (-1 is MATCH_PARENT), has a
            // transparent background and is anchored at the bottom of the decor view (gravity 80
            // is Gravity.BOTTOM).
            View view2 =  QuestionHelper.inflate(layoutInflater, R.layout.confirm_payment_method,  null, true, true);
            chatSpeechActivity.popupWindow_freerate = new PopupWindow(view2, -1, -1);
            chatSpeechActivity.popupWindow_freerate.setAnimationStyle(R.style.Animation);
            chatSpeechActivity.popupWindow_freerate.setBackgroundDrawable(new ColorDrawable(0));
            // An exception from showAtLocation is swallowed and the button wiring below still
            // runs.
            try {
                chatSpeechActivity.popupWindow_freerate.showAtLocation(rootView, 80, 0, 0);
            } catch (Exception unused) {
            }
            ((TextView) view2.findViewById(R.id.tv_title)).setText("当前聊天需消耗1颗智慧豆");
            TextView textView =  (TextView) view2.findViewById(R.id.cancel_payment);
            TextView textView2 =  (TextView) view2.findViewById(R.id.confirm_payment);
            ImageView imageView =  (ImageView) view2.findViewById(R.id.contributionBean);
            TextView textView3 =  (TextView) view2.findViewById(R.id.tv_beans);
            ImageView imageView2 =  (ImageView) view2.findViewById(R.id.iv_arrow_right);
            // Makes the count text and bean icon visible and sets the shown count to one.
            textView3.setVisibility(0);
            imageView.setVisibility(View.VISIBLE);
            textView3.setText("x  1");
            // Confirm increments chat_speech and sends; cancel only dismisses the popup.
            textView2.setOnClickListener(new ChatSpeechConfirmClick(chatSpeechActivity));
            textView.setOnClickListener(new PopupCloseClick(chatSpeechActivity));
        }
    }
}
