package com.dalvetro.phone.jimmycalc.Activity;

import android.view.View;

import app.prefs.AppUtils;

import app.mapper.ActionTypeMapper;

/**
 * Closes the audio popup and then, if doInfoCheck passes, opens the coin popup. Mapped type 2
 * (practice) opens showPayPopupWindow(2) and type 1 (match) opens showPayPopupWindow(4).
 */
public final class HomeDialogTwoClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final int dialogType;

    @Override
    public final void onClick(View view) {
        // Taps that isRapidTap(500) reports as rapid are dropped.
        if (!AppUtils.isRapidTap(500)) {
            // If comOnPopupWindow is null, dismiss() throws and the catch ends the handler silently, so
            // no coin popup is shown.
            try {
                this.homeActivity.comOnPopupWindow.dismiss();
                this.homeActivity.comOnPopupWindow = null;
                switch (HomeSwitchMaps.popupTypeMap[ActionTypeMapper.ordinal(this.dialogType)]) {
                    case 2:
                        if (!this.homeActivity.doInfoCheck(5)) {
                            return;
                        }
                        this.homeActivity.showPayPopupWindow(2);
                        break;
                    case 1:
                        if (!this.homeActivity.doInfoCheck(6)) {
                            return;
                        }
                        this.homeActivity.showPayPopupWindow(4);
                        break;
                    default:
                        return;
                }
            } catch (Exception unused) {
            }
        }
    }

    public HomeDialogTwoClickListener(HomeActivity homeActivity2, int i) {
        this.homeActivity = homeActivity2;
        this.dialogType = i;
    }
}
