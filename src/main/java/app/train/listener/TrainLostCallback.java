package app.train.listener;

import app.net.StringResultListener;

import bus.EventDispatcher;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainLostActivity;

import event.MessageEvent;

import java.util.Objects;

/**
 * 失物训练结果回调。
 * 成功时发送类型为 4 的事件，失败时不处理。
 */
public final class TrainLostCallback implements StringResultListener {

    public final TrainLostActivity activity;

    public TrainLostCallback(TrainLostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String item) {
        Objects.requireNonNull(activity);
        MessageEvent event = new MessageEvent();
        // Subscribers recognise this result by type 4; onFailure posts nothing, so they hear only
        // about success.
        event.type = 4;
        EventDispatcher.getDefault().post(event);
    }

    @Override
    public void onFailure(String status) {
    }
}
