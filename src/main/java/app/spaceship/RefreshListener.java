/*
 * Pull-to-refresh and load-more handler shared by two screens; type picks the target when a
 * refresh fires. Type 0 reloads EarnestActivity charges, and any other type reloads
 * MessageBoardActivity messages. Load-more always casts to EarnestActivity.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.EarnestActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnLoadMoreListener, OnRefreshListener {

    public final BaseActivity activity;
    public final int type;

    public RefreshListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // The cast throws ClassCastException for any other activity, so load-more works only when
        // activity is an EarnestActivity.
        EarnestActivity earnestActivity = (EarnestActivity) activity;
        // finishLoadMore(1000) closes the footer after 1000 ms whether or not loadCharges has
        // finished. The false flag sets this apart from refresh, which passes true.
        layout.finishLoadMore(1000);
        earnestActivity.loadCharges(false);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        switch (type) {
            case 0: {
                EarnestActivity earnestActivity = (EarnestActivity) activity;
                // finishRefresh(1000) ends the header animation on a fixed delay, not when the
                // load completes.
                layout.finishRefresh(1000);
                earnestActivity.loadCharges(true);
                break;
            }
            default: {
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) activity;
                layout.finishRefresh(1000);
                messageBoardActivity.loadMessages(true);
                break;
            }
        }
    }

}
