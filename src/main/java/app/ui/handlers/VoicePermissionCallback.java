/*
 * Receives the outcome of the RECORD_AUDIO request made by VoiceRecordTouchListener. Only a denial
 * has a visible effect: a toast saying recording cannot start.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.net.StringResultListener;
import permission.PermissionCallback;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

import org.json.JSONObject;

/**
 * 录音权限被拒绝时提示用户。
 */
public final class VoicePermissionCallback implements StringResultListener, PermissionCallback {
    public final SetNicknameVipEditActivity activity;

    public VoicePermissionCallback(SetNicknameVipEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Parses info.nickname from the response; any parse error is swallowed.
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("info")) {
                JSONObject info = json.getJSONObject("info");
                if (info.has("nickname")) {
                    info.getString("nickname");
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResult(boolean granted) {
    }

    @Override
    public void onDenied() {
        Toast.makeText(this.activity, "您已拒绝语音权限,无法启动录音功能", 0).show();
    }

    @Override
    public void onFailure(String error) {
    }
}
