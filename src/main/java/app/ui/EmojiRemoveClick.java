/*
 * Backspace for the emoji preview: when clicks are allowed and previewItems has items, it removes
 * the last one and redraws the preview.
 */
package app.ui;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

import java.util.ArrayList;

public final class EmojiRemoveClick implements View.OnClickListener {
    public final JBWChatEmojPActivity activity;

    public EmojiRemoveClick(JBWChatEmojPActivity jBWChatEmojPActivity) {
        this.activity = jBWChatEmojPActivity;
    }

    public void onClick(View view) {
        if (this.activity.isClickAllowed()) {
            if (this.activity.previewItems.size() > 0) {
                JBWChatEmojPActivity jBWChatEmojPActivity = this.activity;
                ArrayList arrayList = jBWChatEmojPActivity.previewItems;
                // Removes from the end, so [a][b][c] becomes [a][b]; the size check keeps an empty
                // list from reaching index -1.
                arrayList.remove(arrayList.size() - 1);
                jBWChatEmojPActivity.updatePreview();
            }
        }
    }
}
