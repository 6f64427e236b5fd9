package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loader, on Glide: with(context) is Glide.with, load(..) starts an
 * {@link ImageRequest} (Glide's RequestBuilder) that ends in into(view or target). Its addresses,
 * like every address given to Glide, go through the server setting in {@link ServerUrlGlideModule}.
 */
public final class ImageLoader<T> {
    private final RequestManager manager;
    private final RequestBuilder<T> builder;

    private ImageLoader(RequestManager manager, RequestBuilder<T> builder) {
        this.manager = manager;
        this.builder = builder;
    }

    public static ImageLoader<Drawable> with(Context context) {
        RequestManager manager = Glide.with(context);
        return new ImageLoader<>(manager, manager.asDrawable());
    }

    public static ImageLoader<Drawable> withContext(Context context) {
        return with(context);
    }

    public static ImageLoader<Drawable> withActivity(Activity activity) {
        return with(activity);
    }

    public static ImageLoader<Drawable> fromContext(Context context) {
        return with(context);
    }

    public static ImageLoader<Drawable> fromActivity(Activity activity) {
        return with(activity);
    }

    /** Loads as a Bitmap, for a target that takes one. */
    public ImageLoader<Bitmap> asBitmap() {
        return new ImageLoader<>(manager, manager.asBitmap());
    }

    public ImageRequest<T> load(String address) {
        return new ImageRequest<>(builder.load(address));
    }

    public ImageRequest<T> loadUrl(String address) {
        return load(address);
    }

    public ImageRequest<T> load(int resourceId) {
        return new ImageRequest<>(builder.load(resourceId));
    }

    public ImageRequest<T> loadResource(int resourceId) {
        return load(resourceId);
    }
}
