package app.image.options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Options for ImageRequest.apply: Glide's RequestOptions. */
public final class ImageOptions extends RequestOptions {

    /** Adds a bitmap transformation; a required one fails the load where it can't apply. */
    public ImageOptions transform(Transformation<Bitmap> transformation, boolean required) {
        return (ImageOptions) (required ? transform(transformation) : optionalTransform(transformation));
    }
}
