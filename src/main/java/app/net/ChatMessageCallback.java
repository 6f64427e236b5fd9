/*
 * Parses the chat-message response into a PrivateLetterBean and posts a MessageListUpdater to the
 * owning activity's UI thread, so the list is updated there and not on the network callback
 * thread.
 */
package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.MessageListUpdater;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;
import quiz.CalcUtils;

import java.util.Objects;

import org.json.JSONObject;

public final class ChatMessageCallback extends StringTaskCallback {
    /**
     * Declared as ListenerTag, but it must be a PrivateLetterActivity.LetterListCallback at
     * runtime, because onSuccess casts it.
     */
    public final ListenerTag callback;
    public ChatMessageCallback(ListenerTag cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        LogUtil.logDebug("getChatMessageList:" + s);
        try {
            // Building a JSONObject first makes a body that is not a JSON object throw before the
            // bean mapping runs; a failed cast also lands in the catch.
            JSONObject jsonObject = new JSONObject(s);
            PrivateLetterBean TestBean = CalcUtils.fromJson(jsonObject.toString(), PrivateLetterBean.class);
            PrivateLetterActivity.LetterListCallback listener = (PrivateLetterActivity.LetterListCallback) callback;
            listener.outer.runOnUiThread(new MessageListUpdater(listener, TestBean));
        } catch (Exception e) {
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            e.getLocalizedMessage();
            Objects.requireNonNull(callback);
        }
    }

    @Override
    public final void onError(Exception e) {
        e.getLocalizedMessage();
        Objects.requireNonNull(callback);
    }
}
