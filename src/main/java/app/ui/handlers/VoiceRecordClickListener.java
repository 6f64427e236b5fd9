/*
 * Click handler for the voice-input button on the feedback screen. It continues only when
 * isCustomInputMethod reports false. It creates the speech event manager on first use, ignores
 * rapid repeat clicks, and requests microphone permission when it is missing. Otherwise it builds
 * a full-screen record popup anchored at the bottom. The popup's close, long-press and touch
 * listeners work through the activity's shared eventManager, voicePopup and voiceHint fields.
 */
package app.ui.handlers;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;
import com.dalvetro.phone.jimmycalc.R;

import app.image.ImageLoader;
import permission.PermissionRequest;
import helper.QuestionHelper;

/** Voice-to-text button: ensures RECORD_AUDIO permission, then shows the record popup. */
public final class VoiceRecordClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public VoiceRecordClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Holds the negation of isCustomInputMethod. If that call throws, false is used and the
        // click does nothing.
        boolean customInputMethod;
        try {
            FeedbackActivity activity1 = activity;
            customInputMethod = !activity1.isCustomInputMethod(activity1);
        } catch (Exception e) {
            customInputMethod = false;
        }
        if (customInputMethod) {
            // The manager and its listener are created once per activity and reused on later
            // clicks.
            if (activity.eventManager == null) {
                activity.eventManager = EventManagerFactory.create(activity, "asr");
                activity.eventManager.registerListener(activity.asrListener);
            }

            // ignore clicks within 500 ms of the previous one
            if (System.currentTimeMillis() - activity.lastClickTime < 500) return;
            // Only accepted clicks record their time. For example, with clicks at 1000, 1300 and
            // 1600 ms, the click at 1300 is ignored and the one at 1600 proceeds.
            activity.lastClickTime = System.currentTimeMillis();

            // Without permission, this click only starts the request and
            // FeedbackPermissionCallback receives the result; the popup is not built on this
            // click.
            if (!PermissionRequest.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
                Log.d("", "showRecViewManager: " + Manifest.permission.RECORD_AUDIO);
                PermissionRequest permissionRequest = new PermissionRequest(activity);
                permissionRequest.addPermission(Manifest.permission.RECORD_AUDIO);
                permissionRequest.request(new FeedbackPermissionCallback(activity));
                return;
            }

            Log.d("SNVE", "showRecViewManager");
            PopupWindow popupWindow = activity.voicePopup;
            // Any earlier popup is dismissed first so only one is on screen, and errors from
            // dismiss are ignored.
            if (popupWindow != null) {
                try {
                    popupWindow.dismiss();
                    activity.voicePopup = null;
                } catch (Exception e) {
                }
            }
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View decorView = activity.getWindow().getDecorView();
            View popUpView = QuestionHelper.inflate(layoutInflater, R.layout.snve_asr_record_popup, null, true, true);
            ImageView ivSound = popUpView.findViewById(R.id.iv_sound);
            ImageLoader.withContext(activity.getApplicationContext()).loadResource(R.drawable.icon_voice).into(ivSound);
            popUpView.findViewById(R.id.iv_record_close).setOnClickListener(new FeedbackStopAsrClickListener(activity));
            // The hint view is kept on the activity so code outside this method can reach it.
            activity.voiceHint = popUpView.findViewById(R.id.tv_hint);
            Button btnStart = popUpView.findViewById(R.id.btn_start);
            // Long-press and touch go to separate listeners, and both receive the same sound icon
            // view.
            btnStart.setOnLongClickListener(new FeedbackAsrStartLongClickListener(activity, ivSound));
            btnStart.setOnTouchListener(new FeedbackAsrStopTouchListener(activity, ivSound));
            // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
            activity.voicePopup = new PopupWindow(popUpView, -1, -1);
            activity.voicePopup.setAnimationStyle(R.style.snve_dialog_score_style_bottom);
            // A color of 0 gives a fully transparent background drawable.
            activity.voicePopup.setBackgroundDrawable(new ColorDrawable(0));
            try {
                // If showing fails, for example when the window is not attached, the error is
                // ignored and no popup appears.
                activity.voicePopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
            }
        }
    }
}
