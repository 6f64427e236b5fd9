/*
 * Raises the volume through HomeActivity's audioManager on each click. It then redraws the five
 * slot views via showVolumeLevel and writes the new volume percentage into coinText.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.HomeActivity;

/**
 * “加号”按钮，增加计数并同步 UI。
 */
public final class HomeIncrementClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    /**
     * The five slot views are passed unchanged to showVolumeLevel, which draws the current level
     * across them.
     */
    public final View slot1View;
    public final View slot2View;
    public final View slot3View;
    public final View slot4View;
    public final View slot5View;
    public final TextView coinText;

    public HomeIncrementClickListener(HomeActivity activity, View slot1View, View slot2View, View slot3View, View slot4View, View slot5View, TextView coinText) {
        this.activity = activity;
        this.slot1View = slot1View;
        this.slot2View = slot2View;
        this.slot3View = slot3View;
        this.slot4View = slot4View;
        this.slot5View = slot5View;
        this.coinText = coinText;
    }

    @Override
    public void onClick(View v) {
        // The volume changes first, so both the slot display and the percentage text read the
        // updated value.
        this.activity.audioManager.raiseVolume();
        this.activity.showVolumeLevel(this.slot1View, this.slot2View, this.slot3View, this.slot4View, this.slot5View);
        // Concatenating with "" turns whatever getVolumePercent returns into a string for the
        // TextView.
        this.coinText.setText("" + this.activity.audioManager.getVolumePercent());
    }
}
