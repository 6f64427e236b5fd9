/*
 * Forwards clicks on the user's own ship screen to MySpaceShipActivity.onClick with the clicked
 * view.
 */
package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

public final class MyShipClickListener implements View.OnClickListener {
    public final int type;
    public final MySpaceShipActivity activity;

    public MyShipClickListener(MySpaceShipActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // type has no case of its own, so every value takes the default branch.
        switch (type) {
            default:
                activity.onClick(view);
                break;
        }
    }
}
