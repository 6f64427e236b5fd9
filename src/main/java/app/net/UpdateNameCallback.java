/*
 * Accepts the name update reply only when its result reads as the text 1. Rejected and
 * transport-failed requests share one failure message, while unparsable replies get another.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;

public final class UpdateNameCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public UpdateNameCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        // The exception is dropped, and the listener sees the same message as for a rejected
        // reply.
        listener.onFailure("头像设置失败");
    }

    @Override
    public void onSuccess(final String result) {
        try {

            LogUtil.logWithTag("updateUserNameResponse", result);
            JSONObject js = new JSONObject(result);
            // If result is not 1, onFailure is called. onFailure is also reached on
            // invalid JSON.
            if (js.has("result") && String.valueOf(js.opt("result")).equals("1")) {
                listener.onSuccess(result);
            } else {
                listener.onFailure("头像设置失败");
            }
        } catch (Exception e) {
            listener.onFailure("数据解析错误");
        }


    }
}
