/*
 * Click handler that rewrites the add-fuel popup for the fill-the-tank choice. It sets the message
 * with the stone cost, both option icons and the activity's ready flag, which later decides the
 * mode sent.
 */
package app.spaceship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

/**
 * Switches the add-fuel popup to filling the tank, which costs cap minus rest earth stones.
 */
public class FuelCloseClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;
    private final TextView messageText;
    private final ImageView firstIcon;
    private final ImageView secondIcon;

    public FuelCloseClickListener(SpaceShipInfoActivity activity, TextView messageText, ImageView firstIcon, ImageView secondIcon) {
        this.activity = activity;
        this.messageText = messageText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        // cap and rest must be numeric strings, or parseInt throws; cap 10 with rest 3 shows a
        // cost of 7.
        this.messageText.setText("确认添加燃料\n需消耗地球石 x "
                + (Integer.parseInt(this.activity.ship.getCap()) - Integer.parseInt(this.activity.ship.getRest())));
        // FuelConfirmClickListener replaces this icon pair with its own.
        this.firstIcon.setImageResource(2131230996);
        this.secondIcon.setImageResource(2131230997);
        // Not ready makes FillEarthStoneClickListener send mode 0.
        this.activity.ready = false;
    }
}
