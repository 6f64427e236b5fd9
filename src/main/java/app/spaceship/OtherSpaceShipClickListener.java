/*
 * Forwards every click to OtherSpaceShipActivity.onClick. index is stored, but the switch has only
 * a default branch, so every index takes the same path.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public final class OtherSpaceShipClickListener implements View.OnClickListener {

    public final OtherSpaceShipActivity activity;
    public final int index;

    public OtherSpaceShipClickListener(OtherSpaceShipActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            default:
                activity.onClick(view);
                break;
        }
    }
}
