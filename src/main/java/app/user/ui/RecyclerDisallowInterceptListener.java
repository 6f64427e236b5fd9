/*
 * Touch hook for a JBWRecyclerView inside OtherUserInfoActivity. When the list reports an
 * intercept, the activity's scrollView and its parents are asked not to intercept the current
 * gesture, so the list keeps the touch.
 */
package app.user.ui;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Utils.recyclerview.JBWRecyclerView;

/**
 *  RecyclerView不允许拦截监听器
 */
public final class RecyclerDisallowInterceptListener implements JBWRecyclerView.TouchInterceptListener {
    public final OtherUserInfoActivity activity;

    public RecyclerDisallowInterceptListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIntercept() {
        activity.scrollView.requestDisallowInterceptTouchEvent(true);
    }
}
