/*
 * Adapter that passes a view's click on to HomeActivity.onClick with the clicked view unchanged.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

/**
 * 将点击转发给 HomeActivity.onClick。
 */
public final class HomeClickDispatcher implements View.OnClickListener {
    public final HomeActivity activity;
    /**
     * Set at construction but it does not change the target: index 0 and every other value both
     * call activity.onClick.
     */
    public final int index;

    public HomeClickDispatcher(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.onClick(v);
                break;
            default:
                activity.onClick(v);
                break;
        }
    }
}
