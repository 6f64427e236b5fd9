/*
 * Forwards a click to the activity's onClick with the tapped view. The which value is stored, but
 * every value takes the default branch, so the result does not depend on it.
 */
package app.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class SquareForwardClick implements View.OnClickListener {
    public final int which;
    public final SquareActivity activity;

    public SquareForwardClick(SquareActivity squareActivity, int i) {
        this.which = i;
        this.activity = squareActivity;
    }

    public void onClick(View view) {
        switch (this.which) {
            default:
                this.activity.onClick(view);
                return;
        }
    }
}
