/*
 * Holds typed references to the ten id-bearing views of the private-letter layout, found once by
 * mapBindings and cast into final fields. sViewsWithIds maps each view id to its slot in the
 * bindings array, and the private constructor reads the slots in that same order, so the two must
 * change together. The layout has no variables or expressions, so the binding overrides have
 * nothing to do.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvetro.phone.jimmycalc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout activity_private_letter, as the data-binding generator writes one for a layout without
 * variables: a final field for each view with an id that the screen reads.
 */
public class PrivateLetterBinding extends ViewDataBinding {
    /**
     * The slot numbers stored here are the indexes the constructor casts from, so each view id
     * must keep the same slot in both places.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_layout, 0);
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.audio_button, 2);
        sViewsWithIds.put(R.id.rank_button, 3);
        sViewsWithIds.put(R.id.chat_button, 4);
        sViewsWithIds.put(R.id.sub_button, 5);
        sViewsWithIds.put(R.id.emoji_button, 6);
        sViewsWithIds.put(R.id.bottom_layout, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }

    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView menuButton;
    @NonNull
    public final TextView audioButton;
    @NonNull
    public final TextView rankButton;
    @NonNull
    public final TextView chatButton;
    @NonNull
    public final TextView subButton;
    @NonNull
    public final TextView emojiButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public PrivateLetterBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count, one per entry in sViewsWithIds; null means the layout has no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private PrivateLetterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields, as this binding observes no variable.
        super(bindingComponent, root, 0);
        this.topLayout = (LinearLayout) bindings[0];
        this.menuButton = (TextView) bindings[1];
        this.audioButton = (TextView) bindings[2];
        this.rankButton = (TextView) bindings[3];
        this.chatButton = (TextView) bindings[4];
        this.subButton = (TextView) bindings[5];
        this.emojiButton = (TextView) bindings[6];
        this.bottomLayout = (LinearLayout) bindings[7];
        this.refreshLayout = (SmartRefreshLayout) bindings[8];
        this.recyclerView = (RecyclerView) bindings[9];
        // Tags the root so that data binding can find this binding again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No bindings ever become pending, since executeBindings has no work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not set.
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
