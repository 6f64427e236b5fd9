/*
 * Loads the square's message list and hands it to the activity's UI thread. onSuccess parses the
 * reply and deserialises it into a SquareBean. It then casts the listener to
 * SquareActivity.SquareActivityRequestCallback and posts a SquareListUpdater to that callback's
 * activity. Failures at any step are only logged.
 */
package app.net;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.SquareListUpdater;
import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.Objects;

import org.json.JSONObject;

import callback.StringTaskCallback;
import app.log.LogUtil;
import quiz.CalcUtils;

public final class SquareCallback extends StringTaskCallback {

    public final SquareActivityTag listener;

    public SquareCallback(SquareActivityTag listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        // 失败时只要求监听器非空
        e.getLocalizedMessage();
        Objects.requireNonNull(listener);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.logDebug("getSquare:"+result);
        try {
            // Parsing into JSONObject first rejects text that is not a JSON object before
            // CalcUtils.fromJson sees it.
            JSONObject jo = new JSONObject(result);
            SquareBean squareBean = (SquareBean) CalcUtils.fromJson(jo.toString(), SquareBean.class);
            // A listener of any other SquareActivityTag type makes this cast throw
            // ClassCastException, which the catch logs.
            SquareActivity.SquareActivityRequestCallback callback =
                    (SquareActivity.SquareActivityRequestCallback) listener;
            Objects.requireNonNull(callback);
            // A null words list throws here, so no update is posted.
            Log.d("TAG", String.valueOf(squareBean.getWordsList().size()));
            // The list update is posted to the UI thread of the activity held in callback.activity.
            callback.activity.runOnUiThread(new SquareListUpdater(callback, squareBean));

        } catch (Exception e) {
            LogUtil.logDebug("getSquare错误信息:"+e.getLocalizedMessage());
            e.getLocalizedMessage();
            Objects.requireNonNull(listener);
        }
    }
}
