/*
 * Runnable that RankingFragment posts 300 ms after creating its view; it adds a
 * RankingScrollListener, so scroll paging starts only then.
 */
package app.ranking;

public final class RankingScrollAttacher implements Runnable {
    public final RankingFragment fragment;

    @Override
    public final void run() {
        final RankingFragment fragment = this.fragment;
        //设置滚动监听
        fragment.recyclerView.addOnScrollListener(
                new RankingScrollListener(this, fragment.layoutManager));
    }

    public RankingScrollAttacher(RankingFragment rankingFragment2) {
        fragment = rankingFragment2;
    }
}
