/*
 * Callback for JBWRecyclerView's intercept event. It asks the parents of the activity's
 * recyclerView not to intercept touch events, so ongoing gestures stay with the list.
 */
package app.user.ui;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Utils.recyclerview.JBWRecyclerView;

/**
 * 禁止父布局拦截列表的触摸事件。
 */
public final class TouchInterceptLockListener
        implements JBWRecyclerView.TouchInterceptListener {

    private final MyUserInfoActivity activity;

    public TouchInterceptLockListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIntercept() {
        activity.recyclerView.requestDisallowInterceptTouchEvent(true);
    }
}
