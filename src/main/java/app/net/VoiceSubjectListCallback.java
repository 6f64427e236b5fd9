/*
 * Parses the voice word-problem list response into a PZVoiceSubjectBean through CalcUtils.fromJson
 * and hands it to the VoiceSubjectListener. Bad JSON, a mapping failure and a request error all
 * end in onSubjectFailed.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;
import app.log.LogUtil;
import quiz.CalcUtils;

/**
 * 语音应用题列表获取回调
 */
public final class VoiceSubjectListCallback extends StringTaskCallback {

    public final VoiceSubjectListener listener;

    /**
     * 构造函数
     * @param listener 语音科目监听器
     */
    public VoiceSubjectListCallback(VoiceSubjectListener listener) {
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
        LogUtil.logDebug("getVoiceSubjectList:" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // The body is first parsed into a JSONObject so that non-JSON is rejected. The
            // re-serialised text is then mapped and cast to PZVoiceSubjectBean.
            PZVoiceSubjectBean bean = (PZVoiceSubjectBean) CalcUtils.fromJson(jsonObj.toString(),
                PZVoiceSubjectBean.class);
            listener.onSubjectLoaded(bean);
        } catch (Exception e) {
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            // An exception thrown inside onSubjectLoaded also lands here, so the listener can
            // receive onSubjectFailed after onSubjectLoaded started.
            listener.onSubjectFailed();
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // The exception is discarded; the listener learns only that loading failed.
        listener.onSubjectFailed();
    }
}
