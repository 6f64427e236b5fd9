/*
 * Turns the square screen's inflated view tree into typed fields. The public constructor has
 * mapBindings walk the root and place each view whose id is listed in sViewsWithIds into that id's
 * slot of an 11-entry array. The private constructor then casts each slot to its field. For every
 * view, the index put in the static block, the slot read in the constructor and the field's type
 * must agree, or the cast throws ClassCastException.
 */
package databinding;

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
 * Binding of layout activity_square, as the data-binding generator writes one for a layout without
 * variables: a final field for each view with an id that the screen reads.
 */
public class ActivitySquareBinding extends ViewDataBinding {
    /**
     * The key is a layout view id and the value is the array slot that mapBindings stores that
     * view in; slots 0 to 10 are each used once.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_layout, 0);
        // Field names do not follow the ids: iv_one goes to slot 1 and so becomes cornerButton,
        // and tv goes to slot 6 and so becomes sendView.
        sViewsWithIds.put(R.id.iv_one, 1);
        sViewsWithIds.put(R.id.text_two, 2);
        sViewsWithIds.put(R.id.text_one, 3);
        sViewsWithIds.put(R.id.iv_msg, 4);
        sViewsWithIds.put(R.id.iv_two, 5);
        sViewsWithIds.put(R.id.tv, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.count_badge, 10);
    }

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView cornerButton;
    @NonNull
    public final TextView lowerButton;
    @NonNull
    public final TextView middleButton;
    @NonNull
    public final TextView sideButton;
    @NonNull
    public final TextView optionButton;
    @NonNull
    public final TextView sendView;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView countBadge;

    public ActivitySquareBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size and must stay above the highest slot, 10. Adding a view means
        // adding a new id, slot, field and cast together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivitySquareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is none because the layout has no
        // variables.
        super(bindingComponent, root, 0);
        this.headerLayout = (LinearLayout) bindings[0];
        this.cornerButton = (TextView) bindings[1];
        this.lowerButton = (TextView) bindings[2];
        this.middleButton = (TextView) bindings[3];
        this.sideButton = (TextView) bindings[4];
        this.optionButton = (TextView) bindings[5];
        this.sendView = (TextView) bindings[6];
        this.bottomBar = (LinearLayout) bindings[7];
        this.refreshLayout = (SmartRefreshLayout) bindings[8];
        this.recyclerView = (RecyclerView) bindings[9];
        this.countBadge = (TextView) bindings[10];
        setRootTag(root);
    }

    /**
     * With no variables there is nothing to bind, so these overrides do no work and never report a
     * pending change.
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
