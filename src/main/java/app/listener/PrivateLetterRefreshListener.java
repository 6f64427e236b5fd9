/*
 * Connects the letter list's pull-to-refresh and load-more gestures to PrivateLetterActivity,
 * which keeps the page counter and does the loading.
 */
package app.listener;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh reloads the letters from page 1; load-more asks for the page after the last one
 * loaded.
 */
public final class PrivateLetterRefreshListener implements OnLoadMoreListener, OnRefreshListener {
    public final PrivateLetterActivity activity;

    public PrivateLetterRefreshListener(PrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh(1000) ends the spinner after a fixed delay, not when the data arrives.
        refreshLayout.finishRefresh(1000);
        // Resetting page before loadMessages is what makes a refresh start over at the first page.
        this.activity.page = 1;
        this.activity.loadMessages();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1000);
        // page is left as is here, so moving on to the next page depends on the activity's own
        // page handling.
        this.activity.loadMessages();
    }
}
