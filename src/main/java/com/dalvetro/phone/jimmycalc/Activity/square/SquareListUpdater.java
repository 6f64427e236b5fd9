/*
 * Applies a fetched SquareBean to SquareActivity. Later pages are appended to the existing list
 * and the adapter is refreshed. The first page replaces the list and gets a new reversed layout
 * manager and a new adapter. page is incremented after every run, so results must be applied in
 * page order.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;

public final class SquareListUpdater implements Runnable {
    public final SquareActivity.SquareActivityRequestCallback callback;
    public final SquareBean bean;

    public SquareListUpdater(SquareActivity.SquareActivityRequestCallback callback, SquareBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public final void run() {
        SquareActivity activity = this.callback.activity;
        // A page above 1 relies on the adapter and list created by an earlier first-page run.
        if (activity.page > 1) {
            activity.wordsList.addAll(this.bean.getWordsList());
            this.callback.activity.adapter.notifyDataSetChanged();
        } else {
            activity.wordsList = this.bean.getWordsList();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 1, false);
            // Orientation 1 is vertical, and reverse layout puts position 0 at the bottom of the
            // list.
            layoutManager.setReverseLayout(true);
            this.callback.activity.binding.recyclerView.setLayoutManager(layoutManager);
            activity = this.callback.activity;
            List<SquareBean.WordsListDTO> wordsList = activity.wordsList;
            activity.adapter = new SquareAdapter(wordsList, activity);
            activity.binding.recyclerView.setAdapter(activity.adapter);
            // Registering the activity here lets the item click handlers cast it to
            // SquareActivity.
            activity.adapter.setOnImageItemClickListener(activity);
        }

        this.callback.activity.page++;
    }
}
