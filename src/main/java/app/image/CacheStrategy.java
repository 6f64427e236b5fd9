package app.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Disk cache choices for {@link ImageRequest#cacheStrategy}: Glide's own. */
public final class CacheStrategy {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    private CacheStrategy() {
    }
}
