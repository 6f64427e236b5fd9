/*
 * Cancel handler for the chat cost popup: it dismisses popupWindow_freerate if one is set and
 * clears the field.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.phone.jimmycalc.Activity.square.ChatSpeechActivity;

public final class PopupCloseClick implements View.OnClickListener {
    public final ChatSpeechActivity activity;

    public PopupCloseClick(ChatSpeechActivity chatSpeechActivity) {
        this.activity = chatSpeechActivity;
    }

    public void onClick(View view) {
        ChatSpeechActivity chatSpeechActivity =  this.activity;
        PopupWindow popupWindow =  chatSpeechActivity.popupWindow_freerate;
        // A null field means nothing is open, so repeated taps do nothing; if dismiss throws, the
        // exception is swallowed and the field stays set.
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                this.activity.popupWindow_freerate = null;
            } catch (Exception unused) {
            }
        }
    }
}
