package app.spaceship;

import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

import java.util.TimerTask;

public final class TypewriterTask extends TimerTask {
    public final SpaceShipLaunchActivity activity;
    public final TextView textView;

    public TypewriterTask(SpaceShipLaunchActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        // Advanced on the timer thread; the UI shows that many characters of introText, and the
        // explain timer is cancelled once it passes the length.
        activity.lastClickedStep++;
        final int shown = activity.lastClickedStep;
        if (shown > activity.introText.length()) {
            activity.cancelExplainTimer();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(activity.introText.substring(0, shown));
                }
            });
        }
    }
}
