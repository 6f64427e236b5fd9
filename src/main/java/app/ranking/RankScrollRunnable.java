package app.ranking;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * When run, this attaches endless scrolling to the recyclerView of RankFragment. It needs
 * recyclerView and layoutManager set first.
 */
public final class RankScrollRunnable implements Runnable {
    public final RankFragment fragment;

    public RankScrollRunnable(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void run() {
        RankFragment rankFragment = this.fragment;
        rankFragment.recyclerView.addOnScrollListener(new RankScrollRunnable.ListScrollListener(rankFragment.layoutManager));
    }

    public final class ListScrollListener extends RankFragment.EndlessScrollListener {
        public ListScrollListener(LinearLayoutManager layoutManager) {
            // EndlessScrollListener is an inner class of RankFragment, so it needs the fragment as
            // enclosing instance.
            RankScrollRunnable.this.fragment.super(layoutManager);
        }
    }
}
