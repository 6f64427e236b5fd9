/*
 * Network result listener that updates HomeActivity.allCoinTxt from a count string; a failure
 * leaves the view unchanged.
 */
package app.ui.handlers;

import android.view.View;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

/**
 * 数量大于 0 时显示 allCoinTxt，并设置其文本。
 */
public final class HomeCoinCallback implements StringResultListener {
    public final HomeActivity activity;

    public HomeCoinCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String sysTest) {
        // Null, or a value of 0 or less, hides the view. For example "3" shows it and "0" hides
        // it, and the text is set in both cases.
        if (sysTest != null && Integer.parseInt(sysTest) > 0) {
            this.activity.allCoinTxt.setVisibility(View.VISIBLE);
        } else {
            this.activity.allCoinTxt.setVisibility(View.GONE);
        }

        this.activity.allCoinTxt.setText(sysTest);
    }

    @Override
    public final void onFailure(String error) {
    }
}
