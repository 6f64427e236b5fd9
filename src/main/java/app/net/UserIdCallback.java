package app.net;

import app.log.LogUtil;
import callback.StringTaskCallback;
import com.dalvetro.phone.jimmycalc.Bean.PZSearchBean;
import quiz.CalcUtils;
import ui.msgboard.FriendSearchClickListener;
import ui.msgboard.OpenUserInfoRunnable;

/**
 * Looks up a user and opens their info on the activity's UI thread. The target must be a
 * FriendSearchClickListener.UserLookupCallback.
 */
public final class UserIdCallback extends StringTaskCallback {
    public final ModelTag target;
    public UserIdCallback(ModelTag t) {
        this.target = t;
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        LogUtil.logDebug("getUserId:" + s);
        // A parse error or a failure while posting reports onNotFound and prints the stack trace.
        try {
            ModelTag current = target;
            PZSearchBean searchBean = CalcUtils.fromJson(s, PZSearchBean.class);
            FriendSearchClickListener.UserLookupCallback listener = (FriendSearchClickListener.UserLookupCallback) current;
            listener.outer.activity.runOnUiThread(new OpenUserInfoRunnable(listener, searchBean));
        } catch (Exception e) {
            target.onNotFound();
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Exception e) {
        target.onNotFound();
    }
}
