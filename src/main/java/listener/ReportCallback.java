package listener;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.net.StringResultListener;

/**
 * The lost and tie screens' match result (1009): once the server has it, type 4 tells the home
 * screen to refresh the user; a failure is not reported.
 */
public final class ReportCallback implements StringResultListener {

    public final BaseActivity activity;

    public ReportCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        EventMessage event = new EventMessage();
        event.type = 4;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(String error) {
    }
}
