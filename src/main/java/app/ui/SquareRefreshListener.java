package app.ui;

import refreshapi.RefreshHost;
import refreshlisteners.LoadMoreListener;
import refreshlisteners.RefreshListener;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Objects;

public final class SquareRefreshListener implements LoadMoreListener, RefreshListener {
    public final SquareActivity activity;

    public SquareRefreshListener(SquareActivity activity) {
        this.activity = activity;
    }

    @Override // refreshlisteners.RefreshListener
    public void onRefresh(RefreshHost refreshLayout) {
        SquareActivity squareActivity = this.activity;
        int i = SquareActivity.ZERO_VALUE;
        Objects.requireNonNull(squareActivity);
        // Pull-to-refresh resets to page 1 before loading. The indicator is finished with 1000,
        // independent of the load.
        refreshLayout.finishRefresh(1000);
        squareActivity.page = 1;
        squareActivity.loadSquareList();
    }

    @Override // refreshlisteners.LoadMoreListener
    public void onLoadMore(RefreshHost refreshLayout) {
        SquareActivity squareActivity = this.activity;
        int i = SquareActivity.ZERO_VALUE;
        Objects.requireNonNull(squareActivity);
        ((SmartRefreshLayout) refreshLayout).x(1000);
        // Load more leaves page unchanged, so loadSquareList decides which page comes next.
        squareActivity.loadSquareList();
    }
}
