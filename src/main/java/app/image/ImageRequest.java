/*
 * Wraps one Glide RequestBuilder and lets callers chain options until into(..) starts the load.
 * Each option method replaces the held builder with the one Glide returns and hands back this same
 * request. Nothing is loaded until the chain ends in into, which queues the load for a view or a
 * target.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import app.image.options.ImageOptions;

/** One load of {@link ImageLoader}: Glide's RequestBuilder under the names the app calls. */
public final class ImageRequest<T> {
    private RequestBuilder<T> builder;

    ImageRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequest<T> placeholder(int resourceId) {
        builder = builder.placeholder(resourceId);
        return this;
    }

    public ImageRequest<T> centerCrop() {
        builder = builder.centerCrop();
        return this;
    }

    public ImageRequest<T> circleCrop() {
        builder = builder.circleCrop();
        return this;
    }

    public ImageRequest<T> apply(ImageOptions options) {
        builder = builder.apply(options);
        return this;
    }

    public ImageRequest<T> override(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    /**
     * resize is another name for override; both sizes are in pixels.
     */
    public ImageRequest<T> resize(int width, int height) {
        return override(width, height);
    }

    public ImageRequest<T> cacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy);
        return this;
    }

    /** The ship images' option: shown at once, without Glide's fade (as SpaceShipLaunchActivity). */
    public ImageRequest<T> applyOptions() {
        builder = builder.dontAnimate();
        return this;
    }

    /**
     * build only turns off the fade through applyOptions and does not start the load.
     */
    public ImageRequest<T> build() {
        return applyOptions();
    }

    public void into(ImageView view) {
        builder.into(view);
    }

    /**
     * For the Bitmap form from ImageLoader.asBitmap, a custom Target receives the loaded resource.
     */
    public void into(Target<T> target) {
        builder.into(target);
    }
}
