/*
 * Finishes WxLogoutActivity on click without sending any request or writing any pref.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.WxLogoutActivity;

/** Close action in WxLogoutActivity. */
public final class WxLogoutCloseClickListener implements View.OnClickListener {

    private final WxLogoutActivity activity;

    public WxLogoutCloseClickListener(WxLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
