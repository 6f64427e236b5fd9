/*
 * Click handler that opens OtherSpaceShipActivity for the user shown in OtherUserInfoActivity. It
 * passes that activity's fromId and an "earnest" extra fixed to "0". The tap is ignored while
 * contentLayout is visible, so no ship screen opens over that layer.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

/**
 * 打开太空船点击监听器
 */
public final class OpenSpaceShipClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Intent intent = new Intent(activity, OtherSpaceShipActivity.class);
        intent.putExtra("fromId", activity.fromId);
        intent.putExtra("earnest", "0");
        activity.startActivity(intent);
    }
    
    public OpenSpaceShipClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
