/*
 * Starts speech recognition on a long press of the feedback icon, using the activity's
 * eventManager, and swaps the icon to the recording drawable. The shared activity.isEngineReady
 * flag is set here; both stop listeners send asr.stop only while this flag is true.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;
import com.dalvetro.phone.jimmycalc.R;

/**
 * Icon long-press — sends asr.start and swaps to ic_voice_recording.
 */
public final class FeedbackAsrStartLongClickListener implements View.OnLongClickListener {

    private final FeedbackActivity activity;
    private final ImageView imageView;

    public FeedbackAsrStartLongClickListener(FeedbackActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Set before sending, so a release that arrives right after the long press sees
        // recognition as running.
        activity.isEngineReady = true;
        activity.eventManager.send(
                "asr.start",
                "{\"accept-audio-data\":false,\"disable-punctuation\":true,"
                        + "\"accept-audio-volume\":true,\"pid\":1537}",
                null, 0, 0);
        ImageLoader.withContext(activity.getApplicationContext())
                .loadResource(R.drawable.ic_voice_recording)
                .into(imageView);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
