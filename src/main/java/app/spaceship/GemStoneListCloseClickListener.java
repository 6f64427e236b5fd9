/*
 * Closes GemStoneListActivity on tap, but ignores the tap when AppUtils.isRapidTap(200) returns
 * true.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.GemStoneListActivity;

import app.prefs.AppUtils;

public final class GemStoneListCloseClickListener implements View.OnClickListener {

    public final GemStoneListActivity activity;

    public GemStoneListCloseClickListener(GemStoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        activity.finish();
    }
}
