/*
 * Each instance keeps the adapter and slot index it was built with, so every slot view needs its
 * own listener; the clicked View itself is not used.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.view.View;

/**
 * Passes a tap, with its slot position, to EarnestChargeAdapter.openOtherShip.
 */
public final class ShipSlotClickListener implements View.OnClickListener {

    public final int position;
    public final EarnestActivity.EarnestChargeAdapter activity;

    public ShipSlotClickListener(EarnestActivity.EarnestChargeAdapter activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // openOtherShip is called statically on the class, so the adapter is passed in as its
        // first argument.
        EarnestActivity.EarnestChargeAdapter.openOtherShip(this.activity, this.position);
    }

}
