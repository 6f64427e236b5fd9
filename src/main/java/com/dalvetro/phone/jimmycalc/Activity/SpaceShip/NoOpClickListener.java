/*
 * Click listener that does nothing, so a view swallows taps without acting.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

}
