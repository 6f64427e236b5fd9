/*
 * Ends a recording when the finger lifts. If the shared isEngineReady flag shows recognition
 * running, it closes the voice popup, sends asr.stop with the same parameter JSON the start
 * listener uses, clears the flag and shows the recorded icon. A release while the flag is false
 * does nothing, so a second ACTION_UP cannot send a second stop.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.image.ImageLoader;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;
import com.dalvetro.phone.jimmycalc.R;

/**
 * Touch listener on the icon — sends asr.stop on ACTION_UP and repaints to the
 * non-recording icon.
 */
public final class FeedbackAsrStopTouchListener implements View.OnTouchListener {

    private final FeedbackActivity activity;
    private final ImageView imageView;

    public FeedbackAsrStopTouchListener(FeedbackActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.isEngineReady) {
                PopupWindow popup = activity.voicePopup;
                if (popup != null) {
                    try {
                        popup.dismiss();
                        // Cleared only after dismiss returns. If dismiss throws, the exception is
                        // swallowed, the reference stays set, and the stop below is still sent.
                        activity.voicePopup = null;
                    } catch (Exception ignored) {
                    }
                }
                activity.eventManager.send(
                        "asr.stop",
                        "{\"accept-audio-data\":false,\"disable-punctuation\":true,"
                                + "\"accept-audio-volume\":true,\"pid\":1537}",
                        null, 0, 0);
                activity.isEngineReady = false;
                ImageLoader.withContext(activity.getApplicationContext())
                        .loadResource(R.drawable.ic_voice_recorded)
                        .into(imageView);
            }
        }
        // Returning false lets the view's own touch handling run, which the long-press detection
        // for the start listener depends on.
        return false;
    }
}
