/*
 * Click handler that puts the fuel-add dialog for another user's ship into its second option. It
 * sets the cost text, swaps both option icons and clears the activity's running flag.
 * FuelAddClickListener later reads that flag and sends amount "0".
 */
package app.spaceship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public class CancelFuelAddClickListener implements View.OnClickListener {
    private final OtherSpaceShipActivity activity;
    private final TextView messageText;
    private final ImageView firstIcon;
    private final ImageView secondIcon;

    public CancelFuelAddClickListener(OtherSpaceShipActivity activity, TextView messageText, ImageView firstIcon, ImageView secondIcon) {
        this.activity = activity;
        this.messageText = messageText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        // Cost is the missing fuel: capacity minus what is left
        this.messageText.setText(androidx.activity.result.AppHelpers.builder("确认添加燃料\n需消耗太阳石 x ")
                .append(Integer.parseInt(this.activity.shipBean.getCap()) - Integer.parseInt(this.activity.shipBean.getRest())).toString());
        this.firstIcon.setImageResource(2131230992);
        this.secondIcon.setImageResource(2131230993);
        this.activity.running = false;
    }
}
