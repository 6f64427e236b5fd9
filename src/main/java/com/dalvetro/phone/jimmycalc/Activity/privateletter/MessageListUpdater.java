/*
 * Applies one fetched page of letters to the activity. The first page builds a reversed vertical
 * list and a new adapter, later pages append to the existing list, and every run advances the
 * activity's page counter.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;

public final class MessageListUpdater implements Runnable {
    public final PrivateLetterBean bean;
    public final PrivateLetterActivity.LetterListCallback host;

    public MessageListUpdater(PrivateLetterActivity.LetterListCallback host, PrivateLetterBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public final void run() {
        PrivateLetterActivity pl = host.outer;
        if (pl.page > 1) {
            // Appending to pl.messages is enough for the adapter, because the adapter was built
            // with this same list object and keeps that reference.
            pl.messages.addAll(this.bean.getMessageList());
            host.outer.adapter.notifyDataSetChanged();
            pl = host.outer;
        } else {
            pl.messages = this.bean.getMessageList();
            PrivateLetterActivity outer = host.outer;
            LinearLayoutManager layoutManager = new LinearLayoutManager(host.outer, 1, false);
            // Reverse layout draws position 0 at the bottom, so the first message in the list sits
            // nearest the bottom edge.
            layoutManager.setReverseLayout(true);
            host.outer.binding.recyclerView.setLayoutManager(layoutManager);
            // The intent extras fill otherHead, otherName and otherScore in that order; the score
            // comes from the extra keyed 2002.
            outer.adapter = new PrivateLetterAdapter(this.bean,
                    host.outer.messages,
                    host.outer,
                    host.outer.getIntent().getStringExtra("User_Head"),
                    host.outer.getIntent().getStringExtra("User_Name"),
                    host.outer.getIntent().getStringExtra("2002"));
            host.outer.binding.recyclerView.setAdapter(host.outer.adapter);
            host.outer.adapter.setOnImageItemClickListener(host.outer);
        }
        pl.page++;
    }
}
