/*
 * Confirm handler for the emoji picker: it joins the picked emojis into one string of bracketed
 * codes and delivers it according to sourceActivity. SquareActivity gets an EmojiEvent,
 * PrivateLetterActivity gets sendMessage, and any other source gets an EmojiEvent with an empty
 * source tag. The first two paths need chat_emoj to be at least 3; below that a cost popup is
 * shown instead and the activity stays open.
 */
package app.ui;

import android.view.View;

import app.net.params.PrefsUtil;
import app.net.params.ViewUtils;
import helper.QuestionHelper;
import org.greenrobot.eventbus.EventBus;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;
import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;

import java.util.Objects;

public final class EmojiConfirmClick implements View.OnClickListener {
    public final JBWChatEmojPActivity activity;

    public EmojiConfirmClick(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void onClick(View view) {
        if (this.activity.isClickAllowed()) {
            // With previewItems empty, a toast asks the user to pick an emoji and nothing is sent.
            if (this.activity.previewItems.size() <= 0) {
                ViewUtils.showToast("请先选择需要发送的表情");
                return;
            }
            JBWChatEmojPActivity jBWChatEmojPActivity =  this.activity;
            // The string is rebuilt from scratch on each confirm; codes a then b give [a][b], and
            // the empty-string test chooses the branch for the first code.
            jBWChatEmojPActivity.selectedEmoji = "";
            for (int i = 0; i < jBWChatEmojPActivity.previewItems.size(); i++) {
                if (jBWChatEmojPActivity.selectedEmoji.equals("")) {
                    jBWChatEmojPActivity.selectedEmoji = QuestionHelper.appendAndBuild(androidx.activity.result.AppHelpers.builder("["),
                            ((JBWChatEmojPActivity.EmojiItem) jBWChatEmojPActivity.previewItems.get(i)).emojiCode, "]");
                } else {
                    jBWChatEmojPActivity.selectedEmoji = QuestionHelper.appendAndBuild(
                            new StringBuilder().append(jBWChatEmojPActivity.selectedEmoji).append("["),
                            ((JBWChatEmojPActivity.EmojiItem) jBWChatEmojPActivity.previewItems.get(i)).emojiCode, "]");
                }
            }
            String string =  jBWChatEmojPActivity.sourceActivity;
            // sourceActivity must be set; null fails here rather than inside equals.
            Objects.requireNonNull(string);
            if (string.equals("SquareActivity")) {
                if (PrefsUtil.getInt("chat_emoj", 0) >= 3) {
                    EventBus.getDefault().post(new EmojiEvent("SquareActivity", jBWChatEmojPActivity.selectedEmoji));
                    jBWChatEmojPActivity.finish();
                } else {
                    jBWChatEmojPActivity.showPopup("当前聊天需消耗1颗智慧豆", "chat_speech");
                }
            } else if (string.equals("PrivateLetterActivity")) {
                if (PrefsUtil.getInt("chat_emoj", 0) >= 3) {
                    jBWChatEmojPActivity.sendMessage(jBWChatEmojPActivity.selectedEmoji);
                    jBWChatEmojPActivity.finish();
                } else {
                    jBWChatEmojPActivity.showPopup("当前聊天需消耗1颗智慧豆", "chat_speech");
                }
            } else {
                // Sources other than the two named ones skip the chat_emoj check and always
                // deliver and close.
                EventBus.getDefault().post(new EmojiEvent("", jBWChatEmojPActivity.selectedEmoji));
                jBWChatEmojPActivity.finish();
            }
        }
    }
}
