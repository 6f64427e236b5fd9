/*
 * Adapter for a BubbleView on the ship info screen. It only stores the activity and adds no
 * behaviour of its own.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.widget.vote.BubbleView;

public final class ShipInfoBubbleAdapter extends BubbleView.BubbleAdapter {
    public final SpaceShipInfoActivity activity;

    public ShipInfoBubbleAdapter(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }
}
