/*
 * Reports the result of the voice permission request for the feedback screen: a grant needs no
 * action, and a denial shows a short toast on the activity.
 */
package app.ui.handlers;

import android.widget.Toast;

import permission.PermissionCallback;

import com.dalvetro.phone.jimmycalc.Activity.FeedbackActivity;

/**
 * Voice permission callback — does nothing when granted, toasts on deny.
 */
public final class FeedbackPermissionCallback implements PermissionCallback {

    private final FeedbackActivity activity;

    public FeedbackPermissionCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean always) {
    }

    @Override
    public void onDenied() {
        Toast.makeText(activity, "您已拒绝语音权限,无法启动录音功能", Toast.LENGTH_SHORT).show();
    }
}
