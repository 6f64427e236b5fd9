/*
 * Click handler for the first option of the same fuel-add dialog. It shows a fixed cost of one
 * stone, sets the icons to the opposite pair from CancelFuelAddClickListener, and sets running to
 * true, so FuelAddClickListener sends amount "1".
 */
package app.spaceship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;

public class ConfirmFuelAddClickListener implements View.OnClickListener {
    private final OtherSpaceShipActivity activity;
    private final TextView messageText;
    private final ImageView firstIcon;
    private final ImageView secondIcon;

    public ConfirmFuelAddClickListener(OtherSpaceShipActivity activity, TextView messageText, ImageView firstIcon, ImageView secondIcon) {
        this.activity = activity;
        this.messageText = messageText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        this.messageText.setText("确认添加燃料\n需消耗太阳石 x 1");
        this.firstIcon.setImageResource(2131230991);
        this.secondIcon.setImageResource(2131230994);
        this.activity.running = true;
    }
}
