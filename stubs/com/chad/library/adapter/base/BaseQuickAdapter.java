// Stand-in for BaseRecyclerViewAdapterHelper 2.x's quick adapter (com.chad.library), which no
// registry serves: a RecyclerView adapter over a list, one row layout, a convert step per row and a
// listener for taps on the child views that a row registers with addOnClickListener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Told the adapter position of the row whose registered child view was tapped. */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position);
    }

    public List<T> data;
    public Context context;
    public OnItemChildClickListener onItemChildClickListener;
    private final int layoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    protected K inflateHolder(ViewGroup parent, int layoutResId) {
        context = parent.getContext();
        K holder = (K) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holder.adapter = this;
        return holder;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }
}
