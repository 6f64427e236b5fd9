/*
 * Accepts a reply only when it parses as a JSON object holding a top-level name key.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;

/**
 * 检查回传结果中是否含有 name 字段
 */
public final class NameCheckCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public NameCheckCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.onFailure("请求结果失败");
    }

    @Override
    public void onSuccess(final String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("name")) {
                listener.onSuccess(result);
            } else {
                // A missing key and unparsable text produce the same message, so the listener
                // cannot tell them apart.
                listener.onFailure("回传结果解析失败");
            }

        } catch (Exception e) {
            listener.onFailure("回传结果解析失败");
        }
    }
}
