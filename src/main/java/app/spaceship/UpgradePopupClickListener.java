/*
 * Builds and shows the upgrade confirmation popup on SpaceShipInfoActivity. Any earlier extraPopup
 * is dismissed and cleared first. A full-screen PopupWindow is then inflated and shown centred
 * over the decor view. It is filled with a title and the gem stone cost that
 * SpaceShipManager.getAirshipGrade returns for the ship's grade. Its two text buttons get
 * ShipInfoDismissListener and ShipUpgradeClickListener.
 */
package app.spaceship;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import app.prefs.AppUtils;
import app.ship.SpaceShipManager;
import helper.QuestionHelper;

public final class UpgradePopupClickListener implements View.OnClickListener {

    public final SpaceShipInfoActivity activity;

    public UpgradePopupClickListener(SpaceShipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }
        // Only one popup is kept in extraPopup. If dismiss throws, the reference is still cleared,
        // so a new popup can be built.
        if (activity.extraPopup != null) {
            try {
                if (activity.extraPopup.isShowing()) {
                    activity.extraPopup.dismiss();
                }
                activity.extraPopup = null;
            } catch (Exception err) {
                activity.extraPopup = null;
            }
        }
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE key.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        View decorView = activity.getWindow().getDecorView();
        View popView = QuestionHelper.inflate(inflater, 2131493006, null, true, true);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the window.
        activity.extraPopup = new PopupWindow(popView, -1, -1);
        activity.extraPopup.setAnimationStyle(2131755739);
        // ColorDrawable(0) gives a fully transparent background.
        activity.extraPopup.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // 17 is Gravity.CENTER. If showing fails, extraPopup is cleared and the views are
            // never filled or wired.
            activity.extraPopup.showAtLocation(decorView, 17, 0, 0);
        } catch (Exception err) {
            activity.extraPopup = null;
            return;
        }
        TextView queryDialogTitle = (TextView) popView.findViewById(2131296528);
        RelativeLayout gemStoneBox = (RelativeLayout) popView.findViewById(2131296525);
        TextView gemStoneCount = (TextView) popView.findViewById(2131296526);
        ImageView gemStoneImg = (ImageView) popView.findViewById(2131296524);
        queryDialogTitle.setText("确认升级飞船\n需消耗银河石");
        // 0 is View.VISIBLE; this reveals the cost row for the upgrade case.
        gemStoneBox.setVisibility(0);
        gemStoneImg.setImageResource(2131230914);
        // The grade is parsed as an int before the lookup, and a non-numeric grade throws after
        // the popup is already on screen.
        gemStoneCount.setText("x " + SpaceShipManager.getInstance().getAirshipGrade(Integer.parseInt(activity.ship.getGrade())));
        ((TextView) popView.findViewById(2131296515)).setOnClickListener(new ShipInfoDismissListener(activity));
        ((TextView) popView.findViewById(2131296527)).setOnClickListener(new ShipUpgradeClickListener(activity));
    }
}
