/*
 * Volume-up button: raises the level in the activity's audioLimiter, redraws the five energy bars
 * and writes the new percentage into countText. The raise comes first because both the bars and
 * the text read the level after it changes.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;

public final class SquareCountUpdateClick implements View.OnClickListener {
    public final SquareActivity activity;
    public final View bar1;
    public final View bar2;
    public final View bar3;
    public final View bar4;
    public final View bar5;
    public final TextView countText;

    public SquareCountUpdateClick(SquareActivity squareActivity, View bar1, View bar2, View bar3, View bar4, View bar5, TextView textView) {
        this.activity = squareActivity;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.bar3 = bar3;
        this.bar4 = bar4;
        this.bar5 = bar5;
        this.countText = textView;
    }

    public void onClick(View view) {
        SquareActivity squareActivity = this.activity;
        squareActivity.audioLimiter.raiseVolume();
        squareActivity = this.activity;
        squareActivity.updateEnergyBars(this.bar1, this.bar2, this.bar3, this.bar4, this.bar5);
        // Concatenating with an empty string turns the percent value into its text form for the
        // TextView.
        this.countText.setText(this.activity.audioLimiter.getVolumePercent() + "");
    }
}
