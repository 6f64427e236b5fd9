/*
 * Drives paging of the square list from a smart refresh layout: pull-to-refresh resets page to 1
 * and reloads, and load-more reloads without touching page. Each handler passes 1000 to the
 * layout's finish call so its indicator ends after that delay.
 */
package app.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

import java.util.Objects;

public final class SquareRefreshListener implements OnLoadMoreListener, OnRefreshListener {
    public final SquareActivity activity;

    public SquareRefreshListener(SquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SquareActivity squareActivity = this.activity;
        int i = SquareActivity.ZERO_VALUE;
        Objects.requireNonNull(squareActivity);
        refreshLayout.finishRefresh(1000);
        // Page is reset before loadSquareList so the reload starts from the first page.
        squareActivity.page = 1;
        squareActivity.loadSquareList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SquareActivity squareActivity = this.activity;
        int i = SquareActivity.ZERO_VALUE;
        Objects.requireNonNull(squareActivity);
        refreshLayout.finishLoadMore(1000);
        // Page is left as it is, so which page loads depends on the value loadSquareList left
        // behind.
        squareActivity.loadSquareList();
    }
}
