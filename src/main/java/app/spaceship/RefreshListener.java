package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.EarnestActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.layout.RefreshContainer;
import app.refresh.LoadMoreHandler;
import app.refresh.RefreshHandler;

/**
 * Refresh handler shared by two screens. Type 0 means EarnestActivity and any other value
 * MessageBoardActivity. The activity passed must match, or the casts throw ClassCastException.
 */
public final class RefreshListener implements LoadMoreHandler, RefreshHandler {

    public final BaseActivity activity;
    public final int type;

    public RefreshListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshContainer layout) {
        // Load-more always casts to EarnestActivity, so it must only be registered there. It
        // passes false where refresh passes true.
        EarnestActivity earnestActivity = (EarnestActivity) activity;
        ((SmartRefreshLayout) layout).x(1000);
        earnestActivity.loadCharges(false);
    }

    @Override
    public void onRefresh(RefreshContainer layout) {
        switch (type) {
            case 0: {
                EarnestActivity earnestActivity = (EarnestActivity) activity;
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
