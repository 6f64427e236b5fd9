/*
 * PageScrollListener bound to the attacher's RankingFragment as its enclosing instance;
 * constructing one also stores it in that fragment's scrollListener.
 */
package app.ranking;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RankingScrollListener extends RankingFragment.PageScrollListener {
    public final RankingScrollAttacher attacher;

    public RankingScrollListener(RankingScrollAttacher rankingScrollAttacher, LinearLayoutManager layoutManager) {
        rankingScrollAttacher.fragment.super(layoutManager);
        attacher = rankingScrollAttacher;
    }
}
