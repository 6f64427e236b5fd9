/*
 * Runnable that, when run, adds to the HeatRankingFragment's rv a FragmentScrollListener built
 * from this attacher and the fragment's layoutManager.
 */
package app.ranking;

public final class ScrollAttacher implements Runnable {
    public final HeatRankingFragment fragment;

    @Override
    public final void run() {
        final HeatRankingFragment fragment = this.fragment;
        //设置滚动监听
        fragment.rv.addOnScrollListener(
                new FragmentScrollListener(
                        this, fragment.layoutManager));
    }

    public ScrollAttacher(HeatRankingFragment heatRankingFragment) {
        fragment = heatRankingFragment;
    }
}
