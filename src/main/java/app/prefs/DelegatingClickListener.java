/*
 * Forwards every click to the activity's own onClick; mode is stored, but every value takes the
 * same default branch, so it changes nothing.
 */
package app.prefs;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Utils.others.MainActivity;

public final class DelegatingClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public DelegatingClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                activity.onClick(view);
                break;
        }
    }
}
