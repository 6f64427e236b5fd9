// Stand-in for BaseRecyclerViewAdapterHelper 2.x's view holder (com.chad.library), which no
// registry serves: a RecyclerView holder with only the members that the app's code calls.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The adapter that made this holder; its child-click listener hears registered views. */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Shows the view with that id when visible is true, else makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    /** A tap on the view with that id goes to the adapter's child-click listener with this row's position. */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(getAdapterPosition());
                }
            }
        });
        return this;
    }
}
