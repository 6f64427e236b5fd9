/*
 * Checks the reply to a chat-message complaint and reports the outcome through
 * StringResultListener.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;

/**
 * 投诉聊天信息回调
 */
public final class ComplaintCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public ComplaintCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure(e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.logDebug("complainUser"+result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only the presence of result counts, so a reply such as {"result":0} is still passed
            // to onSuccess.
            if (jsonObject.has("result")) {
                listener.onSuccess(result);
            } else {
                listener.onFailure("投诉内容提交失败!");
            }
        } catch (Exception e) {
            // Invalid JSON reaches onFailure with the parser's message.
            listener.onFailure(e.getLocalizedMessage());
        }
    }
}
