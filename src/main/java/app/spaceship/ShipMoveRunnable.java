/*
 * Applies new layout params to another user's ship view and then runs OtherShipUiUpdater, so every
 * move is followed by a text and fuel refresh.
 */
package app.spaceship;

import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public final class ShipMoveRunnable implements Runnable {
    public final OtherSpaceShipActivity activity;
    public final RelativeLayout.LayoutParams params;

    public ShipMoveRunnable(OtherSpaceShipActivity outer, RelativeLayout.LayoutParams layoutParams) {
        this.activity = outer;
        this.params = layoutParams;
    }

    @Override
    public void run() {
        this.activity.shipView.setLayoutParams(this.params);
        
        // From the UI thread, which is where OtherShipFlyTask calls it, runOnUiThread runs the
        // updater at once. From any other thread it is queued.
        this.activity.runOnUiThread(new OtherShipUiUpdater(this.activity));
    }
}
