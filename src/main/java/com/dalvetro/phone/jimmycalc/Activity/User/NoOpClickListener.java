package com.dalvetro.phone.jimmycalc.Activity.User;

import android.view.View;

/** Consumes clicks on the popup image without doing anything. */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Empty on purpose. Attaching it makes a view clickable, so its taps stop there.
     */
    @Override public final void onClick(View view) {
    }
}
