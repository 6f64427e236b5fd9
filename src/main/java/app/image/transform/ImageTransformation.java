package app.image.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** The avatar lists' transformation: Glide's circle crop. */
public final class ImageTransformation extends CircleCrop {
}
