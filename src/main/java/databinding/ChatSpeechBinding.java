/*
 * Maps the chat-speech screen's views to typed fields in two steps: mapBindings fills a 7-slot
 * array from the ids listed in sViewsWithIds, and the private constructor casts each slot to its
 * field. The input box is cast to WebBmpCanTouchTextView, so the view with id chat_inputTextView
 * in the layout must be of that type or the cast fails.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.WebBmpCanTouchTextView;

/**
 * Binding of layout activity_chat_speech, as the data-binding generator writes one for a layout without
 * variables: a final field for each view with an id that the screen reads.
 */
public class ChatSpeechBinding extends ViewDataBinding {
    /**
     * Each id's value is its array slot; the seven slots 0 to 6 are used once each.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.status_bar, 0);
        sViewsWithIds.put(R.id.finish_button, 1);
        sViewsWithIds.put(R.id.log_button, 2);
        sViewsWithIds.put(R.id.speech_button, 3);
        // chat_inputTextView takes slot 4 and is read back as inputField.
        sViewsWithIds.put(R.id.chat_inputTextView, 4);
        sViewsWithIds.put(R.id.send_button, 5);
        sViewsWithIds.put(R.id.emoji_image, 6);
    }

    @NonNull
    public final LinearLayout statusBar;
    @NonNull
    public final TextView finishButton;
    @NonNull
    public final TextView logButton;
    @NonNull
    public final TextView speechButton;
    @NonNull
    public final WebBmpCanTouchTextView inputField;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final ImageView emojiImage;

    public ChatSpeechBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the array length, one above the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ChatSpeechBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.statusBar = (LinearLayout) bindings[0];
        this.finishButton = (TextView) bindings[1];
        this.logButton = (TextView) bindings[2];
        this.speechButton = (TextView) bindings[3];
        this.inputField = (WebBmpCanTouchTextView) bindings[4];
        this.sendButton = (ImageView) bindings[5];
        this.emojiImage = (ImageView) bindings[6];
        // setRootTag stores this binding on the root view, so a later lookup of the root's binding
        // returns this object.
        setRootTag(root);
    }

    /**
     * The layout has no variables, so these overrides have nothing to bind or observe.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
