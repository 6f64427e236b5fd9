/*
 * Scroll listener built on HeatRankingFragment.EndlessScrollListener; it uses the attacher's
 * fragment as its enclosing instance and keeps the ScrollAttacher that created it.
 */
package app.ranking;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FragmentScrollListener extends HeatRankingFragment.EndlessScrollListener {
    public final ScrollAttacher attacher;

    public FragmentScrollListener(ScrollAttacher scrollAttacher, LinearLayoutManager layoutManager) {
        scrollAttacher.fragment.super(layoutManager);
        this.attacher = scrollAttacher;
    }

}
