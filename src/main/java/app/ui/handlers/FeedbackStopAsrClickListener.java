/*
 * Stops recognition from a click. asr.stop is sent and isEngineReady cleared only while the flag
 * is set, but the voice popup is dismissed on every click, so a click with recognition idle still
 * closes the popup.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

/**
 * Click listener that sends asr.stop while recognition is running and
 * dismisses the voice popup.
 */
public final class FeedbackStopAsrClickListener implements View.OnClickListener {

    private final FeedbackActivity activity;

    public FeedbackStopAsrClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isEngineReady) {
            String asrParams = "{\"accept-audio-data\":false,\"disable-punctuation\":true,\"accept-audio-volume\":true,\"pid\":1537}";
            activity.eventManager.send("asr.stop", asrParams, null, 0, 0);
            activity.isEngineReady = false;
        }
        PopupWindow popup = activity.voicePopup;
        if (popup != null) {
            // A dismiss failure is swallowed and leaves voicePopup set.
            try {
                popup.dismiss();
                activity.voicePopup = null;
            } catch (Exception ignored) {
            }
        }
    }
}
