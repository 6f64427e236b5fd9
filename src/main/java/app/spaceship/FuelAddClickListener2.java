package app.spaceship;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import helper.QuestionHelper;
import app.prefs.AppUtils;

/**
 * Opens the add-fuel confirmation popup, but only when an earth stone is available and fuel is
 * below capacity.
 */
public final class FuelAddClickListener2 implements View.OnClickListener {
    public final SpaceShipInfoActivity shipInfoActivity;

    public FuelAddClickListener2(SpaceShipInfoActivity spaceShipInfoActivity) {
        this.shipInfoActivity = spaceShipInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isRapidTap(100)) {
            return;
        }
        SpaceShipInfoActivity activity = this.shipInfoActivity;
        try {
            // Any open dialog is closed first. A failure here is ignored so the checks still run.
            activity.dismissDialog();
        } catch (Exception unused) {
        }
        // A count of zero or fewer stops here, before fuel is checked.
        if (activity.stones.getEarthStone() <= 0) {
            activity.showToast("地球石数量不足，快去学习吧");
        } else if (Integer.parseInt(activity.ship.getRest()) >= Integer.parseInt(activity.ship.getCap())) {
            activity.showToast("飞船燃料已满，无需添加!");
        } else {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            View decorView = activity.getWindow().getDecorView();
            View popupView = QuestionHelper.inflate(inflater, 2131493020, null, true, true);
            // -1 is MATCH_PARENT on both sides, so the popup fills the window. ColorDrawable(0) is
            // fully transparent.
            activity.dialogPopup = new PopupWindow(popupView, -1, -1);
            activity.dialogPopup.setAnimationStyle(2131755740);
            activity.dialogPopup.setBackgroundDrawable(new ColorDrawable(0));
            TextView tipText = (TextView) popupView.findViewById(2131297273);
            View dismissText = (TextView) popupView.findViewById(2131296587);
            View payText = (TextView) popupView.findViewById(2131296588);
            ImageView firstOptionImage = (ImageView) popupView.findViewById(2131296654);
            ImageView secondOptionImage = (ImageView) popupView.findViewById(2131296621);
            tipText.setText("确认添加燃料\n需消耗地球石 x 1");
            // ready is set before any option listener is attached.
            activity.ready = true;
            firstOptionImage.setOnClickListener(new FuelConfirmClickListener(activity, tipText, firstOptionImage, secondOptionImage));
            secondOptionImage.setOnClickListener(new FuelCloseClickListener(activity, tipText, firstOptionImage, secondOptionImage));
            dismissText.setOnClickListener(new FuelDismissClickListener(activity));
            payText.setOnClickListener(new FuelPayClickListener(activity));
            try {
                // Gravity 80 is BOTTOM. An exception while showing is ignored and leaves
                // dialogPopup set but not shown.
                activity.dialogPopup.showAtLocation(decorView, 80, 0, 0);
            } catch (Exception unused) {
            }
        }
    }
}
