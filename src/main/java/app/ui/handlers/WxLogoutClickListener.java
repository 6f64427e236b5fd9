/*
 * Starts logout by calling MathApi.register with a WxLogoutCallback. The activity stays open until
 * that callback's onSuccess finishes it.
 */
package app.ui.handlers;

import android.view.View;

import app.net.MathApi;

import com.dalvetro.phone.jimmycalc.Activity.WxLogoutActivity;

/** Logout action in WxLogoutActivity. */
public final class WxLogoutClickListener implements View.OnClickListener {

    private final WxLogoutActivity activity;

    public WxLogoutClickListener(WxLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MathApi.getInstance().register(new WxLogoutCallback(activity));
    }
}
