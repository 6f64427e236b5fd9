/*
 * Click handler that rewrites the add-fuel popup for the one-stone choice, setting the fixed cost
 * text, both option icons and the activity's ready flag.
 */
package app.spaceship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

/**
 * Switches the add-fuel popup to adding one earth stone.
 */
public class FuelConfirmClickListener implements View.OnClickListener {
    private final SpaceShipInfoActivity activity;
    private final TextView messageText;
    private final ImageView firstIcon;
    private final ImageView secondIcon;

    public FuelConfirmClickListener(SpaceShipInfoActivity activity, TextView messageText, ImageView firstIcon, ImageView secondIcon) {
        this.activity = activity;
        this.messageText = messageText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        this.messageText.setText("确认添加燃料\n需消耗地球石 x 1");
        // These two images replace the pair that FuelCloseClickListener sets, so the icons show
        // which of the two choices is active.
        this.firstIcon.setImageResource(2131230995);
        this.secondIcon.setImageResource(2131230998);
        // ready makes FillEarthStoneClickListener send mode 1.
        this.activity.ready = true;
    }
}
