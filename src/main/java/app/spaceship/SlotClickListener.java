package app.spaceship;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

public final class SlotClickListener implements View.OnClickListener {
    public final int type;
    public final SpaceShipInfoActivity activity;

    public SlotClickListener(SpaceShipInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every type falls through to the activity's onClick, which tells the views apart by id.
        activity.onClick(view);
    }
}
