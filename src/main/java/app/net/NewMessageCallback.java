/*
 * Extracts newMessageNum from the response JSON and passes it to the listener as a string. The
 * listener is called only when that key exists.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;

/**
 * 新消息获取回调
 */
public final class NewMessageCallback extends StringTaskCallback {

    public final StringResultListener listener;

    /**
     * 构造函数
     * @param listener 结果监听器
     */
    public NewMessageCallback(StringResultListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 请求成功回调
     * @param o 响应结果
     */
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Bad JSON, a missing key and request errors all end silently with no listener call,
            // so the caller hears nothing in those cases.
            if (jsonObj.has("newMessageNum")) {
                listener.onSuccess(String.valueOf(jsonObj.opt("newMessageNum")));
            }
        } catch (Exception e) {}
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // 错误处理，此处不做具体处理
    }
}
