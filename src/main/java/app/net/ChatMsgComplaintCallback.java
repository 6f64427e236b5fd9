/*
 * Turns the raw reply of a chat-message complaint request into a success or a failure on a
 * StringResultListener.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 投诉聊天信息回调
 */
public final class ChatMsgComplaintCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public ChatMsgComplaintCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        // The reply counts as accepted only if its JSON has a result key; the whole raw text is
        // passed on, not that value.
        String result = (String) o;
        LogUtil.logDebug("complainChatMsg" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.has("result")) {
                listener.onSuccess(result);
            } else {
                listener.onFailure("投诉内容提交失败!");
            }
        } catch (Exception e) {
            // Text that is not JSON also ends here and is reported as a failure with the parser's
            // message.
            listener.onFailure(e.getLocalizedMessage());
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // Transport errors reach the same onFailure as rejected replies.
        listener.onFailure(error.getLocalizedMessage());
    }
}
