/*
 * Click handler for OtherUserInfoActivity that hides the gift icon and gift layout using GONE, so
 * they no longer take up space. Taps are ignored while contentLayout is visible, and the debug log
 * line is written only when hiding goes ahead.
 */
package app.user.ui;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

/**
 * 隐藏礼物布局点击监听器
 */
public final class HideLayoutsClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
    
        if (activity.contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Log.d("ADGN", "点击了rlShow!!!");
        activity.giftIcon.setVisibility(View.GONE);
        activity.giftLayout.setVisibility(View.GONE);
    }
    
    public HideLayoutsClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }
}
