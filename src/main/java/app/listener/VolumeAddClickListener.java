/*
 * Handles the challenge popup's volume-up button: it asks the screen's audioCounter to raise the
 * volume, then refreshes the popup views it was built with.
 */
package app.listener;

import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

/**
 * Raises the media volume from the challenge popup, then redraws its five bars and the percent label.
 */
public final class VolumeAddClickListener implements View.OnClickListener {
    public final PrivateLetterActivity activity;
    /**
     * These are the five bar views that updateProgressIcons recolours to show the level.
     */
    public final View bar1;
    public final View bar2;
    public final View bar3;
    public final View bar4;
    public final View bar5;
    /**
     * This label shows the volume percent as text.
     */
    public final TextView countText;

    public VolumeAddClickListener(PrivateLetterActivity activity, View bar1, View bar2, View bar3, View bar4, View bar5, TextView countText) {
        this.activity = activity;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.bar3 = bar3;
        this.bar4 = bar4;
        this.bar5 = bar5;
        this.countText = countText;
    }

    @Override
    public void onClick(View view) {
        // The volume changes first, so the bars and the label below read the new value.
        this.activity.audioCounter.raiseVolume();
        this.activity.updateProgressIcons(this.bar1, this.bar2, this.bar3, this.bar4, this.bar5);
        // Appending an empty string turns the int percent into text; setText with a bare int would
        // be taken as a string resource id.
        this.countText.setText(this.activity.audioCounter.getVolumePercent() + "");
    }
}
