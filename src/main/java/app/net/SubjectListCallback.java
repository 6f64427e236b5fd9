/*
 * Parses the word-problem list response into a PZSubjectBean through CalcUtils.fromJson and hands
 * it to the SubjectListener. Bad JSON, a mapping failure and a request error all end in
 * onNoSubject.
 */
package app.net;

import org.json.JSONObject;

import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Bean.PZSubjectBean;
import app.log.LogUtil;
import quiz.CalcUtils;

/**
 * 应用题列表获取回调
 */
public final class SubjectListCallback extends StringTaskCallback {

    public final SubjectListener listener;

    /**
     * 构造函数
     * @param listener 科目监听器
     */
    public SubjectListCallback(SubjectListener listener) {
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
        LogUtil.logDebug("getSubjectList:" + result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Parsing into a JSONObject first rejects non-JSON bodies. The re-serialised text is
            // what fromJson maps, and its result is cast to PZSubjectBean.
            PZSubjectBean bean = (PZSubjectBean) CalcUtils.fromJson(jsonObj.toString(), PZSubjectBean.class);
            listener.onSubjectReceived(bean);
        } catch (Exception e) {
            // An exception thrown inside onSubjectReceived also lands here, so the listener can
            // then receive onNoSubject as well.
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            listener.onNoSubject();
        }
    }

    /**
     * 请求失败回调
     * @param error 异常信息
     */
    @Override
    public void onError(Exception error) {
        // The exception is discarded; the listener only learns that no subjects arrived.
        listener.onNoSubject();
    }
}
