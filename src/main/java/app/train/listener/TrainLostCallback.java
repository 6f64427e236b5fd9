/*
 * Network result listener for the lost-item training screen. A success posts an EventMessage of
 * type 4 on the default EventBus for its subscribers, and a failure is ignored.
 */
package app.train.listener;

import app.net.StringResultListener;

import org.greenrobot.eventbus.EventBus;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainLostActivity;

import app.event.EventMessage;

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
        // Throws NullPointerException before any event is posted if the callback was built with a
        // null activity.
        Objects.requireNonNull(activity);
        EventMessage event = new EventMessage();
        event.type = 4;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(String status) {
    }
}
