// Stand-in for BaseRecyclerViewAdapterHelper 2.x's section adapter (com.chad.library), which no
// registry serves: a quick adapter whose list mixes header items (ListItem.isHeader) and data
// items, each kind with its own row layout and convert step; in a grid a header row takes the whole
// row.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import list.item.ListItem;

public abstract class BaseSectionQuickAdapter<T extends ListItem, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int SECTION_HEADER_VIEW = 0x00000444;
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    /** Fills one header row from its item. */
    protected abstract void convertHeader(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == SECTION_HEADER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == SECTION_HEADER_VIEW ? inflateHolder(parent, sectionHeadResId) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = data.get(position);
        if (item.isHeader) {
            convertHeader(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
