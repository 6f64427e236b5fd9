/*
 * Dismisses the activity's popupWindow_freerate when one is set and clears the reference, with the
 * same steps as PopupCloseClick.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class PopupDismissClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public PopupDismissClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        ChatSpeechActivity chatSpeechActivity =  this.activity;
        PopupWindow popupWindow =  chatSpeechActivity.popupWindow_freerate;
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                // Cleared only after a successful dismiss; if dismiss throws, the field keeps the
                // old window and a later tap tries again.
                this.activity.popupWindow_freerate = null;
            } catch (Exception unused) {
            }
        }
    }
}
