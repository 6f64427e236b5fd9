/*
 * Shows a count badge from the server's string: hidden for null or values of 0 or below, shown
 * otherwise, with its text set to the string in both cases.
 */
package app.ui;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class SquareCountCallback implements StringResultListener {
    public final SquareActivity activity;
    public SquareCountCallback(SquareActivity squareActivity) {
        this.activity = squareActivity;
    }

    public void onSuccess( String str) {
        // "0" hides the badge and "5" shows it; a non-numeric string makes parseInt throw before
        // the badge changes.
        if (str == null || Integer.parseInt(str) <= 0) {
            this.activity.binding.countBadge.setVisibility(8);
        } else {
            this.activity.binding.countBadge.setVisibility(0);
        }
        this.activity.binding.countBadge.setText(str);
    }

    public void onFailure(String str) {
    }
}
