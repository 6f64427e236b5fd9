/*
 * Parses the unread-chat response into ChatUnReadBean objects, one for each entry of the chatList
 * array, and passes the finished list to the listener in a single call. Every field is copied as a
 * string, and the listener is reached only when chatList is present.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.PointLevel.ChatUnReadBean;

import java.util.ArrayList;
import java.util.Objects;

import callback.StringTaskCallback;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the unread chat list from the "chatList" array and hands it to the message board.
 */
public final class ChatUnreadCallback extends StringTaskCallback {
    public final OpaqueCallbackTag callback;
    public ChatUnreadCallback(OpaqueCallbackTag cb) {
        this.callback = cb;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Without a chatList key the listener receives nothing, while an empty array still
            // yields an empty list.
            if (jsonObject.has("chatList")) {
                ArrayList<ChatUnReadBean> datas_unread_temp = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("chatList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ChatUnReadBean chat_bean = new ChatUnReadBean();
                    // opt returns null for a missing key, so String.valueOf stores the text
                    // "null"; a number such as 3 becomes "3".
                    chat_bean.setFriid(String.valueOf(obj.opt("friid")));
                    chat_bean.setCoin(String.valueOf(obj.opt("coin")));
                    chat_bean.setContent(String.valueOf(obj.opt("content")));
                    chat_bean.setImage(String.valueOf(obj.opt("image")));
                    chat_bean.setScore(String.valueOf(obj.opt("score")));
                    chat_bean.setNickname(String.valueOf(obj.opt("nickname")));
                    chat_bean.setNum(String.valueOf(obj.opt("num")));
                    chat_bean.setTime(String.valueOf(obj.opt("time")));
                    datas_unread_temp.add(chat_bean);
                }

                // Called once, after the loop, so an entry that fails to parse leaves the listener
                // without any partial list.
                callback.onResult(datas_unread_temp);

            } else {
                //获取列表失败
                Objects.requireNonNull(callback);
            }


        } catch (Exception e) {
            // Errors from parsing, a non-array chatList or a non-object entry end here,
            // and the listener is not notified.
            Objects.requireNonNull(callback);
        }


    }

    @Override
    public final void onError(Exception e) {
        // The message is read here, but the listener gets no notice.
        e.getLocalizedMessage();
        Objects.requireNonNull(callback);
    }
}
